/*
 * Carries two String values, isFriend and huanxinId. isFriend is text, not a boolean, so callers
 * must compare its string content.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class ExportDetailBean implements Serializable {
    private String isFriend;
    private String huanxinId;

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getHuanxinId() {
        return huanxinId;
    }

    public void setHuanxinId(String huanxinId) {
        this.huanxinId = huanxinId;
    }
}
