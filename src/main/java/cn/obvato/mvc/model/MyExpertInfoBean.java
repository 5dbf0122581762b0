/*
 * Holds four strings, an id, a summary, a selfEvaluation and a belongField value, set and read
 * through plain accessors; unset fields stay null, and nothing is trimmed or checked.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyExpertInfoBean implements Serializable {
    private String id;
    private String summary;
    private String selfEvaluation;
    private String belongField;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSelfEvaluation() {
        return selfEvaluation;
    }

    public void setSelfEvaluation(String selfEvaluation) {
        this.selfEvaluation = selfEvaluation;
    }

    public String getBelongField() {
        return belongField;
    }

    public void setBelongField(String belongField) {
        this.belongField = belongField;
    }
}
