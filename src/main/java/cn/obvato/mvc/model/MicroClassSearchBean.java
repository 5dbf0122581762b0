/*
 * Carries a single name String, null until setName runs.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MicroClassSearchBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
