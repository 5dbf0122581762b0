/*
 * Groups a parsed item, the raw question JSON text and an answer string. The bean never parses
 * questionJson into iteminfo, so the two hold whatever the caller put in each and can disagree.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class ExaminationaQueryAllCTBean implements Serializable {
    private ExaminationaQueryAllItemBean iteminfo;
    private String questionJson;
    private String answer;

    public ExaminationaQueryAllItemBean getIteminfo() {
        return iteminfo;
    }

    public void setIteminfo(ExaminationaQueryAllItemBean iteminfo) {
        this.iteminfo = iteminfo;
    }

    public String getQuestionJson() {
        return questionJson;
    }

    public void setQuestionJson(String questionJson) {
        this.questionJson = questionJson;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
