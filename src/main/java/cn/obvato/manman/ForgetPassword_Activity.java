/*
 * Drives a password-recovery screen: the user enters a phone number, asks the server to send a
 * code, then moves on to a confirmation screen that carries the two entered values. Every click
 * goes through onClick. A code request builds a signed parameter map and runs it on
 * LLAsyPostImageTask, and the reply arrives in showResult, which branches on the request id. A
 * successful send stores a session cookie, records the number in phone and starts a 60-second
 * MyCount timer that disables and relabels the resend text. onDestroy cancels that timer and
 * dismisses any progress dialog.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

/**
 * Acts both as the click listener for each tappable view and as the Qry callback target handed to
 * every request task it creates.
 */
public class ForgetPassword_Activity extends BaseActivityNoTime implements Qry, View.OnClickListener {


    private LinearLayout back_image_left, liner_goodstype, search_image_left;
    private CustomizeToast customizeToast;

    private Intent intent;

    public Button forgetpassword_next_but;

    /**
     * daojishi_text is the view MyCount disables and relabels; daojishi_text2 also requests a
     * code, but the timer never changes it.
     */
    public TextView daojishi_text, daojishi_text2;

    private EditText apply_username_input, apply_userphone_input;


    public ImageView item1;

    /**
     * Created on the first successful send and reused for later sends; it stays null until then,
     * which is why onDestroy checks it.
     */
    private MyCount mc;

    private ShowProgress showProgress;

    /**
     * Empty until a send succeeds, then holds the number that was sent; getYanzyzm appends it to
     * its URL.
     */
    public String phone = "";

    @Override
    public void isSucceed(boolean isNetWorkIsSucceed) {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_forgetpassword);

        // The cookie sync singleton must exist before the cookie stored in showResult is used by
        // later requests.
        CookieSyncManager.createInstance(context);

        intent = getIntent();
        setTitle();
        setContent();

    }


    private void setTitle() {
        // Created before any click listener is attached, because onClick and showResult both show
        // messages through it.
        customizeToast = new CustomizeToast(ForgetPassword_Activity.this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(
                R.string.forgetpassword_title));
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
        daojishi_text2 = (TextView) findViewById(R.id.daojishi_text2);

        daojishi_text.setOnClickListener(this);
        daojishi_text2.setOnClickListener(this);

        LinearLayout liner_changdu = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu);
        Static.setTitleBarHeight_(this, liner_changdu);
        StatusBarUtil.initAfterSetContentView(ForgetPassword_Activity.this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
    }

    private void setContent() {


        apply_username_input = (EditText) findViewById(R.id.apply_username_input);
        apply_userphone_input = (EditText) findViewById(R.id.apply_userphone_input);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_login:
                Intent intent = new Intent(ForgetPassword_Activity.this, MainActivity.class);
                ScreenManager.getScreenManager().StartPage(
                        ForgetPassword_Activity.this, intent, true);
                break;

            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;

            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();

                break;

            case R.id.forgetpassword_next_but:

                // getCurrentFocus can return null when no view has focus, so the keyboard is
                // hidden only when one does.
                if (getCurrentFocus() != null)
                    hideKeyboard(getCurrentFocus().getWindowToken());

                Intent intent1 = new Intent(ForgetPassword_Activity.this, ForgetPasswordMakesure_Activity.class);

                // This path opens the confirm screen without asking the server to check anything;
                // the second input's text travels as randomCode and the first as mobile, the same
                // keys the verify branch of showResult uses.
                intent1.putExtra("randomCode", apply_userphone_input.getText().toString());
                intent1.putExtra("mobile", apply_username_input.getText().toString());

                ScreenManager.getScreenManager().StartPage(ForgetPassword_Activity.this, intent1, true);

                break;


            case R.id.daojishi_text:

                if (getCurrentFocus() != null)
                    hideKeyboard(getCurrentFocus().getWindowToken());

                // A blank or whitespace-only number stops here with a prompt, and no code request
                // is sent.
                if (apply_username_input.getText().toString().trim().equals("")) {
                    customizeToast.SetToastShow(getResources()
                            .getString(
                                    R.string.forgetpassword_inputphone_title));
                    return;
                }
                getRegisteryzm();


                break;


            case R.id.daojishi_text2:

                // Same checks as daojishi_text, but the emptiness test runs before the keyboard is
                // hidden, so a blank entry leaves the keyboard open.
                if (apply_username_input.getText().toString().trim().equals("")) {
                    customizeToast.SetToastShow(getResources()
                            .getString(
                                    R.string.forgetpassword_inputphone_title));
                    return;
                }

                if (getCurrentFocus() != null)
                    hideKeyboard(getCurrentFocus().getWindowToken());

                getRegisteryzm();


                break;
        }
    }


    private void getRegisteryzm() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", apply_username_input.getText().toString());
        params.put("type", "2");
        // The signature is md5sum(number + Static.CONFIG_SERVER_KEY), an uppercase 32-character
        // hex string, and it is computed from the untrimmed text.
        params.put("encryptInfo", md5sum(apply_username_input.getText().toString() + Static.CONFIG_SERVER_KEY));

        // The reply is matched in showResult by Static.forgetpasswordSendMsg, the id passed to
        // HttpQry below.
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                this, this, true, true);
        task.execute(new HttpQry("POST",
                Static.forgetpasswordSendMsg, Static.urlforgetpasswordSendMsg,
                params, (File[]) null));

    }

    //实现算法
    public static String md5sum(String plainText) {
        // Hashes the UTF-8 bytes with MD5 and renders the 16-byte digest as hex, two characters
        // per byte.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes("UTF-8"));
            byte[] digest = md.digest();

            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF maps a signed byte into 0..255: for example, -1 becomes 255,
                // giving "ff". A value under 16, such as 10, gives the single character "a" and is
                // padded to "0a", so every byte takes exactly two characters.
                if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                    buf.append("0").append(Integer.toHexString(0xFF & digest[i]));
                } else {
                    buf.append(Integer.toHexString(0xFF & digest[i]));
                }
            }
            // Upper-casing yields digits and A-F only, for example "0A" rather than "0a".
            return buf.toString().toUpperCase();
        } catch (Exception e) {
            System.out.println("error");
            // Any failure, such as an unavailable MD5 algorithm or encoding, prints a line and
            // returns null instead of throwing.
            return null;
        }

    }


    private void getYanzyzm() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("randomCode", apply_userphone_input.getText().toString());

        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                this, this, true, true);
        // The URL ends with phone, so before any successful send it gets the empty string
        // appended.
        task.execute(new HttpQry("POST",
                Static.forgetpasswordjyyzm, Static.urlforgetpasswordjyyzm + phone,
                params, (File[]) null));

    }


    @Override
    public void showResult(int requestId, Object result) {
        // Verify reply: code 1 opens the confirm screen. Otherwise, login_status "2" sends the
        // user to login, and any other status shows the server's description. A null result shows
        // a network-error toast.
        if (requestId == Static.forgetpasswordjyyzm) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode() == 1) {


                    Intent intent1 = new Intent(ForgetPassword_Activity.this, ForgetPasswordMakesure_Activity.class);

                    intent1.putExtra("randomCode", apply_userphone_input.getText().toString());
                    intent1.putExtra("mobile", apply_username_input.getText().toString());

                    ScreenManager.getScreenManager().StartPage(ForgetPassword_Activity.this, intent1, true);

                } else {

                    if (commonality.getLogin_status().equals("2")) {

                        returnLogin();

                    } else {
                        customizeToast.SetToastShow(commonality
                                .getDesc());
                    }
                }
            } else {
                customizeToast.SetToastShow("网络异常,请稍后重试");
            }
        }


        if (requestId == Static.forgetpasswordSendMsg) {
            Commonality commonality = (Commonality) result;
            // A null send reply returns silently, unlike the verify branch, which shows an error.
            if (commonality == null) {
                return;
            }
            if (commonality.getCode() == 1) {
                // The server-issued s_code is saved as the JSESSIONID_M cookie.
                preferencesUtil.setCookie("JSESSIONID_M=" + commonality.getS_code());

                // The number is read from the field when the reply arrives, not when the request
                // was sent, so it reflects any edit made in between.
                phone = apply_username_input.getText().toString();

                customizeToast.SetToastShow("验证码已发送,请注意查收!");

                if (mc == null) {
                    // The timer runs for 60000 ms and ticks every 1000 ms, about 60 ticks before
                    // onFinish.
                    mc = new MyCount(60000, 1000);
                }

                mc.start();//开始计时


            } else {
                if (commonality.getLogin_status().equals("2")) {

                    returnLogin();

                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }

        }

    }

    @Override
    public void doQuery() {

    }

    @Override
    protected void onDestroy() {

        if (showProgress != null)
            showProgress.dismissProgress(this);

        // Cancelling stops further onTick and onFinish calls, which would otherwise update
        // daojishi_text after the activity is destroyed.
        if (mc != null)
            mc.cancel();

        super.onDestroy();
    }


    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        // A new dialog instance is fetched on every call; any earlier reference is simply dropped
        // first.
        showProgress = ShowProgress.getInstance(this, getResources().getString(
                R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    // The show is posted to the handler and skipped once the activity is
                    // finishing; any exception it throws is swallowed.
                    if (!ForgetPassword_Activity.this.isFinishing()) {
                        showProgress.showProgress(ForgetPassword_Activity.this);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null data Intent is ignored whatever the result code.
        if (data != null) {


            switch (resultCode) {
                // Result 1 is passed back to this screen's caller with an empty Intent before the
                // screen closes, so the whole recovery chain can unwind.
                case 1:
                    setResult(1, new Intent());
                    finish();
                    break;

                // Result 6 goes back a page through ScreenManager and closes, without setting a
                // result.
                case 6:
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                    break;

            }

        }
    }

    // 隐藏键盘
    private void hideKeyboard(IBinder token) {
        // A null token means nothing can be hidden, so the call is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }


    /**
     * As an inner class it reaches daojishi_text directly, so it only makes sense while the
     * activity's views exist.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            // Restores the control after the countdown so the user can request another code.
            daojishi_text.setEnabled(true);
            daojishi_text.setVisibility(View.VISIBLE);
            daojishi_text.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {

            daojishi_text.setEnabled(false);
            // Integer division truncates: 45999 ms left shows 45, and the first tick of the 60000
            // ms timer shows 59 or 60 depending on delivery timing.
            daojishi_text.setText(millisUntilFinished / 1000 + "秒后重发");
            daojishi_text.setTextColor(ForgetPassword_Activity.this.getResources().getColor(R.color.white));
        }
    }

}
