/*
 * Shows the login screen and signs the user in either with a username and password or through
 * authorization from an enterprise messaging client, then saves the returned player profile in
 * preferences and opens MainActivity. On setup it reads a version settings JSON, either from the
 * "version" intent extra or by downloading it on a worker thread and passing it to mHandler.
 * getVersion uses that JSON to choose which login panel is visible. Both login paths post through
 * LLAsyPostImageTask, and their results come back to showResult, which tells them apart by request
 * type.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.obvato.downloadfile.HttpDownloader;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.LoginReturnModel;
import cn.obvato.mvc.model.QYwxBean;
import cn.obvato.mvc.model.QYwxLoginBean;
import cn.obvato.mvc.model.Versions;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.HttpUtilLogin;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomizeDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseActivityNoTime implements Qry,
		View.OnClickListener {
	private LinearLayout login_liner,wechart_login_liner,back_image_left,menu_image_right;
	private LinearLayout login_password;// 账户body
	private Button user_login;
	private EditText editText_name; // 用户名
	private EditText editText_psw; // 用户密码
	private ShowProgress showProgress;// 进度条
	public ImageView login_ifshowpassword_image,item1;// 显示密码
	/**
	 * True while the password is shown as plain text; the password-eye click flips it and swaps
	 * the icon to match.
	 */
	public boolean flag = false;
	public  Versions  versioninfo;
	/**
	 * Settings JSON text, from the intent extra or the download; an empty string means it is not
	 * known yet.
	 */
	public  String version = "";// 版本信息
	/**
	 * Installed versionName, compared with the settings' version field in getVersion; stays null
	 * if the lookup throws.
	 */
	public  String versioncode = null;// 当前版本号
	private 	LinearLayout liner_goodstype;
	private CustomizeToast customizeToast;//提示框

	private  Button   item3,qiyewechart_login;
	public  TextView   version_info_but;

	private  static  final String  APPID = "YOUR_WEWORK_APP_ID";
	private static final  String  AGENTID = "YOUR_WEWORK_AGENT_ID";
	private static final String  SCHEMA = "YOUR_WEWORK_SCHEMA";
	private Intent intent;
	public IWWAPI iwwapi;
	/**
	 * Auth code from a successful client response; it is set before enterLogin starts, and the
	 * worker thread reads it there.
	 */
	public String code = "";
	/**
	 * First holds the token response, then is overwritten by the user-info response whose user id
	 * loginInfo sends.
	 */
	public QYwxLoginBean beantoken;
	@Override
	public void initView() {
		setContentView(R.layout.activity_login);
		CookieSyncManager.createInstance(this);
		intent = getIntent();
		if(intent.hasExtra("version")){
			version = intent.getStringExtra("version");
		}
		// Registering the schema lets the enterprise client jump back to this app after
		// onclickLogin sends its request, so this must run before any login click.
		iwwapi= WWAPIFactory.createWWAPI(this);
		iwwapi.registerApp(SCHEMA);

		setTitle();
		setContent();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(LoginActivity.this);
	}

	// 初始化控件
	private void setContent() {
		TextView title_text = (TextView) findViewById(R.id.item2);
		title_text.setText(getResources().getString(R.string.seting_login_title));

		title_text.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(LoginActivity.this);

		item3 = (Button) findViewById(com.hyphenate.easeui.R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setOnClickListener(LoginActivity.this);
		item3.setText("注册");  //---------------注册
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(LoginActivity.this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);


		login_password = (LinearLayout) findViewById(R.id.login_password);
		wechart_login_liner = (LinearLayout) findViewById(R.id.wechart_login_liner);
		login_liner = (LinearLayout) findViewById(R.id.login_liner);
		user_login = (Button) findViewById(R.id.user_login);
		user_login.setOnClickListener(LoginActivity.this);
		qiyewechart_login = (Button) findViewById(R.id.qiyewechart_login);
		qiyewechart_login.setOnClickListener(LoginActivity.this);


		version_info_but = (TextView) findViewById(R.id.version_info_but);
		editText_name = (EditText) findViewById(R.id.username_input);
		editText_psw = (EditText) findViewById(R.id.pswd_input);

		login_ifshowpassword_image = (ImageView) findViewById(R.id.login_ifshowpassword_image);
		// 点击切换
		login_ifshowpassword_image.setOnClickListener(LoginActivity.this);
		login_ifshowpassword_image.setImageResource(R.drawable.btn_hidepassword_image);
		Static.setTitleBarHeight_(LoginActivity.this,(LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		StatusBarUtil.initAfterSetContentView(LoginActivity.this,findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		// Prefills the saved login account and password only when a stored account exists.
		if (!preferencesUtil.getAccount().equals("")) {
			editText_name.setText(preferencesUtil.getloginaccount());
			editText_psw.setText(preferencesUtil.getpassword());
		}
		// Pressing Enter on the password field calls userLogin directly, without the empty-field
		// checks that the login button runs first.
		editText_psw.setOnKeyListener(new View.OnKeyListener() {// 输入完后按回车键登录
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 修改回车键功能
				if (KeyEvent.KEYCODE_ENTER == keyCode
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					userLogin();
					return true;
				}
				return false;
			}
		});
		//版本号
		try {
			// If the version name cannot be read, the exception is only printed and the label
			// stays unset.
			version_info_but.setText(getResources().getString(R.string.version_code_title)
					+ getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		//版本号
		try {
			versioncode = getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//已有版本信息时直接使用，否则从网络获取
		if(version != null && !version.equals("")){
			getVersion();
		}else{
			downloadFile();   //请求外网版本
		}
	}

	public  void	getVersion(){
		// Shows the password panel only when the settings version equals the installed versionName
		// and passLogin is "0". Example: server "1.2", installed "1.2", passLogin "0" gives the
		// password form; passLogin "1", server "1.3", or a null versioncode gives the enterprise
		// panel.
		versioninfo = JSON.parseObject(version, Versions.class);
		System.out.print("" + versioninfo.getPassLogin());
		if (versioninfo.getVersion().equals(versioncode)
				&& versioninfo.getPassLogin().equals("0")) {
			wechart_login_liner.setVisibility(View.GONE);
			login_liner.setVisibility(View.VISIBLE);
		} else {
			wechart_login_liner.setVisibility(View.VISIBLE);
			login_liner.setVisibility(View.GONE);
		}
	}

	//获取网络上指定文件
	public  void  downloadFile(){
		// Network reads cannot run on the main thread, so the download runs here and the views are
		// updated only through mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 初始化一个HttpDownloader的实例
				HttpDownloader httpDownloader = new HttpDownloader();
				String result1 = httpDownloader.download("http://settings-host.example/app/setting.json");
				System.out.println(result1);
				//为了刷新试图
				version = result1;
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("strinfo", version);
				message.obj = bundle;
				// what = 1 and the "strinfo" key are the pair mHandler checks to find the settings
				// text.
				message.what = 1;
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Created during field setup on the main thread, so handleMessage runs there and getVersion
	 * may touch views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			//修改UI
			if (msg.what == 1) {
				Bundle bundle = (Bundle) msg.obj;
				String str = bundle.getString("strinfo");
				// A null or empty download is ignored, which leaves the panels as the layout set
				// them.
				if (str == null || str.equals("")) {
					return;
				}
				version = str.toString();
				getVersion();
			}
		}
	};


	/**
	 * 得到当前应用的版本名称
	 */
	private String getVersionName() throws Exception {
		// 得到包管理器
		PackageManager packageManager = getPackageManager();
		// 得到包的基本信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
		// getPackageInfo can throw NameNotFoundException; both callers catch it and go on.
		return packInfo.versionName;
	}

	public   void  onclickLogin(){
		// Builds the authorization request. In the response, errCode -1 means cancelled and 1
		// means failed, and each shows a toast; 0 stores the auth code and starts enterLogin. Any
		// other code gives no feedback.
		WWAuthMessage.Req req = new WWAuthMessage.Req();
		req.sch = SCHEMA;//跳转回调协议，企业微信客户端通过此方式跳转回第三方应用。
		req.appId = APPID;
		req.agentId = AGENTID;
		req.state = "dd";//请求方携带的状态信息
		//调用 sendMessage 发送给企业微信客户端
		iwwapi.sendMessage(req, new IWWAPIEventHandler() {
			@Override
			public void handleResp(BaseMessage baseMessage) {
				if(baseMessage instanceof WWAuthMessage.Resp){
					WWAuthMessage.Resp mResp = (WWAuthMessage.Resp) baseMessage;
					if(mResp.errCode == -1){

						customizeToast.SetToastShow("登录取消");
					}else if(mResp.errCode == 1){

						customizeToast.SetToastShow("登录失败");
					}else if(mResp.errCode == 0){
						code = mResp.code;
						enterLogin();
					}

				}
			}
		});
	}


	/**
	 * Makes two GETs in a row on a worker thread: the app server returns an access token in its
	 * data field, then the token plus the auth code is exchanged for a user id. loginInfo runs
	 * only when that id is present, and it runs on this worker thread.
	 */
	public  void enterLogin(){//企业微信登录

		new Thread(new Runnable() {
			@Override
			public void run() {
				String accesstoken

						= Static.CONFIG_SERVER_URL + "air2/gui/open/gettoken/" + Static.QYCODE;
				System.out.println("accesstoken=" + "==" +accesstoken);

				String str;
				str = HttpUtilLogin.httpsGet(accesstoken);
				// A null first response stops the flow silently.
				if(str != null) {
					beantoken = JSON.parseObject(str, QYwxLoginBean.class);
					accesstoken="https://qyapi.weixin.qq.com/cgi-bin/user/getuserinfo?access_token=" + beantoken.getData() + "&code=" + code;
					str = HttpUtilLogin.httpsGet(accesstoken);
					beantoken = JSON.parseObject(str, QYwxLoginBean.class);
					if (beantoken != null && beantoken.getUserId() != null) {
						loginInfo();
					}
				}
			}
		}).start();

	}
	/**
	 * Sends the company code and the user id under request type Static.userlogin2, so showResult
	 * handles the result in its second branch.
	 */
	public  void  loginInfo(){
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("code", Static.QYCODE);
		parameters.put("uid", beantoken.getUserId());

		LLAsyPostImageTask asyPostImageTask = new LLAsyPostImageTask("1",
				false, LoginActivity.this, LoginActivity.this, true, true);
		HttpQry PQ = new HttpQry("POST", Static.userlogin2,
				Static.urluserlogin2, parameters, null);
		asyPostImageTask.execute(new HttpQry[] { PQ });
	}

	protected void onResume() {
		super.onResume();
		// Paired with onPause so the push SDK tracks this page's foreground time.
		JPushInterface.onResume(LoginActivity.this);
	}

	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(LoginActivity.this);
	}

	  @Override
      protected void onDestroy() {
              // Closes any progress dialog so it does not outlive this activity's window.
              if (showProgress != null) {
                      showProgress.dismissProgress(LoginActivity.this);
              }
              super.onDestroy();
      }
	@Override
	public void isSucceed(boolean succeed) {
	}

	@Override
	public void showSuggestMsg() {
		// Builds the dialog now but shows it from a posted runnable. It is skipped once the
		// activity is finishing, since a dialog cannot attach to a closing window, and any
		// exception from showing it is swallowed.
		showProgress = ShowProgress.getInstance(LoginActivity.this,
				getResources().getString(R.string.loading));

		  //弹出进度条
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (!isFinishing()) {
						showProgress.showProgress(LoginActivity.this);
					}
				} catch (Exception e) {

				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void doQuery() {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case  R.id.item1:
			// Back arrow: ScreenManager goes to the previous page and this activity closes.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		case R.id.user_login:
			// The keyboard is hidden first. Then the username is checked before the password, and
			// each empty field shows its own toast and returns without sending a request.
			if (getCurrentFocus() != null)
				hideKeyboard(getCurrentFocus().getWindowToken());
			if (editText_name.getText().toString().equals("")) {
				customizeToast.SetToastShow(getResources().getString(R.string.username_setnfo_title));
				return;
			}
			if (editText_psw.getText().toString().equals("")) {

				customizeToast.SetToastShow(getResources().getString(R.string.password_setnfo_title));
				return;
			}
			userLogin();

			break;
		case R.id.qiyewechart_login:
			onclickLogin();
			break;
		case R.id.item3:
			// Opens phone registration; onActivityResult handles the result code that page sends
			// back.
			ScreenManager.getScreenManager().StartPage(this, new Intent(this, RegisterPhone_Activity.class), true);
			break;
			case R.id.login_ifshowpassword_image:
				if (getCurrentFocus() != null)
					hideKeyboard(getCurrentFocus().getWindowToken());
			// Switching the transformation method shows or masks the password without changing the
			// text.
			if (flag == false) {
				// 显示密码
				editText_psw
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());

				login_ifshowpassword_image
						.setImageResource(R.drawable.btn_showpassword_image);
				flag = true;
			} else {
				// 隐藏密码
				editText_psw
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				login_ifshowpassword_image
						.setImageResource(R.drawable.btn_hidepassword_image);
				flag = false;
			}
			// Keeps the cursor at the end of the text after the transformation changes.
			editText_psw.setSelection(editText_psw.getText().length());
			break;

		}

	}


	protected CustomizeDialog m_updateDlg = null;

	public void DeleteItem(String accountCode,	String itemName) {
		// Builds a message dialog whose left button only dismisses it; the right button is set as
		// a cancel.
		m_updateDlg = new CustomizeDialog(LoginActivity.this);
		m_updateDlg.setTitle(R.string.forgetpassword_czsuccess_title);
		m_updateDlg.setMessage(getResources().getString(R.string.forgetpassword_successinfo_title));
		m_updateDlg.setLeftButton(R.string.forgetpassword_result_title,
				new View.OnClickListener() {
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}
				});
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();
	}
	/**
	 * 用户登录
	 */
	private void userLogin() {
		//登录
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("username", editText_name.getText().toString());
		parameters.put("code", Static.QYCODE);
		parameters.put("password", editText_psw.getText().toString());
		LLAsyPostImageTask asyPostImageTask = new LLAsyPostImageTask("1",
				false, LoginActivity.this, LoginActivity.this, true, true);
		HttpQry PQ = new HttpQry("POST", Static.bdinfo, Static.urluserlogin,
				parameters, null);
		asyPostImageTask.execute(new HttpQry[] { PQ });
	}

	@Override
	public void showResult(int requestType, Object result) {
		// Password-login result. Code 1 counts as success only when appUser, player and token are
		// present and there is at least one server area; otherwise the user is told the account
		// must be bound. Any other code shows the server's desc, and a null result shows a generic
		// failure.
		if (requestType == Static.bdinfo) {//登录
			Commonality  commonality = (Commonality) result;
			if(commonality != null){
				if(commonality.getCode() == 1){
					LoginReturnModel  loginReturnModel = commonality.getLoginReturnModel();
					if(loginReturnModel.getAppUser() == null || loginReturnModel.getPlayer() == null
							|| loginReturnModel.getToken() == null || loginReturnModel.getServerAreas().size() <= 0){
						customizeToast.SetToastShow("该账户不存在，请绑定");
						return;
					}
					preferencesUtil.setaccess_token(loginReturnModel.getToken().getId());
					preferencesUtil.setCookie(preferencesUtil.getCookie());
					preferencesUtil.setGlodNum(loginReturnModel.getPlayer().getGold());
					preferencesUtil.setCrystalNum(loginReturnModel.getPlayer().getCrystal());
					preferencesUtil.setDiamondNum(loginReturnModel.getPlayer().getDiamond());
					preferencesUtil.setUid(loginReturnModel.getPlayer().getId());
					preferencesUtil.setTruename(loginReturnModel.getPlayer().getUsername());
					preferencesUtil.setMobileNumbers(loginReturnModel.getPlayer().getOpenId());
					preferencesUtil.setLevel(loginReturnModel.getPlayer().getLvl());
					preferencesUtil.setSex(loginReturnModel.getPlayer().getSex());
					preferencesUtil.setIsLog(true);
					// The in-memory flag is set together with the saved one, so code reading
					// either sees the user as logged in.
					Static.isLog = true;
					preferencesUtil.setHeadImgUrl(loginReturnModel.getPlayer().getHeadImgUrl());
					preferencesUtil.sethuanxinId(loginReturnModel.getPlayer().getHuanxinId());

					Intent mIntent = new Intent(LoginActivity.this, MainActivity.class);
					ScreenManager.getScreenManager().StartPage(LoginActivity.this, mIntent, false);

				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}else {
				customizeToast.SetToastShow("登录失败");
			}
		}
		//首次登录转发
		if(requestType ==  Static.userlogin2){
			Commonality  commonality = (Commonality) result;
			if(commonality != null) {
				QYwxBean qywxBean = commonality.getQywxBean();
				if(qywxBean != null){
					preferencesUtil.setaccess_token(qywxBean.getData().getAccess_token());
					preferencesUtil.setCookie(preferencesUtil.getCookie());
					preferencesUtil.setGlodNum(qywxBean.getData().getPlayer().getGold());
					preferencesUtil.setCrystalNum(qywxBean.getData().getPlayer().getCrystal());
					preferencesUtil.setDiamondNum(qywxBean.getData().getPlayer().getDiamond());
					preferencesUtil.setUid(qywxBean.getData().getPlayer().getId());
					preferencesUtil.setTruename(qywxBean.getData().getPlayer().getUsername());
					preferencesUtil.setMobileNumbers(qywxBean.getData().getPlayer().getOpenId());
					preferencesUtil.setLevel(qywxBean.getData().getPlayer().getLvl());
					preferencesUtil.setSex(qywxBean.getData().getPlayer().getSex());
					preferencesUtil.setIsLog(true);
					Static.isLog = true;
					preferencesUtil.setHeadImgUrl(qywxBean.getData().getPlayer().getHeadImgUrl());

					Intent mIntent = new Intent(LoginActivity.this, MainActivity.class);
					ScreenManager.getScreenManager().StartPage(LoginActivity.this, mIntent, false);
				}else{
					customizeToast.SetToastShow("该账户不存在，请绑定");
				}

			}else {
				customizeToast.SetToastShow("登录失败");
			}
		}
		// The shopLogin result type is accepted but does nothing here.
		if (requestType == Static.shopLogin) {

		}
		
	}
	//登录环信
	public  void login(String account, String password) {
		// 调用sdk登陆方法登陆聊天服务器
		final String currentUsername = account.trim();
		final String currentPassword = password.trim();
		DemoHelper.getInstance().initHandler(
				getMainLooper());
		DemoDBManager.getInstance().closeDB();
		DemoHelper.getInstance()
				.setCurrentUserName(currentUsername);
		System.currentTimeMillis();
		//--------------------------------------------环信登录
		EMClient.getInstance().login(currentUsername, currentPassword,
				new EMCallBack() { //回调
					@Override
					public void onSuccess() {

						EMClient.getInstance().groupManager()
								.loadAllGroups();
						EMClient.getInstance().chatManager()
								.loadAllConversations();

						// update current user's display name for push
						boolean updatenick = EMClient
								.getInstance().pushManager()
								.updatePushNickname(
										DemoApplication.currentUserNick
												.trim());
						if (!updatenick) {
							Log.e("LoginActivity",
									"update current user nick fail");
						}

						DemoHelper.getInstance()
								.getUserProfileManager()
								.asyncGetCurrentUserInfo();

					}

					@Override
					public void onProgress(int progress,
							String status) {	Log.d("ContentValues", "login: onProgress");
					}

					@Override
					public void onError(final int code,
										final String message) {	Log.d("ContentValues", "login: onError: " + code);
						runOnUiThread(new Runnable() {
							public void run() {
							}
						});
					}
				});

		preferencesUtil.setifrefresh("0");
		ScreenManager.getScreenManager().goBlackPage();
		finish();
	}

/**
 * Plain holder for a push tag or alias operation: the action code, its tags, its alias, and
 * whether it targets the alias.
 */
public static class TagAliasBean{
	int action;
	Set<String> tags;
	String alias;
	boolean isAliasAction;
	public int getAction() {
		return action;
	}
	public void setAction(int action) {
		this.action = action;
	}
	public Set<String> getTags() {
		return tags;
	}
	public void setTags(Set<String> tags) {
		this.tags = tags;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public boolean isAliasAction() {
		return isAliasAction;
	}
	public void setAliasAction(boolean isAliasAction) {
		this.isAliasAction = isAliasAction;
	}
	@Override
	public String toString() {
		return "TagAliasBean{" + "action=" + action + ", tags=" + tags
				+ ", alias='" + alias + '\'' + ", isAliasAction="
				+ isAliasAction + '}';
	}

}

	/**
	 * On each finger-down, hides the keyboard when the touch lands outside the focused view. The
	 * event is always passed on, so normal touch handling still runs.
	 */
	@Override public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据焦点控件所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击焦点控件时则不能隐藏
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// Builds the focused view's box from its window position and size and reports true when
		// the touch is outside it. Example: left 20, top 100, width 200, height 50 gives x 20..220
		// and y 100..150. A touch at (50,120) keeps the keyboard, while (50,200) or x exactly 20
		// hides it, because the comparisons are strict.
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			return !(event.getX() > left)||!(event.getX() < right)
					||!(event.getY() > top)||
					!(event.getY() < bottom);
		}
		// 没有焦点控件时忽略
		return false;
	}

	/**
	 * 多种隐藏软件盘方法的其中一种
	 * @param token
	 */
	private void hideKeyboard(IBinder token) {
		// A null token means no window to hide the keyboard from, so nothing is done.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode rather than requestCode: 1001 from the registration page
		// closes this login page as well.
		switch (resultCode) {
			case 1001://注册返回登录
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
		}
	}
}
