/*
 * Holds one sign record: an id, sign-in and sign-out times, a window given by beginSignDate and
 * endSignDate, a signDate, and a location made of longitude, latitude, scopeRadius and address,
 * plus a remark and a status. Every value is a String. Any check that a position lies within
 * scopeRadius, or that a time falls inside the window, needs the caller to parse the values first;
 * none of that is done here.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class PunchClockBean implements Serializable {
    private String id;
    /**
     * signInDate and signOutDate are separate strings; nothing checks that sign-out comes after
     * sign-in or that either falls within the begin and end window.
     */
    private String signInDate;
    private String signOutDate;
    private String beginSignDate;
    private String endSignDate;
    /**
     * Coordinates are held as text; parse them with Double.parseDouble (for example, "12.5" gives
     * 12.5) before doing any distance math.
     */
    private String longitude;
    private String latitude;
    /**
     * Radius as text, with no unit stored here; a caller comparing a distance against it must use
     * a matching unit.
     */
    private String scopeRadius;
    private String address;
    private String signDate;
    private String remark;
    /**
     * Status as text; it is not derived from the sign-in and sign-out fields and does not change
     * when they are set.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSignInDate() {
        return signInDate;
    }

    public void setSignInDate(String signInDate) {
        this.signInDate = signInDate;
    }

    public String getSignOutDate() {
        return signOutDate;
    }

    public void setSignOutDate(String signOutDate) {
        this.signOutDate = signOutDate;
    }

    public String getBeginSignDate() {
        return beginSignDate;
    }

    public void setBeginSignDate(String beginSignDate) {
        this.beginSignDate = beginSignDate;
    }

    public String getEndSignDate() {
        return endSignDate;
    }

    public void setEndSignDate(String endSignDate) {
        this.endSignDate = endSignDate;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getScopeRadius() {
        return scopeRadius;
    }

    public void setScopeRadius(String scopeRadius) {
        this.scopeRadius = scopeRadius;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
