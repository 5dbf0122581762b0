/*
 * Describes one reward task as strings: who published it and when, who received it and when, its
 * name, remark, require, type and status, praise and comment counts, and a list of reward amounts.
 * The getters and setters only store and return fields, and the list getter hands out the stored
 * list itself, so a caller that changes it changes the bean. Serializing the bean also writes
 * every entry of that list, so the nested type has to be Serializable too, and it is.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * One reward task. rewardList (the nested type, not the top-level rewardList class) is passed on as
 * an Intent extra.
 */
public class RewardListItemBean implements Serializable {
    private String pariseCount;
    /**
     * hasPraise is a string, not a boolean, so callers test it by comparing text.
     */
    private String hasPraise;
    private String publishNickName;
    private String publishPlayerId;
    private String name;
    private String publishDate;
    private String remark;
    private String commentCount;
    /**
     * Inside this class the simple name rewardList means the nested type below; code elsewhere in
     * the package sees the top-level rewardList under that name and must write
     * RewardListItemBean.rewardList to reach this one.
     */
    private List<rewardList> rewardList;
    private String status;
    private String id;
    /**
     * The recieve* trio of nick name, player id and date mirrors the publish* trio and stays null
     * until set.
     */
    private String recieveNickName;
    private String recievePlayerId;
    private String recieveDate;
    private String type;
    private String require;

    public String getPariseCount() {
        return pariseCount;
    }

    public void setPariseCount(String pariseCount) {
        this.pariseCount = pariseCount;
    }

    public String getHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(String hasPraise) {
        this.hasPraise = hasPraise;
    }

    public String getPublishNickName() {
        return publishNickName;
    }

    public void setPublishNickName(String publishNickName) {
        this.publishNickName = publishNickName;
    }

    public String getPublishPlayerId() {
        return publishPlayerId;
    }

    public void setPublishPlayerId(String publishPlayerId) {
        this.publishPlayerId = publishPlayerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public List<rewardList> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<rewardList> rewardList) {
        this.rewardList = rewardList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecieveNickName() {
        return recieveNickName;
    }

    public void setRecieveNickName(String recieveNickName) {
        this.recieveNickName = recieveNickName;
    }

    public String getRecievePlayerId() {
        return recievePlayerId;
    }

    public void setRecievePlayerId(String recievePlayerId) {
        this.recievePlayerId = recievePlayerId;
    }

    public String getRecieveDate() {
        return recieveDate;
    }

    public void setRecieveDate(String recieveDate) {
        this.recieveDate = recieveDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRequire() {
        return require;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    /**
     * Each entry pairs an amount with an amountType, both strings, so the amount is not parsed
     * here.
     */
    public static class rewardList implements Serializable {
        private String amountType;
        private String amount;

        public String getAmountType() {
            return amountType;
        }

        public void setAmountType(String amountType) {
            this.amountType = amountType;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
