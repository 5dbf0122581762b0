/*
 * Describes one shop product as text: id, name, description, logo, storeNum, buyLevel, the three
 * amounts gold, diamond and crystal, and a list of pictures. Nothing is parsed here, so any
 * numeric check on these values is left to the caller.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * One shop product. listPic holds the carousel pictures and is passed on as an Intent extra.
 */
public class ShopMainListBean implements Serializable {
    private String id;
    private String name;
    private String storeNum;
    private String buyLevel;
    /**
     * Three separate price fields; a product may set any mix of them, and an unset one stays null
     * rather than zero.
     */
    private String gold;
    private String diamond;
    private String crystal;
    private String logo;
    private String description;
    /**
     * Inside this class listPic names the nested type; code outside reaches it as
     * ShopMainListBean.listPic, and since serializing the product writes the list too, the nested
     * type implements Serializable.
     */
    private List<listPic> listPic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(String storeNum) {
        this.storeNum = storeNum;
    }

    public String getBuyLevel() {
        return buyLevel;
    }

    public void setBuyLevel(String buyLevel) {
        this.buyLevel = buyLevel;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public String getCrystal() {
        return crystal;
    }

    public void setCrystal(String crystal) {
        this.crystal = crystal;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<listPic> getListPic() {
        return listPic;
    }

    public void setListPic(List<listPic> listPic) {
        this.listPic = listPic;
    }

    public static class listPic implements Serializable {
        private String picId;

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }
    }
}
