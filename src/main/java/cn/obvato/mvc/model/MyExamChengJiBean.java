/*
 * Splits an exam reply into three parts, each a nested static class: an Eval_Info with the
 * activity and a question string, a Result with the score and timing, and a DtInfo with right and
 * wrong counts. Each part is its own Serializable object and stays null until set, so callers
 * reach a leaf value through two getter calls and must check the outer one first. Every leaf value
 * is a String; no score or count is parsed or checked here.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Whole body of the myExamScore reply. The nested types are named after their JSON keys.
 */
public class MyExamChengJiBean implements Serializable {
    private Eval_Info eval_Info;
    private Result result;
    private DtInfo dtInfo;

    public Eval_Info getEval_Info() {
        return eval_Info;
    }

    public void setEval_Info(Eval_Info eval_Info) {
        this.eval_Info = eval_Info;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public DtInfo getDtInfo() {
        return dtInfo;
    }

    public void setDtInfo(DtInfo dtInfo) {
        this.dtInfo = dtInfo;
    }

    /**
     * Static, so it can be created on its own without an enclosing MyExamChengJiBean instance.
     */
    public static class Eval_Info implements Serializable {
        private EvaluationActivity evaluationActivity;
        /**
         * Question data held as one string; nothing here parses it, so its format is up to the
         * reader.
         */
        private String questionStr;

        public EvaluationActivity getEvaluationActivity() {
            return evaluationActivity;
        }

        public void setEvaluationActivity(EvaluationActivity evaluationActivity) {
            this.evaluationActivity = evaluationActivity;
        }

        public String getQuestionStr() {
            return questionStr;
        }

        public void setQuestionStr(String questionStr) {
            this.questionStr = questionStr;
        }
    }

    /**
     * beginDate and endDate are plain text; comparing them as Strings only gives time order if
     * both use one fixed-width format.
     */
    public static class EvaluationActivity implements Serializable {
        private String title;
        private String remark;
        private String beginDate;
        private String endDate;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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
    }

    /**
     * resultJson and paperData are kept as raw strings, so the caller must parse their contents a
     * second time; score and endTime are also unparsed text.
     */
    public static class Result implements Serializable {
        private String score;
        private String resultJson;
        private String paperData;
        private String endTime;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getResultJson() {
            return resultJson;
        }

        public void setResultJson(String resultJson) {
            this.resultJson = resultJson;
        }

        public String getPaperData() {
            return paperData;
        }

        public void setPaperData(String paperData) {
            this.paperData = paperData;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Counts are text. To get a total, a caller must parse both: "7" and "3" give 10, while
     * joining the strings would give "73".
     */
    public static class DtInfo implements Serializable {
        private String wrongNum;
        private String rightNum;

        public String getWrongNum() {
            return wrongNum;
        }

        public void setWrongNum(String wrongNum) {
            this.wrongNum = wrongNum;
        }

        public String getRightNum() {
            return rightNum;
        }

        public void setRightNum(String rightNum) {
            this.rightNum = rightNum;
        }
    }
}
