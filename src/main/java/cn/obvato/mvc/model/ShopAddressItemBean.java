/*
 * Holds one delivery address: receiver, phone, remark and the detailed text as strings, with the
 * three region levels as ShopCitysBean objects. Each setter stores the reference it gets, so two
 * addresses set from one ShopCitysBean share it and a change to its name shows in both.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * One delivery address. Province, city and district (sheng/shi/qu) are objects with id and name,
 * the same shape as ShopCitysBean.
 */
public class ShopAddressItemBean implements Serializable {
    private String id;
    private String receiver;
    /**
     * The three region fields are set one by one, so any of them can be null while the others are
     * filled; a reader should check each before calling getName.
     */
    private ShopCitysBean sheng;
    private ShopCitysBean shi;
    private ShopCitysBean qu;
    private String detailed;
    private String phone;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public ShopCitysBean getSheng() {
        return sheng;
    }

    public void setSheng(ShopCitysBean sheng) {
        this.sheng = sheng;
    }

    public ShopCitysBean getShi() {
        return shi;
    }

    public void setShi(ShopCitysBean shi) {
        this.shi = shi;
    }

    public ShopCitysBean getQu() {
        return qu;
    }

    public void setQu(ShopCitysBean qu) {
        this.qu = qu;
    }

    public String getDetailed() {
        return detailed;
    }

    public void setDetailed(String detailed) {
        this.detailed = detailed;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
