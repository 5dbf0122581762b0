/*
 * Holds sign-in state: hasSign and times as strings and the reward cells as a list. Here
 * rewardList is the top-level class of that name, as this class declares no nested one.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class SignBean implements Serializable {
    private String hasSign;
    private List<rewardList> rewardList;
    private String times;

    public String getHasSign() {
        return hasSign;
    }

    public void setHasSign(String hasSign) {
        this.hasSign = hasSign;
    }

    public List<rewardList> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<rewardList> rewardList) {
        this.rewardList = rewardList;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
