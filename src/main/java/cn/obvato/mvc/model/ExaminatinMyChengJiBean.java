/*
 * Serializable result summary for the user's exam scores: best score, right, total and wrong
 * question counts, a title and a status, all as strings. It also holds a list of per-attempt
 * records of the inner type dataList, each with an id, commit date, time taken and score. Nothing
 * checks that rightNum plus wrongNum equals sresNum, or converts any count to a number.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class ExaminatinMyChengJiBean implements Serializable {

    private String maxscore;//最好成绩
    private String rightNum;//正确题数
    private String sresNum;//总题数
    private String wrongNum;//错误题数
    /**
     * Public and also exposed through getDataList and setDataList, so both reach the same list. It
     * is null until set.
     */
    public List<dataList> dataList;
    private String title;
    private String status;

    public List<dataList> getDataList() {
        return dataList;
    }

    public void setDataList(List<dataList> dataList) {
        this.dataList = dataList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(String wrongNum) {
        this.wrongNum = wrongNum;
    }

    public String getMaxscore() {
        return maxscore;
    }

    public void setMaxscore(String maxscore) {
        this.maxscore = maxscore;
    }

    public String getRightNum() {
        return rightNum;
    }

    public void setRightNum(String rightNum) {
        this.rightNum = rightNum;
    }

    public String getSresNum() {
        return sresNum;
    }

    public void setSresNum(String sresNum) {
        this.sresNum = sresNum;
    }

    /**
     * A non-static inner class, so every record holds a reference to its enclosing bean.
     * Serializing a record also serializes that outer bean, which is why the outer class must stay
     * Serializable.
     */
    public class dataList implements Serializable {
        private String id;
        private String commitDate;
        private String timeLong;
        private String score;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCommitDate() {
            return commitDate;
        }

        public void setCommitDate(String commitDate) {
            this.commitDate = commitDate;
        }

        public String getTimeLong() {
            return timeLong;
        }

        public void setTimeLong(String timeLong) {
            this.timeLong = timeLong;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }

}
