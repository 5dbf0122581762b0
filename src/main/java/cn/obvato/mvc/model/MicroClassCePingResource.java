/*
 * Holds a test's title, time value and pass score as Strings. Callers must parse timeExam and
 * passScore before any comparison, and both are null when unset.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MicroClassCePingResource implements Serializable {
    private String title;
    private String timeExam;
    private String passScore;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimeExam() {
        return timeExam;
    }

    public void setTimeExam(String timeExam) {
        this.timeExam = timeExam;
    }

    public String getPassScore() {
        return passScore;
    }

    public void setPassScore(String passScore) {
        this.passScore = passScore;
    }
}
