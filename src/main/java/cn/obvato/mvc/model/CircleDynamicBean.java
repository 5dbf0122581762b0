/*
 * Carries one post as a serializable value object: author and post ids, text fields, counters,
 * flags and two nested lists. Nothing is computed or validated; each getter returns its field as
 * last set, null if never set, except isdel, which is a primitive and starts at 0.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * One learning-circle post. sourceList is kept as a String: fastjson stores a JSON array as its text, and
 * callers strip the brackets and quotes and split on commas themselves.
 */
public class CircleDynamicBean implements Serializable {
    private String spotNum;
    /**
     * Counts such as commentNumber, praiseNumber, spotNum and collectNum are kept as text, so any
     * arithmetic needs parsing first, and Integer.parseInt would throw on a null or non-numeric
     * value.
     */
    private String commentNumber;
    /**
     * hasPraise and hasCollect are text flags, not booleans, so callers compare strings; a missing
     * flag stays null, and calling equals on it would throw a NullPointerException.
     */
    private String hasPraise;
    private String hasCollect;
    private String collectId;
    /**
     * praiseId and collectId sit beside the flags but nothing here ties them together, so a caller
     * that changes hasPraise or hasCollect must set the matching id itself.
     */
    private String praiseId;
    private String title;
    private String playerId;
    private String id;
    private String nickName;
    private String praiseNumber;
    private String createDate;
    private String content;
    private String label;
    /**
     * Both lists are held through the List interface, so serializing the bean needs the concrete
     * list type and its elements to be serializable.
     */
    private List<CircleDynamicPraiseBean> praiseList;
    /**
     * Comments here are MicorclassPLBean elements, a different type from the
     * CircleDynamicCommentBean replies in CommentAndPraiseBean, so the two comment lists cannot be
     * passed for each other.
     */
    private List<MicorclassPLBean> commentList;
    private String type;
    private String sourceList;
    private String ifopen;
    private String collectNum;
    private String status;
    /**
     * isdel is the only primitive field: a missing value reads as 0 instead of null, so 0 cannot
     * tell an absent value from an explicit zero.
     */
    private int isdel;

    public String getSpotNum() {
        return spotNum;
    }

    public void setSpotNum(String spotNum) {
        this.spotNum = spotNum;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    public String getHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(String hasPraise) {
        this.hasPraise = hasPraise;
    }

    public String getHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(String hasCollect) {
        this.hasCollect = hasCollect;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getPraiseId() {
        return praiseId;
    }

    public void setPraiseId(String praiseId) {
        this.praiseId = praiseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPraiseNumber() {
        return praiseNumber;
    }

    public void setPraiseNumber(String praiseNumber) {
        this.praiseNumber = praiseNumber;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<CircleDynamicPraiseBean> getPraiseList() {
        return praiseList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list, or to the one
     * getPraiseList returns, change this bean.
     */
    public void setPraiseList(List<CircleDynamicPraiseBean> praiseList) {
        this.praiseList = praiseList;
    }

    public List<MicorclassPLBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<MicorclassPLBean> commentList) {
        this.commentList = commentList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSourceList() {
        return sourceList;
    }

    public void setSourceList(String sourceList) {
        this.sourceList = sourceList;
    }

    public String getIfopen() {
        return ifopen;
    }

    public void setIfopen(String ifopen) {
        this.ifopen = ifopen;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIsdel() {
        return isdel;
    }

    public void setIsdel(int isdel) {
        this.isdel = isdel;
    }
}
