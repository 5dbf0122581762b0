package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * One audiobook section. lastModified is a primitive so that a missing value sorts as 0 instead of
 * failing on unboxing in the download-list comparator.
 */
public class BookSectionListBean implements Serializable {
    private double lastModified;

    public double getLastModified() {
        return lastModified;
    }

    public void setLastModified(double lastModified) {
        this.lastModified = lastModified;
    }
}
