/*
 * Carries a data string and a user id with plain accessors; nothing checks or converts them, so
 * null is kept as given.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class QYwxLoginBean implements Serializable {
    private String data;
    private String userId;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
