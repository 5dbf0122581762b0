/*
 * Holds one comment as a serializable bean: id, text, type, open flag, a curDate string, the
 * target player's name, the nested author and a list of replies. Accessors only store and return
 * fields, null when unset.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * One wish or reward comment (commentList / commentsList, d[]). The author is the nested gmPlayer object.
 */
public class CommentAndPraiseBean implements Serializable {
    /**
     * Replies are CircleDynamicCommentBean items, each with its own nested GmPlayer type, so reply
     * authors and this comment's author are different Java types even with the same fields.
     */
    private List<CircleDynamicCommentBean> commentList;
    private String ifopen;
    private GmPlayer gmPlayer;
    /**
     * curDate is kept as raw text; any date handling must parse it.
     */
    private String curDate;
    private String type;
    private String targetPlayerName;
    private String content;
    private String id;

    public List<CircleDynamicCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CircleDynamicCommentBean> commentList) {
        this.commentList = commentList;
    }

    public String getIfopen() {
        return ifopen;
    }

    public void setIfopen(String ifopen) {
        this.ifopen = ifopen;
    }

    public GmPlayer getGmPlayer() {
        return gmPlayer;
    }

    public void setGmPlayer(GmPlayer gmPlayer) {
        this.gmPlayer = gmPlayer;
    }

    public String getCurDate() {
        return curDate;
    }

    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetPlayerName() {
        return targetPlayerName;
    }

    public void setTargetPlayerName(String targetPlayerName) {
        this.targetPlayerName = targetPlayerName;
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

    /**
     * Static nested and Serializable, so a deserializer can build it without an outer instance and
     * serializing the comment does not fail on gmPlayer.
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
