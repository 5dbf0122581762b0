/*
 * Describes one course entry: name, image, id, keyword, counts, type, finish flag, URL, remark,
 * creator name, grade, praise fields and a list of period records. Every value except
 * periodRecords is a String, and the class only stores what its setters receive.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * One micro-course. periodRecords must be typed so that fastjson builds PeriodRecordsBean elements;
 * callers cast each element.
 */
public class MicroclassCurriculumBean implements Serializable {
    private String name;
    private String img;
    private String id;
    private String keyword;
    /**
     * learnNum and praiseNum are counts kept as text, so sorting or adding them needs parsing, and
     * a null or non-numeric value is left to the caller.
     */
    private String learnNum;
    /**
     * praiseNum and praise are separate fields; changing one leaves the other as it was.
     */
    private String praiseNum;
    private String type;
    /**
     * ifFinish is a String flag, compared as text rather than as a boolean.
     */
    private String ifFinish;
    private String url;
    private String remark;
    private String createName;
    private String grade;
    /**
     * setPeriodRecords stores the given list itself, and getPeriodRecords returns that same list,
     * so edits through either side are shared; the field is null when unset.
     */
    private List<PeriodRecordsBean> periodRecords;
    private String praise;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLearnNum() {
        return learnNum;
    }

    public void setLearnNum(String learnNum) {
        this.learnNum = learnNum;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIfFinish() {
        return ifFinish;
    }

    public void setIfFinish(String ifFinish) {
        this.ifFinish = ifFinish;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public List<PeriodRecordsBean> getPeriodRecords() {
        return periodRecords;
    }

    public void setPeriodRecords(List<PeriodRecordsBean> periodRecords) {
        this.periodRecords = periodRecords;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }
}
