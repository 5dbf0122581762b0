/*
 * Holds one topic: an id, a name, the creator's display name, the content and a curDate, all as
 * text with plain accessors. curDate is stored as given through its setter, not read from the
 * clock, and content is kept whole, so any formatting or trimming for display is the caller's job.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyTeacherTopicBean implements Serializable {
    private String name;
    private String createPlayerName;
    private String curDate;
    private String content;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatePlayerName() {
        return createPlayerName;
    }

    public void setCreatePlayerName(String createPlayerName) {
        this.createPlayerName = createPlayerName;
    }

    public String getCurDate() {
        return curDate;
    }

    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
