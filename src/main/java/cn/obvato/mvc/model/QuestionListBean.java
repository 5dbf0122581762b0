/*
 * Describes one question as text: its id, type, name, content image address, the correct and
 * resultInfo strings, and its choices. All accessors just read or write fields, with no checks.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class QuestionListBean implements Serializable {
    /**
     * options holds the choices as one string while opts holds them as a list of OptsBean; each
     * has its own setter, so nothing here keeps the two in step.
     */
    private String options;
    private String id;
    private List<OptsBean> opts;
    private String type;
    private String name;
    private String contentImgUrl;
    private String correct;
    private String resultInfo;

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<OptsBean> getOpts() {
        return opts;
    }

    public void setOpts(List<OptsBean> opts) {
        this.opts = opts;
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

    public String getContentImgUrl() {
        return contentImgUrl;
    }

    public void setContentImgUrl(String contentImgUrl) {
        this.contentImgUrl = contentImgUrl;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }
}
