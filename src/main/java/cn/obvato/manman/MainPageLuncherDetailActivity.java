/*
 * Shows a web page in an X5 web view under a custom title bar. initView reads the title and the
 * target address from the launching intent. setTitle then binds the header views and calls init,
 * which creates the web view, puts it in the webView1 container, links a progress bar to page
 * loading, writes the login token as a cookie and loads the address. The activity owns the web
 * view, and onDestroy detaches and destroys it. A touch outside the focused view closes the soft
 * keyboard.
 */
package cn.obvato.manman;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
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
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.webview.X5WebView;
import cn.obvato.mvc.model.Commonality;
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

public class MainPageLuncherDetailActivity extends BaseActivityNoTime implements Qry, View.OnClickListener {
	private X5WebView mWebView;
	private ViewGroup mViewParent;
	private ProgressBar pg1;
	private LinearLayout back_image_left, liner_goodstype,
			search_image_left, menu_image_right;

	public ImageView  item_imageView, item1;
	private ShowProgress showProgress;

	private Intent intent;
	public TextView luncherdetail_title, luncherdetail_time, luncherdetail_user;
	/**
	 * name and accessUrl start empty, so a launch without those extras shows a blank title.
	 */
	public String typebmtp = "", name = "", accessUrl = "";
	private DisplayImageOptions options;
	private LinearLayout main_webview;

	public boolean mIsRedirect;
	private CustomizeToast customizeToast;

	@Override
	public void initView() {
		// The layout must be set first, because every findViewById below, and the webView1
		// container that init uses, come from it.
		setContentView(R.layout.activity_luncherdetail);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();

		intent = getIntent();
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		// This is read after name, so when both extras are present titleName wins and becomes the
		// header text.
		if (intent.hasExtra("titleName")) {
			name = intent.getStringExtra("titleName");
		}
		if (intent.hasExtra("accessUrl")) {
			accessUrl = intent.getStringExtra("accessUrl");
		}

		// setTitle ends by calling init, so accessUrl must already be read here, before the page
		// starts loading.
		setTitle();

	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);

		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		main_webview = (LinearLayout) findViewById(R.id.main_webview);

		liner_goodstype.setVisibility(View.VISIBLE);

		back_image_left.setVisibility(View.VISIBLE);

		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.GONE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.useredit_bg_click);

		item2.setText(name);
		Static.setTitleBarHeight_(this, (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		StatusBarUtil.initAfterSetContentView(this,
				findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		main_webview = (LinearLayout) findViewById(R.id.main_webview);

		pg1 = (ProgressBar) findViewById(R.id.progressBar1);

		// mViewParent is the container the X5 view is added to in init and removed from in
		// onDestroy, so it must be found before init runs.
		mViewParent = (ViewGroup) findViewById(R.id.webView1);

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
	public void doQuery() {

	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only the Static.lotteryShare id is handled, and for it obj must be a Commonality; a null obj
	 * is ignored.
	 */
	@Override
	public void showResult(int id, Object obj) {
		Commonality com;
		switch (id) {
		case Static.lotteryShare:
			com = (Commonality) obj;
			if (com != null) {
				if (com.getCode() == 1) {

				} else if ("-1".equals(com.getCode())) {

				}
			}
			break;

		}

	}

	@Override
	public void isSucceed(boolean succeed) {

	}

	@Override
	protected void onDestroy() {

		// The loading dialog is dismissed before the activity goes away, so it is not left
		// attached to a window that is being torn down.
		if (showProgress != null) {
			showProgress.dismissProgress(this);
		}

		// The view is removed from its parent before destroy(), and the field is then nulled, so a
		// later call cannot reach a destroyed web view.
		if (mWebView != null) {
			mViewParent.removeView(mWebView);
			mWebView.destroy();
			mWebView = null;
		}

		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		// A new ShowProgress is fetched on each call. Showing it is posted to the handler and
		// skipped when the activity is finishing, and any exception thrown there is dropped.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));

		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (!isFinishing()) {
						showProgress.showProgress(MainPageLuncherDetailActivity.this);
					}
				} catch (Exception e) {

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
		// The view is built here and added to mViewParent so that it fills it in both directions;
		// onDestroy reverses both steps.
		mWebView = new X5WebView(this, null);

		mViewParent.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Build.VERSION.SDK is the API level as a string, so each finished page calls
				// changGoForwardButton only on API 16 and above.
				if (Integer.parseInt(android.os.Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN) {
					changGoForwardButton(view);
				}
			}

		});

		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// A value of 100 means the page has finished, so the bar is hidden; any lower
				// value shows the bar with that progress, e.g. 40 sets the progress to 40.
				if (newProgress == 100) {
					pg1.setVisibility(View.GONE);
				} else {
					pg1.setVisibility(View.VISIBLE);
					pg1.setProgress(newProgress);
				}
			}
		});

		try {
			// X5内核视频播放参数
			if (mWebView.getX5WebViewExtension() != null) {
				Bundle data = new Bundle();

				data.putBoolean("standardFullScreen", false);

				data.putBoolean("supportLiteWnd", false);

				data.putInt("DefaultVideoScreen", 1);

				mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebView.setDrawingCacheEnabled(true);

		// 添加js交互接口类，并起别名 AndroidWebView
		mWebView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
		// 同步cookies
		synCookies(this, Static.getURL(""));
		if (accessUrl.contains("http://") || accessUrl.contains("https://")) {
			mWebView.loadUrl(accessUrl);
		} else {
			mWebView.loadUrl("http://" + accessUrl);
		}
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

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
		// Checked only on ACTION_DOWN, so each tap decides once; the event is still passed to
		// super, so the tap is not consumed.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true when the touch lies outside the focused view's rectangle, and false when
	 * nothing has focus. The bounds come from getLocationInWindow plus the view size and are
	 * compared strictly, so a touch on the edge counts as outside. Example: for a view at (10,
	 * 100) sized 200 by 50, a touch at (50, 120) keeps the keyboard and one at (50, 200) hides it.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideKeyboard(IBinder token) {
		// A null token is ignored. HIDE_NOT_ALWAYS leaves open a keyboard that was shown with
		// SHOW_FORCED.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 同步一下cookie
	 */
	public void synCookies(Context context, String url) {
		// createInstance must run before the getInstance().sync() call below. Every existing
		// cookie is removed first, so afterwards the web view holds only the mmtoken cookie set
		// here.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();// 移除
		cookieManager.removeAllCookie();// 移除所有cookies
		String cookietoken = preferencesUtil.getCookie();
		System.out.print("" + cookietoken);

		// The cookie text is mmtoken=<access token>;path=<url> and is set for url, which init
		// passes as Static.getURL("") rather than accessUrl; the token comes from the inherited
		// preferencesUtil.
		cookieManager.setCookie(url, String.format("%s=%s", new Object[]{"mmtoken", preferencesUtil.getaccess_token()}) + String.format(";path=%s", new Object[]{url}));
		CookieSyncManager.getInstance().sync();
	}

	private void changGoForwardButton(WebView view) {

	}

}
