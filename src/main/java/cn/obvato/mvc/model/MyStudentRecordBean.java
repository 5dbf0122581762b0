/*
 * Holds one record as text fields (name, keyword, learn date, image, icon, type, progress, remark
 * and id) plus one int, reviewEnable. Because reviewEnable is the only primitive field, it alone
 * reads 0 when never set; every other field reads null.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyStudentRecordBean implements Serializable {
    private String name;
    private String keyword;
    /**
     * Date as received text; ordering records by it as Strings is only correct when every value
     * has the same fixed-width format.
     */
    private String learnDate;
    private String img;
    private String id;
    /**
     * Free text; any branching on the record type must compare strings, with equals rather than
     * ==.
     */
    private String type;
    private String taskProgress;
    private String remark;
    private String icon;
    /**
     * An int rather than text, so it can be passed straight to code that takes an int; a missing
     * value shows up as 0.
     */
    private int reviewEnable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLearnDate() {
        return learnDate;
    }

    public void setLearnDate(String learnDate) {
        this.learnDate = learnDate;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTaskProgress() {
        return taskProgress;
    }

    public void setTaskProgress(String taskProgress) {
        this.taskProgress = taskProgress;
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

    public int getReviewEnable() {
        return reviewEnable;
    }

    public void setReviewEnable(int reviewEnable) {
        this.reviewEnable = reviewEnable;
    }
}
