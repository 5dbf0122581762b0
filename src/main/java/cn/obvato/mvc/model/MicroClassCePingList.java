/*
 * Represents one test question: its type, score, question text, solution, question id and an
 * ordered list of options. Each option carries its own content and resultInfo.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * One test question (getWkQuestion d[]). The list is passed in an Intent, so the nested option type is Serializable.
 */
public class MicroClassCePingList implements Serializable {
    private String type;
    /**
     * resultInfo appears both on the question and on each QoList option; these are separate
     * fields, and nothing here derives one from the other.
     */
    private String resultInfo;
    /**
     * qoList keeps the exact list passed to setQoList, including its order, so option positions
     * are whatever the caller supplied.
     */
    private List<QoList> qoList;
    /**
     * score is a String; totalling scores needs parsing and a null check.
     */
    private String score;
    private String ask_content;
    private String solution;
    private String questionId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public List<QoList> getQoList() {
        return qoList;
    }

    public void setQoList(List<QoList> qoList) {
        this.qoList = qoList;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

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

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * Being a static nested class, QoList holds no hidden reference to an enclosing question, so
     * options can be built and serialized on their own.
     */
    public static class QoList implements Serializable {
        private String resultInfo;
        private String content;

        public String getResultInfo() {
            return resultInfo;
        }

        public void setResultInfo(String resultInfo) {
            this.resultInfo = resultInfo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
