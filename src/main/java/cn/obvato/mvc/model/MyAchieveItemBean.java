/*
 * Plain holder for three strings, name, remark and icon, each read and written through a getter
 * and setter with no checks; a field never set stays null.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyAchieveItemBean implements Serializable {
    private String name;
    private String remark;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
