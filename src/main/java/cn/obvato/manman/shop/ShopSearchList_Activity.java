/*
 * Shows a shop search screen: submitting a name in the search box resets paging and posts a query,
 * and each response arrives in showResult, which appends items to totalArrayList for ListAdapter
 * to draw. Pull-to-refresh and load-more go through downData and loadData, which post delayed
 * messages to MHandler. MHandler only sends a new request once isSucceed has been set by a handled
 * response, so at most one paged request runs at a time. Paging state (start, end, loadNum,
 * isFull, isRefresh, isLoadMore) is shared by the search action, the handler and showResult. A
 * bean with id "-1" is appended as an end-of-results row.
 */
package cn.obvato.manman.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ShopMainListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商城搜索
 * Class_Name:ShopSearchList_Activity
 *
 */
public class ShopSearchList_Activity extends BaseActivity implements Qry, View.OnClickListener,CustomerListView.Callback {
	private LinearLayout shopmain_right;
	private TextView shopmain_title;
	private LinearLayout back_image_left;
	private LinearLayout shopmain_goldnum;//导航栏钻石显示
	private EditText shop_search_edit;//导航栏搜索框
	private LinearLayout shop_search_layout;
	private Intent intent;
	private TextView p_textView;
	private ProgressBar progressBar;
	private TextView restartTextView, restart_textView2;
	private RelativeLayout initLayout;
	private CustomerListView mListView;
	private SwipeRefreshLayout refreshLayout;
	private ListAdapter listAdapter;
	private Commonality commonality;
	private CustomizeToast customizeToast;
	private Handler RefreshHandler;
	private ShowProgress showProgress;
	/**
	 * Page value sent in the query URL. It is reset to 0 by a new search or refresh, raised by one
	 * for each load-more, and lowered again when that page comes back empty.
	 */
	private int start = 0;
	/**
	 * Second URL parameter. Every assignment in this class sets it to 10.
	 */
	private int end = 10;
	private int count = 10;
	private boolean isSucceed = false;//判断是否回复刷新
	/**
	 * Set when a load-more request is sent, so that an empty page can undo the start increment.
	 * showResult clears it after a code-1 response.
	 */
	private boolean isLoadMore = false;
	/**
	 * Once every result is loaded, the last element is a sentinel whose id is "-1"; getView draws
	 * it with the tips layout.
	 */
	private ArrayList<ShopMainListBean> totalArrayList = new ArrayList<ShopMainListBean>();//显示的数据集合
	/**
	 * When true, the next non-empty response clears the list and setContent installs a new
	 * adapter. The first non-empty page sets it to false, so later pages only notify the adapter.
	 */
	private boolean isRefresh = true;
	private String type = "";//发现馆进入的商品分类
	/**
	 * Running count of real items received since the last reset. It is compared with the server's
	 * total element count.
	 */
	private int loadNum = 0;
	/**
	 * Becomes true when loadNum reaches the total. After that, load-more only hides the footer and
	 * sends no request.
	 */
	private boolean isFull = false;
	private DisplayImageOptions options;
	/**
	 * Receiver and phone from the latest response, passed on to the detail page when a row is
	 * tapped.
	 */
	private String defaultNamePhone;
	private String defaultAddress;
	private String defaultAddressId = "";//设置默认地址
	@Override
	public void initView() {
		setContentView(R.layout.activity_shop_mainlist);
		RefreshHandler = new MHandler(this);
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		if(intent.hasExtra("type")){
			type = intent.getStringExtra("type");
		}
		// initContent must run before linkDead and before any search callback fires, because both
		// use the list and status views that it looks up.
		initContent();
		setTitle();
		linkDead();
		// getList stops this spinner at once through onLoad when the search box text trims to
		// empty.
		refreshLayout.setRefreshing(true);
		getList();
	}
	private void setTitle() {
		shopmain_title = (TextView) findViewById(R.id.shopmain_title);
		shopmain_title.setText(getResources().getString(R.string.shopping_searchinfo_title));
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		back_image_left.setVisibility(View.VISIBLE);
		shopmain_goldnum = (LinearLayout)findViewById(R.id.shopmain_goldnum);
		shopmain_goldnum.setVisibility(View.GONE);
		shop_search_layout = (LinearLayout)findViewById(R.id.shop_search_layout);
		shop_search_layout.setVisibility(View.VISIBLE);
		shopmain_right = (LinearLayout)findViewById(R.id.shopmain_right);
		shopmain_right.setVisibility(View.INVISIBLE);
		shop_search_edit = (EditText)findViewById(R.id.shop_search_edit);
		shop_search_edit.requestFocus();
		shop_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				getCurrentFocus();
				// IME_NULL covers the Enter key, so both the keyboard search action and Enter
				// start a search.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {//修改回车键功能
					shop_search_edit.getText().toString().trim();
					//隐藏软键盘
					InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
					}
					// Resets paging so the response replaces the current list instead of adding to
					// it.
					isRefresh = true;
					loadNum = 0;
					isFull = false;
					start = 0;
					end = 10;
					getList();
					return true;
				}
				return false;
			}
		});
		shop_search_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				totalArrayList.clear();
				if (listAdapter == null) {
					listAdapter = new ListAdapter();
					mListView.setAdapter(listAdapter);
				} else {
					listAdapter.notifyDataSetChanged();
				}
				linkDead();
			}
		});
	}
	private void initContent() {
		progressBar = (ProgressBar)this.findViewById(R.id.progress);
		p_textView=(TextView)this.findViewById(R.id.p_textView);
		restart_textView2=(TextView)this.findViewById(R.id.restart_textView2);
		restartTextView=(TextView)this.findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout)this.findViewById(R.id.initView_layout);
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);

		mListView = (CustomerListView)this.findViewById(R.id.xListView);
		mListView.setCallback(this);

		// The pull gesture only schedules MHandler message 0 through downData; the real request is
		// decided there.
		refreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
		//为Refresh控件设置OnRefreshListener
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				//此方法会在下拉刷新触发时被调用
				downData();
			}
		});

	}
	//设置内容
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// A new adapter on refresh starts the list from the top. Load-more keeps the adapter and
		// only notifies it, so the scroll position stays.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A non-null data intent with RESULT_OK reloads from the first page. The same reset is
		// used by the search action and by refresh.
		if (data != null) {
			if (resultCode == Activity.RESULT_OK) {
				isRefresh = true;
				loadNum = 0;
				isFull = false;
				start = 0;
				end = 10;
				getList();
				// Cleared after getList, so MHandler sends no refresh or load-more until
				// showResult handles a matching response.
				isSucceed = false;
			}
		}

	}
	/**
	 * 单击事件.
	 *
	 * @param v 视图
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//返回
			case R.id.back_image_left:

				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
		}
	}

	@Override
	public void doQuery() {
	}
	/**
	 * Trims the search text and returns through onLoad when it is empty, so no request goes out
	 * without a name. Otherwise it posts the name with the current start and end. The reply is
	 * matched in showResult by Static.shopMainList.
	 */
	public void getList() {
		String title = shop_search_edit.getText().toString().trim();
		if (title.equals("")){
			onLoad();
			return;
		}
		Map<String, String> text = new HashMap<String, String>();
		text.put("name", title);

		final LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false, true);
		task.execute(new HttpQry("POST", Static.shopMainList, String.format(Static.urlShopMainList, start, end, 1), text, (File[]) null));
	}
	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress =null;
		}
		// A new progress instance is made on each call. Showing it is posted, and it is skipped if
		// the activity is finishing by the time it runs.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing())
					showProgress.showProgress(ShopSearchList_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Shows the retry and empty-state views and stops both the pull spinner and the footer,
		// whatever flag is passed in.
		linkDead();
		onLoad();
	}

	@Override
	public void showResult(int queryId, Object result) {
		if (queryId == Static.shopMainList) {
			// Lets the next refresh or load-more message in MHandler send a request.
			isSucceed = true;
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if(commonality.getCode() == 1){
					if (commonality.getShopMainListBean() != null) {
						if (isRefresh) {
							totalArrayList.clear();
						}
						if(commonality.getShopAddressBean() != null){
							defaultNamePhone = commonality.getShopAddressBean().getReceiver() + "          " + commonality.getShopAddressBean().getPhone();
							// Built by joining the names from getSheng, getShi and getQu with
							// getDetailed. Without an address bean, the fields fall back to a tip
							// string and empty values.
							defaultAddress = commonality.getShopAddressBean().getSheng().getName() + commonality.getShopAddressBean().getShi().getName() + commonality.getShopAddressBean().getQu().getName() + commonality.getShopAddressBean().getDetailed();
							defaultAddressId = commonality.getShopAddressBean().getId();
						}else{
							defaultNamePhone = "";
							defaultAddress = getResources().getString(R.string.shop_address_tips);
							defaultAddressId = "";
						}
						if(commonality.getShopMainListBean().size() != 0){
							int length = commonality.getShopMainListBean().size();
							for (int i=0;i<length;i++) {
								totalArrayList.add(commonality.getShopMainListBean().get(i));
							}
							// Example with a total of "23" and pages of 10: loadNum goes 10, 20,
							// 23. Only the third response marks the list full and adds the
							// sentinel. getTotalElements must parse as an integer.
							loadNum += length;
							if(loadNum >= Integer.parseInt(commonality.getTotalElements())){
								isFull = true;
								//添加数据已满
								ShopMainListBean bean = new ShopMainListBean();
								bean.setId("-1");
								totalArrayList.add(bean);
							}
							setContent();
							isRefresh = false;
						}else {
							// An empty page shows the retry view. After a load-more, the start
							// decrement makes the next load-more ask for the same page again.
							dataIsEmpty();
							if(isLoadMore){
								start -- ;
							}
						}
					}else{
						if("-1".equals(commonality.getCode())){
							Intent intent = new Intent(ShopSearchList_Activity.this, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(ShopSearchList_Activity.this, intent, false);
							customizeToast.SetToastShow("请您先登录！");
						}else{					if(isLoadMore){
							// Undoes the load-more increment for this response, then falls back to
							// the retry or empty-state view.
							start -- ;
						}
							linkDead();}
					}
					isLoadMore = false;
				}else {
					// For a code other than 1, a login_status of "2" sends the user to log in. Any
					// other status shows the server's description.
					if(commonality.getLogin_status().equals("2")){
						returnLogin();
					}else{
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
	}

	//数据为空
	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Refreshes or creates the adapter so the list matches totalArrayList. The init layout shows
	 * only while the list is empty, so it works as the empty state after a clear.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		if(totalArrayList.size()>0){
			initLayout.setVisibility(View.GONE);
		}else{
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void downData() {
		// The 500 ms delay goes through MHandler, which only reloads if the last request has been
		// answered and otherwise just stops the spinner.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		// Once isFull is set, load-more only hides the footer and never posts message 1.
		if(!isFull){
			RefreshHandler.sendEmptyMessageDelayed(1, 500);
		}else{
			mListView.hideFootView();
		}
	}
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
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
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row and holder are inflated on every call, so a recycled convertView is never
			// reused.
			final ViewHolder holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(ShopSearchList_Activity.this);
			convertView = inflater.inflate(R.layout.adapter_shop_mainlist_item, null);
			holder.shop_mainitem_title = (TextView) convertView.findViewById(R.id.shop_mainitem_title);
			holder.shop_mainitem_kucun = (TextView) convertView.findViewById(R.id.shop_mainitem_kucun);
			holder.shop_mainitem_level = (TextView) convertView.findViewById(R.id.shop_mainitem_level);
			holder.shop_mainitem_goldnum = (TextView) convertView.findViewById(R.id.shop_mainitem_goldnum);
			holder.shop_mainitem_diamondnum = (TextView) convertView.findViewById(R.id.shop_mainitem_diamondnum);
			holder.shop_mainitem_crystalnum = (TextView) convertView.findViewById(R.id.shop_mainitem_crystalnum);
			holder.shop_mainitem_img = (ImageView)convertView.findViewById(R.id.shop_mainitem_img);
			convertView.setTag(holder);

			// The sentinel row is replaced by the tips layout. The holder filled above is left
			// unused, and no click listener is set.
			if(totalArrayList.get(position).getId().equals("-1")){
				convertView = inflater.inflate(R.layout.adapter_shop_tips_item, null);
			}else{
				holder.shop_mainitem_title.setText(totalArrayList.get(position).getName());
				holder.shop_mainitem_kucun.setText(getResources().getString(R.string.shop_mainlist_kucun) + totalArrayList.get(position).getStoreNum());
				holder.shop_mainitem_level.setText(getResources().getString(R.string.shop_mainlist_level) + totalArrayList.get(position).getBuyLevel());
				// Empty or null gold, diamond and crystal values show as "0".
				if(totalArrayList.get(position).getGold() != null && !totalArrayList.get(position).getGold().equals("")){
					holder.shop_mainitem_goldnum.setText(totalArrayList.get(position).getGold());//黄金
				}else{
					holder.shop_mainitem_goldnum.setText("0");
				}
				if(totalArrayList.get(position).getDiamond() != null && !totalArrayList.get(position).getDiamond().equals("")){
					holder.shop_mainitem_diamondnum.setText(totalArrayList.get(position).getDiamond());//钻石
				}else {
					holder.shop_mainitem_diamondnum.setText("0");
				}
				if(totalArrayList.get(position).getCrystal() != null && !totalArrayList.get(position).getCrystal().equals("")){
					holder.shop_mainitem_crystalnum.setText(totalArrayList.get(position).getCrystal());//水晶
				}else{
					holder.shop_mainitem_crystalnum.setText("0");
				}

				FrameLayout.LayoutParams imgPrarm = (FrameLayout.LayoutParams) holder.shop_mainitem_img.getLayoutParams();
				Display display = getWindowManager().getDefaultDisplay();
				Point point = new Point();
				display.getSize(point);
				// The logo is a square, 11/16 of half the screen width. For example, 1080 px wide
				// gives 540, then 540*11/16 = 371 px with integer division.
				int width = point.x/2;
				int height = point.x/2;
				imgPrarm.width = width*11/16;
				imgPrarm.height = height*11/16;
				//logo
				if (!totalArrayList.get(position).getLogo().equals("")) {
					mImagerLoader.displayImage(Static.getShopImageURL(totalArrayList.get(position).getLogo()), holder.shop_mainitem_img, options);
				}
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Sends the item's fields plus the default address from the latest
						// response to the detail page. position is captured, so the tap reads
						// whatever totalArrayList holds at that index at the time of the tap.
						Intent intent = new Intent(ShopSearchList_Activity.this, ShopBabyContent_Activity.class);
						intent.putExtra("logo", totalArrayList.get(position).getLogo());//logo
						intent.putExtra("babyId", totalArrayList.get(position).getId());//商品id
						intent.putExtra("title",totalArrayList.get(position).getName());//商品名称
						intent.putExtra("kucun", totalArrayList.get(position).getStoreNum());//库存
						intent.putExtra("level", totalArrayList.get(position).getBuyLevel());//级别
						intent.putExtra("gold", totalArrayList.get(position).getGold());//黄金
						intent.putExtra("diamond", totalArrayList.get(position).getDiamond());//钻石
						intent.putExtra("crystal", totalArrayList.get(position).getCrystal());//水晶
						intent.putExtra("description", totalArrayList.get(position).getDescription());//描述
						intent.putExtra("listPic", (Serializable)totalArrayList.get(position).getListPic());//轮播
						intent.putExtra("defaultNamePhone", defaultNamePhone);//默认地址姓名手机号
						intent.putExtra("defaultAddress", defaultAddress);//默认地址
						intent.putExtra("defaultAddressId", defaultAddressId);//默认地址ID号
						ScreenManager.getScreenManager().StartPage(ShopSearchList_Activity.this, intent, true);
					}
				});
			}

			return convertView;
		}

	}
	public class ViewHolder {
		private TextView shop_mainitem_title;
		private TextView shop_mainitem_kucun;
		private TextView shop_mainitem_level;
		private TextView shop_mainitem_goldnum;
		private TextView shop_mainitem_diamondnum;
		private TextView shop_mainitem_crystalnum;
		private ImageView shop_mainitem_img;
	}
	class MHandler extends Handler {
		/**
		 * A weak reference, so a queued delayed message does not keep a finished activity alive.
		 * handleMessage returns early once it has been cleared.
		 */
		final WeakReference<ShopSearchList_Activity> activityWeakReference;


		MHandler(ShopSearchList_Activity activity) {
			this.activityWeakReference = new WeakReference<ShopSearchList_Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ShopSearchList_Activity activity = activityWeakReference.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
				case 0:
					// Refresh only reloads after a handled response. Before the first one, for
					// example a pull right after opening with an empty box, it just stops the
					// spinner.
					if(isSucceed){
						isRefresh = true;
						loadNum = 0;
						isFull = false;
						start =  0;
						end =  10;
						getList();
						isSucceed = false;
					}else{
						onLoad();
					}
					break;
				case 1:
					if(!isFull){
						if(isSucceed){
							isRefresh = false;
							// Moves to the next page. isLoadMore lets showResult take this
							// increment back if the page comes back empty.
							start ++;
							getList();
							isSucceed = false;
							isLoadMore = true;
						}
					}else{
						mListView.hideFootView();
					}
					break;
			}
		}
	}
}
