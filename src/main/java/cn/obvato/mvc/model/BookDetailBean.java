/*
 * Holds a book's collect state as two strings, collectId and isCollect, each set and read through
 * a plain getter and setter with no check or conversion.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class BookDetailBean implements Serializable {
    private String collectId;
    private String isCollect;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }
}
