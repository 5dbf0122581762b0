/*
 * Carries four String values for one image entry: an access URL, a name, an activity logo and an
 * image URL. None is validated or resolved here.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class LunchImageBean implements Serializable {
    /**
     * accessUrl and imgUrl are distinct fields, so the link to open and the picture to load can
     * differ.
     */
    private String accessUrl;
    private String name;
    private String activityLogo;
    private String imgUrl;

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActivityLogo() {
        return activityLogo;
    }

    public void setActivityLogo(String activityLogo) {
        this.activityLogo = activityLogo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
