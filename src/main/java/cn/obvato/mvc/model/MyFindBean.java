/*
 * Carries one list entry's fields as text: a creation date, player and news ids, a status, an
 * alert, a charge amount, two has-flags and a thumbnail. Every field, flags included, is a String.
 * A flag test must therefore compare text rather than read a boolean, and an unset flag is null
 * rather than false.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyFindBean implements Serializable {
    private String createDate;
    private String playerId;
    private String status;
    private String alert;
    private String chargeGold;
    /**
     * hasEnroll and hasVote are text flags; calling equals on a literal, with the field as the
     * argument, avoids a NullPointerException when the field was never set.
     */
    private String hasEnroll;
    private String hasVote;
    private String thumbnail;
    /**
     * id and newsId are separate strings; nothing here ties one to the other.
     */
    private String id;
    private String newsId;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getChargeGold() {
        return chargeGold;
    }

    public void setChargeGold(String chargeGold) {
        this.chargeGold = chargeGold;
    }

    public String getHasEnroll() {
        return hasEnroll;
    }

    public void setHasEnroll(String hasEnroll) {
        this.hasEnroll = hasEnroll;
    }

    public String getHasVote() {
        return hasVote;
    }

    public void setHasVote(String hasVote) {
        this.hasVote = hasVote;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
