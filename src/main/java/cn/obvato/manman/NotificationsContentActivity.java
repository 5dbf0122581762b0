/*
 * Displays one notification's body text. initView inflates the notification layout, reads the
 * optional "title" and "content" extras from the launching intent, then calls setTitle to wire up
 * the title bar and put the content into the body view. The title bar shows a fixed string
 * resource rather than the title extra. Of the Qry callbacks, only showSuggestMsg does any work:
 * it posts a loading dialog. Both the item1 icon and the back layout leave the page the same way,
 * through ScreenManager and then finish().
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

public class NotificationsContentActivity extends BaseActivity implements Qry, View.OnClickListener {

    /** 通知标题 */
    public String       title               = "";
    /** 通知内容 */
    public String       content             = "";
    /** 自定义Toast **/
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    /** 返回操作 **/
    private LinearLayout back_image_left;
    private LinearLayout liner_goodstype;
    private LinearLayout search_image_left;
    private LinearLayout menu_image_right;
    private Intent intent;
    /** 通知正文内容 **/
    public TextView notifytion_content_text;
    /** 左侧按钮 **/
    public ImageView item1;
    /** 通知顶部图片 **/
    public ImageView item_imageView;
    private DisplayImageOptions options;


    @Override
    public void initView() {
        setContentView(R.layout.activity_notification);
        // Loaded images are stretched to fill their target exactly and decoded as RGB_565. The
        // same infotop_image drawable stands in while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.infotop_image)
                .showImageForEmptyUri(R.drawable.infotop_image)
                .showImageOnFail(R.drawable.infotop_image)
                .build();
        intent = this.getIntent();
        // Each extra is read only when present, so a missing key leaves the field at its ""
        // default instead of replacing it.
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        if (intent.hasExtra("content")) {
            content = intent.getStringExtra("content");
        }


        // Must run after setContentView, because setTitle looks up views in the inflated layout
        // and would get null otherwise.
        setTitle();
    }


    private void setTitle() {
        // 自定义吐司
        customizeToast = new CustomizeToast(this);

        TextView title_right = (TextView) this.findViewById(R.id.item2);
        title_right.setText(this.getResources().getString(R.string.mainpage_luncherdetail_title));
        title_right.setVisibility(View.VISIBLE);
        item1 = (ImageView) this.findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);

        item1.setOnClickListener(this);
        /** 返回操作 **/
        back_image_left = (LinearLayout) this.findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) this.findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) this.findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) this.findViewById(R.id.menu_image_right);
        // Of the three title-bar slots, the goods-type and right-menu areas and the back button
        // are shown, and the search slot is removed from layout with GONE.
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        notifytion_content_text = (TextView) this.findViewById(R.id.notifytion_content_text);
        notifytion_content_text.setText(content);
        // Both helpers work on the same liner_changdu view from the easeui resources: one sets the
        // title bar's height, the other adjusts it for the status bar. They need the content view
        // to be set first.
        Static.setTitleBarHeight_(this, (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showResult(int MsgWhat, Object res) {

    }

    @Override
    public void isSucceed(boolean succeed) {

    }

    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        // A fresh ShowProgress instance is fetched with the loading text. Showing it is posted to
        // the handler, so it runs later on that handler's thread.
        showProgress = ShowProgress.getInstance(this, this.getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The activity may have started finishing between the post and the run; the dialog
                // is skipped in that case.
                if (!NotificationsContentActivity.this.isFinishing())
                    showProgress.showProgress(NotificationsContentActivity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void onClick(View view) {
        // item1 and back_image_left behave identically: the page is released from ScreenManager's
        // stack and then closed.
        switch (view.getId()) {
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();// 回收当前页面
                this.finish();
                break;

            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();// 回收当前页面
                this.finish();
                break;

        }

    }

}
