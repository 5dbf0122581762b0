/*
 * Shows the shop's personal page: a title bar, the user's gold, diamond and crystal counts read
 * from preferencesUtil, and entries to the order list and the address list. initView inflates the
 * layout and keeps the optional defaultAddressId extra, then setTitle binds every view, so it must
 * run after setContentView. onClick either leaves through ScreenManager.goBlackPage plus finish,
 * or opens a child page through ScreenManager.StartPage. showSuggestMsg builds a loading indicator
 * and shows it on a later turn of handler.
 */
package cn.obvato.manman.shop;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

/**
 * 
 * 商品Mine
 *
 */
public class ShopMine_Activity extends BaseActivity implements Qry,
		View.OnClickListener {
	private LinearLayout back_image_left;
	private LinearLayout liner_goodstype;

	public ImageView item1;
	private TextView shop_mine_myorder;
	private TextView shop_mine_myaddress;
	private TextView wishriches_goldnum;
	private TextView wishriches_diamondnum;
	private TextView wishriches_crystalnum;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	private Intent intent;
	/**
	 * Stays null when the launching intent has no defaultAddressId extra, and is then forwarded as
	 * null to the address list in onClick.
	 */
	private String defaultAddressId;

	public void initView() {
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_shop_mine);
		// The CookieSyncManager singleton has to be created before CookieSyncManager.getInstance
		// can be used; getInstance throws IllegalStateException otherwise.
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		if (intent.hasExtra("defaultAddressId")) {
			defaultAddressId = intent.getStringExtra("defaultAddressId");
		}
		// Every findViewById call in setTitle depends on the layout inflated just above; run
		// earlier, they would return null.
		setTitle();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	public void doQuery() {

	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.shop_mine_title));
		item2.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		wishriches_goldnum = (TextView) findViewById(R.id.wishriches_goldnum);
		wishriches_diamondnum = (TextView) findViewById(R.id.wishriches_diamondnum);
		wishriches_crystalnum = (TextView) findViewById(R.id.wishriches_crystalnum);
		// A count is shown only when the stored string is non-null, non-empty and not the literal
		// text "null". For example, a stored "null" or "" displays "0", and a stored "25" displays
		// "25".
		if (preferencesUtil.getGlodNum() != null
				&& !preferencesUtil.getGlodNum().equals("")
				&& !preferencesUtil.getGlodNum().equals("null")) {
			wishriches_goldnum.setText(preferencesUtil.getGlodNum());
		} else {
			wishriches_goldnum.setText("0");
		}
		if (preferencesUtil.getCrystalNum() != null
				&& !preferencesUtil.getCrystalNum().equals("")
				&& !preferencesUtil.getCrystalNum().equals("null")) {
			wishriches_crystalnum.setText(preferencesUtil.getCrystalNum());
		} else {
			wishriches_crystalnum.setText("0");
		}
		if (preferencesUtil.getDiamondNum() != null
				&& !preferencesUtil.getDiamondNum().equals("")
				&& !preferencesUtil.getDiamondNum().equals("null")) {
			wishriches_diamondnum.setText(preferencesUtil.getDiamondNum());
		} else {
			wishriches_diamondnum.setText("0");
		}
		shop_mine_myorder = (TextView) findViewById(R.id.shop_mine_myorder);
		shop_mine_myorder.setOnClickListener(this);
		shop_mine_myaddress = (TextView) findViewById(R.id.shop_mine_myaddress);
		shop_mine_myaddress.setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		// The two title-bar controls act the same: pop the page from ScreenManager's stack, then
		// close this activity.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		case R.id.shop_mine_myorder: {
			Intent intent = new Intent(this, ShopOrderList_Activity.class);
			ScreenManager.getScreenManager().StartPage(this, intent, true);

			break;
		}

		case R.id.shop_mine_myaddress: {
			Intent intent = new Intent(this, ShopAddressList_Activity.class);
			// The address list receives the fixed type "2" and whatever defaultAddressId this page
			// was opened with.
			intent.putExtra("type", "2");
			intent.putExtra("defaultAddressId", defaultAddressId);
			ScreenManager.getScreenManager().StartPage(this, intent, true);

			break;
		}
		default:
			break;
		}
	}

	public void showSuggestMsg() {
		// A fresh ShowProgress is fetched on each call; the show is posted to handler and skipped
		// once the activity is finishing, so no dialog is attached to a closing window.
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(ShopMine_Activity.this);
				}

			}
		});
	}

	public void showResult(int taskId, Object data) {

	}

	public void hideSuggestMsg() {

	}

	public void isSucceed(boolean succeed) {

	}

}
