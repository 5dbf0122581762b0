/*
 * Describes one shop order as text: createDate and modifyDate, status, the gold, diamond and
 * crystal amounts, expressDelivery and deliveryNo, the receiver, phone and address, two order
 * number fields and a nested Product. All accessors store or return fields directly, with no
 * parsing or checks.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * One shop order. The ordered product is the nested product object.
 */
public class ShopOrderItemBean implements Serializable {
    /**
     * Dates are kept as text in whatever form they arrive; sorting orders by them compares
     * strings, not times.
     */
    private String createDate;
    private String status;
    /**
     * product stays null until setProduct is called, so getProduct().getName() throws a
     * NullPointerException on an order without one.
     */
    private Product product;
    /**
     * orderNum and orderNumber are separate fields with separate accessors; setting one leaves the
     * other as it was, so a reader has to know which one the source fills.
     */
    private String orderNum;
    private String gold;
    private String diamond;
    private String crystal;
    private String id;
    private String expressDelivery;
    private String deliveryNo;
    /**
     * Unlike ShopAddressItemBean, the address here is one flat string with no region objects, so
     * this class cannot split it back into province, city and district.
     */
    private String receiver;
    private String phone;
    private String address;
    private String modifyDate;
    private String orderNumber;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpressDelivery() {
        return expressDelivery;
    }

    public void setExpressDelivery(String expressDelivery) {
        this.expressDelivery = expressDelivery;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Product carries only a name and a logo; it must be Serializable for the order to serialize
     * while product is set, and it is.
     */
    public static class Product implements Serializable {
        private String name;
        private String logo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
