/*
 * Lets the user change the remark (note) shown for one friend and sends it to the server. The
 * friend's playerid, display name and current remark arrive as intent extras, and the remark
 * pre-fills the edit box. Pressing Enter or Done with non-blank text calls addRemark, which starts
 * an LLAsyPostImageTask that reports back through the Qry callbacks on this activity. showResult
 * then closes the screen with the new remark on success, or routes to login or shows the server's
 * message. The header icon and back layout hide the keyboard, call ScreenManager's goBlackPage and
 * finish.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import com.hyphenate.chatuidemo.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import com.hyphenate.chatuidemo.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.Static;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AddRemarkActivity extends BaseActivity implements Qry, View.OnClickListener {
	/**
	 * Static and created in onCreate; showSuggestMsg posts through it, so onCreate must run before
	 * any request starts.
	 */
	public static Handler handler;
	private LinearLayout back_image_left, liner_goodstype, search_image_left,
			menu_image_right;

	private TextView nameText;
	/**
	 * Each extra keeps its empty-string default when absent; playerid is formatted into the
	 * request URL.
	 */
	public String playerid = "";
	public String name = "";
	public String beizu_text = "";
	public Intent intent;
	private ShowProgress showProgress;
	private String toAddUsername;
	private EditText editText;
	private ProgressDialog progressDialog;
	Commonality commonality;
	private CustomizeToast customizeToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_addremark);
		customizeToast = new CustomizeToast(this);

		TextView add_title = (TextView) findViewById(R.id.add_list_friends);

		ImageView tv_bar_content_title = (ImageView) findViewById(R.id.item1);
		tv_bar_content_title.setVisibility(View.VISIBLE);
		tv_bar_content_title.setOnClickListener(this);
		TextView tv_bar_content_title1 = (TextView) findViewById(R.id.item2);

		tv_bar_content_title1.setText(getResources()
				.getString(R.string.update_remark));
		tv_bar_content_title1.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		menu_image_right.setVisibility(View.VISIBLE);

		editText = (EditText) findViewById(R.id.edit_note);
		add_title.setText(getResources().getString(R.string.add_friend));
		nameText = ((TextView) findViewById(R.id.name));
		handler = new Handler();
		intent = getIntent();
		if (intent.hasExtra("playerid")) {
			playerid = intent.getStringExtra("playerid");
		}
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		if (intent.hasExtra("beizu_text")) {
			beizu_text = intent.getStringExtra("beizu_text");
		}
		editText.setText(beizu_text);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				final Boolean bool;
				// The keyboard is hidden for every editor action, before the action id is checked.
				final View view = getCurrentFocus();
				hideKeyboard(view.getWindowToken());
				// IME_NULL covers the hardware Enter key; returning true consumes the event, false
				// lets other actions proceed normally.
				if (actionId == EditorInfo.IME_NULL
						|| actionId == EditorInfo.IME_ACTION_DONE) {

					// Whitespace-only input only shows a hint. Note that addRemark sends the
					// untrimmed text.
					if (v.getText().toString().trim().equals("")) {
						customizeToast.SetToastShow(getResources().getString(
								R.string.addremarkeditinfo));
					} else {
						addRemark();
					}
					bool = true;
				} else {
					System.out.print("");
					bool = false;
				}
				return bool;
			}
		});
	}

	/**
	 * Sends the edit box text under the "name" key as a PUT to the URL built from
	 * Static.urlsetFriendName and playerid, with no files. Static.setFriendName serves as the
	 * request id that showResult later matches.
	 */
	public void addRemark() {
		String name = editText.getText().toString();
		Map<String, String> pmap = new HashMap<String, String>();
		pmap.put("name", name);
		HttpQry nearQry = new HttpQry("PUT", Static.setFriendName,
				String.format(Static.urlsetFriendName, playerid), pmap,
				(File[]) null);
		new LLAsyPostImageTask("1", true, this, this, true, true)
				.execute(nearQry);
	}

	private void hideKeyboard(IBinder view) {
		// A null window token means there is nothing to hide, so the call is skipped.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header icon and the back layout run identical steps.
		case R.id.item1:
			final View view = getCurrentFocus();
			hideKeyboard(view.getWindowToken());
			ScreenManager.getScreenManager().goBlackPage();
			finish();

			break;
		case R.id.back_image_left:
			final View view3 = getCurrentFocus();
			hideKeyboard(view3.getWindowToken());
			ScreenManager.getScreenManager().goBlackPage();
			finish();

			break;

		}
	}

	/**
	 * Unlike onClick, finishes without hiding the keyboard or calling ScreenManager.
	 */
	public void back(View view) {

		finish();

	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this,
				this.getResources().getString(R.string.loading));
		// Posting through the handler runs the display on the thread that created it in onCreate.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(AddRemarkActivity.this);
			}
		});
	}

	@Override
	public void showResult(int requestId, Object obj) {
		// Results for other request ids, and a null result, are ignored.
		if (requestId == Static.setFriendName) {
			Commonality commonality = ((Commonality) obj);
			if (commonality != null) {
				// Code 1 counts as success; any other code falls through to the login-status
				// check.
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.update_remarksuccess));
					Intent intent = new Intent();
					intent.putExtra("remark", editText.getText().toString());
					// Result code 1011 with the "remark" extra gives the caller the new text.
					// finish does not end this method, so the broadcast still goes out.
					setResult(1011, intent);
					finish();
					sendBroadcast(new Intent("com.mymax.addremark"));
				} else {
					// Login status "2" routes to returnLogin instead of showing the server's
					// description.
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}

	}

	/**
	 * These Qry callbacks take no action here.
	 */
	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void doQuery() {

	}

}
