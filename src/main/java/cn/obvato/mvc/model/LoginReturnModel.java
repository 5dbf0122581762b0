/*
 * Bundles a login reply into user, player and token parts plus a list of server areas. All are
 * typed as LoginReturn, so one bean shape covers every part.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * The four parts of a password or SMS login reply (d[0]..d[3]).
 */
public class LoginReturnModel implements Serializable {
    private LoginReturn appUser;
    private LoginReturn player;
    private LoginReturn token;
    /**
     * setServerAreas keeps the caller's list reference, so later changes to that list show through
     * getServerAreas; the field stays null if never set.
     */
    private List<LoginReturn> serverAreas;

    public LoginReturn getAppUser() {
        return appUser;
    }

    public void setAppUser(LoginReturn appUser) {
        this.appUser = appUser;
    }

    public LoginReturn getPlayer() {
        return player;
    }

    public void setPlayer(LoginReturn player) {
        this.player = player;
    }

    public LoginReturn getToken() {
        return token;
    }

    public void setToken(LoginReturn token) {
        this.token = token;
    }

    public List<LoginReturn> getServerAreas() {
        return serverAreas;
    }

    public void setServerAreas(List<LoginReturn> serverAreas) {
        this.serverAreas = serverAreas;
    }
}
