/*
 * Holds one expert entry as plain strings: player id and name, field, self-evaluation and summary
 * text, plus a praise count, flag and id, all with getters and setters that store and return
 * values unchanged.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class CircleExpertiBean implements Serializable {
    /**
     * praiseNumber, hasPraise and praiseId are independent text fields; updating a praise means
     * setting all three, since nothing here keeps them consistent or parses the count.
     */
    private String praiseNumber;
    private String hasPraise;
    private String praiseId;
    /**
     * playerId names the player while id is this entry's own id; they are separate fields and need
     * not match.
     */
    private String playerId;
    private String playerName;
    private String belongField;
    private String selfEvaluation;
    private String summary;
    private String id;

    public String getPraiseNumber() {
        return praiseNumber;
    }

    public void setPraiseNumber(String praiseNumber) {
        this.praiseNumber = praiseNumber;
    }

    public String getHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(String hasPraise) {
        this.hasPraise = hasPraise;
    }

    public String getPraiseId() {
        return praiseId;
    }

    public void setPraiseId(String praiseId) {
        this.praiseId = praiseId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getBelongField() {
        return belongField;
    }

    public void setBelongField(String belongField) {
        this.belongField = belongField;
    }

    public String getSelfEvaluation() {
        return selfEvaluation;
    }

    public void setSelfEvaluation(String selfEvaluation) {
        this.selfEvaluation = selfEvaluation;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
