/*
 * Holds one praise entry: its own id, the praising player's id, and two separate name fields,
 * nickName and playerName, with plain accessors.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class CircleDynamicPraiseBean implements Serializable {
    private String id;
    /**
     * The bean never copies one name into the other, so either may be null while the other is set.
     */
    private String nickName;
    private String playerId;
    private String playerName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }
}
