/*
 * Holds the user and player fields a login reply can carry: identity values, level, currencies,
 * study counters, organisation and huanxinId. LoginReturnModel uses this one type for each of its
 * parts and for every serverAreas element. Any given instance may therefore have only some of
 * these fields set, with the rest left null. All values are Strings, with no parsing or checks.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class LoginReturn implements Serializable {
    private String sex;
    /**
     * lvl and lvlPercent are text; a caller that draws a progress value from lvlPercent must parse
     * it and handle null.
     */
    private String lvl;
    private String lvlPercent;
    private String username;
    private String playerId;
    private String headImgUrl;
    /**
     * gold, crystal, diamond and accumulateGold are Strings, so arithmetic on them needs parsing,
     * and a missing value stays null rather than zero.
     */
    private String gold;
    private String crystal;
    private String diamond;
    /**
     * studyTaskCount and studyTimes are counters stored as text.
     */
    private String studyTaskCount;
    private String studyTimes;
    private String accumulateGold;
    private String orgName;
    /**
     * id, playerId and openId are separate fields; none is derived from another here.
     */
    private String id;
    private String openId;
    private String truename;
    private String huanxinId;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLvl() {
        return lvl;
    }

    public void setLvl(String lvl) {
        this.lvl = lvl;
    }

    public String getLvlPercent() {
        return lvlPercent;
    }

    public void setLvlPercent(String lvlPercent) {
        this.lvlPercent = lvlPercent;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getCrystal() {
        return crystal;
    }

    public void setCrystal(String crystal) {
        this.crystal = crystal;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public String getStudyTaskCount() {
        return studyTaskCount;
    }

    public void setStudyTaskCount(String studyTaskCount) {
        this.studyTaskCount = studyTaskCount;
    }

    public String getStudyTimes() {
        return studyTimes;
    }

    public void setStudyTimes(String studyTimes) {
        this.studyTimes = studyTimes;
    }

    public String getAccumulateGold() {
        return accumulateGold;
    }

    public void setAccumulateGold(String accumulateGold) {
        this.accumulateGold = accumulateGold;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getHuanxinId() {
        return huanxinId;
    }

    public void setHuanxinId(String huanxinId) {
        this.huanxinId = huanxinId;
    }
}
