/*
 * Holds one exam's data as plain properties: its questions, the user's answers, and status, score,
 * rank and date values. The class has no logic of its own. Each getter returns whatever its setter
 * last stored, and each field stays null until set. It implements Serializable without declaring a
 * serialVersionUID, so the JVM computes the version from the class's shape. Adding or renaming a
 * field therefore makes earlier serialized copies fail to deserialize.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class ExaminationBean implements Serializable {
    /**
     * answers is a single String, not a list, so splitting it per question is left to the code
     * that reads it.
     */
    private String answers;
    /**
     * The list is kept by reference: setQuestions stores the caller's list, and getQuestions
     * returns that same list, so a change made through either side shows in this bean.
     */
    private List<QuestionListBean> questions;
    private String status;
    private String pass;
    private String id;
    private String title;
    /**
     * score, rank and pass are text, so callers must parse them and handle null or non-numeric
     * values themselves.
     */
    private String score;
    private String againTime;
    /**
     * beginDate and endDate are stored as raw text, with no format check or conversion.
     */
    private String beginDate;
    private String endDate;
    private String learnStatus;
    private String remark;
    private String rank;
    private String username;
    private String headImgUrl;

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public List<QuestionListBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionListBean> questions) {
        this.questions = questions;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAgainTime() {
        return againTime;
    }

    public void setAgainTime(String againTime) {
        this.againTime = againTime;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLearnStatus() {
        return learnStatus;
    }

    public void setLearnStatus(String learnStatus) {
        this.learnStatus = learnStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
}
