/*
 * Holds one reply: its id and content, the replying player's id and username, and the targeted
 * player's id and username. All six fields are strings with plain accessors.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class replys implements Serializable {
    private String username;
    private String content;
    private String id;
    private String playerId;
    /**
     * targetPlayerId and targetUsername are set independently of playerId and username; nothing
     * here checks that a target is set or differs from the author.
     */
    private String targetPlayerId;
    private String targetUsername;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getTargetPlayerId() {
        return targetPlayerId;
    }

    public void setTargetPlayerId(String targetPlayerId) {
        this.targetPlayerId = targetPlayerId;
    }

    public String getTargetUsername() {
        return targetUsername;
    }

    public void setTargetUsername(String targetUsername) {
        this.targetUsername = targetUsername;
    }
}
