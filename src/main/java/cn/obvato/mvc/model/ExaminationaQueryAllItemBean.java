package cn.obvato.mvc.model;

/**
 * A wrong question (the questionJson of ExaminationaQueryAllCTBean). It is a QuestionListBean
 * (id, type, name, correct, opts, resultInfo, contentImgUrl), so the review screen shows it.
 */
public class ExaminationaQueryAllItemBean extends QuestionListBean {
    private String ask_content;
    private String solution;
    private String ask_analyse;

    public String getAsk_content() {
        return ask_content;
    }

    public void setAsk_content(String ask_content) {
        this.ask_content = ask_content;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getAsk_analyse() {
        return ask_analyse;
    }

    public void setAsk_analyse(String ask_analyse) {
        this.ask_analyse = ask_analyse;
    }
}
