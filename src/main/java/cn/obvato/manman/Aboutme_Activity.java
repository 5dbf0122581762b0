/*
 * Builds the page in initView: layout, title bar with its back button, the version line, and then
 * the request. LLAsyPostImageTask reports back through the Qry callbacks. showSuggestMsg shows the
 * waiting prompt. showResult fills in the text when the code is 1, hands over to returnLogin when
 * login_status is "2", and otherwise shows the server's desc as a toast. The back button pops the
 * page this one returns to from ScreenManager and then finishes this page.
 */
package cn.obvato.manman;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.AboutmeBean;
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
 * 功能说明：关于我们
 * <p>
 * Opened from the settings page (seting_aboutme). Shows the app name and its version, and asks
 * the server for the "about us" text: GET Static.urlAboutUs (command Static.aboutUs), whose reply
 * carries it as r.aboutUs = {"content": "..."} (JsonParse reads r.aboutUs into AboutmeBean).
 */
public class Aboutme_Activity extends BaseActivity implements Qry, View.OnClickListener {
	private LinearLayout back_image_left;
	public TextView item2, aboutme_version_text, aboutme_content_text;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;

	@Override
	public void initView() {
		setContentView(R.layout.activity_aboutme);
		customizeToast = new CustomizeToast(this);
		setTitle();
		// setTitle must run first, because it looks up aboutme_content_text, which showResult
		// later writes to.
		doQuery();
	}

	private void setTitle() {
		item2 = (TextView) findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		item2.setText(getResources().getString(R.string.aboutme_title));

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setVisibility(View.VISIBLE);
		back_image_left.setOnClickListener(this);

		Static.setTitleBarHeight_(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));

		aboutme_version_text = (TextView) findViewById(R.id.aboutme_version_text);
		String versionName = Static.getVersionName(this);
		// When no version name is found, the line keeps the text set in the layout.
		if (versionName != null) {
			aboutme_version_text.setText(String.format(getResources().getString(R.string.aboutme_version), versionName));
		}

		aboutme_content_text = (TextView) findViewById(R.id.aboutme_content_text);
	}

	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, true, true);
		// A GET with no parameters and no files, tagged Static.aboutUs so that showResult can
		// recognise its reply.
		task.execute(new HttpQry("GET", Static.aboutUs, Static.urlAboutUs, params, (File[]) null));
	}

	@Override
	public void showResult(int what, Object obj) {
		if (what == Static.aboutUs) {
			Commonality commonality = (Commonality) obj;
			// A reply that could not be parsed arrives as null and leaves the page unchanged.
			if (commonality == null) {
				return;
			}
			if (commonality.getCode() == 1) {
				AboutmeBean aboutmeBean = commonality.getAboutmeBean();
				if (aboutmeBean != null && aboutmeBean.getContent() != null) {
					aboutme_content_text.setText(aboutmeBean.getContent());
				}
			} else if ("2".equals(commonality.getLogin_status())) {
				returnLogin();
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_image_left:
				// The result of goBlackPage is not used; this page is finished either way.
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void isSucceed(boolean succeed) {
	}

	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		// The task calls this from its worker thread, so only the lookup runs here and the showing
		// is posted through handler. A page that is already finishing gets no prompt.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (showProgress != null && !isFinishing()) {
						showProgress.showProgress(Aboutme_Activity.this);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	protected void onDestroy() {
		// Dismisses the prompt so that it does not outlive the page.
		if (showProgress != null) {
			showProgress.dismissProgress(this);
		}
		super.onDestroy();
	}
}
