package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * One question of an old-API paper (element of ExaminationaAllTiXingBean.questionsList).
 */
public class ExaminationaXuanZheTXBean implements Serializable {
    private String id;
    private String type;
    private List<OptsBean> opts;
    private String resultInfo;
    private String ask_content;
    private String contentImgUrl;
    private String solution;
    private String ask_analyse;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<OptsBean> getOpts() {
        return opts;
    }

    public void setOpts(List<OptsBean> opts) {
        this.opts = opts;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public String getAsk_content() {
        return ask_content;
    }

    public void setAsk_content(String ask_content) {
        this.ask_content = ask_content;
    }

    public String getContentImgUrl() {
        return contentImgUrl;
    }

    public void setContentImgUrl(String contentImgUrl) {
        this.contentImgUrl = contentImgUrl;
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
