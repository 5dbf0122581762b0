/*
 * Models one comment entry with its author, a target player, a visibility value, dates, and three
 * nested lists: commentList, cache and replys. The bean does no work of its own. Each getter
 * returns the stored field, and each list setter keeps the caller's reference, so outside edits to
 * a list show here. All fields are Strings or lists and stay null until set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class MicorclassPLBean implements Serializable {
    private String content;
    private String playerName;
    /**
     * playerName, nickName and username are three separate name fields; none is filled from
     * another.
     */
    private String nickName;
    private String playerId;
    private String id;
    private List<CircleDynamicCommentBean> commentList;
    private String type;
    /**
     * targetPlayerName and targetPlayerId describe a second player and are independent of
     * playerId.
     */
    private String targetPlayerName;
    private String targetPlayerId;
    /**
     * ifopen is text, not a boolean, so callers compare its string value.
     */
    private String ifopen;
    /**
     * createDate and formatterDate are both stored as given; formatterDate is not computed from
     * createDate here.
     */
    private String createDate;
    private String username;
    private String formatterDate;
    private String headImgUrl;
    private List<replys> replys;
    /**
     * cache has the same element type as commentList but is a separate list; writing one does not
     * update the other.
     */
    private List<CircleDynamicCommentBean> cache;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CircleDynamicCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CircleDynamicCommentBean> commentList) {
        this.commentList = commentList;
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

    public String getTargetPlayerId() {
        return targetPlayerId;
    }

    public void setTargetPlayerId(String targetPlayerId) {
        this.targetPlayerId = targetPlayerId;
    }

    public String getIfopen() {
        return ifopen;
    }

    public void setIfopen(String ifopen) {
        this.ifopen = ifopen;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFormatterDate() {
        return formatterDate;
    }

    public void setFormatterDate(String formatterDate) {
        this.formatterDate = formatterDate;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public List<replys> getReplys() {
        return replys;
    }

    public void setReplys(List<replys> replys) {
        this.replys = replys;
    }

    public List<CircleDynamicCommentBean> getCache() {
        return cache;
    }

    public void setCache(List<CircleDynamicCommentBean> cache) {
        this.cache = cache;
    }
}
