/*
 * Holds a task id, its name and a credit value, all as text; credit must be parsed before any sum,
 * and each field is null until set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyTeacherTaskBean implements Serializable {
    private String taskName;
    private String credit;
    private String taskId;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
