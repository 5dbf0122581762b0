/*
 * Holds two strings, passLogin and version, with plain accessors; passLogin is text, not a
 * boolean, so callers compare its value as a string.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class Versions implements Serializable {
    private String passLogin;
    private String version;

    public String getPassLogin() {
        return passLogin;
    }

    public void setPassLogin(String passLogin) {
        this.passLogin = passLogin;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
