/*
 * Wraps one private SharedPreferences file, named by SP_NAME, as getters and setters over fixed
 * string keys. Each setter puts one value through the shared editor and commits at once, so the
 * write is on disk before it returns and needs no separate save call. Each getter reads straight
 * from the preferences. It returns false for the ISLOG flag and "" for every String key that was
 * never set or was cleared. clean wipes every key in the file in one step.
 */
package com.hyphenate.chatuidemo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储类
 * 
 * 
 */
public class SharedPreferencesUtil {
	// 存储文件名
	private static final String SP_NAME = "jishengwei";
	/**
	 * Opened once per instance. The platform hands back the same preferences object for the same
	 * name within a process, so separate instances see each other's writes.
	 */
	private SharedPreferences sp;
	/**
	 * One editor serves every setter. Since each setter commits right after its put, no edit is
	 * left pending between calls.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * 当安全退出时，下次登录自动登录 key
	 */
	public static final String ISLOG = "islog";
	/**
	 * Key for the only boolean value in the file; every other key is read and written as a String.
	 */
	public static final String UID = "uid"; // 用户id
	public static final String isExpert = "isExpert"; // 是否是专家
	public static final String isTeacher = "isTeacher"; // 是否是教师
	public static final String username = "username"; // 用户名
	public static final String nickname = "nickname"; // 昵称
	/**
	 * Key for the login token, written by setaccess_token and read by getaccess_token.
	 */
	public static final String access_token = "access_token"; // token值
	public static final String title = "title"; // 单位名称
	public static final String departmentName = "departmentName"; // 院系名称
	public static final String huanXinAppName = "huanXinAppName"; // 环信ID
	public static final String code = "code";
	public static final String cookie = "cookie"; // cookie
	public static final String client_id = "client_id";
	public static final String levelName = "levelName";
	public static final String level = "level";
	public static final String mobileNumber = "mobileNumber"; // 电话号码
	public static final String job = "job"; // 工作
	/**
	 * The stored key text is "guide", not the field name, so anything reading the file by key must
	 * use that text.
	 */
	public static final String guideShow = "guide"; // 引导
	public static final String sex = "sex"; // 性别
	public static final String glodNum = "glodNum"; // 金币
	public static final String crystalNum = "crystalNum"; // 水晶
	public static final String diamondNum = "diamondNum"; // 钻石
	public static final String account = "account";
	public static final String huanXinGroupId = "huanXinGroupId"; // 环信的groupId
	public static final String huanxinId = "huanxinId"; // 环信id
	public static final String email = "email"; // 邮箱

	public static final String currentExperience = "currentExperience"; // 当前等级经验值
	public static final String nextLevelName = "nextLevelName"; // 下一级别称号
	public static final String yourselfDescribe = "yourselfDescribe"; // 介绍自己
	public static final String loginaccount = "loginaccount"; // 登录名
	public static final String password = "password"; // 密码
	public static final String switchname = "switchname"; // 测试登录环境name
	/**
	 * Stored under the key text "switch", which differs from the field name switchAccount.
	 */
	public static final String switchAccount = "switch"; // 测试登录环境
	public static final String ifswitch = "ifswitch"; // 账号保存
	public static final String taskrefresh = "taskrefresh"; // 自己成就页面返回是否需要刷新

	/**
	 * Any Context resolves to the same app-private file, which the platform creates on the first
	 * commit if it does not exist.
	 */
	public SharedPreferencesUtil(Context pContext) {
		sp = pContext.getSharedPreferences(SP_NAME,
				android.content.Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	/**
	 * 是否安全退出
	 * 
	 * @return 默认 false
	 */
	public boolean getIsLog() {
		// Returns false both when the flag was never set and after clean has wiped the file.
		return sp.getBoolean(ISLOG, false);
	}

	/**
	 * 设置安全退出信息
	 * 
	 * 
	 */
	public void setIsLog(boolean isLog) {
		editor.putBoolean(ISLOG, isLog);
		// commit writes to disk synchronously and reports success as a boolean, which none of the
		// setters here reads.
		editor.commit();
	}

	/**
	 * 是否是老师
	 */
	public String getIsTeacher() {
		// Holds whatever String the caller stored, not a boolean. An unset key reads as "", so
		// callers compare text rather than test truth.
		return sp.getString(isTeacher, "");
	}

	/**
	 * 设置是否是老师
	 * 
	 * 
	 */
	public void setIsTeacher(String isTeacher) {
		editor.putString(SharedPreferencesUtil.isTeacher, isTeacher);
		editor.commit();
	}

	/**
	 * 是否是专家
	 */
	public String getIsExpert() {
		return sp.getString(isExpert, "");
	}

	/**
	 * 设置是否是专家
	 * 
	 * 
	 */
	public void setIsExpert(String isTeacher) {
		// The parameter named isTeacher is written under the isExpert key, so this setter never
		// touches the teacher value.
		editor.putString(SharedPreferencesUtil.isExpert, isTeacher);
		editor.commit();
	}

	/**
	 * 获取登录信息 登录账号
	 */
	public String getUid() {
		return sp.getString(UID, "");
	}

	/**
	 * 设置登录账号
	 * 
	 * @param session
	 */
	public void setUid(String session) {
		// Passing null removes the key, as putString with null does, so getUid returns "" again.
		// The same holds for every String setter.
		editor.putString(SharedPreferencesUtil.UID, session);
		editor.commit();
	}

	/**
	 * 获取登录信息 登录用户名
	 * 
	 * @return
	 */
	public String getUsername() {
		return sp.getString(username, "");
	}

	/**
	 * 设置登录用户名
	 * 
	 * @param userName
	 */
	public void setUsername(String userName) {
		editor.putString(username, userName);
		editor.commit();
	}

	/**
	 * 获取昵称
	 * 
	 * @return
	 */
	public String getNickname() {
		return sp.getString(nickname, "");
	}

	/**
	 * 设置昵称
	 * 
	 * @param nickNamess
	 */
	public void setNickname(String nickNamess) {
		editor.putString(nickname, nickNamess);
		editor.commit();
	}

	/**
	 * 登录以后获取的token
	 * 
	 * @return
	 */
	public String getaccess_token() {
		return sp.getString(access_token, "");
	}

	/**
	 * 设置token
	 * 
	 * @param accesstokenss
	 */
	public void setaccess_token(String accesstokenss) {
		// The token persists across app restarts until it is overwritten or clean runs.
		editor.putString(access_token, accesstokenss);
		editor.commit();
	}

	/**
	 * 获取单位名称
	 * 
	 * @return
	 */
	public String gettitle() {
		return sp.getString(title, "");
	}

	/**
	 * 设置单位名称
	 * 
	 * @param titlesss
	 */
	public void settitle(String titlesss) {
		editor.putString(title, titlesss);
		editor.commit();
	}

	/**
	 * 获取院系名称
	 */
	public String getdepartmentName() {
		return sp.getString(departmentName, "");
	}

	/**
	 * 设置院系名称
	 * 
	 * @param department
	 */
	public void setdepartmentName(String department) {
		editor.putString(departmentName, department);
		editor.commit();
	}

	/**
	 * 获取环信id
	 */
	public String gethuanXinAppName() {
		return sp.getString(huanXinAppName, "");
	}

	/**
	 * 设置环信id
	 * 
	 * @param huanxinappname
	 */
	public void sethuanXinAppName(String huanxinappname) {
		editor.putString(huanXinAppName, huanxinappname);
		editor.commit();
	}

	/**
	 * 获取code
	 * 
	 * @return
	 */
	public String getcode() {
		return sp.getString(code, "");
	}

	/**
	 * 设置code
	 * 
	 * @param codess
	 */
	public void setcode(String codess) {
		editor.putString(code, codess);
		editor.commit();
	}

	/**
	 * 获取client_id
	 * 
	 * @return
	 */
	public String getclient_id() {
		return sp.getString(client_id, "");
	}

	/**
	 * 设置client_id
	 * 
	 * @param client_idss
	 */
	public void setclient_id(String client_idss) {
		editor.putString(client_id, client_idss);
		editor.commit();
	}

	/**
	 * 获取cookie
	 * 
	 * @return
	 */
	public String getCookie() {
		return sp.getString(cookie, "");
	}

	/**
	 * 设置cookie
	 * 
	 * @param cookiess
	 */
	public void setCookie(String cookiess) {
		editor.putString(cookie, cookiess);
		editor.commit();
	}

	/**
	 * 获取levelName
	 * 
	 * @return
	 */
	public String getsLevelName() {
		// getString throws ClassCastException if some other writer stored a non-String under this
		// key.
		return sp.getString(levelName, "");
	}

	/**
	 * 设置levelName
	 * 
	 * @param levelNames
	 */
	public void setLevelName(String levelNames) {
		editor.putString(levelName, levelNames);
		editor.commit();
	}

	/**
	 * 获取level
	 * 
	 * @return
	 */
	public String getsLevel() {
		return sp.getString(level, "");
	}

	/**
	 * 设置level
	 * 
	 * @param levels
	 */
	public void setLevel(String levels) {
		editor.putString(level, levels);
		editor.commit();
	}

	/**
	 * 获取mobileNumbers
	 * 
	 * @return
	 */
	public String getsMobileNumbers() {
		return sp.getString(mobileNumber, "");
	}

	/**
	 * 设置mobileNumberss
	 * 
	 * @param mobileNumberss
	 */
	public void setMobileNumbers(String mobileNumberss) {
		editor.putString(mobileNumber, mobileNumberss);
		editor.commit();
	}

	/**
	 * 获取job
	 * 
	 * @return
	 */
	public String getjob() {
		return sp.getString(job, "");
	}

	/**
	 * 设置job
	 * 
	 * @param jobss
	 */
	public void setjob(String jobss) {
		editor.putString(job, jobss);
		editor.commit();
	}

	/**
	 * 获取金币
	 * 
	 * @return
	 */
	public String getGlodNum() {
		// Currency counts are Strings, so callers must parse them before doing arithmetic. An
		// unset count reads as "", and Integer.parseInt on that throws NumberFormatException.
		return sp.getString(glodNum, "");
	}

	/**
	 * 设置金币个数
	 * 
	 * @param glodNums
	 */
	public void setGlodNum(String glodNums) {
		// Stores the count text unchanged, so values such as "12" or "" are kept as given with no
		// numeric check.
		editor.putString(glodNum, glodNums);
		editor.commit();
	}

	/**
	 * 获取水晶
	 * 
	 * @return
	 */
	public String getCrystalNum() {
		return sp.getString(crystalNum, "");
	}

	/**
	 * 设置水晶个数
	 * 
	 * @param crystalNums
	 */
	public void setCrystalNum(String crystalNums) {
		editor.putString(crystalNum, crystalNums);
		editor.commit();
	}

	/**
	 * 获取钻石
	 * 
	 * @return
	 */
	public String getDiamondNum() {
		return sp.getString(diamondNum, "");
	}

	/**
	 * 设置钻石个数
	 * 
	 * @param diamondNums
	 */
	public void setDiamondNum(String diamondNums) {
		editor.putString(diamondNum, diamondNums);
		editor.commit();
	}

	/**
	 * 获取account
	 * 
	 * @return
	 */
	public String getAccount() {
		return sp.getString(account, "");
	}

	/**
	 * 设置account
	 * 
	 * @param accountss
	 */
	public void setAccount(String accountss) {
		editor.putString(account, accountss);
		editor.commit();
	}

	/**
	 * 获取下一级别称号
	 * 
	 * @return
	 */
	public String getnextLevelName() {
		return sp.getString(nextLevelName, "");
	}

	/**
	 * 设置下一级别称号
	 * 
	 * @param nextLevelNames
	 */
	public void setnextLevelName(String nextLevelNames) {
		editor.putString(nextLevelName, nextLevelNames);
		editor.commit();
	}

	/**
	 * 获取自我介绍
	 * 
	 * @return
	 */
	public String getDetail() {
		// Reads the yourselfDescribe key, even though the method name says Detail.
		return sp.getString(yourselfDescribe, "");
	}

	/**
	 * 设置自我介绍
	 * 
	 * @param yourselfDescribess
	 */
	public void setDetail(String yourselfDescribess) {
		editor.putString(yourselfDescribe, yourselfDescribess);
		editor.commit();
	}

	/**
	 * 获取性别
	 * @return
	 */
	public String getSex() {
		return sp.getString(sex, "");
	}

	/**
	 * 设置性别
	 * 
	 * @param sexs
	 */
	public void setSex(String sexs) {
		editor.putString(sex, sexs);
		editor.commit();
	}

	/**
	 * 获取引导信息
	 * @return
	 */
	public String getGuideShow() {
		return sp.getString(guideShow, "");
	}

	/**
	 * 设置引导信息
	 * 
	 * @param guideShows
	 */
	public void setGuideShow(String guideShows) {
		editor.putString(guideShow, guideShows);
		editor.commit();
	}

	
	/**
	 * 获取环信huanXinGroupId
	 * 
	 * @return
	 */
	public String gethuanXinGroupId() {
		return sp.getString(huanXinGroupId, "");
	}

	/**
	 * 设置huanXinGroupId
	 * 
	 * @param huanXinGroupIds
	 */
	public void sethuanXinGroupId(String huanXinGroupIds) {
		editor.putString(huanXinGroupId, huanXinGroupIds);
		editor.commit();
	}
	
	/**
	 * 获取环信id
	 * 
	 * @return
	 */
	public String gethuanxinId() {
		// Independent of huanXinAppName; the two keys are stored and read separately.
		return sp.getString(huanxinId, "");
	}

	/**
	 * 设置环信id
	 * 
	 * @param huanxinIds
	 */
	public void sethuanxinId(String huanxinIds) {
		editor.putString(huanxinId, huanxinIds);
		editor.commit();
	}

	/**
	 * 获取邮箱
	 * 
	 * @return
	 */
	public String getEmail() {
		return sp.getString(email, "");
	}

	/**
	 * 设置邮箱
	 * @param emails
	 */
	public void setEmail(String emails) {
		editor.putString(email, emails);
		editor.commit();
	}

	/**
	 * 获取当前等级经验值
	 * 
	 * @return
	 */
	public String getcurrentExperience() {
		return sp.getString(currentExperience, "");
	}

	/**
	 * 设置当前等级经验值
	 * 
	 * @param currentExperiences
	 */
	public void setcurrentExperience(String currentExperiences) {
		editor.putString(currentExperience, currentExperiences);
		editor.commit();
	}

	/**
	 * 获取登录名称
	 * @return
	 */
	public String getloginaccount() {
		// loginaccount is a separate key from account and username, and each setter writes only
		// its own key.
		return sp.getString(loginaccount, "");
	}

	/**
	 * 设置登录名称
	 * 
	 * @param loginaccounts
	 */
	public void setloginaccount(String loginaccounts) {
		editor.putString(loginaccount, loginaccounts);
		editor.commit();
	}

	/**
	 * 获取密码
	 * @return
	 */
	public String getpassword() {
		// Returns the stored password exactly as setpassword wrote it, with no transformation in
		// between.
		return sp.getString(password, "");
	}

	/**
	 * 设置密码
	 * 
	 * @param passwords
	 */
	public void setpassword(String passwords) {
		editor.putString(password, passwords);
		editor.commit();
	}

	/**
	 * 测试登录环境
	 * @return
	 */
	public String getswitchAccount() {
		return sp.getString(switchAccount, "");
	}

	/**
	 * 设置测试登录环境
	 * 
	 * @param switchAccounts
	 */
	public void setswitchAccount(String switchAccounts) {
		editor.putString(switchAccount, switchAccounts);
		editor.commit();
	}

	/**
	 * 测试登录环境name
	 * @return
	 */
	public String getswitchswitchname() {
		return sp.getString(switchname, "");
	}

	/**
	 * 设置测试登录环境name
	 * 
	 * @param switchnames
	 */
	public void setswitchswitchname(String switchnames) {
		editor.putString(switchname, switchnames);
		editor.commit();
	}

	/**
	 * 账号保存
	 * @return
	 */
	public String getifswitch() {
		// ifswitch and switchAccount are separate keys even though both names mention switch.
		return sp.getString(ifswitch, "");
	}

	/**
	 * 账号保存
	 * 
	 * @param ifswitchss
	 */
	public void setifswitch(String ifswitchss) {
		editor.putString(ifswitch, ifswitchss);
		editor.commit();
	}
	/**
	 * 自己成就页面返回是否需要刷新
	 * @return
	 */
	public String getTaskrefresh() {
		// Because the value is a String, a flag set to "true" must be compared as text. After
		// clean it reads as "".
		return sp.getString(taskrefresh, "");
	}

	/**
	 * 自己成就页面返回是否需要刷新
	 * 
	 * @param taskrefreshs
	 */
	public void setTaskrefresh(String taskrefreshs) {
		editor.putString(taskrefresh, taskrefreshs);
		editor.commit();
	}
	/**
	 * 清除所有内容
	 */
	public void clean() {
		// clear marks every key for removal, including ISLOG, and commit applies that, so every
		// getter falls back to its default afterwards.
		editor.clear();
		editor.commit();
	}
}
