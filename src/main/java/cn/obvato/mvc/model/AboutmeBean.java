package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Target of the aboutUs reply (r.aboutUs): the about text Aboutme_Activity shows.
 */
public class AboutmeBean implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
