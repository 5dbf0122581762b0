/*
 * Holds a version number and a download address, both as text; comparing versions means parsing
 * versionNum, which this class leaves to its caller.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class VersionBean implements Serializable {
    private String versionNum;
    private String downloadUrl;

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
