package cn.obvato.mvc.model;

import java.io.File;
import java.io.Serializable;

/**
 * One downloaded file, built locally (never parsed from JSON): a video from the cache, or an audio file named name#time.ext.
 */
public class MyDownloadListBean implements Serializable {
    private String path;
    private File file;
    private String type;
    private String name;
    private Double lastModified;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The time set from the file name (audio rows), else the file's own last-modified time (video rows). */
    public Double getLastModified() {
        return lastModified != null ? lastModified : Double.valueOf(file.lastModified());
    }

    public void setLastModified(Double lastModified) {
        this.lastModified = lastModified;
    }
}
