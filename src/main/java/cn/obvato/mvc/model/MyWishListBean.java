/*
 * Holds one wish: its content and remark, a goods worth and website, praise and comment counts, a
 * praised flag, a completion percentage, a come-true flag, and the owning player as a nested
 * object. The counters, flags and amounts are all Strings, so any increment after a praise or
 * comment has to parse, add and write back text. GmPlayer is static and Serializable, so a wish
 * serializes together with its owner when gmPlayer is set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * One wish (wishGetMyWishs, wishGetWishs, expertsWishs: d[]). The owner is the nested gmPlayer object;
 * completePercent is integer text that callers parse.
 */
public class MyWishListBean implements Serializable {
    /**
     * To increment it, parse and store the result back: "12" becomes 13 and is saved as "13". The
     * field does not change by itself when hasPraise does.
     */
    private String praiseNumber;
    /**
     * Text flag, null until set; it is not kept in step with praiseNumber.
     */
    private String hasPraise;
    private String content;
    private String createDate;
    private String goodsWorth;
    /**
     * If it is parsed with Integer.parseInt, "75" gives 75, while null or "75%" throws
     * NumberFormatException, so callers should guard that call.
     */
    private String completePercent;
    private String isComeTrue;
    private String id;
    /**
     * Text count, like praiseNumber; it has to be parsed and written back by the caller whenever a
     * comment is added.
     */
    private String commentNumber;
    /**
     * Null until set; calling getGmPlayer().getNickName() without a check throws when the owner
     * was never assigned.
     */
    private GmPlayer gmPlayer;
    private String remark;
    private String goodsWebsite;

    public String getPraiseNumber() {
        return praiseNumber;
    }

    public void setPraiseNumber(String praiseNumber) {
        this.praiseNumber = praiseNumber;
    }

    public String getHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(String hasPraise) {
        this.hasPraise = hasPraise;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getGoodsWorth() {
        return goodsWorth;
    }

    public void setGoodsWorth(String goodsWorth) {
        this.goodsWorth = goodsWorth;
    }

    public String getCompletePercent() {
        return completePercent;
    }

    public void setCompletePercent(String completePercent) {
        this.completePercent = completePercent;
    }

    public String getIsComeTrue() {
        return isComeTrue;
    }

    public void setIsComeTrue(String isComeTrue) {
        this.isComeTrue = isComeTrue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    public GmPlayer getGmPlayer() {
        return gmPlayer;
    }

    public void setGmPlayer(GmPlayer gmPlayer) {
        this.gmPlayer = gmPlayer;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGoodsWebsite() {
        return goodsWebsite;
    }

    public void setGoodsWebsite(String goodsWebsite) {
        this.goodsWebsite = goodsWebsite;
    }

    /**
     * nickName and name are stored separately, and neither is filled from the other; any fallback
     * from one to the other must be done by the caller.
     */
    public static class GmPlayer implements Serializable {
        private String id;
        private String nickName;
        private String name;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
