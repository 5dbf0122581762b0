/*
 * Holds one entry of a sign-in ranking: a rank, a normal and an exceptional count, a nick name, a
 * player id and a sign-in date, all kept as strings. Each getter and setter only reads or writes
 * its field, with no parsing or checks, so null and non-numeric text pass through unchanged.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class PunchClockRankBean implements Serializable {
    private String myRank;
    /**
     * Counts stay text, so a caller that sums or compares them must parse them first.
     */
    private String normalCount;
    private String exceptionalCount;
    private String nickName;
    private String playerId;
    private String signInDate;

    public String getMyRank() {
        return myRank;
    }

    public void setMyRank(String myRank) {
        this.myRank = myRank;
    }

    public String getNormalCount() {
        return normalCount;
    }

    public void setNormalCount(String normalCount) {
        this.normalCount = normalCount;
    }

    public String getExceptionalCount() {
        return exceptionalCount;
    }

    public void setExceptionalCount(String exceptionalCount) {
        this.exceptionalCount = exceptionalCount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getSignInDate() {
        return signInDate;
    }

    public void setSignInDate(String signInDate) {
        this.signInDate = signInDate;
    }
}
