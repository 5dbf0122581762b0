/*
 * Maps the login reply onto two levels: the outer bean holds only data, and Data pairs the player
 * with the access token. Both levels implement Serializable, so writing one out also needs the
 * LoginReturn player to be serializable whenever it is set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Whole body of the userlogin2 reply: {data:{access_token, player:{...}}}. The player has the LoginReturn shape.
 */
public class QYwxBean implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private LoginReturn player;
        private String access_token;

        public LoginReturn getPlayer() {
            return player;
        }

        public void setPlayer(LoginReturn player) {
            this.player = player;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }
    }
}
