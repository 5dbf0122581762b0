package cn.obvato.manman;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.webview.X5WebView;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 功能说明：学习项目（AIR 场景）页面
 * <p>
 * Shows one learning project, or one task of it, in the X5 web view. Started by MainPage,
 * MainSearch, Projectlearning and MyStudent with type "project", and by MainTask with type "task".
 * The "url" extra is the parameter tail built by Static.setAirEnterParam
 * ("&projectId=..&projectName=..&projectReviewEnable=..&projectTaskId=.."); it is appended to
 * Static.AIR_CONTENT_URL on the server, and the page gets the login token as the mmtoken cookie.
 * <p>
 * On leaving a task page the task list is marked for reloading (MainTask reloads it in onResume).
 * When the page itself closes (its script calls AndroidWebView.webAppClose() once the task is
 * done) and the caller passed the row as the "position" extra, the page answers with result code
 * 1001 and that row as the String extra "position", which MainTask_Activity.onActivityResult reads.
 */
public class DZAirActivity extends BaseActivityNoTime implements Qry, View.OnClickListener {
	public static final String TYPE_PROJECT = "project";
	public static final String TYPE_TASK = "task";
	/** Result code MainTask_Activity waits for. */
	public static final int RESULT_TASK = 1001;

	private X5WebView mWebView;
	private ViewGroup mViewParent;
	private ProgressBar pg1;
	private LinearLayout back_image_left;
	public TextView item2;

	public String type = "";
	public String url = "";
	/** The caller's list row, returned with RESULT_TASK; null when the caller sent none. */
	public String position = null;
	private boolean leaving = false;

	@Override
	public void initView() {
		setContentView(R.layout.activity_x5webpage);
		Intent intent = getIntent();
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		if (intent.hasExtra("url")) {
			url = intent.getStringExtra("url");
		}
		if (intent.getExtras() != null && intent.getExtras().get("position") != null) {
			position = String.valueOf(intent.getExtras().get("position"));
		}
		if (type == null) {
			type = "";
		}
		if (url == null) {
			url = "";
		}
		setTitle();
	}

	private void setTitle() {
		item2 = (TextView) findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		item2.setText(getParam(url, "projectName"));

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setVisibility(View.VISIBLE);
		back_image_left.setOnClickListener(this);

		Static.setTitleBarHeight_(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));

		pg1 = (ProgressBar) findViewById(R.id.progressBar1);
		mViewParent = (ViewGroup) findViewById(R.id.webView1);
		init();
	}

	/**
	 * Reads one parameter from the "&name=value&..." tail; "" when it is absent.
	 */
	static String getParam(String params, String name) {
		if (params == null) {
			return "";
		}
		String[] pairs = params.split("&");
		for (String pair : pairs) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				return pair.substring(eq + 1);
			}
		}
		return "";
	}

	/** The page address: the AIR entry page on the server followed by the caller's parameters. */
	public String getPageUrl() {
		return Static.getURL(Static.AIR_CONTENT_URL) + url;
	}

	@SuppressLint("JavascriptInterface")
	private void init() {
		mWebView = new X5WebView(this, null);
		mViewParent.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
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
		// Page scripts call AndroidWebView.webAppClose() to leave the project.
		mWebView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
		// 同步cookie
		synCookies(this, Static.getURL(""));
		mWebView.loadUrl(getPageUrl());
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	private class JsInterface {
		private Context mContext;

		public JsInterface(Context context) {
			this.mContext = context;
		}

		@JavascriptInterface
		public void webAppClose() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					returnPage(true);
				}
			});
		}
	}

	/**
	 * Sets the login token as the mmtoken cookie for the server, after clearing the others.
	 */
	public void synCookies(Context context, String url) {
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
	 * Leaves the page. A task page marks the task list for reloading and, when the page closed
	 * itself (finished) and the caller gave its row, answers RESULT_TASK with that row.
	 */
	public void returnPage(boolean finished) {
		if (leaving) {
			return;
		}
		leaving = true;
		if (TYPE_TASK.equals(type)) {
			preferencesUtil.setTaskrefresh("0");
			if (finished && position != null) {
				Intent data = new Intent();
				data.putExtra("position", position);
				setResult(RESULT_TASK, data);
			}
		}
		ScreenManager.getScreenManager().goBlackPage();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_image_left:
				returnPage(false);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnPage(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			mViewParent.removeView(mWebView);
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showResult(int what, Object obj) {
	}

	@Override
	public void isSucceed(boolean succeed) {
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void hideSuggestMsg() {
	}
}
