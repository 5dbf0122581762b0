/*
 * First step of sign-up: the user enters a mobile number, requests an SMS code, and submits that
 * code for verification. Requests go through LLAsyPostImageTask with this activity as the Qry
 * callback, and showResult branches on the request id. A successful send stores the session
 * cookie, remembers the number in phone and starts a 60-second countdown on the resend text. A
 * successful verification opens RegisterActivity with the mobile and code as extras. The
 * verification reads phone, so it targets the number captured when a code was requested. Result
 * code 1001 coming back from the next screen closes this one too.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class RegisterPhone_Activity extends BaseActivityNoTime implements Qry,
		View.OnClickListener {
	/**
	 * Despite the names, apply_username_input holds the phone number and apply_userphone_input
	 * holds the SMS code, matching the hints set in setContent.
	 */
	private EditText apply_username_input,apply_userphone_input;
	public ImageView item1;
	public Button forgetpassword_next_but;
	private LinearLayout liner_goodstype, back_image_left, search_image_left,register_phone_layout,register_code_layout,register_tips;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	private Intent intent;
	/**
	 * Created on the first successful send and reused on later sends.
	 */
	private MyCount mc;
	private TextView register_line;
	public TextView daojishi_text;
	private TextView register_openwebview;
	/**
	 * Set when a code is requested; getYanzyzm uses it instead of re-reading the input, so editing
	 * the number afterwards does not change which number is verified.
	 */
	public String phone = "";

	@Override
	public void initView() {
		setContentView(R.layout.activity_registerverity);
		//注册
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		
		setTitle();
		
		setContent();
	}
	
	private void setTitle()
	{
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
		daojishi_text = (TextView) findViewById(R.id.daojishi_text);
		daojishi_text.setOnClickListener(this);
		register_openwebview = (TextView) findViewById(R.id.register_openwebview);
		register_openwebview.setOnClickListener(this);
		// The agreement link text is the app name followed by the agreement title, with an opening
		// book-title bracket in front.
		register_openwebview.setText("《"+getResources().getString(R.string.app_name)+getResources().getString(R.string.register_xieyi_title));
		//设置界面高度
		Static.setTitleBarHeight_(this,(LinearLayout)findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		StatusBarUtil.initAfterSetContentView(RegisterPhone_Activity.this,findViewById(com.hyphenate.easeui.R.id.liner_changdu));
	}

	private void setContent(){
		apply_username_input = (EditText) findViewById(R.id.apply_username_input);
		apply_userphone_input = (EditText) findViewById(R.id.apply_userphone_input);
		apply_username_input.setHint(R.string.register_inputphone_hint);
		apply_userphone_input.setHint(R.string.register_inputcode_hint);


		// The phone-entry and code-entry layouts are swapped in the registerValidateMobile branch.
		register_line=(TextView)findViewById(R.id.register_line);
		register_phone_layout=(LinearLayout)findViewById(R.id.register_phone_layout);
		register_code_layout=(LinearLayout)findViewById(R.id.register_code_layout);
		register_tips=(LinearLayout)findViewById(R.id.register_tips);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// The next button verifies the entered code; tapping the countdown text requests a new
		// code.
		case R.id.forgetpassword_next_but: {
			getYanzyzm();
			break;
		}
		case R.id.daojishi_text:
			getRegisteryzm();
			break;
		case R.id.register_openwebview: {
			// Opens the registration agreement page in the in-app detail screen, passing types
			// "2".
			Intent intent = new Intent(RegisterPhone_Activity.this,
					MainPageLuncherDetailActivity.class);
			intent.putExtra("accessUrl", Static.CONFIG_SERVER_URL+"/school/player/gm/registrationProtocol.html");
			intent.putExtra("titleName", getResources().getString(R.string.register_tips_title));
			intent.putExtra("types", "2");
			ScreenManager.getScreenManager().StartPage(RegisterPhone_Activity.this, intent, true);
			break;
		}
		}
	}
	/**
	 * 验证手机号是否注册
	 */
	private void validateMobile() {
		// The typed number is formatted into the URL and params stay empty; the reply goes to the
		// registerValidateMobile branch.
		final Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1",false, this, RegisterPhone_Activity.this,
				true, true).execute(new HttpQry("GET", Static.registerValidateMobile,
				String.format(Static.urlRegisterValidateMobile, apply_username_input.getText().toString()),params,(File[]) null));
	}
	/**
	 * 获取验证码
	 */
	private void getRegisteryzm(){
		Map<String, String> params = new HashMap<String, String>();
		// phone is set at request time, before the server replies; the success branch sets it
		// again from the same field.
		phone = apply_username_input.getText().toString();
		params.put("mobile", phone);
		// The signature is the uppercase MD5 hex of the mobile followed by the configured server
		// key.
		params.put("encryptInfo", md5sum(phone+Static.CONFIG_SERVER_KEY));
		new LLAsyPostImageTask("1", false, this, RegisterPhone_Activity.this,
				true, true).execute(new HttpQry("POST", Static.registerSendMessage,
				String.format(Static.urlRegisterSendMessage), params,(File[]) null));
	}
	/**
	 * 验证验证码
	 */
	private void getYanzyzm(){
		final Map<String, String> params = new HashMap<String, String>();

		// The stored phone and the typed code both go into the formatted URL; if no code was ever
		// requested, phone is still the empty string.
		new LLAsyPostImageTask("1",true, this, RegisterPhone_Activity.this,
				true, true).execute(new HttpQry("GET", Static.registerValidateRankCode,
				String.format(Static.urlRegisterValidateRankCode,phone,apply_userphone_input.getText().toString()),params,(File[]) null));
	}
	@SuppressWarnings("unchecked")
	@Override
	public void showResult(int method, Object requestValue) {
		if (method == Static.registerValidateMobile) {
			Commonality commonality = (Commonality) requestValue;
			if (commonality != null) {
				// Success hides the phone section and the tips and shows the code section.
				if (commonality.getCode() == 1) {
					phone=apply_username_input.getText().toString();

					register_code_layout.setVisibility(View.VISIBLE);
					register_phone_layout.setVisibility(View.GONE);
					register_tips.setVisibility(View.GONE);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if (method == Static.registerSendMessage) {
			Commonality commonality = (Commonality) requestValue;
			// A null result ends the method early; this skips no other work, because only one
			// request id can match.
			if (commonality == null) {
				return;
			}
			if (commonality.getCode() == 1) {
				preferencesUtil.setCookie("JSESSIONID_M="+ commonality.getS_code());
				phone=apply_username_input.getText().toString();
				customizeToast.SetToastShow("验证码已发送,请注意查收!");
				if (mc == null) {
					// 60000 ms in total with 1000 ms ticks gives about sixty one-second updates;
					// the same timer object is started again on each successful send.
					mc = new MyCount(60000, 1000);
				}
				mc.start();
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
		if (method == Static.registerValidateRankCode) {
			Commonality commonality = (Commonality) requestValue;
			if (commonality == null) {
				return;
			}
			if (commonality.getCode() == 1) {
				// mobile comes from phone and randomCode comes from the code input;
				// RegisterActivity reads both extras.
				Intent intent = new Intent(RegisterPhone_Activity.this,RegisterActivity.class);

				intent.putExtra("mobile", phone);
				intent.putExtra("randomCode",apply_userphone_input.getText().toString());
				ScreenManager.getScreenManager().StartPage(
						RegisterPhone_Activity.this, intent, true);
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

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
				if (!RegisterPhone_Activity.this.isFinishing()) {
					showProgress.showProgress(RegisterPhone_Activity.this);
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
	public void isSucceed(boolean succeed) {
	}
	/**
	 * Drives the resend label. Each tick disables it and shows the whole seconds left; for
	 * example, 59500 ms remaining shows 59 because of integer division. When the timer finishes,
	 * the label is re-enabled with the retry text.
	 */
	class MyCount extends CountDownTimer {
		/** * 定义一个倒计时的内部类 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			// 计时完毕时触发
			daojishi_text.setEnabled(true);
			daojishi_text.setVisibility(View.VISIBLE);
			daojishi_text.setText("重新获取");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 计时过程显示
			daojishi_text.setEnabled(false);
			daojishi_text.setText(millisUntilFinished / 1000 + "秒后重发");
			daojishi_text.setTextColor(getResources().getColor(R.color.white));
		}
	}
	/**
	 * 验证码加密
     */
    public static String md5sum(String str)
    {
        // Hashes the UTF-8 bytes and writes each of the 16 digest bytes as two hex digits, padding
        // a one-digit value with a leading zero, then uppercases the result. Example: byte 0x0A
        // gives "a", which is padded to "0a" and output as "0A". Any exception prints "error" and
        // returns null.
        try{
            MessageDigest md=MessageDigest.getInstance("MD5");
            md.update(str.getBytes("UTF-8"));
            byte b[]=md.digest();

            int i;

            StringBuffer buf=new StringBuffer();

            for(int offset=0; offset<b.length; offset++){
                i=b[offset];
                if(i<0)
                    i+=256;
                if(Integer.toHexString(i & 0xFF).length()==1){
                    buf.append("0");
                    buf.append(Integer.toHexString( i & 0xFF));
                }
                else{
                    buf.append(Integer.toHexString(i & 0xFF));
                }
            }

            return buf.toString().toUpperCase();
        }
        catch (Exception e){
            System.out.println("error");
        }

        return null;
    }

	/**
	 * 注册成功，返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RegisterActivity sets 1001 after registration; forwarding the same code lets this
		// screen's own caller see it while both screens close.
		if (resultCode == 1001) {
			setResult(1001, new Intent());
			finish();
		}

	}
}
