/*
 * Serializable holder for application configuration: a record id, a server area id, a map type and
 * a set of feature switches for modules such as sign-in, ranking, lottery, exams, live and micro
 * lessons. Every field is a String with a plain getter and setter. Nothing parses, validates or
 * defaults the values here, so callers decide which string counts as enabled.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 应用程序配置
 */
public class ApplicationPzBean implements Serializable {
    /**
     * No serialVersionUID is declared, so the default computed one applies. Adding, removing or
     * renaming fields changes it and breaks reading previously serialized instances.
     */
    private String id;
    private String serverAreaId;
    /**
     * Each of the Enable fields below is kept as the raw string received. A missing value stays
     * null, so a caller that compares must handle null.
     */
    private String sysNotificationEnable;
    private String signEnable;
    private String mindGameEnable;
    private String rankEnable;
    private String studyCenterEnable;
    private String lotteryEnable;
    private String goldEnable;
    private String diamondEnable;
    private String crystalEnable;
    /**
     * The field name is spelled as it stands. Renaming it changes the accessor names and the
     * serialized form.
     */
    private String userCneterShowMindGame;
    /**
     * Unlike the Enable fields, this holds a type selector string rather than an on/off switch.
     */
    private String squareMapType;
    private String examCenterEnable;
    private String arEnable;
    private String microLessonEnable;
    private String liveCenterEnable;
    private String guessEnable;

    /**
     * Accessors pass values through unchanged and are not declared in field order. A getter
     * returns null until its setter has been called.
     */
    public String getLiveCenterEnable() {
        return liveCenterEnable;
    }

    public void setLiveCenterEnable(String liveCenterEnable) {
        this.liveCenterEnable = liveCenterEnable;
    }

    public String getMicroLessonEnable() {
        return microLessonEnable;
    }

    public void setMicroLessonEnable(String microLessonEnable) {
        this.microLessonEnable = microLessonEnable;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServerAreaId() {
        return serverAreaId;
    }

    public void setServerAreaId(String serverAreaId) {
        this.serverAreaId = serverAreaId;
    }

    public String getStudyCenterEnable() {
        return studyCenterEnable;
    }

    public void setStudyCenterEnable(String studyCenterEnable) {
        this.studyCenterEnable = studyCenterEnable;
    }

    public String getSignEnable() {
        return signEnable;
    }

    public void setSignEnable(String signEnable) {
        this.signEnable = signEnable;
    }

    public String getMindGameEnable() {
        return mindGameEnable;
    }

    public void setMindGameEnable(String mindGameEnable) {
        this.mindGameEnable = mindGameEnable;
    }

    public String getRankEnable() {
        return rankEnable;
    }

    public void setRankEnable(String rankEnable) {
        this.rankEnable = rankEnable;
    }

    public String getSysNotificationEnable() {
        return sysNotificationEnable;
    }

    public void setSysNotificationEnable(String sysNotificationEnable) {
        this.sysNotificationEnable = sysNotificationEnable;
    }

    public String getLotteryEnable() {
        return lotteryEnable;
    }

    public void setLotteryEnable(String lotteryEnable) {
        this.lotteryEnable = lotteryEnable;
    }

    public String getGoldEnable() {
        return goldEnable;
    }

    public void setGoldEnable(String goldEnable) {
        this.goldEnable = goldEnable;
    }

    public String getDiamondEnable() {
        return diamondEnable;
    }

    public void setDiamondEnable(String diamondEnable) {
        this.diamondEnable = diamondEnable;
    }

    public String getCrystalEnable() {
        return crystalEnable;
    }

    public void setCrystalEnable(String crystalEnable) {
        this.crystalEnable = crystalEnable;
    }

    public String getUserCneterShowMindGame() {
        return userCneterShowMindGame;
    }

    public void setUserCneterShowMindGame(String userCneterShowMindGame) {
        this.userCneterShowMindGame = userCneterShowMindGame;
    }

    public String getSquareMapType() {
        return squareMapType;
    }

    public void setSquareMapType(String squareMapType) {
        this.squareMapType = squareMapType;
    }

    public String getExamCenterEnable() {
        return examCenterEnable;
    }

    public void setExamCenterEnable(String examCenterEnable) {
        this.examCenterEnable = examCenterEnable;
    }

    public String getArEnable() {
        return arEnable;
    }

    public void setArEnable(String arEnable) {
        this.arEnable = arEnable;
    }

    public String getGuessEnable() {
        return guessEnable;
    }

    public void setGuessEnable(String guessEnable) {
        this.guessEnable = guessEnable;
    }
}
