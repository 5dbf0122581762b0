package com.hyphenate.chatuidemo.model;

import java.io.Serializable;

/**
 * One row of the chat side's lists, filled by the JsonParse of com.hyphenate.chatuidemo and of
 * com.hyphenate.easeui: a contact or group member, a chat group or reading circle, a virtual gift
 * or a push notice. Each list fills only the fields its reply carries; the rest stay null.
 */
public class MyFindBean implements Serializable {

    /** notice text */
    private String alert;
    /** notice: gold charged */
    private String chargeGold;
    /** reading circle id */
    private String circleId;
    /** notice: class id */
    private String classId;
    /** notice: time sent, epoch milliseconds as text */
    private String createDate;
    /** gift price, whole number as text */
    private String currencyAmount;
    /** gift currency: "1" gold, "2" diamond, else crystal */
    private String currencyType;
    /** group: custom icon */
    private String customIcon;
    /** contact: department */
    private String deptName;
    /** group: description */
    private String description;
    /** gift name */
    private String giftName;
    /** gift: glamour points */
    private String glamour;
    /** group or reading-circle chat id */
    private String groupId;
    /** group or reading-circle name */
    private String groupName;
    /** chat user name of a person */
    private String huanxinId;
    /** group: icon */
    private String icon;
    /** record id */
    private String id;
    /** group: whether the user administers it */
    private String isAdmin;
    /** contact: job */
    private String job;
    /** group: "1" joined, "0" not yet */
    private String joinHuanxinGroupStatus;
    /** contact: the name the user gave them */
    private String name;
    /** section letter the row is sorted and indexed under (A-Z, "#" or "@") */
    private String namePrefix;
    /** notice: news id */
    private String newsId;
    /** person: nickname */
    private String nickName;
    /** contact: phone */
    private String phone;
    /** reading circle: plan date */
    private String planDate;
    /** reading circle: plan id */
    private String planId;
    /** person: player id */
    private String playerId;
    /** person: player name */
    private String playerName;
    /** notice kind "1"-"4" */
    private String pushType;
    /** scene id */
    private String sceneId;
    /** person: "1" male */
    private String sex;
    /** notice: status */
    private String status;
    /** image file name */
    private String thumbnail;
    /** notice: type */
    private String type;
    /** Grid adapters' selection mark for the row (0 when not selected). */
    private int positionid;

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

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCurrencyAmount() {
        return currencyAmount;
    }

    public void setCurrencyAmount(String currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getCustomIcon() {
        return customIcon;
    }

    public void setCustomIcon(String customIcon) {
        this.customIcon = customIcon;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGlamour() {
        return glamour;
    }

    public void setGlamour(String glamour) {
        this.glamour = glamour;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getHuanxinId() {
        return huanxinId;
    }

    public void setHuanxinId(String huanxinId) {
        this.huanxinId = huanxinId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getJoinHuanxinGroupStatus() {
        return joinHuanxinGroupStatus;
    }

    public void setJoinHuanxinGroupStatus(String joinHuanxinGroupStatus) {
        this.joinHuanxinGroupStatus = joinHuanxinGroupStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePrefix() {
        return namePrefix;
    }

    public void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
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

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPositionid() {
        return positionid;
    }

    public void setPositionid(int positionid) {
        this.positionid = positionid;
    }
}
