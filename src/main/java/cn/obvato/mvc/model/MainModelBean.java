/*
 * Pairs a name with a signType, both Strings; the bean has no logic, and each value stays null
 * until set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MainModelBean implements Serializable {
    private String signType;
    private String name;

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
