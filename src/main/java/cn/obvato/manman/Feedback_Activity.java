/*
 * Collects a contact phone number and feedback text, validates them, and posts them to the server.
 * initView inflates the layout and calls setTitle, which finds the views and wires their clicks;
 * the submit image leads to sendFeedback. The request carries Static.feedback as its method id,
 * and showResult acts only on replies with that id. showSuggestMsg creates the progress indicator
 * and stores it in showProgress, which onDestroy dismisses if it was ever created.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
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
import java.util.HashMap;
import java.util.Map;

/**
 * 系统设置中提交反馈信息页面
 */
public class Feedback_Activity extends BaseActivity implements Qry, View.OnClickListener {
    /**
     * 页面左上角页面后退按钮
     */
    private LinearLayout back_image_left;
    /**
     * 右上角提交按钮
     */
    public ImageView item_imageView;
    /**
     * Toast 提示语
     */
    private CustomizeToast customizeToast;
    /**
     * Title-bar containers that setTitle only makes visible; no click listener is attached to
     * either.
     */
    private LinearLayout liner_goodstype;
    private LinearLayout menu_image_right;
    /**
     * Title-bar image that closes the page on click, the same way back_image_left does.
     */
    public ImageView item1;
    /**
     * 联系方式（手机号）输入EditText
     */
    private EditText feedback_edit_title;
    /**
     * 反馈输入框EditText
     */
    private EditText feedback_edit_content;
    /**
     * 代表用户进度显示
     */
    private ShowProgress showProgress;
    private Intent intent;

    @Override
    public void initView() {
        setContentView(R.layout.activity_feedback);
        // CookieSyncManager requires createInstance before any later getInstance call, so it is
        // done once at startup.
        CookieSyncManager.createInstance(context);
        intent = this.getIntent();
        // setTitle must run after setContentView, because every findViewById inside it searches
        // the inflated layout.
        setTitle();
    }

    /**
     * 设置Title数据
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        TextView item2 = (TextView) this.findViewById(R.id.item2);
        item2.setText(this.getResources().getString(R.string.seting_fankui_title));
        item2.setVisibility(View.VISIBLE);
        item1 = (ImageView) this.findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);

        item_imageView = (ImageView) this.findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.green_btn_sumbit);

        back_image_left = (LinearLayout) this.findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) this.findViewById(R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right = (LinearLayout) this.findViewById(R.id.menu_image_right);
        menu_image_right.setVisibility(View.VISIBLE);
        feedback_edit_title = (EditText) this.findViewById(R.id.feedback_edit_title);

        feedback_edit_content = (EditText) this.findViewById(R.id.feedback_edit_content);

        Static.setTitleBarHeight_(this, (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        //---動態設定狀態欄---
        StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
    }

    @Override
    public void onClick(View v) {
        // back_image_left and item1 both pop the ScreenManager page and finish; only
        // item_imageView sends anything.
        switch (v.getId()) {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item_imageView:
                sendFeedback();
                break;
            default:
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void sendFeedback() {
        // The keyboard is hidden before validation, so it goes away whether or not the request is
        // then sent.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        // Checks run in order and stop at the first failure: empty contact, contact rejected by
        // isMobile, then empty content, each with its own toast. Nothing is trimmed, so content
        // made only of spaces passes the last check.
        if (feedback_edit_title.getText().toString().length() <= 0) {
            customizeToast.SetToastShow(this.getResources().getString(R.string.aboutme_feedback_tips4));
            return;
        } else if (!isMobile(feedback_edit_title.getText().toString())) {
            customizeToast.SetToastShow(this.getResources().getString(R.string.fackbeak_infophone_tips4));
            return;
        } else if (feedback_edit_content.getText().toString().length() <= 0) {
            customizeToast.SetToastShow(this.getResources().getString(R.string.aboutme_feedback_tips5));
            return;
        }
        // Only these two keys form the request body; HttpQry also gets Static.feedback as the id
        // later matched in showResult, and a null file array.
        final Map<String, String> content = new HashMap<String, String>();
        content.put("contactWay", feedback_edit_title.getText().toString());
        content.put("remark", feedback_edit_content.getText().toString());

        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, Feedback_Activity.this, this, true, true);
        task.execute(
                new HttpQry("POST", Static.feedback, Static.urlFeedback, content, (File[]) null));
    }

    // 验证手机号
    public static boolean isMobile(String str) {
        // Null or empty input returns false; otherwise String.matches must match the whole string.
        // Example: 13812345678 (1, then 3, then nine digits) passes, 10012345678 fails on the
        // second digit, and 1381234567 fails with only ten digits.
        boolean b = false;
        if(TextUtils.isEmpty(str)){
            return false;
        } else {
            // 验证手机号
            String telRegex = "[1][23456789]\\d{9}";
            //"[1]"代表第1位为数字1，"[23456789]"代表第二位可以为2到9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
            b = str.matches(telRegex);
        }
        return b;
    }

    // 处理提交反馈的返回结果
    @Override
    public void showResult(int method, Object object) {
        // Replies for any other method id are ignored, and a null reply does nothing, leaving the
        // page open.
        if(method == Static.feedback){
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                // Code 1 is success: toast, pop the page, finish. Otherwise a login status of "2"
                // goes to returnLogin, and any other failure shows the server's desc text.
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(this.getResources().getString(R.string.aboutme_feedback_tips3));
                    ScreenManager.getScreenManager().goBlackPage();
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
     * No work is done here; onResume is not overridden in this class, so nothing calls it from the
     * lifecycle either.
     */
    @Override
    public void doQuery() {

    }

    /**
     * Nothing is hidden here; this class dismisses the progress only in onDestroy.
     */
    @Override
    public void hideSuggestMsg() {

    }

    // 销毁进度条
    @Override
    protected void onDestroy() {
        // showProgress stays null unless showSuggestMsg ran, hence the guard.
        if (null != showProgress) {
            showProgress.dismissProgress(this);
        }
        super.onDestroy();
    }

    /**
     * 显示加载进度条
     */
    @Override
    public void showSuggestMsg() {
        // A fresh instance is fetched on every call and the show is posted through handler; the
        // isFinishing check avoids showing on a closing page, and any exception from the show is
        // swallowed.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isFinishing())
                        showProgress.showProgress(Feedback_Activity.this);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void isSucceed(boolean isSucceed) {

    }

}
