/*
 * Shows the signed-in user's shop delivery addresses and can hand one back to the caller as an
 * activity result. initView reads the optional "type" and "defaultAddressId" extras, wires the
 * header, and calls doQuery, whose GET request is keyed by Static.shopAddressList; showResult
 * handles the response under that key by swapping in the new list and rebuilding the adapter. Row
 * taps and the back button copy one entry into the shared address fields, which are then packed
 * into a result intent. Editing or adding opens ShopAddAddress_Activity, and onActivityResult
 * reloads the list when that screen reports RESULT_OK with data.
 */
package cn.obvato.manman.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ShopAddressItemBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShopAddressList_Activity extends BaseActivity implements Qry,
		OnClickListener {
	private LinearLayout menu_image_right, back_image_left, liner_goodstype;
	private TextView shop_address_list_tips;
	private SwipeRefreshLayout refreshLayout;
	private Intent intent;
	private ShowProgress showProgress;
	private Handler RefreshHandler;
	private ListView mydownload_list;
	private Commonality commonality;
	private ListAdapter listAdapter;
	private ImageView addBtn;
	private DisplayImageOptions options;
	/**
	 * Copy of the chosen address. Row taps and the back-button match write it; the back button,
	 * row taps and the shopSetDefaultAddress branch of showResult read it to build the result
	 * intent.
	 */
	private String addressId, name, shengName, shiName, quName, address, phone,
			remark, defaultAddressId;
	private boolean isSucceed = false, isLoadMore = false;
	private CustomizeToast customizeToast;
	/**
	 * Starts as "" so that type.equals("1") in the row listener works when no "type" extra was
	 * passed; in that case row taps return nothing.
	 */
	private String type = "";
	protected CustomizeBgDialog m_updateDlg = null;
	/**
	 * Data behind ListAdapter. showResult replaces the whole list, and the adapter reads this
	 * field on each call instead of keeping its own reference, so a new response is seen without
	 * extra wiring.
	 */
	private ArrayList<ShopAddressItemBean> totalArrayList = new ArrayList<ShopAddressItemBean>();

	@Override
	public void initView() {
		setContentView(R.layout.activity_shopaddress);
		customizeToast = new CustomizeToast(this);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).build();
		intent = getIntent();
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		// If this extra is missing, defaultAddressId stays null. No row id then equals it, so no
		// check mark is shown and the back button sets no result.
		if (intent.hasExtra("defaultAddressId")) {
			defaultAddressId = intent.getStringExtra("defaultAddressId");
		}
		// setTitle has to run before doQuery because it looks up mydownload_list and
		// shop_address_list_tips, which showResult writes to.
		setTitle();
		doQuery();
	}

	/**
	 * 设置标题
	 */
	@SuppressWarnings("deprecation")
	private void setTitle() {
		((RelativeLayout) findViewById(R.id.public_list))
				.setBackgroundResource(R.drawable.transparent_bg_image);
		((ImageView) findViewById(R.id.item1)).setVisibility(View.VISIBLE);
		// This id comes from the easeui R class, and onClick matches the same constant, so both
		// must stay in step.
		addBtn = (ImageView) findViewById(com.hyphenate.easeui.R.id.item_imageView2);
		addBtn.setVisibility(View.VISIBLE);
		addBtn.setBackgroundResource(R.drawable.btn_add);
		addBtn.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.item2);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.shop_mine_myaddress));

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);

		shop_address_list_tips = (TextView) findViewById(R.id.shop_address_list_tips);
		mydownload_list = (ListView) findViewById(R.id.mydownload_list);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_image_left:
			// Looks for the entry whose id equals defaultAddressId and returns it as the result.
			// The break leaves only the for loop, so the screen still closes when nothing matches,
			// just with no result set.
			for (int i = 0; i < totalArrayList.size(); i++) {
				if (totalArrayList.get(i).getId().equals(defaultAddressId)) {
					addressId = totalArrayList.get(i).getId();
					name = totalArrayList.get(i).getReceiver();
					shengName = totalArrayList.get(i).getSheng().getName();
					shiName = totalArrayList.get(i).getShi().getName();
					quName = totalArrayList.get(i).getQu().getName();
					address = totalArrayList.get(i).getDetailed();
					phone = totalArrayList.get(i).getPhone();
					remark = totalArrayList.get(i).getRemark();
					Intent intent = new Intent();
					intent.putExtra("addressId", addressId);
					intent.putExtra("name", name);
					intent.putExtra("shengName", shengName);
					intent.putExtra("shiName", shiName);
					intent.putExtra("quName", quName);
					intent.putExtra("moreAddress", address);
					intent.putExtra("phone", phone);
					intent.putExtra("remark", remark);
					setResult(RESULT_OK, intent);
					break;
				}
			}
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// The add button opens the form with no extras. The edit link in each row passes type "2"
		// and the current values instead.
		case com.hyphenate.easeui.R.id.item_imageView2:
			Intent intent = new Intent(ShopAddressList_Activity.this,
					ShopAddAddress_Activity.class);
			ScreenManager.getScreenManager().StartPage(
					ShopAddressList_Activity.this, intent, true);
			break;
		}
	}

	@Override
	public void showResult(int key, Object value) {
		// Response to the list request. With code 1 and a non-empty list, the list is shown and
		// the empty tip is hidden. With code 1 and an empty list, the old data is cleared and the
		// tip is shown. With code 1 and a null list, nothing changes. Any other code either sends
		// the user to login (login_status "2") or shows the server's desc. A null response opens
		// LoginActivity with a login prompt.
		if (key == Static.shopAddressList) {
			Commonality commonality = (Commonality) value;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					if (commonality.getShopAddressItemBean() != null) {
						if (commonality.getShopAddressItemBean().size() != 0) {
							// The returned list object itself becomes totalArrayList, so the cast
							// needs it to be an ArrayList.
							totalArrayList = (ArrayList<ShopAddressItemBean>) commonality
									.getShopAddressItemBean();
							listAdapter = new ListAdapter();
							mydownload_list.setAdapter(listAdapter);
							shop_address_list_tips.setVisibility(View.GONE);
						} else {
							// This empties the list object currently held, which may be the one
							// adopted from an earlier response.
							totalArrayList.clear();
							listAdapter = new ListAdapter();
							mydownload_list.setAdapter(listAdapter);
							shop_address_list_tips.setVisibility(View.VISIBLE);
						}
					}
				} else {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			} else {
				Intent intent = new Intent(ShopAddressList_Activity.this,
						LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(
						ShopAddressList_Activity.this, intent, false);
				customizeToast.SetToastShow("请您先登录！");
			}
		}
		// On success, returns the address last stored by a row tap or by the back-button match.
		// The doQuery in this activity only ever requests Static.shopAddressList.
		if (key == Static.shopSetDefaultAddress) {
			Commonality commonality = (Commonality) value;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					Intent intent = new Intent();
					intent.putExtra("addressId", addressId);
					intent.putExtra("name", name);
					intent.putExtra("shengName", shengName);
					intent.putExtra("shiName", shiName);
					intent.putExtra("quName", quName);
					intent.putExtra("moreAddress", address);
					intent.putExtra("phone", phone);
					intent.putExtra("remark", remark);
					setResult(RESULT_OK, intent);
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				} else {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			} else {
				Intent intent = new Intent(ShopAddressList_Activity.this,
						LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(
						ShopAddressList_Activity.this, intent, false);
				customizeToast.SetToastShow("请您先登录！");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent paramIntent) {
		super.onActivityResult(requestCode, resultCode, paramIntent);
		// The list reloads only when the child screen finishes with RESULT_OK and a non-null
		// intent. RESULT_OK with no data does not trigger a refresh.
		if (paramIntent != null) {
			if (resultCode == Activity.RESULT_OK) {
				doQuery();
			}
		}
	}

	@Override
	public void doQuery() {
		// The request has no parameters, so there is no paging and the whole list arrives in one
		// response.
		Map<String, String> params = new HashMap<String, String>();
		HttpQry httpQry = new HttpQry("GET", Static.shopAddressList,
				Static.urlShopAddressList, params, (File[]) null);
		LLAsyPostImageTask llAsyPostImageTask = new LLAsyPostImageTask("1",
				true, ShopAddressList_Activity.this,
				ShopAddressList_Activity.this, true, true);
		llAsyPostImageTask.execute(new HttpQry[] { httpQry });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 地址列表的适配器
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns 0 for every row, so item ids cannot tell rows apart.
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled rows reuse the views cached in their ViewHolder tag, so findViewById runs
			// only when a row is first inflated.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(ShopAddressList_Activity.this)
						.inflate(R.layout.adapter_shop_addressitem, null);
				viewHolder.shop_addressitem_name = (TextView) convertView
						.findViewById(R.id.shop_addressitem_name);
				viewHolder.shop_addressitem_phone = (TextView) convertView
						.findViewById(R.id.shop_addressitem_phone);
				viewHolder.shop_addressitem_address = (TextView) convertView
						.findViewById(R.id.shop_addressitem_address);
				viewHolder.shop_addressitem_update = (TextView) convertView
						.findViewById(R.id.shop_addressitem_update);
				viewHolder.shop_addressitem_ischoose = (ImageView) convertView
						.findViewById(R.id.shop_addressitem_ischoose);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.shop_addressitem_name.setText(totalArrayList
					.get(position).getReceiver());
			viewHolder.shop_addressitem_phone.setText(totalArrayList
					.get(position).getPhone());
			// Province, city, district and detail are joined with no separator, e.g. "A" + "B" +
			// "C" + "No.5" shows as "ABCNo.5".
			viewHolder.shop_addressitem_address.setText(totalArrayList
					.get(position).getSheng().getName()
					+ totalArrayList.get(position).getShi().getName()
					+ totalArrayList.get(position).getQu().getName()
					+ totalArrayList.get(position).getDetailed());
			// Both branches set the visibility because recycled rows may still show the check mark
			// from an earlier position.
			if (totalArrayList.get(position).getId().equals(defaultAddressId)) {
				viewHolder.shop_addressitem_ischoose.setVisibility(View.VISIBLE);
			}else{
				viewHolder.shop_addressitem_ischoose.setVisibility(View.INVISIBLE);
			}
			// Listeners are set again on every bind because a recycled row must act on its new
			// position, which the final parameter captures.
			viewHolder.shop_addressitem_update
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View paramView) {
							Intent intent = new Intent(
									ShopAddressList_Activity.this,
									ShopAddAddress_Activity.class);
							// Type "2", along with ids and names for the province, city and
							// district, fills the form for editing this entry.
							intent.putExtra("type", "2");
							intent.putExtra("addressId",
									totalArrayList.get(position).getId());
							intent.putExtra("name",
									totalArrayList.get(position).getReceiver());
							intent.putExtra("shengId", totalArrayList.get(
									position).getSheng().getId());
							intent.putExtra("shengName", totalArrayList.get(
									position).getSheng().getName());
							intent.putExtra("shiId", totalArrayList.get(
									position).getShi().getId());
							intent.putExtra("shiName", totalArrayList
									.get(position).getShi().getName());
							intent.putExtra("quId", totalArrayList
									.get(position).getQu().getId());
							intent.putExtra("quName", totalArrayList
									.get(position).getQu().getName());
							intent.putExtra("moreAddress", totalArrayList.get(
									position).getDetailed());
							intent.putExtra("phone",
									totalArrayList.get(position).getPhone());
							intent.putExtra("remark",
									totalArrayList.get(position).getRemark());
							ScreenManager.getScreenManager().StartPage(
									ShopAddressList_Activity.this, intent, true);
						}
					});
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View paramView) {
					addressId = totalArrayList.get(position).getId();
					name = totalArrayList.get(position).getReceiver();
					shengName = totalArrayList.get(position).getSheng()
							.getName();
					shiName = totalArrayList.get(position).getShi().getName();
					quName = totalArrayList.get(position).getQu().getName();
					address = totalArrayList.get(position).getDetailed();
					phone = totalArrayList.get(position).getPhone();
					remark = totalArrayList.get(position).getRemark();
					// Only a caller that passed type "1" gets the address back and the screen
					// closed. Otherwise the tap just updates the shared fields.
					if(type.equals("1")){
						Intent intent = new Intent();
						intent.putExtra("addressId", addressId);
						intent.putExtra("name", name);
						intent.putExtra("shengName", shengName);
						intent.putExtra("shiName", shiName);
						intent.putExtra("quName", quName);
						intent.putExtra("moreAddress", address);
						intent.putExtra("phone", phone);
						intent.putExtra("remark", remark);
						setResult(RESULT_OK, intent);
						ScreenManager.getScreenManager().goBlackPage();
						finish();
					}
				}
			});
			return convertView;
		}

	}

	@Override
	public void showSuggestMsg() {
		// Takes a fresh ShowProgress instance on each call and posts the show call through
		// handler, so it runs on that handler's thread rather than the caller's.
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(ShopAddressList_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean succeed) {

	}

	/**
	 * 无数据时显示提示
	 */
	private void dataIsEmpty() {
		shop_address_list_tips.setVisibility(View.VISIBLE);
	}

	/**
	 * Caches one row's views; it is stored as the row view's tag and read back in getView.
	 */
	public class ViewHolder {
		private TextView shop_addressitem_name, shop_addressitem_phone,
				shop_addressitem_address, shop_addressitem_update;
		private ImageView shop_addressitem_ischoose;
	}
}
