/*
 * Shows the user's gold, crystal and diamond counts and links to the detailed records list.
 * initView sets the layout, creates the cookie sync manager, binds the header views in setTitle
 * and then requests player info. When the reply succeeds, showResult fills the three counts from
 * preferencesUtil.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.LoginReturn;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.util.HashMap;

/**
 * 
 *我的财富
 */
public class MyRiches_Activity extends BaseActivity implements Qry,
		View.OnClickListener {

	private LinearLayout back_image_left;
	public ImageView item_imageView;
	public ImageView item1;
	private LinearLayout liner_goodstype;
	private LinearLayout menu_image_right;
	private TextView myriches_goldnum;
	private TextView myriches_diamondnum;
	private TextView myriches_crystalnum;
	private ShowProgress showProgress;
	private Intent intent;
	private CustomizeToast customizeToast;

	@Override
	public void showSuggestMsg() {
		// Drops any earlier instance and fetches a new one. The show call is posted to handler and
		// skipped once the activity is finishing.
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (MyRiches_Activity.this.isFinishing()) {
				} else {
					showProgress.showProgress(MyRiches_Activity.this);
				}

			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int favortype, Object resultjson) {
		// Only the player info reply is handled, and a null result is ignored.
		if (favortype == Static.playerinfo) {
			Commonality commonality = (Commonality) resultjson;
			if (commonality != null) {
				// Code 1 stores the sex of the first returned LoginReturn, so that list must not
				// be empty. It then shows each count from preferencesUtil with an "x " prefix.
				if (commonality.getCode() ==1) {
					// 执行成功
					
					preferencesUtil.setSex(commonality.getLoginReturnList().get(0).getSex());
					myriches_goldnum.setText("x "
							+ preferencesUtil.getGlodNum());
					myriches_crystalnum.setText("x "
							+ preferencesUtil.getCrystalNum());
					myriches_diamondnum.setText("x "
							+ preferencesUtil.getDiamondNum());
					
				} else {
					// Any other code: login status 2 sends the user to the login screen; otherwise
					// the server's description is shown as a toast.
					if (commonality.getLogin_status().equals("2")) {
						// 该用户已经在别处登陆
							returnLogin(); // 跳转到登录页面
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
	}

	@Override
	public void doQuery() {
		// Sends a GET to Static.urlplayerinfo with no parameters, tagged Static.playerinfo so that
		// showResult picks it up.
		HashMap<String, String> hashMaps = new HashMap<String, String>();
		LLAsyPostImageTask myAsyPostImageTask = new LLAsyPostImageTask("1",
				true, MyRiches_Activity.this, MyRiches_Activity.this, true,
				true);
		myAsyPostImageTask.execute(new HttpQry("GET", Static.playerinfo,
				Static.urlplayerinfo, hashMaps, null));
	}

	/**
	 * 赋值的方法
	 */
	public void initView() {
		// setTitle must run before doQuery, since the reply writes into the count views and uses
		// the toast that setTitle sets up.
		setContentView(R.layout.activity_myriches);
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		setTitle();
		doQuery();
	}

	/**
	 * 设置标题
	 */
	private void setTitle() {
		// The toast is created here rather than in initView, so showResult depends on setTitle
		// having run.
		customizeToast = new CustomizeToast(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.myriches_title));
		item2.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.myriches_btn_bg);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);

		myriches_goldnum = (TextView) findViewById(R.id.myriches_goldnum);
		myriches_crystalnum = (TextView) findViewById(R.id.myriches_crystalnum);
		myriches_diamondnum = (TextView) findViewById(R.id.myriches_diamondnum);
	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View view) {
		// The back arrow and item1 both close the screen; item_imageView opens the records list.
		switch (view.getId()) {
		case R.id.back_image_left:

			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView:
			// The Intent carries no extras, so the list screen keeps empty strings for its three
			// counts.
			Intent intent = new Intent(MyRiches_Activity.this,
					MyRichList_Activity.class);
			ScreenManager.getScreenManager().StartPage(MyRiches_Activity.this,
					intent, true);
			break;
		}
	}
}
