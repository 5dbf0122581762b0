/*
 * Screen for adding or editing a shop delivery address, with the mode picked by the launching
 * intent's "type" extra; edit mode pre-fills the form from intent extras and shows a delete
 * button. The chosen province, city and district come back through onActivityResult into the
 * shared id and name fields, which saving then sends. Saving validates the form and posts it
 * through LLAsyPostImageTask, while deleting first asks for confirmation. The task reports back
 * through showSuggestMsg and showResult, which routes each response by its request id and closes
 * the screen with RESULT_OK on success.
 */
package cn.obvato.manman.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShopAddAddress_Activity extends BaseActivity implements Qry, OnClickListener {
	public ImageView item_imageView, item1;
	private LinearLayout back_image_left, menu_image_right,liner_goodstype;
	private Intent intent;
	/**
	 * Stays 1 when the intent has no "type" extra; addAddress sends a request only for 1 or 2, so
	 * any other value makes saving do nothing after validation.
	 */
	private int type = 1;//1添加，2修改
	private CustomizeToast customizeToast;
	private TextView shop_add_address;
	private EditText shop_add_moreaddress;
	private EditText shop_add_name;
	private EditText shop_add_phone;
	private EditText shop_add_remark;
	private Button shop_address_delbtn;
	/**
	 * Set only in edit mode from the "addressId" extra, and formatted into both the update and
	 * delete URLs.
	 */
	private String addressId;
	// 省名称，省id，市名称，市id，区名称，区id
	private String shengId, shengName, shiId, shiName, quId, quName;
	/**
	 * Confirmation dialog for deleting; rebuilt on each delDialog call.
	 */
	protected CustomizeBgDialog m_updateDlg = null;

	@Override
	public void initView() {
		// Resize mode makes the layout shrink when the soft keyboard opens, so the lower input
		// fields can still be reached.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_shop_addaddress);
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		if (intent.hasExtra("type")) {
			// The extra is read as a String and parsed, so a non-numeric value throws
			// NumberFormatException here.
			type = Integer.parseInt(intent.getStringExtra("type"));
		}
		// Must run after intent and type are set, because setTitle reads both to decide whether to
		// pre-fill the form.
		setTitle();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView titleName = (TextView) findViewById(R.id.item2);
		titleName.setText(getResources().getString(R.string.shop_add_address_title));
		titleName.setVisibility(View.VISIBLE);

		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.myinfo_btn_save_normal);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);

		shop_add_address = (TextView) findViewById(R.id.shop_add_address);
		shop_add_address.setOnClickListener(this);
		shop_add_name = (EditText) findViewById(R.id.shop_add_name);
		shop_add_moreaddress = (EditText) findViewById(R.id.shop_add_moreaddress);
		shop_add_phone = (EditText) findViewById(R.id.shop_add_phone);
		shop_add_remark = (EditText) findViewById(R.id.shop_add_remark);

		shop_address_delbtn = (Button) findViewById(R.id.shop_address_delbtn);
		shop_address_delbtn.setOnClickListener(this);

		// Only the three ids are copied; shengName, shiName and quName stay null and appear only
		// in the display text. Saving without choosing a new area therefore resends the stored
		// ids.
		if (type == 2) {
			titleName.setText(getResources().getString(R.string.shop_update_address_title));
			shop_add_name.setText(intent.getStringExtra("name"));
			shop_add_moreaddress.setText(intent.getStringExtra("moreAddress"));
			shop_add_phone.setText(intent.getStringExtra("phone"));
			shop_add_remark.setText(intent.getStringExtra("remark"));
			shop_add_address.setTextColor(getResources().getColor(R.color.white));
			shop_add_address.setText(intent.getStringExtra("shengName") + "  " + intent.getStringExtra("shiName")
					+ "  " + intent.getStringExtra("quName"));
			shengId = intent.getStringExtra("shengId");
			shiId = intent.getStringExtra("shiId");
			quId = intent.getStringExtra("quId");
			addressId = intent.getStringExtra("addressId");
			shop_address_delbtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the item1 icon and the left back area leave the screen without saving.
		case R.id.item1:
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item_imageView:
			addAddress();
			break;
		case R.id.shop_add_address:// 地址选择
			Intent chooseArea = new Intent(this, ShopChooseArea_Activity.class);
			// Opens the area picker; its chosen values are read in onActivityResult.
			ScreenManager.getScreenManager().StartPage(this, chooseArea, true);
			break;
		case R.id.shop_address_delbtn:
			delDialog();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mintent) {
		super.onActivityResult(requestCode, resultCode, mintent);
		// A returned intent overwrites all six area fields at once, and a null intent keeps the
		// previous selection. requestCode and resultCode are not checked.
		if (mintent != null) {
			shengId = mintent.getStringExtra("shengId");
			shiId = mintent.getStringExtra("shiId");
			quId = mintent.getStringExtra("quId");
			shengName = mintent.getStringExtra("shengName");
			shiName = mintent.getStringExtra("shiName");
			quName = mintent.getStringExtra("quName");
			shop_add_address.setTextColor(getResources().getColor(R.color.white));
			shop_add_address.setText(shengName + "  " + shiName + "  " + quName);
		}
	}

	// 添加或修改收货地址
	private void addAddress() {
		// The keyboard is hidden before the checks, so it closes whether or not validation passes.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}

		if (shop_add_name.getText().toString().length() <= 0) {
			customizeToast.SetToastShow(getResources().getString(R.string.shop_add_address_tips1));
			return;
		}
		// Shows the same placeholder string until an area is picked, so matching it means no area
		// has been chosen yet.
		if (shop_add_address.getText().toString().equals(getResources().getString(R.string.shop_add_address_title2))) {
			customizeToast.SetToastShow(getResources().getString(R.string.shop_add_address_tips2));
			return;
		}
		if (shop_add_moreaddress.getText().toString().equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.shop_add_address_tips3));
			return;
		}
		if (shop_add_phone.getText().toString().equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.shop_add_address_tips4));
			return;
		}
		// The format check runs only after the empty check, so an empty number gets the more
		// specific tips4 message.
		if (!Static.isPhone(shop_add_phone.getText().toString())) {
			customizeToast.SetToastShow(getResources().getString(R.string.check_phone_title));
			return;
		}

		// Remark is optional and is sent even when empty; the three area ids are sent as stored.
		Map<String, String> params = new HashMap<String, String>();
		params.put("receiver", shop_add_name.getText().toString());
		params.put("detailed", shop_add_moreaddress.getText().toString());
		params.put("phone", shop_add_phone.getText().toString());
		params.put("remark", shop_add_remark.getText().toString());
		params.put("shengId", shengId);
		params.put("shiId", shiId);
		params.put("quId", quId);

		if (type == 1) {
			// The request id passed to HttpQry here is what showResult matches to route the
			// response.
			LLAsyPostImageTask asyPostImageTask = new LLAsyPostImageTask("1", true, this, this, true, true);
			asyPostImageTask
					.execute(new HttpQry("POST", Static.shopAddAddress, Static.urlShopAddAddress, params, (File[]) null));
		} else if (type == 2) {
			LLAsyPostImageTask asyPostImageTask = new LLAsyPostImageTask("1", true, this, this, true, true);
			// String.format puts addressId into the update URL template, so edit mode depends on
			// the "addressId" extra being present.
			asyPostImageTask.execute(new HttpQry("POST", Static.shopUpdateAddress, String.format(
					Static.urlShopUpdateAddress, addressId), params, (File[]) null));
		}
	}

	// 删除收货地址
	private void delAddress() {
		Map<String, String> params = new HashMap<String, String>();
		// The body is empty because the address is identified only by the id placed in the URL.
		LLAsyPostImageTask asyPostImageTask = new LLAsyPostImageTask("1", true, this, this, true, true);
		asyPostImageTask.execute(new HttpQry("POST", Static.shopDelAddress, String.format(Static.urlShopDelAddress,
				addressId), params, (File[]) null));
	}

	@Override
	public void showResult(int id, Object result) {
		// Three separate id checks share one pattern: cast to Commonality, and ignore a null
		// result. A code of 1 means success, a login_status of "2" sends the user to log in again,
		// and any other response shows the server's desc.
		if (id == Static.shopAddAddress) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.wish_addwishok));
					// The caller receives RESULT_OK with an empty intent, so only the status tells
					// it that something changed.
					setResult(RESULT_OK, new Intent());
					ScreenManager.getScreenManager().goBlackPage();
					this.finish();
				} else if (commonality.getLogin_status().equals("2")) {
					this.returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if (id == Static.shopUpdateAddress) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.shop_address_update_tips));
					setResult(RESULT_OK, new Intent());
					ScreenManager.getScreenManager().goBlackPage();
					this.finish();
				} else if (commonality.getLogin_status().equals("2")) {
					this.returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if (id == Static.shopDelAddress) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.wish_delete_tips3));
					setResult(RESULT_OK, new Intent());
					ScreenManager.getScreenManager().goBlackPage();
					this.finish();
				} else if (commonality.getLogin_status().equals("2")) {
					this.returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	/**
	 * Only the right button goes on to delAddress, and both buttons dismiss the dialog before
	 * acting.
	 */
	public void delDialog() {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.shop_del_address_tips1);
		m_updateDlg.setMessage(getResources().getString(R.string.shop_del_address_tips2));
		m_updateDlg.setLeftButton(R.string.common_cancel, new OnClickListener() {
			public void onClick(View v) {
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.setRightButton(R.string.dilog_ok, new OnClickListener() {
			public void onClick(View v) {
				m_updateDlg.dismiss();
				delAddress();
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}

	private ShowProgress showProgress;

	@Override
	public void showSuggestMsg() {
		// The old reference is simply dropped and replaced by getInstance, which takes the current
		// activity and the loading text.
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		// Display is posted to the activity's handler rather than done here, so it runs on the
		// handler's thread even when called from the task.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ShopAddAddress_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void doQuery() {

	}
}
