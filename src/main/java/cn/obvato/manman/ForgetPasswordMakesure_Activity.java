/*
 * Final step of a password reset: the user types a new password twice and it is posted with the
 * phone number and verification code taken from the launching intent. initView reads the mobile
 * and randomCode extras and then calls setTitle and setContent to find views and wire clicks. The
 * submit button hides the keyboard and calls userLogin, which validates the two entries and sends
 * the request with Static.updatePassword as its method id; showResult handles replies with that id
 * and reports success to the caller through result code 6. showSuggestMsg and onDestroy share the
 * showProgress reference. DeleteItem builds a success dialog that finishes with result code 1
 * instead.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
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
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/*确定密码页面*/
public class ForgetPasswordMakesure_Activity extends BaseActivity implements Qry, View.OnClickListener {

    /**
     * Title-bar container that setTitle hides.
     */
    private LinearLayout search_image_left;
    /**
     * 左上角返回按钮
     */
    private LinearLayout back_image_left;
    /**
     * 提交新密码按钮
     */
    public Button forgetpassword_next_but;
    /**
     * Toast提示语
     */
    private CustomizeToast customizeToast;
    /**
     * 新密码输入框
     */
    private EditText apply_username_input;
    /**
     * 确认新密码输入框
     */
    private EditText apply_userphone_input;
    /**
     * 提交成功弹框
     */
    protected CustomizeBgDialog m_updateDlg = null;
    /**
     * ShowProgress
     */
    private ShowProgress showProgress;
    private LinearLayout liner_goodstype;
    public ImageView item1;//完成图标

    private Intent intent;
    public String mobile = "";//注册电话
    public String randomCode = "";//验证码

    @Override
    public void initView() {
        //设置窗体样式
        setContentView(R.layout.activity_forgetpasswordmakesure);
        CookieSyncManager.createInstance(context);

        intent = this.getIntent();//获取来自上一页面的数据
        // When an extra is absent the field keeps its empty-string default, and that empty value
        // is what the request sends.
        if (intent.hasExtra("randomCode")) {
            randomCode = intent.getStringExtra("randomCode");
        }


        if (intent.hasExtra("mobile")) {
            mobile = intent.getStringExtra("mobile");
        }

        // setTitle and setContent must follow setContentView, because both look up views in the
        // inflated layout.
        setTitle();

        //设置主体内容数据
        setContent();
    }

    /**
     * 设置Title数据
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        TextView item2 = (TextView) this.findViewById(R.id.item2);

        item2.setText(this.getResources().getString(R.string.chongzhipassword_title));
        item2.setVisibility(View.VISIBLE);
        item1 = (ImageView) this.findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left = (LinearLayout) this.findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) this.findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) this.findViewById(R.id.search_image_left);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        // Only the search container is hidden; the back container and title container are forced
        // visible.
        search_image_left.setVisibility(View.GONE);

        // 设置提交按钮监听事件
        forgetpassword_next_but = (Button) this.findViewById(R.id.forgetpassword_next_but);
        forgetpassword_next_but.setOnClickListener(this);

        Static.setTitleBarHeight_(this, (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        //---動態設定狀態欄---
        StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
    }

    /**
     * 设置主体内容数据
     */
    private void setContent() {
        apply_username_input = (EditText) findViewById(R.id.apply_username_input);
        apply_userphone_input = (EditText) findViewById(R.id.apply_userphone_input);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            // Without a focused view there is no window token, so the keyboard step is skipped but
            // the request still goes ahead.
            case R.id.forgetpassword_next_but:
                // 隐藏软键盘
                if (getCurrentFocus() != null)
                    hideKeyboard(getCurrentFocus().getWindowToken());
                // 提交重置密码请求
                userLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 校验两次输入的新密码并提交重置密码请求
     */
    private void userLogin() {

        // Both entries are compared after trimming, so "abc123 " and "abc123" count as equal.
        if(!apply_username_input.getText().toString().trim().equals(apply_userphone_input.getText().toString().trim())){
            customizeToast.SetToastShow(this.getResources().getString(R.string.forgetpassword_pmbuyizhi_title));
        }else{
            // Length is measured on the trimmed first entry; since the entries already match after
            // trimming, that covers both. Example: "abc12" has 5 characters and is rejected.
            if ((apply_username_input.getText().toString().trim().length())<6 || (apply_username_input.getText().toString().trim().length())<6) {
                customizeToast.SetToastShow(this.getResources().getString(R.string.forgetpassword_passwordvalue_title));
            } else if(Static.checkPassword(apply_username_input.getText().toString().trim()) && Static.checkPassword(apply_userphone_input.getText().toString().trim())){
                final Map<String, String> content = new HashMap<String, String>();
                content.put("randomCode", randomCode);//验证码
                content.put("mobile", mobile);//注册电话
                // The new password is taken from the second entry as typed, without trimming.
                content.put("newPassword", apply_userphone_input.getText().toString());//新密码
                content.put("type", "2");//修改密码标识


                LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, ForgetPasswordMakesure_Activity.this, this, true, true);
                task.execute(
                        new HttpQry("POST", Static.updatePassword, Static.urlupdatePassword, content, (File[]) null));
            }else{
                customizeToast.SetToastShow(this.getResources().getString(R.string.changepassword_tips3));
            }
        }
    }

    // 处理重置密码的返回结果
    @Override
    public void showResult(int method, Object object) {
        // Only the updatePassword id is handled; a null reply does nothing and the page stays
        // open.
        if (method == Static.updatePassword) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                // Code 1 is success; otherwise a login status of "2" goes to returnLogin, and any
                // other failure shows the server's desc text.
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(this.getResources().getString(R.string.forgetpassword_czsuccess_title));

                    Intent intent5 = new Intent();
                    // Result code 6 with an empty intent tells the calling page the reset
                    // succeeded before this page finishes.
                    this.setResult(6, intent5);
                    finish();

                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }

        }
    }

    /**
     * Both parameters are ignored; the dialog always shows the reset-success title and message,
     * and its one button dismisses it, sets result code 1, and finishes.
     */
    public void DeleteItem(String msg, String type) {
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.forgetpassword_czsuccess_title);
        m_updateDlg.setMessageLift(this.getResources().getString(R.string.forgetpassword_successinfo_title));
        m_updateDlg.setRightButton(R.string.forgetpassword_result_title, new android.view.View.OnClickListener() {
            public void onClick(View view) {
                m_updateDlg.dismiss();
                Intent intent5 = new Intent();
                ForgetPasswordMakesure_Activity.this.setResult(1, intent5);
                finish();
            }
        });
        m_updateDlg.FullWithCostomizeShow();

    }


    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        // 销毁进度条控件
        if (null != showProgress) {
            // showProgress is null unless showSuggestMsg ran, so dismissal is guarded.
            showProgress.dismissProgress(this);
        }
        super.onDestroy();
    }

    // 显示进度
    @Override
    public void showSuggestMsg() {
        // 当进度条不等于空的 时
        if (showProgress != null) {
            // The old reference is only dropped, not dismissed, before a new instance is fetched.
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, this.getResources().getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    // The show is posted through handler and skipped if the page is finishing; any
                    // exception it throws is swallowed.
                    if (!isFinishing())
                        showProgress.showProgress(ForgetPasswordMakesure_Activity.this);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void doQuery() {

    }

    // 隐藏进度
    @Override
    public void hideSuggestMsg() {
    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }

    // 隐藏虚拟键盘
    private void hideKeyboard(IBinder token) {
        // A null token skips the call; HIDE_NOT_ALWAYS leaves the keyboard up if it had been
        // opened with SHOW_FORCED.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
