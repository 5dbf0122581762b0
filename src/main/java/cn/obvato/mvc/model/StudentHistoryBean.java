/*
 * Holds one history entry: a start date and its content, both strings stored and returned as
 * given, with no parsing of the date.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class StudentHistoryBean implements Serializable {
    private String startDate;
    private String content;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
