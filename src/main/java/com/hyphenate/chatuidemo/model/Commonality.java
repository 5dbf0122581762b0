package com.hyphenate.chatuidemo.model;

import cn.obvato.mvc.model.GiftListBean;

import java.util.List;

/**
 * A parsed reply of the chat side's server commands (com.hyphenate.chatuidemo.parse.JsonParse):
 * the "r" header (code, desc, login_status) and what the command's "d" carries. Fields a reply
 * does not carry stay null (code 0).
 */
public class Commonality {
    /** r.code: 1 success; other codes carry a message in desc. */
    private int code;
    /** r.desc: the server's message. */
    private String desc;
    /** r.login_status: "2" when the session has expired; null when the reply has none. */
    private String login_status;
    /** Rows of the list commands (contacts, groups, members, gifts, notices). */
    private List<MyFindBean> myFindBean;
    /** The player-info reply (playerinfo). */
    private List<LoginReturn> loginReturnList;
    /** Received-gift records (virtualGiftRecordList), with the glamour figures below from r. */
    private List<GiftListBean> giftListBean;
    private String glamourLevel;
    private String needGlamour;
    private String currentGlamour;
    private String totalGlamour;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogin_status() {
        return login_status;
    }

    public void setLogin_status(String login_status) {
        this.login_status = login_status;
    }

    public List<MyFindBean> getMyFindBean() {
        return myFindBean;
    }

    public void setMyFindBean(List<MyFindBean> myFindBean) {
        this.myFindBean = myFindBean;
    }

    public List<LoginReturn> getLoginReturnList() {
        return loginReturnList;
    }

    public void setLoginReturnList(List<LoginReturn> loginReturnList) {
        this.loginReturnList = loginReturnList;
    }

    public List<GiftListBean> getGiftListBean() {
        return giftListBean;
    }

    public void setGiftListBean(List<GiftListBean> giftListBean) {
        this.giftListBean = giftListBean;
    }

    public String getGlamourLevel() {
        return glamourLevel;
    }

    public void setGlamourLevel(String glamourLevel) {
        this.glamourLevel = glamourLevel;
    }

    public String getNeedGlamour() {
        return needGlamour;
    }

    public void setNeedGlamour(String needGlamour) {
        this.needGlamour = needGlamour;
    }

    public String getCurrentGlamour() {
        return currentGlamour;
    }

    public void setCurrentGlamour(String currentGlamour) {
        this.currentGlamour = currentGlamour;
    }

    public String getTotalGlamour() {
        return totalGlamour;
    }

    public void setTotalGlamour(String totalGlamour) {
        this.totalGlamour = totalGlamour;
    }
}
