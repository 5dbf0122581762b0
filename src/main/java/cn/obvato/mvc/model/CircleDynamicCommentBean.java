/*
 * Holds one comment's text and author as a serializable bean with plain getters and setters and no
 * checks; unset fields read as null.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * One comment or reply. Learning-circle screens read nickName/playerId directly; the wish and
 * reward screens read them from the nested gmPlayer object.
 */
public class CircleDynamicCommentBean implements Serializable {
    private String nickName;
    private String playerId;
    private String content;
    /**
     * gmPlayer stays null when absent, so callers reading the nested name or id must check it
     * first.
     */
    private GmPlayer gmPlayer;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public GmPlayer getGmPlayer() {
        return gmPlayer;
    }

    public void setGmPlayer(GmPlayer gmPlayer) {
        this.gmPlayer = gmPlayer;
    }

    /**
     * Static and Serializable so it can be created without an outer instance and serialized with
     * the bean; it is a separate type from CommentAndPraiseBean.GmPlayer despite having the same
     * fields.
     */
    public static class GmPlayer implements Serializable {
        private String id;
        private String nickName;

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
    }
}
