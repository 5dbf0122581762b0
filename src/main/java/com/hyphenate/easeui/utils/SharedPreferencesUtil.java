/*
 * Reads and writes login, profile and account-switch values in one private SharedPreferences file
 * named "jishengwei", one key per value. Each getter returns the stored string, or "" when the key
 * was never written; the login flag returns false instead. Each setter puts its value through a
 * single Editor made in the constructor and commits straight away, so the write is on disk before
 * the setter returns. Because nothing stays pending between calls, setters and clean can be called
 * in any order. clean wipes every key in the file at once.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    /**
     * Backing file for every getter. Reads see a value as soon as a setter's commit has run.
     */
    private SharedPreferences sp;
    /**
     * One editor shared by all setters. Each setter commits right after its put, so edits never
     * pile up across calls.
     */
    private SharedPreferences.Editor editor;
    /**
     * Key constants name the stored entries. The string value, not the constant's name, is what is
     * saved, so renaming a value would lose data already stored under the old key.
     */
    public static final String ISLOG = "islog";
    public static final String isTeacher = "isTeacher";
    public static final String isExpert = "isExpert";
    public static final String UID = "uid";
    public static final String username = "username";
    public static final String nickname = "nickname";
    public static final String access_token = "access_token";
    public static final String title = "title";
    public static final String departmentName = "departmentName";
    public static final String huanXinAppName = "huanXinAppName";
    public static final String code = "code";
    public static final String client_id = "client_id";
    public static final String cookie = "cookie";
    public static final String levelName = "levelName";
    public static final String level = "level";
    public static final String mobileNumber = "mobileNumber";
    public static final String job = "job";
    public static final String glodNum = "glodNum";
    public static final String crystalNum = "crystalNum";
    public static final String diamondNum = "diamondNum";
    public static final String account = "account";
    public static final String nextLevelName = "nextLevelName";
    public static final String yourselfDescribe = "yourselfDescribe";
    public static final String sex = "sex";
    /**
     * Stored under "guide", not "guideShow".
     */
    public static final String guideShow = "guide";
    public static final String huanXinGroupId = "huanXinGroupId";
    public static final String huanxinId = "huanxinId";
    public static final String  email= "email";
    public static final String  currentExperience= "currentExperience";
    public static final String  loginaccount= "loginaccount";
    public static final String  password= "password";
    /**
     * Stored under "switch", not "switchAccount".
     */
    public static final String  switchAccount= "switch";
    public static final String  switchname= "switchname";
    public static final String  ifswitch= "ifswitch";
    public static final String  taskrefresh= "taskrefresh";

    /**
     * MODE_PRIVATE limits the file to this app. Opening it and making the editor here means every
     * later call reuses the same two objects.
     */
    public SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences("jishengwei",
                Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public boolean getIsLog() {
        // Before the first setIsLog call this reports false.
        return sp.getBoolean(ISLOG, false);
    }

    public void setIsLog(boolean isLog) {
        editor.putBoolean(ISLOG, isLog);
        // commit writes synchronously and returns a success flag, which this setter does not pass
        // back.
        editor.commit();
    }


    public String getIsTeacher() {
        // Kept as a string, not a boolean. An empty result means the value was never set.
        return sp.getString(SharedPreferencesUtil.isTeacher, "");
    }

    public void setIsTeacher(String url) {
        editor.putString(SharedPreferencesUtil.isTeacher, url);
        editor.commit();
    }

    public String getIsExpert() {
        return sp.getString(SharedPreferencesUtil.isExpert, "");
    }

    public void setIsExpert(String url) {
        editor.putString(SharedPreferencesUtil.isExpert, url);
        editor.commit();
    }


    public String getUid() {
        return sp.getString(SharedPreferencesUtil.UID, "");
    }

    public void setUid(String uid) {
        editor.putString(SharedPreferencesUtil.UID, uid);
        editor.commit();
    }

    public String getUsername() {
        return sp.getString(SharedPreferencesUtil.username, "");
    }

    public void setUsername(String usname) {
        editor.putString(SharedPreferencesUtil.username, usname);
        editor.commit();
    }

    public String getNickname() {
        return sp.getString(SharedPreferencesUtil.nickname, "");
    }

    public void setNickname(String nickName) {
        editor.putString(SharedPreferencesUtil.nickname, nickName);
        editor.commit();
    }

    /**
     * Returns "" when no token has been saved, so callers tell "missing" apart by the empty
     * string.
     */
    public String getaccess_token() {
        return sp.getString(SharedPreferencesUtil.access_token, "");
    }

    public void setaccess_token(String accessToken) {
        editor.putString(SharedPreferencesUtil.access_token, accessToken);
        editor.commit();
    }

    public String gettitle() {
        return sp.getString(SharedPreferencesUtil.title, "");
    }

    public void settitle(String Title) {
        editor.putString(SharedPreferencesUtil.title, Title);
        editor.commit();
    }

    public String getdepartmentName() {
        return sp.getString(SharedPreferencesUtil.departmentName, "");
    }

    public void setdepartmentName(String departmentNames) {
        editor.putString(SharedPreferencesUtil.departmentName, departmentNames);
        editor.commit();
    }

    public String gethuanXinAppName() {
        return sp.getString(SharedPreferencesUtil.huanXinAppName, "");
    }

    public void sethuanXinAppName(String huanXinAppNames) {
        editor.putString(SharedPreferencesUtil.huanXinAppName, huanXinAppNames);
        editor.commit();
    }



    public String getcode() {
        return sp.getString(SharedPreferencesUtil.code, "");
    }

    public void setcode(String codes) {
        editor.putString(SharedPreferencesUtil.code, codes);
        editor.commit();
    }


    public String getclient_id() {
        return sp.getString(SharedPreferencesUtil.client_id, "");
    }

    public void setclient_id(String client_ids) {
        editor.putString(SharedPreferencesUtil.client_id, client_ids);
        editor.commit();
    }  public String getCookie() {
        return sp.getString(SharedPreferencesUtil.cookie, "");
    }

    public void setCookie(String cookie) {
        editor.putString(SharedPreferencesUtil.cookie, cookie);
        editor.commit();
    }

    /**
     * Reads the levelName key, the same one setLevelName writes.
     */
    public String getsLevelName() {
        return sp.getString(SharedPreferencesUtil.levelName, "");
    }

    public void setLevelName(String LevelName) {
        editor.putString(SharedPreferencesUtil.levelName, LevelName);
        editor.commit();
    }




    /**
     * Reads the level key, separate from levelName.
     */
    public String getsLevel() {
        return sp.getString(SharedPreferencesUtil.level, "");
    }

    public void setLevel(String Level) {
        editor.putString(SharedPreferencesUtil.level, Level);
        editor.commit();
    }
    public String getsMobileNumbers() {
        return sp.getString(SharedPreferencesUtil.mobileNumber, "");
    }

    public void setMobileNumbers(String MobileNumber) {
        editor.putString(SharedPreferencesUtil.mobileNumber, MobileNumber);
        editor.commit();
    }    public String getjob() {
        return sp.getString(SharedPreferencesUtil.job, "");
    }

    public void setjob(String job) {
        editor.putString(SharedPreferencesUtil.job, job);
        editor.commit();
    }

    /**
     * Numeric amounts are stored as strings. Callers must parse them and handle "" for an unset
     * value.
     */
    public String getGlodNum() {
        return sp.getString(SharedPreferencesUtil.glodNum, "");
    }

    public void setGlodNum(String glodNum) {
        editor.putString(SharedPreferencesUtil.glodNum, glodNum);
        editor.commit();
    }  public String getCrystalNum() {
        return sp.getString(SharedPreferencesUtil.crystalNum, "");
    }

    public void setCrystalNum(String crystalNum) {
        editor.putString(SharedPreferencesUtil.crystalNum, crystalNum);
        editor.commit();
    }
    public String getDiamondNum() {
        return sp.getString(SharedPreferencesUtil.diamondNum, "");
    }

    public void setDiamondNum(String diamondNum) {
        editor.putString(SharedPreferencesUtil.diamondNum, diamondNum);
        editor.commit();
    }
    public String getAccount() {
        return sp.getString(SharedPreferencesUtil.account, "");
    }

    public void setAccount(String account) {
        editor.putString(SharedPreferencesUtil.account, account);
        editor.commit();
    }public String getnextLevelName() {
        return sp.getString(SharedPreferencesUtil.nextLevelName, "");
    }

    public void setnextLevelName(String nextLevelName) {
        editor.putString(SharedPreferencesUtil.nextLevelName, nextLevelName);
        editor.commit();
    }
    /**
     * getDetail and setDetail share the yourselfDescribe key.
     */
    public String getDetail() {
        return sp.getString(SharedPreferencesUtil.yourselfDescribe, "");
    }

    public void setDetail(String detail) {
        editor.putString(SharedPreferencesUtil.yourselfDescribe, detail);
        editor.commit();
    }
    public String getSex() {
        return sp.getString(SharedPreferencesUtil.sex, "");
    }

    public void setSex(String gender) {
        editor.putString(SharedPreferencesUtil.sex, gender);
        editor.commit();
    }
    public String getGuideShow() {
        return sp.getString(SharedPreferencesUtil.guideShow, "");
    }

    public void setGuideShow(String guideShow) {
        editor.putString(SharedPreferencesUtil.guideShow, guideShow);
        editor.commit();
    }
    public String gethuanXinGroupId() {
        return sp.getString(SharedPreferencesUtil.huanXinGroupId, "");
    }

    public void sethuanXinGroupId(String huanxingroupid) {
        editor.putString(SharedPreferencesUtil.huanXinGroupId, huanxingroupid);
        editor.commit();
    }
    public String gethuanxinId() {
        return sp.getString(SharedPreferencesUtil.huanxinId, "");
    }

    public void sethuanxinId(String huanxinId) {
        editor.putString(SharedPreferencesUtil.huanxinId, huanxinId);
        editor.commit();
    }
    public String getEmail() {
        return sp.getString(SharedPreferencesUtil.email, "");
    }

    public void setEmail(String email) {
        editor.putString(SharedPreferencesUtil.email, email);
        editor.commit();
    }
    public String getcurrentExperience() {
        return sp.getString(SharedPreferencesUtil.currentExperience, "");
    }

    public void setcurrentExperience(String currentExperience) {
        editor.putString(SharedPreferencesUtil.currentExperience, currentExperience);
        editor.commit();
    }
public String getloginaccount() {
        return sp.getString(SharedPreferencesUtil.loginaccount, "");
    }

    public void setloginaccount(String loginaccount) {
        editor.putString(SharedPreferencesUtil.loginaccount, loginaccount);
        editor.commit();
    }
public String getpassword() {
        return sp.getString(SharedPreferencesUtil.password, "");
    }

    public void setpassword(String password) {
        editor.putString(SharedPreferencesUtil.password, password);
        editor.commit();
    }
    /**
     * Reads the "switch" key, the same one setswitchAccount writes.
     */
    public String getswitchAccount() {
        return sp.getString(SharedPreferencesUtil.switchAccount, "");
    }

    public void setswitchAccount(String switchAccount) {
        editor.putString(SharedPreferencesUtil.switchAccount, switchAccount);
        editor.commit();
    }
    /**
     * Reads the switchname key, the same one setswitchswitchname writes.
     */
    public String getswitchswitchname() {
        return sp.getString(SharedPreferencesUtil.switchname, "");
    }

    public void setswitchswitchname(String switchname) {
        editor.putString(SharedPreferencesUtil.switchname, switchname);
        editor.commit();
    }   public String getifswitch() {
        // Stored separately from switch and switchname, so each can be set or read on its own.
        return sp.getString(SharedPreferencesUtil.ifswitch, "");
    }

    public void setifswitch(String ifswitch) {
        editor.putString(SharedPreferencesUtil.ifswitch, ifswitch);
        editor.commit();
    }
      public String getTaskrefresh() {
        // Returns "" until setTaskrefresh has written a value.
        return sp.getString(SharedPreferencesUtil.taskrefresh, "");
    }

    public void setTaskrefresh(String taskrefresh) {
        editor.putString(SharedPreferencesUtil.taskrefresh, taskrefresh);
        editor.commit();
    }
    /**
     * Clears every key in the file, not just the ones named above. Afterwards getIsLog is false
     * and each string getter returns "".
     */
    public void clean() {
        editor.clear();
        editor.commit();
    }
}
