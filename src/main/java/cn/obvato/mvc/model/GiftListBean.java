/*
 * Describes one gift entry: gift name, nickname, glamour values, creation date, thumbnail and
 * player id, all as Strings. Nothing is computed, and each getter returns what its setter stored,
 * or null.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class GiftListBean implements Serializable {
    private String giftName;
    private String nickName;
    /**
     * glamour and currentGlamour are separate fields with no link between them; setting one never
     * changes the other.
     */
    private String glamour;
    /**
     * createDate is kept as unparsed text.
     */
    private String createDate;
    private String thumbnail;
    private String playerId;
    private String currentGlamour;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGlamour() {
        return glamour;
    }

    public void setGlamour(String glamour) {
        this.glamour = glamour;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getCurrentGlamour() {
        return currentGlamour;
    }

    public void setCurrentGlamour(String currentGlamour) {
        this.currentGlamour = currentGlamour;
    }
}
