/*
 * Describes one task through text fields for ids, names, status and a remark, an int reviewEnable,
 * and its rewards in two forms: the raw rewardJson string and a list of RewardDescriptors. Nothing
 * keeps the string and the list in step, because setting one leaves the other untouched; code that
 * edits rewards must update whichever form its readers use. Names and ids each appear twice, as
 * name and taskName and as id and taskId, and each pair is set independently.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * One task (myTasks d[0][]). reviewEnable is an int because Static.setAirEnterParam takes an int.
 */
public class MyTaskBean implements Serializable {
    private String code;
    private String remark;
    private String name;
    private String recordStatus;
    /**
     * Unparsed reward text; it is not derived from rewardDescriptors and does not change when that
     * list changes.
     */
    private String rewardJson;
    private String taskName;
    /**
     * Null until set. The getter hands back this same list object, so callers must check for null,
     * and any change they make lands in this bean.
     */
    private List<RewardDescriptors> rewardDescriptors;
    private String id;
    private int reviewEnable;
    private String taskId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getRewardJson() {
        return rewardJson;
    }

    public void setRewardJson(String rewardJson) {
        this.rewardJson = rewardJson;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public List<RewardDescriptors> getRewardDescriptors() {
        return rewardDescriptors;
    }

    public void setRewardDescriptors(List<RewardDescriptors> rewardDescriptors) {
        this.rewardDescriptors = rewardDescriptors;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getReviewEnable() {
        return reviewEnable;
    }

    public void setReviewEnable(int reviewEnable) {
        this.reviewEnable = reviewEnable;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * One reward entry: a type, plus amountMin and amount as text. Both amounts are Strings, so
     * showing a range such as "5" to "10", or checking that amountMin does not exceed amount,
     * needs both parsed first; no such check happens here.
     */
    public static class RewardDescriptors implements Serializable {
        private String type;
        private String amountMin;
        private String amount;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAmountMin() {
            return amountMin;
        }

        public void setAmountMin(String amountMin) {
            this.amountMin = amountMin;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
