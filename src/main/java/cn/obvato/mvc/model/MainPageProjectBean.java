/*
 * Describes one project entry with a name, icon, custom icon, id, tag names and a reviewEnable
 * value.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MainPageProjectBean implements Serializable {
    private String name;
    private String icon;
    private String id;
    /**
     * reviewEnable is the only int here, so it defaults to 0 when never set, unlike the String
     * fields, which default to null.
     */
    private int reviewEnable;
    /**
     * glearnTagNames is one String, not a list, so any splitting is up to the caller.
     */
    private String glearnTagNames;
    /**
     * customIcon and icon are kept apart; nothing here chooses one over the other.
     */
    private String customIcon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getReviewEnable() {
        return reviewEnable;
    }

    public void setReviewEnable(int reviewEnable) {
        this.reviewEnable = reviewEnable;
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
}
