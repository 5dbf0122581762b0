/*
 * Holds one option as three strings, id, content and resultInfo, with plain accessors; nothing
 * links resultInfo to content, and each field stays null until its setter runs.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class OptsBean implements Serializable {
    private String id;
    private String resultInfo;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
