/*
 * Lets the user pick one of three sex options and returns the choice to the calling screen.
 * initView reads the current value from the "sex" extra, copies it into sexselect and shows the
 * matching marks. Each row tap redraws the marks and sets sexselect to "1", "2" or "3". The submit
 * image returns sexselect under "sex" with result code 1011 and closes the screen, unless nothing
 * has been chosen yet.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 更新个人信息中的性别选择
 *
 */
public class Myinfo_SexActivity extends BaseActivity implements
        Qry, View.OnClickListener {

    private Intent intent;
    private CustomizeToast customizeToast;
    private LinearLayout back_image_left, search_image_left, menu_image_right;
    private LinearLayout liner_goodstype;
    public ImageView item1, item_imageView;
    private DisplayImageOptions options;
    public LinearLayout myinfo_sexboy_liner, myinfo_sexgirl_liner, myinfo_sexbaomi_liner;
    public ImageView myinfo_sexboy_text, myinfo_sexgirl_text, myinfo_sexbaomi_text;

    /**
     * Value from the "sex" extra; it stays empty when the extra is missing.
     */
    public String sex = "";
    /**
     * Current choice, sent back on submit. It starts equal to sex and changes only when a row is
     * tapped.
     */
    public String sexselect = "";

    @Override
    public void initView() {
        // 这里在手机界面上添加一层显示
        setContentView(R.layout.activity_myinfosex);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.infotop_image)
                .showImageForEmptyUri(R.drawable.infotop_image)
                .showImageOnFail(R.drawable.infotop_image)
                .build(); // 创建配置过的DisplayImageOption对象
        intent = this.getIntent();
        if (intent.hasExtra("sex")) {
            sex = intent.getStringExtra("sex");
        }
        setTitle();
    }

    /**
     * setTitle
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(Myinfo_SexActivity.this);
        TextView item2 = ((TextView) findViewById(R.id.item2));
        item2.setText(getResources().getString(
                R.string.peopleinfo_sex_title));
        item2.setVisibility(View.VISIBLE);
        item1 = ((ImageView) findViewById(R.id.item1));
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left = ((LinearLayout) findViewById(R.id.back_image_left));
        back_image_left.setOnClickListener(this);

        liner_goodstype = ((LinearLayout) findViewById(R.id.liner_goodstype));
        search_image_left = ((LinearLayout) findViewById(R.id.search_image_left));
        menu_image_right = ((LinearLayout) findViewById(R.id.menu_image_right));

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        item_imageView = ((ImageView) findViewById(R.id.item_imageView));
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.btn_green_submit);

        myinfo_sexboy_liner = ((LinearLayout) findViewById(R.id.myinfo_sexboy_liner));
        myinfo_sexgirl_liner = ((LinearLayout) findViewById(R.id.myinfo_sexgirl_liner));
        myinfo_sexbaomi_liner = ((LinearLayout) findViewById(R.id.myinfo_sexbaomi_liner));
        myinfo_sexboy_liner.setOnClickListener(this);
        myinfo_sexgirl_liner.setOnClickListener(this);
        myinfo_sexbaomi_liner.setOnClickListener(this);

        myinfo_sexboy_text = ((ImageView) findViewById(R.id.myinfo_sexboy_text));
        myinfo_sexgirl_text = ((ImageView) findViewById(R.id.myinfo_sexgirl_text));
        myinfo_sexbaomi_text = ((ImageView) findViewById(R.id.myinfo_sexbaomi_text));

        myinfo_sexboy_text.setVisibility(View.GONE);
        myinfo_sexgirl_text.setVisibility(View.GONE);
        myinfo_sexbaomi_text.setVisibility(View.GONE);

        // Any value other than "1" or "2" shows only the third mark, but sexselect keeps that
        // value. For example, with no extra, sexselect is "", so submit still asks for a choice
        // even though the third mark is visible.
        sexselect = sex;

        myinfo_sexboy_text.setVisibility(View.GONE);
        myinfo_sexgirl_text.setVisibility(View.GONE);
        myinfo_sexbaomi_text.setVisibility(View.GONE);

        // For "1" and "2", both of the first two marks are shown: the chosen one gets the selected
        // icon and the other gets the default icon, while the third mark stays hidden.
        if (sex.equals("1")) {
            myinfo_sexboy_text.setVisibility(View.VISIBLE);
            myinfo_sexgirl_text.setVisibility(View.VISIBLE);
            myinfo_sexbaomi_text.setVisibility(View.GONE);
            myinfo_sexboy_text.setImageResource(R.drawable.icon_selectedmark);
            myinfo_sexgirl_text.setImageResource(R.drawable.icon_selectedmark_default);
        } else if (sex.equals("2")) {
            myinfo_sexboy_text.setVisibility(View.VISIBLE);
            myinfo_sexgirl_text.setVisibility(View.VISIBLE);
            myinfo_sexbaomi_text.setVisibility(View.GONE);
            myinfo_sexboy_text.setImageResource(R.drawable.icon_selectedmark_default);
            myinfo_sexgirl_text.setImageResource(R.drawable.icon_selectedmark);
        } else {
            //保密
            myinfo_sexbaomi_text.setVisibility(View.VISIBLE);
        }
        // Both title-bar adjustments look up liner_changdu with findViewById, so they must run
        // after setContentView has set the layout.
        Static.setTitleBarHeight_(this, (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
    }

    @Override
    public void onClick(View v) {
        Intent itemint = null;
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
                // An empty sexselect happens only when no "sex" extra arrived and no row was
                // tapped. The toast then keeps the screen open.
                if (sexselect.equals("")) {
                    customizeToast.SetToastShow(getResources().getString(R.string.updateuserinfo_selectsexmsg_title));
                } else {
                    itemint = new Intent();
                    itemint.putExtra("sex", sexselect);
                    // 1011 is the result code the calling screen sees in onActivityResult along
                    // with the "sex" extra.
                    setResult(1011, itemint);
                    finish();
                }
                break;
            // Each row tap redraws the marks exactly as initView does for the same value, so the
            // marks and sexselect stay in step.
            case R.id.myinfo_sexboy_liner:
                myinfo_sexboy_text.setVisibility(View.VISIBLE);
                myinfo_sexgirl_text.setVisibility(View.VISIBLE);
                myinfo_sexbaomi_text.setVisibility(View.GONE);
                myinfo_sexboy_text.setImageResource(R.drawable.icon_selectedmark);
                myinfo_sexgirl_text.setImageResource(R.drawable.icon_selectedmark_default);
                sexselect = "1";
                break;
            case R.id.myinfo_sexgirl_liner:
                myinfo_sexboy_text.setVisibility(View.VISIBLE);
                myinfo_sexgirl_text.setVisibility(View.VISIBLE);
                myinfo_sexbaomi_text.setVisibility(View.GONE);
                myinfo_sexboy_text.setImageResource(R.drawable.icon_selectedmark_default);
                myinfo_sexgirl_text.setImageResource(R.drawable.icon_selectedmark);
                sexselect = "2";
                break;
            // The third option hides the first two marks instead of showing the default icon on
            // them.
            case R.id.myinfo_sexbaomi_liner:
                myinfo_sexboy_text.setVisibility(View.GONE);
                myinfo_sexgirl_text.setVisibility(View.GONE);
                myinfo_sexbaomi_text.setVisibility(View.VISIBLE);
                sexselect = "3";
                break;
        }
    }

    private ShowProgress showProgress;

    @Override
    public void isSucceed(boolean succeed) {
    }

    @Override
    public void doQuery() {
    }

    @Override
    public void showResult(final int type, final Object result) {
    }

    /**
     * Takes a ShowProgress instance and posts the show to handler. The show is skipped if the
     * activity is finishing by the time the post runs.
     */
    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (!Myinfo_SexActivity.this.isFinishing()) {
                    showProgress.showProgress(Myinfo_SexActivity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }
}
