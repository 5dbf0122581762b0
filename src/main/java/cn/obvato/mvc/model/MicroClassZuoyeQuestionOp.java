/*
 * Describes one option of a homework question with an id, a result value and resultInfo, all
 * Strings it only stores. Instances sit inside MicroClassZuoyeList.QuestionsList.optionList.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MicroClassZuoyeQuestionOp implements Serializable {
    private String id;
    private String result;
    private String resultInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }
}
