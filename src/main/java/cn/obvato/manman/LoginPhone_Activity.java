/*
 * Drives a phone-number login screen: the user types a number, asks for a code by tapping one of
 * two text views, then submits the number and the code with the next button. Each request is an
 * LLAsyPostImageTask carrying an HttpQry whose integer type (Static.LoginPhoneSendMsg,
 * Static.LoginPhoneYanZheng or Static.bdinfo) is passed back to showResult, which branches on it.
 * A successful send starts the shared MyCount timer, which disables daojishi_text and shows the
 * seconds left until it finishes. A complete login result is written through preferencesUtil and
 * opens MainActivity; a result with only a user starts the bdinfo lookup.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

import cn.jpush.android.api.JPushInterface;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.LoginReturnModel;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Qry so that the tasks it launches can call showSuggestMsg and showResult on this same
 * instance; doQuery, isSucceed and hideSuggestMsg do nothing here.
 */
public class LoginPhone_Activity extends BaseActivityNoTime implements Qry, View.OnClickListener {

    public Button version_info_but, forgetpassword_next_but;
    public ImageView item1;
    private LinearLayout back_image_left, liner_goodstype, search_image_left;
    private EditText apply_username_input, apply_userphone_input;
    /**
     * Holds the number only after a send succeeds, and is reset to empty when daojishi_text finds
     * the number in the wrong format.
     */
    public String phone = "";
    public TextView daojishi_text, daojishi_text2;
    private Intent intent;
    /**
     * Created on the first successful send and reused after that, so later sends restart the same
     * timer rather than stacking new ones.
     */
    private MyCount mc;
    /**
     * Replaced on every showSuggestMsg call; onDestroy dismisses whichever instance was set last.
     */
    private ShowProgress showProgress;
    private CustomizeToast customizeToast;

    @Override
    public void initView() {
        // Must run before setTitle and setContent, because their findViewById calls look in this
        // layout.
        setContentView(R.layout.activity_loginphone);
        CookieSyncManager.createInstance(context);// 创建Cookie同步管理器
        intent = getIntent();
        setTitle();
        setContent();
    }

    protected void onResume() {
        // Paired with JPushInterface.onPause below, so the push library is told about every resume
        // and pause of this activity.
        JPushInterface.onResume(this);
        super.onResume();
    }

    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }

    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        TextView item2 = ((TextView) findViewById(R.id.item2));
        item2.setText(getResources().getString(R.string.seting_login_title));
        item2.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        liner_goodstype.setVisibility(View.VISIBLE);
        // The left back area is hidden but keeps its click listener, so item1 is the visible way
        // back.
        back_image_left.setVisibility(View.INVISIBLE);
        search_image_left.setVisibility(View.GONE);

        forgetpassword_next_but = (Button) findViewById(R.id.forgetpassword_next_but);
        forgetpassword_next_but.setOnClickListener(this);

        daojishi_text = (TextView) findViewById(R.id.daojishi_text);
        daojishi_text2 = (TextView) findViewById(R.id.daojishi_text2);
        daojishi_text.setOnClickListener(this);
        daojishi_text2.setOnClickListener(this);
    }

    private void setContent() {
        apply_username_input = (EditText) findViewById(R.id.apply_username_input);
        apply_userphone_input = (EditText) findViewById(R.id.apply_userphone_input);
        version_info_but = (Button) findViewById(R.id.version_info_but);

        // getVersionName can throw if the package lookup fails; the button then keeps the text
        // from the layout.
        try {
            version_info_but.setText(getResources().getString(
                    R.string.version_code_title)
                    + getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 通过上下文获取版本信息的封装方法
     * 
     * @return 当前版本名称
     * @throws Exception
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        // Asks about this app's own package with flags 0, so no extra package details are loaded,
        // only the basic info that holds versionName.
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
                0);
        String version = packInfo.versionName;
        return version;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick or onFinish calls from touching views of a destroyed
        // activity.
        if (mc != null) {
            mc.cancel();
        }
        if (showProgress != null) {
            showProgress.dismissProgress(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.item1:// 返回
            ScreenManager.getScreenManager().goBlackPage();
            finish();
            break;
        case R.id.back_image_left:// 返回

            ScreenManager.getScreenManager().goBlackPage();
            finish();
            break;
        // Unlike daojishi_text, this path checks only that the number is not blank; it skips the
        // Static.isPhone format check and validates before hiding the keyboard.
        case R.id.daojishi_text2:// 获取验证码
            if (apply_username_input.getText().toString().trim().equals("")) {
                customizeToast.SetToastShow(getResources().getString(
                        R.string.forgetpassword_inputphone_title));
                return;
            }
            if (getCurrentFocus() != null)
                hideKeyboard(getCurrentFocus().getWindowToken());
            getRegisteryzm();
            break;
        case R.id.daojishi_text:// 获取验证码
            if (getCurrentFocus() != null)
                hideKeyboard(getCurrentFocus().getWindowToken());
            if (apply_username_input.getText().toString().trim().equals("")) {
                customizeToast.SetToastShow(getResources().getString(
                        R.string.forgetpassword_inputphone_title));
                return;
            }
            // The blank check uses the trimmed text, but Static.isPhone gets the untrimmed text,
            // so leading or trailing spaces reach the format check.
            if (!Static.isPhone(apply_username_input.getText().toString())) {
                phone = "";
                customizeToast.SetToastShow(getResources().getString(
                        R.string.check_phone_title));
                return;
            }
            getRegisteryzm();
            break;
        // Both fields must be non-blank, checked number first, before the verification request is
        // sent.
        case R.id.forgetpassword_next_but:
            if (getCurrentFocus() != null)
                hideKeyboard(getCurrentFocus().getWindowToken());
            if (apply_username_input.getText().toString().trim().equals("")) {
                customizeToast.SetToastShow(getResources().getString(
                        R.string.forgetpassword_inputphone_title));
                return;
            }
            if (apply_userphone_input.getText().toString().trim().equals("")) {
                customizeToast.SetToastShow(getResources().getString(
                        R.string.forgetpassword_inputyzm_title));
                return;
            }
            getYanzyzm();
            break;
        default:
            break;
        }

    }

    private void getRegisteryzm() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("mobilePhone", apply_username_input.getText().toString());
        // encryptInfo is md5sum of the number with Static.CONFIG_SERVER_KEY appended; if md5sum
        // fails, the map holds null for this key.
        map.put("encryptInfo", md5sum(apply_username_input.getText()
                .toString() + Static.CONFIG_SERVER_KEY));
        map.put("autograph", Static.MESSAGE_INFO);
        // The response comes back to showResult with type Static.LoginPhoneSendMsg.
        new LLAsyPostImageTask("login", false, LoginPhone_Activity.this,
                LoginPhone_Activity.this, true, true)
                .execute(new HttpQry(
                        "POST",
                        Static.LoginPhoneSendMsg,
                        Static.urlLoginPhoneSendMsg,
                        map,
                        (File[]) null));
    }

    private void getYanzyzm() {

        Map<String, String> map = new HashMap<String, String>();
        // The typed code goes out as randomCode beside the number; the response arrives with type
        // Static.LoginPhoneYanZheng.
        map.put("randomCode", apply_userphone_input.getText().toString());
        map.put("mobilePhone", apply_username_input.getText().toString());
        new LLAsyPostImageTask("1", true, LoginPhone_Activity.this,
                LoginPhone_Activity.this, true, true)
                .execute(new HttpQry(
                        "POST",
                        Static.LoginPhoneYanZheng,
                        Static.urlLoginPhoneYanZheng,
                        map,
                        (File[]) null));
    }

    /**
     * Hashes the UTF-8 bytes of content with MD5 and returns the 16 digest bytes as 32 uppercase
     * hex characters, two per byte; any exception prints "error" and the method returns null.
     */
    public static String md5sum(String content) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(content.getBytes("UTF-8"));

            byte[] encryption = md5.digest();

            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < encryption.length; i++) {
                // Masking with 0xff turns the signed byte into 0..255, so byte -1 gives "ff"
                // rather than "ffffffff"; a value below 16, such as 0x0A, gives "a", which is
                // padded to "0a" to keep two digits per byte.
                if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
                    strBuf.append("0").append(
                            Integer.toHexString(0xff & encryption[i]));
                } else {
                    strBuf.append(Integer.toHexString(0xff & encryption[i]));
                }
            }

            // Uppercasing turns a digest piece such as "0a" into "0A".
            return strBuf.toString().toUpperCase();
        } catch (Exception e) {
            System.out.println("error");
        }
        return null;
    }

    @Override
    public void showResult(int type, Object object) {
        // Response to the code check sent by getYanzyzm.
        if (type == Static.LoginPhoneYanZheng) {
            Commonality c = (Commonality) object;
            if (c != null) {
                if (c.getCode() == 1) {
                    LoginReturnModel yh = c.getLoginReturnModel();
                    // A full login needs a user, a player, a token and at least one server area;
                    // only then is the session stored and the main screen opened.
                    if (yh.getAppUser() != null && yh.getPlayer() != null
                            && yh.getToken() != null
                            && yh.getServerAreas().size() > 0) {
                        preferencesUtil.setaccess_token(yh.getToken().getId());
                        preferencesUtil.setCookie(preferencesUtil.getCookie());
                        preferencesUtil.setGlodNum(yh.getPlayer().getGold());
                        preferencesUtil.setCrystalNum(yh.getPlayer()
                                .getCrystal());
                        preferencesUtil
                                .setDiamondNum(yh.getPlayer().getDiamond());
                        preferencesUtil.setUid(yh.getPlayer().getId());
                        preferencesUtil.setTruename(yh.getPlayer()
                                .getTruename());
                        preferencesUtil.setLevel(yh.getPlayer().getLvl());
                        preferencesUtil.setSex(yh.getPlayer().getSex());
                        // The login flag is set only after the token, currency counts and player
                        // fields above have been stored.
                        preferencesUtil.setIsLog(true);
                        preferencesUtil.sethuanxinId(yh.getPlayer().getHuanxinId());
                        Intent intent = new Intent(LoginPhone_Activity.this,
                                MainActivity.class);
                        ScreenManager.getScreenManager().StartPage(
                                LoginPhone_Activity.this, intent, false);
                    } else if (yh.getAppUser() != null) {
                        userLogin(yh.getAppUser().getId());
                    } else {
                        customizeToast.SetToastShow("该账户不存在，请绑定");
                    }
                } else {
                    customizeToast.SetToastShow(c.getDesc());
                }
            } else {
                customizeToast.SetToastShow("请求失败，请稍后重试");
            }
        }
        // Handles the reply to userLogin with the same storage steps as above, but with no further
        // fallback: any incomplete result only shows the message.
        if (type == Static.bdinfo) {
            Commonality c = (Commonality) object;
            if (c != null) {
                if (c.getCode() == 1) {
                    LoginReturnModel yh = c.getLoginReturnModel();
                    if (yh.getAppUser() != null && yh.getPlayer() != null
                            && yh.getToken() != null
                            && yh.getServerAreas().size() > 0) {
                        preferencesUtil.setaccess_token(yh.getToken().getId());
                        preferencesUtil.setCookie(preferencesUtil.getCookie());
                        preferencesUtil.setGlodNum(yh.getPlayer().getGold());
                        preferencesUtil.setCrystalNum(yh.getPlayer()
                                .getCrystal());
                        preferencesUtil
                                .setDiamondNum(yh.getPlayer().getDiamond());
                        preferencesUtil.setUid(yh.getPlayer().getId());
                        preferencesUtil.setTruename(yh.getPlayer()
                                .getTruename());
                        preferencesUtil.setLevel(yh.getPlayer().getLvl());
                        preferencesUtil.setSex(yh.getPlayer().getSex());
                        preferencesUtil.setIsLog(true);
                        preferencesUtil.sethuanxinId(yh.getPlayer().getHuanxinId());
                        Intent intent = new Intent(LoginPhone_Activity.this,
                                MainActivity.class);
                        ScreenManager.getScreenManager().StartPage(
                                LoginPhone_Activity.this, intent, false);
                    } else {
                        customizeToast.SetToastShow("该账户不存在，请绑定");
                    }
                } else {
                    customizeToast.SetToastShow(c.getDesc());
                }
            } else {
                customizeToast.SetToastShow("请求失败，请稍后重试");
            }
        }
        // Response to the code request from getRegisteryzm.
        if (type == Static.LoginPhoneSendMsg) {
            Commonality c = (Commonality) object;
            if (c == null) {
                customizeToast.SetToastShow("请求失败，请稍后重试");
                return;
            }
            if (c.getCode() == 1) {
                phone = apply_username_input.getText().toString();
                customizeToast.SetToastShow("验证码已发送,请注意查收!");
                // 60 * 1000 ms with a 1000 ms interval gives one onTick about every second for one
                // minute, then onFinish.
                if (mc == null) {
                    mc = new MyCount(60 * 1000, 1000);
                }
                mc.start();
            } else {
                // For any code other than 1, a login status of "2" leads to returnLogin; every
                // other failure shows the server's description.
                if (c.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(c.getDesc());
                }
            }

        }
    }

    /***
     * 按用户 id 查询账号绑定信息
     */
    private void userLogin(String id) {
        // The body fields are fixed values; only the id varies, put into the Static.urlbdinfo
        // format string below.
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", "demo_user");
        map.put("code", "mmstandard");
        map.put("uid", "2");
        new LLAsyPostImageTask("1", true, LoginPhone_Activity.this,
                LoginPhone_Activity.this, true, true)
                .execute(new HttpQry(
                        "POST",
                        Static.bdinfo,
                        String.format(Static.urlbdinfo, id),
                        map,
                        (File[]) null));

    }

    @Override
    public void doQuery() {

    }

    @Override
    public void isSucceed(boolean succeed) {

    }

    @Override
    public void showSuggestMsg() {
        // The old reference is dropped and a new instance fetched with the loading text before
        // anything is shown.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(
                R.string.loading));
        // Showing is posted through handler and skipped when the activity is finishing, so no
        // dialog is opened on a window that is closing.
        handler.post(new Runnable() {
            public void run() {
                if (!isFinishing())
                    showProgress.showProgress(LoginPhone_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With a non-null Intent, result code 1 passes result 1 back to this activity's caller and
        // closes, and 6 goes back through ScreenManager and closes; any other code, or null data,
        // does nothing.
        if (data != null) {// 成功请求回来的Intent 不为Null
            switch (resultCode) {
            case 1:
                setResult(1,// 设置返回码
                        new Intent());
                finish();
                break;
            case 6:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            default:
                break;
            }
        }
    }

    /**
     * 隐藏软键盘
     * 
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A null token is skipped, because there is then no window to hide the keyboard from.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // With HIDE_NOT_ALWAYS, a keyboard that the user forced open stays open.
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 计时器类，每隔 countDownInterval 调用一次onTick()
     */
    class MyCount extends CountDownTimer {

        /**
         * @param millisInFuture
         *            从开始调用start()到倒计时完成和onFinish()被调用的毫秒数
         * @param countDownInterval
         *            接收onTick(long)回调的间隔时间
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /***
         * 倒计时完成后调用的方法
         */
        public void onFinish() {
            // Enabling the text view again lets a new click send another code once the minute has
            // passed.
            daojishi_text.setEnabled(true);
            daojishi_text.setVisibility(View.VISIBLE);
            daojishi_text.setText("重新获取");
        }

        /***
         * 每个间隔调用一次onTick()方法
         * 
         * @param millisUntilFinished
         *            倒计时剩余的时间
         */
        public void onTick(long millisUntilFinished) {

            // Disabled on every tick, so taps during the countdown are ignored.
            daojishi_text.setEnabled(false);
            // Integer division drops the fraction: 42500 ms left shows 42 followed by the suffix.
            daojishi_text.setText(millisUntilFinished / 1000 + "秒后重发");
            daojishi_text.setTextColor(getResources().getColor(R.color.white));

        }
    }

}
