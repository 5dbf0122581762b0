/*
 * Holds one member: a player id, a player name and a nickname, a status, and two leader markers.
 * The markers and status are Strings, not booleans, so tests must compare their text, and a marker
 * never set is null rather than false.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyTeacherMemberBean implements Serializable {
    private String playerName;
    private String nickName;
    private String playerId;
    /**
     * isGroupLeader and isClassLeader are set independently; nothing here stops both, or neither,
     * from being set.
     */
    private String isGroupLeader;
    private String isClassLeader;
    private String status;

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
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

    public String getIsGroupLeader() {
        return isGroupLeader;
    }

    public void setIsGroupLeader(String isGroupLeader) {
        this.isGroupLeader = isGroupLeader;
    }

    public String getIsClassLeader() {
        return isClassLeader;
    }

    public void setIsClassLeader(String isClassLeader) {
        this.isClassLeader = isClassLeader;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
