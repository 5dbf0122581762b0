/*
 * Carries one item's display data: a title, a player name, a thumbnail, id and courseId, a
 * chargeGold amount and three counters. The counters and chargeGold are Strings, so arithmetic or
 * sorting on them needs parsing first, and a null or non-numeric value fails at that point rather
 * than here. isdel is the only primitive field.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyCollectionItemBean implements Serializable {
    /**
     * spotNum, commentNum and praiseNum are text; adding one to a count means parsing, e.g. "8"
     * becomes 9, then storing "9" back.
     */
    private String spotNum;
    private String commentNum;
    private String praiseNum;
    private String title;
    private String playerName;
    private String thumbnail;
    /**
     * An int, so it reads 0 until set; an absent value and a real 0 cannot be told apart.
     */
    private int isdel;
    private String id;
    /**
     * Kept separately from id; the two are independent strings and nothing here ties them
     * together.
     */
    private String courseId;
    private String chargeGold;

    public String getSpotNum() {
        return spotNum;
    }

    public void setSpotNum(String spotNum) {
        this.spotNum = spotNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getIsdel() {
        return isdel;
    }

    public void setIsdel(int isdel) {
        this.isdel = isdel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getChargeGold() {
        return chargeGold;
    }

    public void setChargeGold(String chargeGold) {
        this.chargeGold = chargeGold;
    }
}
