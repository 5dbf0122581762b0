/*
 * Plays an LMS micro lesson in an X5 web view: initView reads the title, page address and lesson
 * identifiers from the intent, builds the title bar and calls init, which configures the web view,
 * sets a token cookie and loads the address. While auto-rotate is on in system settings, an
 * orientation listener changes the requested orientation, showing the title bar in portrait and
 * hiding it in landscape. Leaving by the back key or the back area first queries the lesson status
 * unless it arrived finished ("2"); showResult records a finished status as "3", and returnBack
 * hands the position and a completion flag to the caller.
 */
package cn.obvato.manman.microclass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivityNoTime;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.webview.X5WebView;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MicroclassLMSActivity extends BaseActivityNoTime implements Qry, View.OnClickListener {
    private Intent intent;
    public ImageView item1;
    private ShowProgress showProgress;
    private CustomizeToast customizeToast;
    public TextView luncherdetail_title;
    public TextView luncherdetail_user;
    public TextView luncherdetail_time;
    private LinearLayout liner_goodstype;
    private LinearLayout back_image_left;
    private LinearLayout search_image_left;
    private LinearLayout menu_image_right;
    private LinearLayout liner_changdu;
    public boolean mIsRedirect;
    private MyOrientoinListener myOrientoinListener;
    public String typebmtp = "";
    public String name = "";
    public String accessUrl = "";
    public String wkkcid = "";
    /**
     * Sent together with the lesson id in the status query.
     */
    public String period = "";
    /**
     * Row index in the caller's list, returned unchanged as positioninfo.
     */
    public int position = 0;
    /**
     * Completion state: "2" on entry skips the status query on exit; showResult sets "3" when the
     * server reports status "1"; returnBack maps "3" to "2" and anything else to "1".
     */
    public String isFinish = "0";
    private LinearLayout main_webview;
    private DisplayImageOptions options;

    @Override
    public void initView() {

        setContentView(R.layout.activity_luncherdetail);
        // 初始化头像参数
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)// 缓存在内存
                .cacheOnDisc(true)// 缓存在本地磁盘
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片的缩放模式
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片解码格式
                .showImageOnLoading(R.drawable.photo_default)// 设置下载过程中默认显示的图片
                .showImageForEmptyUri(R.drawable.photo_default)// 设置加载图片地址为空时显示的图片
                .showImageOnFail(R.drawable.photo_default).displayer(new RoundedBitmapDisplayer(10)).build();// 设置加载图片失败显示的图片

        // Each extra replaces its field default only when present, so missing extras leave empty
        // strings, position 0 and isFinish "0".
        intent = getIntent();
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }
        if (intent.hasExtra("accessUrl")) {
            accessUrl = intent.getStringExtra("accessUrl");
        }
        if (intent.hasExtra("wkkcid")) {
            wkkcid = intent.getStringExtra("wkkcid");
        }
        if (intent.hasExtra("period")) {
            period = intent.getStringExtra("period");
        }
        if (intent.hasExtra("position")) {
            position = intent.getIntExtra("position", 0);
        }
        if (intent.hasExtra("isFinish")) {
            isFinish = getIntent().getStringExtra("isFinish");
        }
        // setTitle must follow setContentView, because it looks up the title-bar views and the web
        // view container.
        setTitle();
    }

    private void setTitle() {
        customizeToast = new CustomizeToast(this);

        // 屏幕方向监听
        myOrientoinListener = new MyOrientoinListener(this);
        int myBgLight = 0;
        // Reads the system auto-rotate setting, treating a missing value as 0 (off).
        myBgLight = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        boolean active = false;
        if (myBgLight == 1) {
            // 自动旋转打开
            active = true;
        } else if (myBgLight == 0) {
            // 自动旋转关闭
            active = false;
        }
        // 是否开启自动旋转
        if (active) {
            // Only with auto-rotate on does the listener receive sensor angles and change the
            // orientation; onDestroy disables it.
            myOrientoinListener.enable();
        }
        // 中间
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setVisibility(View.VISIBLE);
        // 右边
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_changdu = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        main_webview = (LinearLayout) findViewById(R.id.main_webview);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        item2.setText(name);

        Static.setTitleBarHeight_(this, liner_changdu);
        StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));

        main_webview = (LinearLayout) findViewById(R.id.main_webview);
        pg1 = (ProgressBar) findViewById(R.id.progressBar1);
        // Container that init adds the X5WebView to and that onDestroy removes it from.
        mViewParent = (ViewGroup) findViewById(R.id.webView1);
        // Runs last because init uses pg1 and mViewParent, which are assigned just above.
        init();
    }

    /**
     * Maps raw sensor angles (0 to 359 degrees, or ORIENTATION_UNKNOWN) to one of four requested
     * orientations, showing the title bar in the two portrait cases and hiding it in the two
     * landscape cases.
     */
    class MyOrientoinListener extends OrientationEventListener {

        public MyOrientoinListener(Context context, int rate) {
            super(context, rate);
        }

        public MyOrientoinListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            int currentOrientation = MicroclassLMSActivity.this.getResources().getConfiguration().orientation;
            // Because && binds tighter than ||, this reads as 0 <= angle < 45 or angle > 315, so
            // ORIENTATION_UNKNOWN (-1) matches no branch; portrait is checked against the current
            // configuration, the other branches against the requested orientation.
            if ((orientation >= 0) && (orientation < 45) || orientation > 315) { // 设置竖屏
                if (currentOrientation != Configuration.ORIENTATION_PORTRAIT && orientation != 9) {
                    MicroclassLMSActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    liner_changdu.setVisibility(View.VISIBLE);
                }
            } else if (orientation > 225 && orientation < 315) { // 设置横屏
                if (MicroclassLMSActivity.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    MicroclassLMSActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    liner_changdu.setVisibility(View.GONE);
                }
            } else if (orientation > 45 && orientation < 135) {// 反向横屏
                if (MicroclassLMSActivity.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    MicroclassLMSActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    liner_changdu.setVisibility(View.GONE);
                }
            } else if (orientation > 135 && orientation < 225) {// 反向竖屏
                if (MicroclassLMSActivity.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    MicroclassLMSActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    liner_changdu.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    protected void onResume() {
        // Reports resume and pause to the push library around the base class calls.
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
                returnPage();
                break;
            case R.id.item1:
                returnPage();
                break;
            default:
                break;
        }
    }

    /**
     * Unless the lesson arrived finished ("2"), leaving waits for the status reply, and the
     * activity stays open until showResult receives code 1; otherwise it leaves at once.
     */
    public void returnPage() {
        if (!isFinish.equals("2")) {
            doQuery();
        } else {
            returnBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnPage();
            // Returning false consumes the back key, so the activity is not finished before the
            // status reply arrives.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, MicroclassLMSActivity.this, this, true, true);
        // Tagged with Static.lmsStatus so that showResult can match the reply; the URL is filled
        // with the stored user id, the lesson id and the period.
        task.execute(new HttpQry("GET", Static.lmsStatus, String.format(Static.urllmsStatus, preferencesUtil.getUid(), wkkcid, period), params, (File[]) null));
    }

    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        // The handler comes from the base activity; posting defers showing the dialog, and
        // isFinishing skips it when the activity is closing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!MicroclassLMSActivity.this.isFinishing()) {
                    showProgress.showProgress(MicroclassLMSActivity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    @Override
    public void isSucceed(boolean succeed) {
    }

    @Override
    protected void onDestroy() {
        if (showProgress != null) {
            showProgress.dismissProgress(MicroclassLMSActivity.this);
        }
        if (myOrientoinListener != null) {
            myOrientoinListener.disable();
        }
        // The web view is detached from its parent before destroy, so the destroyed view does not
        // stay in the layout.
        if (mWebView != null) {
            mViewParent.removeView(mWebView);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void showResult(int requesType, Object result) {
        // 完成微课
        if (requesType == Static.lmsStatus) {
            Commonality commons = (Commonality) result;
            if (commons != null) {
                // Code 1 always closes the screen through returnBack; only status "1" also marks
                // the lesson finished, so code 1 with any other status returns isFinish "1".
                if (commons.getCode() == 1) {
                    if (commons.getStatus().equals("1")) {
                        isFinish = "3";
                    }
                    returnBack();
                } else if ("-1".equals(commons.getCode())) {
                }
            }
        }
    }

    /**
     * Sends back the position and a completion flag with result code 1003, then closes the
     * activity.
     */
    public void returnBack() {
        Intent intent2 = new Intent();
        intent2.putExtra("positioninfo", position);
        if (isFinish.equals("3")) {
            intent2.putExtra("isFinish", "2");
        } else {
            intent2.putExtra("isFinish", "1");
        }
        setResult(1003, intent2);
        ScreenManager.getScreenManager().goBlackPage();
        this.finish();

    }

    private X5WebView mWebView;
    private ProgressBar pg1;
    private ViewGroup mViewParent;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // Built in code and added to mViewParent so that it fills the container.
        mWebView = new X5WebView(this, null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Build.VERSION.SDK is the API level as a string; pages that finish loading on API
                // 16 or later call changGoForwardButton.
                if (Integer.parseInt(Build.VERSION.SDK) >= 16) {
                    changGoForwardButton(webView);
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // The bar hides at 100 percent and otherwise shows the current value; for example,
                // 40 shows the bar at 40.
                if (i == 100) {
                    pg1.setVisibility(View.GONE);
                } else {
                    pg1.setVisibility(View.VISIBLE);
                    pg1.setProgress(i);
                }
            }
        });

        // The extension exists only when the X5 core is loaded, so the video settings are skipped
        // otherwise, and any exception from the call is printed and ignored.
        try {
            if (mWebView.getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false); // false表示X5全屏
                data.putBoolean("supportLiteWnd", false); // false：关闭小窗

                data.putInt("DefaultVideoScreen", 1); // 1：以页面内开始播放
                mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setDrawingCacheEnabled(true);
        // Exposes JsInterface to page scripts as AndroidWebView; scripts can call only its methods
        // marked @JavascriptInterface.
        mWebView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        // 同步cookie
        synCookies(this, Static.getURL(""));
        if (accessUrl.contains("http://") || accessUrl.contains("https://")) {
            mWebView.loadUrl(accessUrl);
        } else {
            mWebView.loadUrl("http://" + accessUrl);
        }

        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    private void changGoForwardButton(WebView view) {
    }

    /**
     * Bridge registered under the name AndroidWebView in init; script calls reach it on a
     * background thread, not the main thread.
     */
    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void webAppClose() {
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 隐藏软键盘输入法
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN events are checked. Every event is still dispatched normally.
            View v = getCurrentFocus();
            // A tap outside the focused view's on-screen bounds hides the soft keyboard.
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * getLocationInWindow and the activity-level event coordinates are both measured in the
     * window, so they compare directly. For a view at left 20, top 100, size 200 by 50, a touch at
     * (30, 120) is inside and keeps the keyboard, while a touch on an edge such as x = 20 counts
     * as outside. No focused view means no hiding.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {

        if (v != null) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Clears all cookies, then sets the single cookie "mmtoken=<stored access token>;path=<url>"
     * for url and syncs it to storage.
     */
    public void synCookies(Context context, String url) {
        // createInstance must run before CookieSyncManager.getInstance() below, which requires an
        // existing instance.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        String token = String.format("%s=%s", "mmtoken", preferencesUtil.getaccess_token());
        token += String.format(";path=%s", url);
        cookieManager.setCookie(url, token);

        CookieSyncManager.getInstance().sync();
    }

    /**
     * 隐藏输入法键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token is ignored; HIDE_NOT_ALWAYS leaves open a keyboard that the user opened
        // explicitly.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
