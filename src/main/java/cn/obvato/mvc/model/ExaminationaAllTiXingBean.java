package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * An old-API paper (paperData JSON). Each question is an ExaminationaXuanZheTXBean.
 */
public class ExaminationaAllTiXingBean implements Serializable {
    private List<ExaminationaXuanZheTXBean> questionsList;

    public List<ExaminationaXuanZheTXBean> getQuestionsList() {
        return questionsList;
    }

    public void setQuestionsList(List<ExaminationaXuanZheTXBean> questionsList) {
        this.questionsList = questionsList;
    }
}
