package com.hyphenate.easeui.model;

import com.hyphenate.chatuidemo.model.MyFindBean;

import java.util.List;

/**
 * A parsed reply of the chat screens' server commands in com.hyphenate.easeui
 * (com.hyphenate.easeui.parse.JsonParse): the "r" header (code, desc, login_status) and what the
 * command's "d" carries. Fields a reply does not carry stay null (code 0).
 */
public class Commonality {
    /** r.code: 1 success; other codes carry a message in desc. */
    private int code;
    /** r.desc: the server's message. */
    private String desc;
    /** r.login_status: "2" when the session has expired; null when the reply has none. */
    private String login_status;
    /** Rows of the list commands (members, sender names, gifts). */
    private List<MyFindBean> myFindBean;
    /** differFunction: the last row's isGuideReader. */
    private String functionType;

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

    public String getFunctionType() {
        return functionType;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }
}
