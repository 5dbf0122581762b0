/*
 * Screen where the user fills in a wish (content, website, worth, remark), checks the form and
 * posts it to the server. initView inflates the layout and calls setTitle, which finds every view,
 * wires the title-bar buttons and shows the user's gold, diamond and crystal counts read from
 * preferences. A tap on the submit icon hides the keyboard and then calls addWish, which sends the
 * form as an HttpQry on an LLAsyPostImageTask. Replies come to showResult, which tells them apart
 * by the request type constant. A successful add sets result 1 and closes the screen.
 */
package cn.obvato.manman.wish;

import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加心愿页面
 */
public class AddWish_Activity extends BaseActivity implements Qry, View.OnClickListener {
    // 参数
    private Intent intent;
    /**
     * Assigned only in showSuggestMsg, so it stays null until the first request shows a loading
     * dialog.
     */
    private ShowProgress showProgress;
    /**
     * Created in setTitle, so every toast call here depends on initView having run first.
     */
    private CustomizeToast customizeToast;

    // 控件
    public ImageView item1;                            //返回键
    private LinearLayout liner_goodstype;
    public ImageView item_imageView;                 //右边提交键
    private LinearLayout back_image_left;            //放大的返回键
    private LinearLayout menu_image_right;
    private TextView wishriches_goldnum;
    private TextView wishriches_diamondnum;
    private TextView wishriches_crystalnum;
    private EditText wish_edit_content;
    private EditText wish_edit_web;
    private EditText wish_edit_worth;
    private EditText wish_edit_remark;


    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        // Resize mode shrinks the layout when the keyboard opens, so the lower edit fields stay
        // reachable.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//键盘弹出时调整布局
        setContentView(R.layout.activity_wish_addwish);
        // Sets up the process-wide cookie sync manager for this context before any request runs.
        CookieSyncManager.createInstance(context);

        intent = getIntent();
        setTitle();
    }

    /**
     * 初始化菜单栏
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        TextView title = (TextView) findViewById(R.id.item2);
        title.setText(getResources().getString(R.string.wish_title));
        title.setVisibility(View.VISIBLE);

        // 返回键
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);

        // 菜单栏中的提交键
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.green_btn_sumbit);

        //放大后的点击事件
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);

        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        menu_image_right.setVisibility(View.VISIBLE);

        this.wish_edit_content = (EditText) this.findViewById(R.id.wish_edit_content);
        this.wish_edit_web = (EditText) this.findViewById(R.id.wish_edit_web);
        this.wish_edit_worth = (EditText) this.findViewById(R.id.wish_edit_worth);
        this.wish_edit_remark = (EditText) this.findViewById(R.id.wish_edit_remark);
        this.wishriches_goldnum = (TextView) this.findViewById(R.id.wishriches_goldnum);
        this.wishriches_diamondnum = (TextView) this.findViewById(R.id.wishriches_diamondnum);
        this.wishriches_crystalnum = (TextView) this.findViewById(R.id.wishriches_crystalnum);
        // The counters are read once, when the screen opens, and are not refreshed after a wish is
        // added.
        wishriches_goldnum.setText(preferencesUtil.getGlodNum());
        wishriches_crystalnum.setText(preferencesUtil.getCrystalNum());
        wishriches_diamondnum.setText(preferencesUtil.getDiamondNum());

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The item1 case has no break and falls through, so the small and enlarged back buttons
        // behave the same.
        switch (v.getId()) {
            case R.id.item1:

            case R.id.back_image_left:
                // The screen manager's page stack is updated before finish() closes the activity.
                ScreenManager.getScreenManager().goBlackPage();
                this.finish();
                break;

            case R.id.item_imageView:
                // getCurrentFocus returns null when no view has focus, and a null token makes
                // hideKeyboard do nothing.
                View focus = getCurrentFocus();
                hideKeyboard(focus != null ? focus.getWindowToken() : null);
                addWish();
                break;

            default:
                break;
        }
    }

    /**
     * Checks run in order (content, worth, remark, then whether worth passes Static.checkInteger).
     * The first failure shows its own tip and returns before anything is sent. The website field
     * is optional.
     */
    private void addWish() {
        if (wish_edit_content.getText().toString().length() <= 0) {
            customizeToast.SetToastShow(getResources().getString(R.string.wish_addwish_tips1));
            return;
        }
        if (wish_edit_worth.getText().toString().length() <= 0) {
            customizeToast.SetToastShow(getResources().getString(R.string.wish_addwish_tips2));
            return;
        }
        if (wish_edit_remark.getText().toString().length() <= 0) {
            customizeToast.SetToastShow(getResources().getString(R.string.wish_addwish_tips3));
            return;
        }
        if (!Static.checkInteger(wish_edit_worth.getText().toString())) {
            customizeToast.SetToastShow(getResources().getString(R.string.wish_addwish_tips4));
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("content", wish_edit_content.getText().toString());
        map.put("goodsWorth", wish_edit_worth.getText().toString());
        map.put("remark", wish_edit_remark.getText().toString());
        // Website is always sent, even as an empty string when left blank.
        map.put("goodsWebsite", wish_edit_web.getText().toString());

        // The File array is null, so no image goes with the post. Static.wishAddWish is the type
        // that showResult matches against the reply.
        HttpQry task = new HttpQry("POST", Static.wishAddWish, Static.urlWishAddWish, map, (File[]) null);
        new LLAsyPostImageTask("1", true, this, this, true, true)
                .execute(task);
    }

    @Override
    public void doQuery() {
    }

    /**
     * 处理请求结果
     */
    @Override
    public void showResult(int type, Object o) {
        // A null reply object means nothing usable came back and is reported as a plain submit
        // failure.
        if (type == Static.wishAddWish) {
            Commonality c = (Commonality) o;
            if (c != null) {
                // Code 1 is success. Result code 1 with an empty Intent tells the calling screen
                // that a wish was added.
                if (c.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(R.string.wish_addwishok));
                    //返回数据
                    setResult(1, new Intent());
                    ScreenManager.getScreenManager().goBlackPage();
                    this.finish();
                } else {
                    // Any other code with login_status "2" sends the user to log in again.
                    // Otherwise the server's desc text is shown.
                    if (c.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(c.getDesc());
                    }
                }
            } else {
                customizeToast.SetToastShow("提交失败！");
            }
        }
        // Reply to a token login. Success records the logged-in state both in preferences and in
        // Static.isLog. Failure or a null reply sends the user to log in.
        if (type == Static.loginByToken) {
            Commonality c = (Commonality) o;
            if (c != null) {
                if (c.getCode() == 1) {
                    preferencesUtil.setIsLog(true);
                    Static.isLog = true;
                } else {
                    returnLogin();
                    customizeToast.SetToastShow("登录失效！");
                }
            } else {
                returnLogin();
                customizeToast.SetToastShow("登录失效！");
            }
        }

    }

    @Override
    public void isSucceed(boolean isSucceed) {

    }

    /**
     * 显示加载进度
     */
    @Override
    public void showSuggestMsg() {
        // The dialog is shown through handler.post, so it runs on the handler's thread rather than
        // on whichever thread called this method.
        showProgress = ShowProgress.getInstance(AddWish_Activity.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(AddWish_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    /**
     * 强制隐藏输入法键盘
     *
     * @param token 输入键盘所在的容器
     */
    private void hideKeyboard(IBinder token) {
        // A null token means no focused window, so there is no keyboard to hide.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            //强制隐藏键盘
            imm.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }


}
