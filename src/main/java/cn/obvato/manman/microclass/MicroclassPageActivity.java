/*
 * Activity that shows a web page in an X5WebView and reports back to its caller whether a course
 * period was confirmed. initView reads the intent extras, then setTitle binds the title bar and
 * calls init, which builds the web view, sets an "mmtoken" cookie from the stored access token and
 * loads accessUrl. Unless isFinish arrived as "2", doQuery sends a GET whose result is handled in
 * showResult, where code 1 sets isFinish to "3". The back key and the back icon both go through
 * returnPage, which sends the position and a finish flag back under result code 1001.
 */
package cn.obvato.manman.microclass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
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

import java.util.HashMap;
import java.util.Map;

public class MicroclassPageActivity extends BaseActivityNoTime implements Qry, View.OnClickListener {


	public ImageView item1;
	private LinearLayout back_image_left; // 左上角返回图标
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private Intent intent; // 可能需要的数据获取
	private ShowProgress showProgress; // 缓冲进度条
	private CustomizeToast customizeToast;
	public String typebmtp = "";
	public String name = "";
	public String accessUrl = "";
	public String wkkcid = "";
	public String period = "";
	/**
	 * Index handed in by the caller; returnPage sends it back unchanged as "positioninfo".
	 */
	public int position = 0;
	/**
	 * String state flag. When "2" comes from the intent, the confirmation query is skipped.
	 * showResult sets it to "3" after a successful reply, and returnPage turns "3" into "2" and
	 * any other value into "1".
	 */
	public String isFinish = "0";
	private DisplayImageOptions options;
	private X5WebView mWebView;
	private ViewGroup mViewParent;
	private LinearLayout main_webview;
	private ProgressBar pg1;

	/**
	 * TextView的设置
	 */
	public boolean mIsRedirect;//网页跳转
	public TextView luncherdetail_title, luncherdetail_time, luncherdetail_user;;

	@Override
	public void initView() {
		setContentView(R.layout.activity_luncherdetail);

		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.photo_default) //设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.photo_default)//设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.photo_default)  //设置图片加载/解码过程中错误时候显示的图片
				.displayer(new RoundedBitmapDisplayer(10)).build();

		// Each extra overwrites its default only when present, so a missing extra leaves "" for
		// strings, 0 for position and "0" for isFinish.
		intent = this.getIntent();
		if (intent.hasExtra("name"))
			name = intent.getStringExtra("name"); // 数据传入值
		if (intent.hasExtra("accessUrl"))
			accessUrl = intent.getStringExtra("accessUrl"); // 数据传入值
		if (intent.hasExtra("wkkcid"))
			wkkcid = intent.getStringExtra("wkkcid"); // 数据传入值
		if (intent.hasExtra("period"))
			period = intent.getStringExtra("period"); // 数据传入值
		if (intent.hasExtra("position"))
			position = intent.getIntExtra("position",0); // 数据传入值
		if (intent.hasExtra("isFinish"))
			isFinish = getIntent().getStringExtra("isFinish");
		// Must run after the extras are read, because setTitle ends in init, which loads
		// accessUrl.
		setTitle();
		// wkkcid and period are already set here, so doQuery can format them into the request URL.
		if (!isFinish.equals("2")){
			doQuery();
		}
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView textviewTitle = (TextView) findViewById(R.id.item2);
		textviewTitle.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left); // 左上角返回图标
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left); // 放大镜图标
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right); // 菜单图标
		main_webview = (LinearLayout) findViewById(R.id.main_webview);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		textviewTitle.setText(name);

		Static.setTitleBarHeight_(this,
				(LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		StatusBarUtil.initAfterSetContentView(this,
				findViewById(com.hyphenate.easeui.R.id.liner_changdu));

		main_webview = (LinearLayout) findViewById(R.id.main_webview);
		pg1 = (ProgressBar) findViewById(R.id.progressBar1);
		mViewParent = (ViewGroup) findViewById(R.id.webView1);
		// mViewParent and pg1 must be looked up first: init adds the web view into mViewParent,
		// and its chrome client updates pg1.
		init();
	}

	@Override
	protected void onResume() {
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
		case R.id.item1:
			returnPage();
			break;
		case R.id.back_image_left:
			returnPage();
			break;
		default:
			break;
		}
	}

	/**
	 * Every exit path builds the result here. For example, after a successful confirmation the
	 * caller gets positioninfo=position and isFinish="2"; otherwise it gets isFinish="1".
	 */
	public void returnPage() {
		Intent intent = new Intent();
		intent.putExtra("positioninfo", position);
		if (isFinish.equals("3"))
			intent.putExtra("isFinish", "2");
		else
			intent.putExtra("isFinish", "1");
		setResult(1001, intent);
		ScreenManager.getScreenManager().goBlackPage(); // 实现退一个页面
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false after returnPage, so super.onKeyDown is not called; returnPage has already
		// finished the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnPage();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showResult(int loadID, Object obj) {
		// Only the confirmation request is handled; a null result or any other load id leaves
		// isFinish unchanged.
		if (loadID == Static.affirmPeriod) {
			Commonality commonality = (Commonality) obj;
			if (commonality != null) {
				if (commonality.getCode() == 1)
				{
					isFinish = "3";
				}
				else
				{
					if ("-1".equals(commonality.getCode()))
					{

					}
				}
			}
		}
	}

	@Override
	public void doQuery() {
		Map<String, String> postdata = new HashMap<String, String>();
		// The GET uses Static.affirmPeriod as its load id, which is the id showResult checks. The
		// URL is Static.urlaffirmPeriod with wkkcid and period substituted in order, and postdata
		// stays empty.
		new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry("GET", Static.affirmPeriod, String.format(
						Static.urlaffirmPeriod, wkkcid, period), postdata, null));
	}

	@Override
	protected void onDestroy() {
		if (showProgress != null) {
			showProgress.dismissProgress(this); // 结束缓冲进度条
		}
		// The web view is detached from its parent before destroy() and then nulled, so a repeated
		// call skips this block.
		if (mWebView != null) {
			mViewParent.removeView(mWebView);
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		// A fresh ShowProgress replaces any earlier one. It is shown through the handler only if
		// the activity is not finishing, so no dialog is attached to a window that is going away.
		showProgress = ShowProgress.getInstance(this, getResources().getString(
				R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(MicroclassPageActivity.this);
				}
			}

		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {

		// The view fills mViewParent through MATCH_PARENT frame parameters.
		mWebView = new X5WebView(this, null);
		mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Build.VERSION.SDK is a string, so it is parsed before the API level 16 check.
				if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 16) {
					changGoForwardButton(view);
				}
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// The bar stays visible while progress is below 100 and hides once the page
				// reports 100.
				if (newProgress == 100) {
					pg1.setVisibility(View.GONE);// 加载完网页进度条消失
				} else {
					pg1.setVisibility(View.VISIBLE);// 开始加载网页时显示进度条
					pg1.setProgress(newProgress);// 设置进度值
				}
			}
		});

		// Video parameters are passed only when the X5 extension exists. Any exception is printed
		// and setup continues, so the page still loads.
		try {
			if (mWebView.getX5WebViewExtension() != null) {
				Bundle data = new Bundle();
				data.putBoolean("standardFullScreen", false);
				data.putBoolean("supportLiteWnd", false);
				data.putInt("DefaultVideoScreen", 1);
				mWebView.getX5WebViewExtension().invokeMiscMethod(
						"setVideoParams", data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		WebSettings webSetting = mWebView.getSettings();
		webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebView.setDrawingCacheEnabled(true);
		// Page scripts reach JsInterface under the name AndroidWebView.
		mWebView.addJavascriptInterface(new JsInterface(this),
				"AndroidWebView"); // 与js页面交互
		// The cookie is written before loadUrl, so the first page request can already carry the
		// token.
		synCookies(this, Static.getURL("")); // 写cookie的方法
		if (accessUrl.contains("http://") || accessUrl.contains("https://"))
			mWebView.loadUrl(accessUrl);
		else {
			String url = "http://" + accessUrl;
			mWebView.loadUrl(url);
		}
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	/*** touch到其它区域键盘收起 ***/
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each ACTION_DOWN, the keyboard is hidden if the touch lands outside the focused view.
		// The event is still passed to super, so the touch itself is delivered as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private class JsInterface {

		private Context mContext;

		public JsInterface(Context context){
			this.mContext = context;
		}

		@JavascriptInterface
		public void webAppClose() {
		}

	}

	/**
	 * Whether touch the view
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// Bounds are exclusive. A view at left 100 with width 200 counts as touched only for 100 <
		// x < 300, so a touch exactly on an edge hides the keyboard. With no focused view, nothing
		// is hidden.
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// If you touch the focused view
				return false;
			} else {// Touched outside the focused view

				return true;
			}
		}
		return false;
	}

	/***
	 * Shrink keyboard
	 */
	private void hideKeyboard(IBinder token) {
		// A null token means no focused window to act on. HIDE_NOT_ALWAYS leaves a keyboard that
		// was opened explicitly by the user on screen.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 给webview写cookie
	 */
	public void synCookies(Context context, String url) { // 给webview写cookie的方法
		// Removes all existing session and stored cookies, then writes one cookie of the form
		// "mmtoken=<access token>;path=<url>" for url, and syncs so the web view sees it.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		String cookie ="";
		cookie = String.format("%s=%s", "mmtoken", preferencesUtil.getaccess_token());
		cookie += String.format(";path=%s", url);
		cookieManager.setCookie(url, cookie);
		CookieSyncManager.getInstance().sync();
	}

	private void changGoForwardButton(WebView view) {
	}
}
