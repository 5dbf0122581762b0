/*
 * Stores per-user profile, session and screen-state values in one private SharedPreferences file,
 * with a getter and a setter for each key. All values are strings except the login flag, which is
 * a boolean. Every instance opens the same file, so a value written through one instance is seen
 * by any other, whichever Context created it. Each setter puts one value on a shared editor and
 * commits at once, so the write is done before the setter returns. Each getter reads straight from
 * the preferences and falls back to an empty string, or false for the login flag, when the key is
 * absent; clean wipes the whole file.
 */
package cn.obvato.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	/**
	 * Backing preferences that every getter reads; it is obtained once in the constructor and
	 * never replaced.
	 */
	private SharedPreferences sp;
	/**
	 * One editor is reused by every setter and by clean; because each of them commits right after
	 * its single put or clear, no edit is left pending between calls.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Stored key names. Most accessors below pass string literals equal to these rather than the
	 * constants; only the mainRefresh, taskRefresh, lunch, mainShow, stutime and stupeople
	 * accessors use the constants. Changing a constant's value therefore moves only those
	 * accessors to a new key, while the others keep reading the old one.
	 */
	public static final String UID = "uid";
	public static final String ISLOG = "islog";
	public static final String headImgUrl = "headImgUrl";
	public static final String lvlPercent = "lvlPercent";
	public static final String account = "account";
	public static final String studyTaskCount = "studyTaskCount";
	public static final String studyTimes = "studyTimes";
	public static final String accumulateGold = "accumulateGold";
	public static final String stutime = "stutime";
	public static final String stupeople = "stupeople";
	public static final String orgName = "orgName";
	public static final String glodNum = "glodNum";
	public static final String crystalNum = "crystalNum";
	public static final String diamondNum = "diamondNum";
	public static final String nextLevelName = "nextLevelName";
	public static final String Truename = "Truename";
	public static final String time = "time";
	public static final String glodNumChange = "glodNumChange";
	public static final String crystalNumChange = "crystalNumChange";
	public static final String diamondNumChange = "diamondNumChange";
	public static final String access_token = "access_token";
	public static final String version = "version";
	public static final String huanXinAppName = "huanXinAppName";
	public static final String huanXinGroupId = "huanXinGroupId";
	public static final String title = "title";
	public static final String code = "code";
	public static final String cookie = "cookie";
	public static final String nickname = "nickname";
	public static final String level = "level";
	public static final String job = "job";
	public static final String mobileNumber = "mobileNumber";
	public static final String departmentName = "departmentName";
	public static final String sex = "sex";
	public static final String yourselfDescribe = "yourselfDescribe";
	public static final String client_id = "client_id";
	/**
	 * The field name and the stored key differ: the value lives under "guide".
	 */
	public static final String guideShow = "guide";
	public static final String username = "username";
	public static final String huanxinId = "huanxinId";
	public static final String email = "email";
	public static final String loginaccount = "loginaccount";
	public static final String password = "password";
	/**
	 * Stored under the key "switch", not under the field's name.
	 */
	public static final String switchAccount = "switch";
	public static final String switchname = "switchname";
	public static final String ifswitch = "ifswitch";
	public static final String ifrefresh = "ifrefresh";
	/**
	 * The key is the text "0"; getTaskrefresh and setTaskrefresh read and write the entry stored
	 * under it.
	 */
	public static final String taskRefresh = "0";
	/**
	 * Same key text as ifrefresh, so the Mainrefresh pair and the ifrefresh pair read and write
	 * one shared entry.
	 */
	public static final String mainRefresh = "ifrefresh";
	public static final String lunch = "lunch";
	public static final String mainShow = "mainShow";

	/**
	 * MODE_PRIVATE limits the file to this app's user ID; the platform creates the file on the
	 * first write if it does not exist yet.
	 */
	public SharedPreferencesUtil(Context context) {
		this.sp = context.getSharedPreferences("jishengwei", Context.MODE_PRIVATE);
		this.editor = this.sp.edit();
	}

	public boolean getIsLog() {
		// Returns false when the flag has never been written or after clean has run.
		return this.sp.getBoolean("islog", false);
	}

	public void setIsLog(boolean value) {
		this.editor.putBoolean("islog", value);
		// commit writes synchronously and returns whether the write succeeded. That result is
		// discarded here, as it is in every setter.
		this.editor.commit();
	}

	public String getUid() {
		// Like every string getter here, this returns "" rather than null for a missing key, so a
		// caller cannot tell an unset value from one saved as "".
		return this.sp.getString("uid", "");
	}

	public void setUid(String value) {
		// In SharedPreferences, putting null is the same as removing the key, so a later getUid
		// returns "".
		this.editor.putString("uid", value);
		this.editor.commit();
	}

	public String getUsername() {
		return this.sp.getString("username", "");
	}

	public void setUsername(String value) {
		this.editor.putString("username", value);
		this.editor.commit();
	}

	public String getHeadImgUrl() {
		return this.sp.getString("headImgUrl", "");
	}

	public void setHeadImgUrl(String value) {
		this.editor.putString("headImgUrl", value);
		this.editor.commit();
	}

	public String getLvlPercent() {
		return this.sp.getString("lvlPercent", "");
	}

	public void setLvlPercent(String value) {
		this.editor.putString("lvlPercent", value);
		this.editor.commit();
	}

	public String getTruename() {
		return this.sp.getString("Truename", "");
	}

	public void setTruename(String value) {
		this.editor.putString("Truename", value);
		this.editor.commit();
	}

	public String getStudyTaskCount() {
		return this.sp.getString("studyTaskCount", "");
	}

	public void setStudyTaskCount(String value) {
		this.editor.putString("studyTaskCount", value);
		this.editor.commit();
	}

	public String getStudyTimes() {
		return this.sp.getString("studyTimes", "");
	}

	public void setStudyTimes(String value) {
		this.editor.putString("studyTimes", value);
		this.editor.commit();
	}

	public String getAccumulateGold() {
		return this.sp.getString("accumulateGold", "");
	}

	public void setAccumulateGold(String value) {
		this.editor.putString("accumulateGold", value);
		this.editor.commit();
	}

	public String getOrgName() {
		return this.sp.getString("orgName", "");
	}

	public void setOrgName(String value) {
		this.editor.putString("orgName", value);
		this.editor.commit();
	}

	public String getaccess_token() {
		return this.sp.getString("access_token", "");
	}

	public void setaccess_token(String value) {
		this.editor.putString("access_token", value);
		this.editor.commit();
	}

	public String getTime() {
		return this.sp.getString("time", "");
	}

	public void setTime(String value) {
		this.editor.putString("time", value);
		this.editor.commit();
	}

	public String getGlodNumChange() {
		return this.sp.getString("glodNumChange", "");
	}

	public void setGlodNumChange(String value) {
		this.editor.putString("glodNumChange", value);
		this.editor.commit();
	}

	public String getCrystalNumChange() {
		return this.sp.getString("crystalNumChange", "");
	}

	public void setCrystalNumChange(String value) {
		this.editor.putString("crystalNumChange", value);
		this.editor.commit();
	}

	public String getDiamondNumChange() {
		return this.sp.getString("diamondNumChange", "");
	}

	public void setDiamondNumChange(String value) {
		this.editor.putString("diamondNumChange", value);
		this.editor.commit();
	}

	public String getVersion() {
		return this.sp.getString("version", "");
	}

	public void setVersion(String value) {
		this.editor.putString("version", value);
		this.editor.commit();
	}

	public String gettitle() {
		return this.sp.getString("title", "");
	}

	public void settitle(String value) {
		this.editor.putString("title", value);
		this.editor.commit();
	}

	public String getdepartmentName() {
		return this.sp.getString("departmentName", "");
	}

	public void setdepartmentName(String value) {
		this.editor.putString("departmentName", value);
		this.editor.commit();
	}

	public String gethuanXinAppName() {
		return this.sp.getString("huanXinAppName", "");
	}

	public void sethuanXinAppName(String value) {
		this.editor.putString("huanXinAppName", value);
		this.editor.commit();
	}

	public String getcode() {
		return this.sp.getString("code", "");
	}

	public void setcode(String value) {
		this.editor.putString("code", value);
		this.editor.commit();
	}

	public String getclient_id() {
		return this.sp.getString("client_id", "");
	}

	public void setclient_id(String value) {
		this.editor.putString("client_id", value);
		this.editor.commit();
	}

	public String getCookie() {
		return this.sp.getString("cookie", "");
	}

	public void setCookie(String value) {
		this.editor.putString("cookie", value);
		this.editor.commit();
	}

	public String getNickname() {
		return this.sp.getString("nickname", "");
	}

	public void setNickname(String value) {
		this.editor.putString("nickname", value);
		this.editor.commit();
	}

	/**
	 * The getter's name differs from setLevel, but both use the key "level".
	 */
	public String getsLevel() {
		return this.sp.getString("level", "");
	}

	public void setLevel(String value) {
		this.editor.putString("level", value);
		this.editor.commit();
	}

	/**
	 * Reads "mobileNumber", the same key that setMobileNumbers writes.
	 */
	public String getsMobileNumbers() {
		return this.sp.getString("mobileNumber", "");
	}

	public void setMobileNumbers(String value) {
		this.editor.putString("mobileNumber", value);
		this.editor.commit();
	}

	public String getjob() {
		return this.sp.getString("job", "");
	}

	public void setjob(String value) {
		this.editor.putString("job", value);
		this.editor.commit();
	}

	public String getGlodNum() {
		return this.sp.getString("glodNum", "");
	}

	public void setGlodNum(String value) {
		this.editor.putString("glodNum", value);
		this.editor.commit();
	}

	public String getCrystalNum() {
		return this.sp.getString("crystalNum", "");
	}

	public void setCrystalNum(String value) {
		this.editor.putString("crystalNum", value);
		this.editor.commit();
	}

	public String getDiamondNum() {
		return this.sp.getString("diamondNum", "");
	}

	public void setDiamondNum(String value) {
		this.editor.putString("diamondNum", value);
		this.editor.commit();
	}

	public String getAccount() {
		return this.sp.getString("account", "");
	}

	public void setAccount(String value) {
		this.editor.putString("account", value);
		this.editor.commit();
	}

	public String getnextLevelName() {
		return this.sp.getString("nextLevelName", "");
	}

	public void setnextLevelName(String value) {
		this.editor.putString("nextLevelName", value);
		this.editor.commit();
	}

	/**
	 * The Detail pair reads and writes the "yourselfDescribe" key.
	 */
	public String getDetail() {
		return this.sp.getString("yourselfDescribe", "");
	}

	public void setDetail(String value) {
		this.editor.putString("yourselfDescribe", value);
		this.editor.commit();
	}

	public String getSex() {
		return this.sp.getString("sex", "");
	}

	public void setSex(String value) {
		this.editor.putString("sex", value);
		this.editor.commit();
	}

	/**
	 * The flag is kept as a string, not a boolean, so callers compare text; it is "" until first
	 * set.
	 */
	public String getGuideShow() {
		return this.sp.getString("guide", "");
	}

	public void setGuideShow(String value) {
		this.editor.putString("guide", value);
		this.editor.commit();
	}

	public String gethuanXinGroupId() {
		return this.sp.getString("huanXinGroupId", "");
	}

	public void sethuanXinGroupId(String value) {
		this.editor.putString("huanXinGroupId", value);
		this.editor.commit();
	}

	public String gethuanxinId() {
		return this.sp.getString("huanxinId", "");
	}

	public void sethuanxinId(String value) {
		this.editor.putString("huanxinId", value);
		this.editor.commit();
	}

	public String getEmail() {
		return this.sp.getString("email", "");
	}

	public void setEmail(String value) {
		this.editor.putString("email", value);
		this.editor.commit();
	}

	public String getloginaccount() {
		return this.sp.getString("loginaccount", "");
	}

	public void setloginaccount(String value) {
		this.editor.putString("loginaccount", value);
		this.editor.commit();
	}

	public String getpassword() {
		return this.sp.getString("password", "");
	}

	public void setpassword(String value) {
		this.editor.putString("password", value);
		this.editor.commit();
	}

	public String getswitchAccount() {
		// Reads the "switch" key, the value of the switchAccount constant.
		return this.sp.getString("switch", "");
	}

	public void setswitchAccount(String value) {
		this.editor.putString("switch", value);
		this.editor.commit();
	}

	

	public String getswitchswitchname() {
		// Reads the "switchname" key.
		return this.sp.getString("switchname", "");
	}

	public void setswitchswitchname(String value) {
		this.editor.putString("switchname", value);
		this.editor.commit();
	}

	public String getifswitch() {
		return this.sp.getString("ifswitch", "");
	}

	public void setifswitch(String value) {
		this.editor.putString("ifswitch", value);
		this.editor.commit();
	}
	
	/**
	 * This shares its entry with getMainrefresh because mainRefresh equals "ifrefresh". For
	 * example, setMainrefresh("1") followed by getifrefresh() returns "1".
	 */
	public String getifrefresh() {
		return this.sp.getString("ifrefresh", "");
	}

	public void setifrefresh(String value) {
		this.editor.putString("ifrefresh", value);
		this.editor.commit();
	}
	
	public String getMainrefresh() {
		// Resolves to the key "ifrefresh" through the mainRefresh constant.
		return this.sp.getString(mainRefresh, "");
	}

	public void setMainrefresh(String value) {
		this.editor.putString(mainRefresh, value);
		this.editor.commit();
	}
	
	public String getTaskrefresh() {
		// Looks up the entry whose key is "0", taken from taskRefresh.
		return this.sp.getString(taskRefresh, "");
	}

	public void setTaskrefresh(String value) {
		this.editor.putString(taskRefresh, value);
		this.editor.commit();
	}
	
	public String getLunch() {
		// From here on, the accessors pass the constant itself, so the constant's value is the
		// stored key.
		return this.sp.getString(lunch, "");
	}

	public void setLunch(String value) {
		this.editor.putString(lunch, value);
		this.editor.commit();
	}
	
	
	public String getMainShow() {
		return this.sp.getString(mainShow, "");
	}

	public void setMainShow(String value) {
		this.editor.putString(mainShow, value);
		this.editor.commit();
	}
	
	public String getstutime() {
		// Uses the stutime constant, so the key is "stutime".
		return this.sp.getString(stutime, "");
	}

	public void setstutime(String value) {
		this.editor.putString(stutime, value);
		this.editor.commit();
	}
	
	public String getStupeople() {
		// Uses the stupeople constant, so the key is "stupeople".
		return this.sp.getString(stupeople, "");
	}

	public void setStupeople(String value) {
		this.editor.putString(stupeople, value);
		this.editor.commit();
	}
	
	/**
	 * Empties the whole preferences file, including keys this class never names. Afterwards
	 * getIsLog returns false and every string getter returns "".
	 */
	public void clean() {
		// clear is applied before any other edit in the same commit. Since no puts are pending at
		// this point, the commit leaves the file empty.
		this.editor.clear();
		this.editor.commit();
	}
}
