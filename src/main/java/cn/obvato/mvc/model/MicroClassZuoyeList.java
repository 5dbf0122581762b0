/*
 * Models a paper as a Tools header plus an ordered list of QuestionsList entries. Each entry holds
 * its question type, text, id, resultInfo and a list of MicroClassZuoyeQuestionOp options. Both
 * nested classes are static, so they can be created without an outer instance. Every list is kept
 * by reference as set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * A homework paper (getWkQuestion d[0].paperData). Passed whole in an Intent, so every nested type is Serializable.
 */
public class MicroClassZuoyeList implements Serializable {
    /**
     * tools stays null when never set, so readers of getTools must check for null before reading
     * toolName or timeExam.
     */
    private Tools tools;
    private List<QuestionsList> questionsList;

    public Tools getTools() {
        return tools;
    }

    public void setTools(Tools tools) {
        this.tools = tools;
    }

    public List<QuestionsList> getQuestionsList() {
        return questionsList;
    }

    public void setQuestionsList(List<QuestionsList> questionsList) {
        this.questionsList = questionsList;
    }

    public static class QuestionsList implements Serializable {
        private List<MicroClassZuoyeQuestionOp> optionList;
        /**
         * questionType is kept as text, so it is compared as a String, not as an enum or number.
         */
        private String questionType;
        /**
         * resultInfo exists here and on each option; the two are independent fields.
         */
        private String resultInfo;
        private String contents;
        private String id;

        public List<MicroClassZuoyeQuestionOp> getOptionList() {
            return optionList;
        }

        public void setOptionList(List<MicroClassZuoyeQuestionOp> optionList) {
            this.optionList = optionList;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public String getResultInfo() {
            return resultInfo;
        }

        public void setResultInfo(String resultInfo) {
            this.resultInfo = resultInfo;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class Tools implements Serializable {
        private String toolName;
        /**
         * timeExam is text, so a countdown needs it parsed into a number, with null or non-numeric
         * values handled by the caller.
         */
        private String timeExam;

        public String getToolName() {
            return toolName;
        }

        public void setToolName(String toolName) {
            this.toolName = toolName;
        }

        public String getTimeExam() {
            return timeExam;
        }

        public void setTimeExam(String timeExam) {
            this.timeExam = timeExam;
        }
    }
}
