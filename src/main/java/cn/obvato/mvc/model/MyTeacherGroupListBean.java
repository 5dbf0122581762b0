/*
 * Holds a group summary: name, id, and maxMembers and memberCount as text. Checking whether a
 * group is full means parsing both: memberCount "5" against maxMembers "6" leaves one place.
 * Nothing here compares them.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyTeacherGroupListBean implements Serializable {
    private String name;
    private String id;
    private String maxMembers;
    private String memberCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaxMembers() {
        return maxMembers;
    }

    public void setMaxMembers(String maxMembers) {
        this.maxMembers = maxMembers;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }
}
