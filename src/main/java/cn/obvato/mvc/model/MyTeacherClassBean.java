/*
 * Holds one class record: ids for the class and a scene, a class number, opening and closing
 * times, three budget amounts and an isdel int. The times and budgets are Strings, so comparing
 * dates or totalling budgets needs parsing first. For example, budgetGold values "100" and "50"
 * sum to 150 only after parsing; joining them as text gives "10050".
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyTeacherClassBean implements Serializable {
    private String classNum;
    /**
     * An int, so it reads 0 until set; an absent value and a real 0 look the same.
     */
    private int isdel;
    private String sceneId;
    private String id;
    /**
     * The opening and closing times are independent strings; nothing checks that the opening time
     * comes before the closing time.
     */
    private String openningTime;
    private String closedTime;
    private String budgetGold;
    private String budgetDiamond;
    private String budgetCrystal;

    public String getClassNum() {
        return classNum;
    }

    public void setClassNum(String classNum) {
        this.classNum = classNum;
    }

    public int getIsdel() {
        return isdel;
    }

    public void setIsdel(int isdel) {
        this.isdel = isdel;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpenningTime() {
        return openningTime;
    }

    public void setOpenningTime(String openningTime) {
        this.openningTime = openningTime;
    }

    public String getClosedTime() {
        return closedTime;
    }

    public void setClosedTime(String closedTime) {
        this.closedTime = closedTime;
    }

    public String getBudgetGold() {
        return budgetGold;
    }

    public void setBudgetGold(String budgetGold) {
        this.budgetGold = budgetGold;
    }

    public String getBudgetDiamond() {
        return budgetDiamond;
    }

    public void setBudgetDiamond(String budgetDiamond) {
        this.budgetDiamond = budgetDiamond;
    }

    public String getBudgetCrystal() {
        return budgetCrystal;
    }

    public void setBudgetCrystal(String budgetCrystal) {
        this.budgetCrystal = budgetCrystal;
    }
}
