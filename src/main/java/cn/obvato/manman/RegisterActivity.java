/*
 * Second step of sign-up: it collects a password twice for the mobile number passed in by the
 * previous screen, checks it locally, and posts it to the register endpoint. Every request goes
 * through LLAsyPostImageTask with this activity as the Qry callback, so replies come back into
 * showResult, which branches on the integer request id (registerPlayer, userlogin, loginByToken3,
 * shopLogin). A successful registration marks the user logged in, sets a push alias, fires a shop
 * login, and then either starts the chat login or returns result code 1001 and closes. initView
 * must have read the mobile extra before userLogin runs, since that value is sent without checks.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Qry so the async tasks started here can show progress and deliver results; the click
 * listener covers the two title-bar close controls and the next button.
 */
public class RegisterActivity extends BaseActivity implements Qry, View.OnClickListener {
	public Button forgetpassword_next_but;
	private LinearLayout liner_goodstype, back_image_left, search_image_left;
	private ShowProgress showProgress;
	/**
	 * Both come from the launching Intent's extras and stay empty strings when an extra is absent,
	 * in which case an empty mobile is posted.
	 */
	public String mobile = "", randomCode = "";
	private EditText  apply_password_input,
			apply_passwordtwo_input, apply_gonghao_input, apply_username_input;
	private Intent intent;
	public ImageView item1;
	/**
	 * Null until DeleteItem builds the dialog.
	 */
	protected CustomizeBgDialog m_updateDlg = null;
	
	private CustomizeToast customizeToast;

	@Override
	public void initView() {
		setContentView(R.layout.activity_registerbind);
		// 注册
		CookieSyncManager.createInstance(context);
		intent = getIntent();

		// The hasExtra checks keep the empty-string defaults instead of overwriting them with null
		// when an extra is missing.
		if (intent.hasExtra("randomCode")) {
			randomCode = intent.getStringExtra("randomCode");
		}
		if (intent.hasExtra("mobile")) {
			mobile = intent.getStringExtra("mobile");
		}

		// setTitle creates customizeToast, so it has to run before any click can reach userLogin,
		// which shows toasts.
		setTitle();

		setContent();
	}

	private void setTitle() {
		customizeToast=new CustomizeToast(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(com.hyphenate.easeui.R.string.register));
		item2.setVisibility(View.VISIBLE);

		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		forgetpassword_next_but = (Button) findViewById(R.id.forgetpassword_next_but);
		forgetpassword_next_but.setOnClickListener(this);
		// 设置界面高度
		Static.setTitleBarHeight_(this,
				(LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		// Runs after setContentView so the title container already exists in the inflated layout.
		StatusBarUtil.initAfterSetContentView(RegisterActivity.this,
				findViewById(com.hyphenate.easeui.R.id.liner_changdu));
	}

	private void setContent() {
		apply_username_input = (EditText) findViewById(R.id.apply_username_input);
		apply_gonghao_input = (EditText) findViewById(R.id.apply_gonghao_input);

		apply_password_input = (EditText) findViewById(R.id.apply_password_input);
		apply_passwordtwo_input = (EditText) findViewById(R.id.apply_passwordtwo_input);
	}

	@Override
	public void onClick(View v) {
		// The back arrow and item1 both pop the ScreenManager stack and finish; only the next
		// button starts a request.
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.forgetpassword_next_but:
			// 下一步
			userLogin();
			break;
		}
	}

	/**
	 * Despite the name, this submits the registration. Checks run in this order: match, length,
	 * then character rule. The first failure shows its toast and returns without a request.
	 * Example: "abc12" typed twice passes the match check but fails the length check, since 5 < 6.
	 */
	private void userLogin() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getSystemService can return null, so the keyboard is only hidden when a manager exists.
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
		if (!apply_password_input.getText().toString()
				.equals(apply_passwordtwo_input.getText().toString())) {
			customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_pmbuyizhi_title));
			return;
		}
		// Accepted length is 6 to 18 inclusive: 6 and 18 pass, 5 and 19 are rejected.
		if (apply_password_input.getText().toString().length() < 6
				|| apply_password_input.getText().toString().length() > 18) {
			customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_inputpass_title2));
			return;
		}
		if (!Static.checkPassword(apply_password_input.getText().toString())) {
			customizeToast.SetToastShow(getResources().getString(R.string.changepassword_tips3));
			return;
		}
		
		// Only mobile and password are sent; the second password field is used only for the match
		// check above.
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("password",
				apply_password_input.getText().toString());

		// Tagged Static.registerPlayer, so the reply arrives in the first branch of showResult.
		new LLAsyPostImageTask("login", true, this, RegisterActivity.this, true,
				true).execute(new HttpQry("POST", Static.registerPlayer,
				Static.urlRegisterPlayer, params, (File[]) null));
	}

	/**
	 * Called by the async task to show the loading indicator. A fresh ShowProgress is fetched each
	 * time and shown through the inherited handler. Showing is skipped if the activity is already
	 * finishing, so no dialog attaches to a closing window.
	 */
	@Override
	public void showSuggestMsg() {
		if (null != showProgress) {
			showProgress = null;
		}
		showProgress = ShowProgress
				.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (!RegisterActivity.this.isFinishing()) {
					showProgress.showProgress(RegisterActivity.this);
				}
			}
		});
	}

	/**
	 * The indicator is dismissed inside showResult's branches rather than here.
	 */
	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void doQuery() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void showResult(int method, Object requestValue) {
		if (method == Static.registerPlayer) {
			Commonality commonality = (Commonality) requestValue;
			if (commonality != null) {
				if (commonality.getCode() == 1) {// 绑定成功)
					customizeToast.SetToastShow(getResources().getString(R.string.register_successinfo_title));
					// The stored preference and the static Static.isLog are set together so the
					// two agree.
					preferencesUtil.setIsLog(true);
					Static.isLog = true;
					//自动登录
					JPushInterface.setDebugMode(true);
					// Push is initialized with the application context, and the alias is set to
					// the stored account with the int argument 1.
					JPushInterface.init(getApplicationContext());
					Map<Integer, Object> tagAliasMap = new HashMap<Integer, Object>();
					LoginActivity.TagAliasBean tagAliasBean = new LoginActivity.TagAliasBean();
					tagAliasBean.setAlias(preferencesUtil.getAccount());
					JPushInterface.setAlias(context, 1, preferencesUtil.getAccount());
					// Fires the shop login without waiting; its reply arrives later in the
					// shopLogin branch.
					loginShop();
					//登录环信
					if(preferencesUtil.gethuanxinId()!=null&&!preferencesUtil.gethuanxinId().equals("")){
						login(preferencesUtil.gethuanxinId(),"YOUR_HUANXIN_PASSWORD");
					}else{
						// RegisterPhone_Activity.onActivityResult reacts to 1001 by finishing
						// itself as well.
						setResult(1001, new Intent());
						finish();
					}
				}else if(commonality.getLogin_status().equals("2")) {// 登录过期
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
				if(null!=showProgress){
					showProgress.dismissProgress(this);
				}
			}
		}
		//登录
		if (method == Static.userlogin) {
			Commonality commonality = (Commonality) requestValue;
			if (commonality != null) {
				// A non-null login return means the credential login succeeded, so the token login
				// follows. Otherwise the server error is shown, with the exact text "Bad
				// credentials" replaced by a localized message.
				if (commonality.getLoginReturn() != null) {
					// 调用token登录
					loginByToken();
				} else {
					String hint = "";
					if (commonality.getError_description().equals(
							"Bad credentials")) {
						hint =getResources().getString(R.string.login_passwordfailer_title);
					} else {
						hint = commonality.getError_description();
					}
					customizeToast.SetToastShow(hint);
					if(null!=showProgress){
						showProgress.dismissProgress(this);
					}
				}
			}else{
				if(null!=showProgress){
					showProgress.dismissProgress(this);
				}
			}
		}
		if (method == Static.loginByToken3) {
			Commonality commonality = (Commonality) requestValue;
			if (commonality != null) {
				if(commonality.getCode()==1) {//绑定成功)
					if(null!=showProgress){
						showProgress.dismissProgress(this);
					}
					preferencesUtil.setIsLog(true);
					Static.isLog = true;
					// The session code is stored as a JSESSIONID_M cookie string, and the account
					// becomes the registered mobile before the main screen opens.
					preferencesUtil.setCookie("JSESSIONID_M="+ commonality.getS_code());
					preferencesUtil.setAccount(mobile);
					Intent intent = new Intent(RegisterActivity.this,
							MainActivity.class);
					ScreenManager.getScreenManager().StartPage(
							RegisterActivity.this, intent, false);
				}else if(commonality.getLogin_status().equals("2")) {//登录过期
					returnLogin();
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}else{
				if(null!=showProgress){
					showProgress.dismissProgress(this);
				}
			}
		}
		if(method==Static.shopLogin){
			Commonality commonality = (Commonality) requestValue;
			if (commonality != null) {
				// Success here only refreshes the logged-in flags; it neither dismisses the
				// progress indicator nor navigates.
				if(commonality.getCode()==1) {//绑定成功)
					preferencesUtil.setIsLog(true);
					Static.isLog = true;
				}else if(commonality.getLogin_status().equals("2")) {//登录过期
					returnLogin();
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}else{
				if(null!=showProgress){
					showProgress.dismissProgress(this);
				}
			}
		}
	}

	@Override
	public void isSucceed(boolean succeed) {
	}
	/**
	 * 登录环信
	 */
	public void login(final String userName, final String password) {
			// Both arguments are trimmed, so surrounding spaces in the stored chat id are dropped
			// before sign-in.
			String currentUsername = userName.trim();
			String currentPassword = password.trim();

			// The helper's handler is bound to the main looper and the local database is closed
			// before the current user name changes.
			DemoHelper.getInstance().initHandler(
					RegisterActivity.this.getMainLooper());
			DemoDBManager.getInstance().closeDB();

			DemoHelper.getInstance().setCurrentUserName(currentUsername);

			final long start = System.currentTimeMillis();
			// 调用sdk登陆方法登陆聊天服务器
			EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

				@Override
				public void onSuccess() {
					// ** manually load all local groups and conversation
					EMClient.getInstance().groupManager().loadAllGroups();
					EMClient.getInstance().chatManager().loadAllConversations();
					// update current user's display name for APNs
					boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
							DemoApplication.currentUserNick.trim());
					// A failed nickname update is only logged; the sign-in still counts as
					// successful.
					if (!updatenick) {
						Log.e("LoginActivity", "update current user nick fail");
					}
					DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
				}

				@Override
				public void onProgress(int progress, String status) {

					Log.d("ContentValues", "login: onProgress");
				}

				@Override
				public void onError(final int code, final String message) {
                    Log.d("ContentValues", "login: onError: "+code);
					RegisterActivity.this.runOnUiThread(new Runnable() {
						public void run() {

						}
					});
				}
			});
		// These three steps run as soon as the chat sign-in is requested, not in onSuccess, so the
		// activity closes while the callback is still pending.
		preferencesUtil.setifrefresh("0");
		setResult(1001, new Intent());
		finish();
	}
	/**
	 * Sends a GET with empty params, tagged Static.shopLogin; the reply is handled in showResult's
	 * last branch.
	 */
	private void loginShop(){
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("8", true, this, RegisterActivity.this,
				false, true)
				.execute(new HttpQry("GET", Static.shopLogin,
						Static.urlShopLogin, params, (File[]) null));
	}
	/**
	 * The stored access token is appended directly to the URL; the reply is handled by the
	 * loginByToken3 branch.
	 */
	private void loginByToken(){

		Map<String, String> params = new HashMap<String, String>();

		new LLAsyPostImageTask("1", false, this, RegisterActivity.this,
				false, true).execute(new HttpQry("GET", Static.loginByToken3,
				Static.urlloginByToken3 + preferencesUtil.getaccess_token(), params, (File[]) null));
	}
	/**
	 * Shows a full-width dialog with the registration-success message. Its left button dismisses
	 * it, sets result code 1 and finishes; the right button is set up by setRightButtonCancel.
	 */
	public void DeleteItem() {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.network_hint);
		m_updateDlg.setMessage(getResources().getString(R.string.register_successinfo_title));
		m_updateDlg.setLeftButton(R.string.forgetpassword_result_title,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();

						Intent data = new Intent();
						setResult(1, data);
						finish();
					}
				});
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();
	}
}
