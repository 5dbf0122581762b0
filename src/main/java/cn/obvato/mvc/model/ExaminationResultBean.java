/*
 * Pairs a result id with its result info text, both Strings kept exactly as set and null until a
 * setter runs.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class ExaminationResultBean implements Serializable {
    private String resultid;
    private String resultinfo;

    public String getResultid() {
        return resultid;
    }

    public void setResultid(String resultid) {
        this.resultid = resultid;
    }

    public String getResultinfo() {
        return resultinfo;
    }

    public void setResultinfo(String resultinfo) {
        this.resultinfo = resultinfo;
    }
}
