/*
 * Holds one entry of two strings, createDate and remark, with no parsing, so any date handling
 * falls to the caller.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyRichListBean implements Serializable {
    private String createDate;
    private String remark;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
