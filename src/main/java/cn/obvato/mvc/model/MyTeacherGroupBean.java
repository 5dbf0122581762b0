/*
 * Holds one group: its id and name, an average credit as text, and the list of member beans.
 * getMembers returns the stored list itself, so it is null until set, and edits made through it
 * change this group.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class MyTeacherGroupBean implements Serializable {
    private String groupId;
    private List<MyTeacherMemberBean> members;
    private String groupName;
    /**
     * Text, so sorting groups by it needs parsing; compared as Strings, "9.5" sorts after "10".
     */
    private String avgCredit;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<MyTeacherMemberBean> getMembers() {
        return members;
    }

    public void setMembers(List<MyTeacherMemberBean> members) {
        this.members = members;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAvgCredit() {
        return avgCredit;
    }

    public void setAvgCredit(String avgCredit) {
        this.avgCredit = avgCredit;
    }
}
