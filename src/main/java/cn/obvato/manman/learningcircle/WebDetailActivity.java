package cn.obvato.manman.learningcircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manman.BaseActivityNoTime;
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
 * 功能说明：链接详情（网页）
 * <p>
 * Opened by cn.obvato.weburl.ExtendUrlSpan when a link in an AutoLinkTextView (the learning
 * circle's post text) is tapped, with the link in the String extra "accessUrl". It shows that page
 * in the X5 web view (prefixed with "http://" when the link has no scheme) and the page title in
 * the title bar. The span starts it with a plain startActivity, so leaving only finishes it and
 * does not touch the ScreenManager page stack.
 */
public class WebDetailActivity extends BaseActivityNoTime implements Qry, View.OnClickListener {
	private X5WebView mWebView;
	private ViewGroup mViewParent;
	private ProgressBar pg1;
	private LinearLayout back_image_left;
	public TextView item2;
	public String accessUrl = "";

	@Override
	public void initView() {
		setContentView(R.layout.activity_x5webpage);
		Intent intent = getIntent();
		if (intent.hasExtra("accessUrl")) {
			accessUrl = intent.getStringExtra("accessUrl");
		}
		if (accessUrl == null) {
			accessUrl = "";
		}
		setTitle();
	}

	private void setTitle() {
		item2 = (TextView) findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setVisibility(View.VISIBLE);
		back_image_left.setOnClickListener(this);

		Static.setTitleBarHeight_(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));

		pg1 = (ProgressBar) findViewById(R.id.progressBar1);
		mViewParent = (ViewGroup) findViewById(R.id.webView1);
		init();
	}

	/** The link to load: accessUrl, with "http://" in front when it names no scheme. */
	public String getPageUrl() {
		if (accessUrl.contains("://")) {
			return accessUrl;
		}
		return "http://" + accessUrl;
	}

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

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (title != null) {
					item2.setText(title);
				}
			}
		});
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 同步cookie
		synCookies(this, Static.getURL(""));
		mWebView.loadUrl(getPageUrl());
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	/**
	 * Sets the login token as the mmtoken cookie for the server, after clearing the others, so
	 * links to the app's own pages open logged in.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_image_left:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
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
