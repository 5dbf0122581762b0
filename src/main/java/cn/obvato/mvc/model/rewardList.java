/*
 * Holds one sign-in reward cell: an id, a reward type and a count, all strings. SignBean refers to
 * this top-level class, while RewardListItemBean's nested type of the same name is a different
 * class.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * One sign-in reward cell (SignBean.rewardList). Sign_Activity also adds placeholder cells itself.
 */
public class rewardList implements Serializable {
    private String id;
    private String rewardType;
    private String rewardCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
    }
}
