/*
 * Holds one row of nine text fields: a name and title, tag names, a custom icon and a thumbnail, a
 * classifyName, a progress value, a charge amount and an id. taskProgress and chargeGold are
 * Strings, so any figure shown from them must be parsed by the caller, and unset fields are null
 * rather than empty.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyStudentRecordAllBean implements Serializable {
    private String name;
    /**
     * Kept as a single string, not a list; any splitting into separate tags is left to the caller.
     */
    private String glearnTagNames;
    private String customIcon;
    /**
     * Progress as text; "40" must be parsed to 40 before any arithmetic or comparison.
     */
    private String taskProgress;
    private String title;
    private String classifyName;
    private String thumbnail;
    private String chargeGold;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGlearnTagNames() {
        return glearnTagNames;
    }

    public void setGlearnTagNames(String glearnTagNames) {
        this.glearnTagNames = glearnTagNames;
    }

    public String getCustomIcon() {
        return customIcon;
    }

    public void setCustomIcon(String customIcon) {
        this.customIcon = customIcon;
    }

    public String getTaskProgress() {
        return taskProgress;
    }

    public void setTaskProgress(String taskProgress) {
        this.taskProgress = taskProgress;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getChargeGold() {
        return chargeGold;
    }

    public void setChargeGold(String chargeGold) {
        this.chargeGold = chargeGold;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
