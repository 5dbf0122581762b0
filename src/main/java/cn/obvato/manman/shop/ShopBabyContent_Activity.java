/*
 * Shows one shop item and lets the user exchange it for in-app currency. initView reads the
 * launching Intent's extras into fields and views. It loads the product detail page in a WebView
 * with the user's access token set as a cookie and, when a picture list is passed, builds an
 * endlessly scrolling image gallery. The exchange button checks the user's level against the
 * item's level, then opens a bottom dialog for quantity and address; confirming posts the exchange
 * through shopSubmit, and showResult acts on the reply. onActivityResult writes the chosen address
 * into exchangeDialog, which openDialog creates.
 */
package cn.obvato.manman.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyRichListBean;
import cn.obvato.mvc.model.ShopMainListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.FlowIndicator;
import cn.obvato.wight.GuideGallery;
import cn.obvato.wight.ProgressWebView;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopBabyContent_Activity extends BaseActivity implements Qry,View.OnClickListener{
	private LinearLayout back_image_left;
	public LinearLayout havedate_liner;
	/** 轮播图 */
	public FrameLayout lunbo_image_liner;
	private LinearLayout liner_goodstype;//商品类型
	private ProgressWebView shop_babycontent_webview;//webview

	private DisplayImageOptions options;
	public TextView shop_babycontent_goldnum;
	public TextView shop_babycontent_diamondnum;
	public TextView shop_babycontent_crystalnum;
	public Button shop_babycontent_exchange;//兑换
	public TextView shop_babycontent_title;//商品名称
	public TextView shop_babycontent_kucun;//商品库存
	public TextView shop_babycontent_level;//商品使用等级
	public TextView shop_babycontent_remark;//备注
	
	private Intent intent;
	/**
	 * Pictures from the "listPic" extra, set only when that extra is present; initFocus and
	 * GalleryAdapter both read it for counts and image ids.
	 */
	List<ShopMainListBean.listPic> listPic;
	private GuideGallery mGallery;// 广告画廊
	private FlowIndicator mMyView;
	private static final int MSG_CHANGE_PHOTO = 1;// 消息
	/**
	 * Delay in milliseconds passed to sendEmptyMessageDelayed, so 10000 means the gallery advances
	 * every ten seconds.
	 */
	private static final int PHOTO_CHANGE_TIME = 10000;// 更换图片时间
	/**
	 * Created only when listPic holds more than one picture, which is why onDestroy checks it for
	 * null before removing pending messages.
	 */
	private Handler mHandler;		
	
	private String crystalNum;
	private String diamondNum;
	private String goldNum;
	/**
	 * Taken from the "kucun" extra; shown in the kucun label and passed on to the exchange dialog.
	 */
	private String oddKucun;//剩余库存
	private ShowProgress showProgress;
	private Handler RefreshHandler;
	private String productId;//商品id
	/**
	 * Read from the dialog when its confirm button is tapped, just before shopSubmit sends it.
	 */
	private String orderNum;//兑换数量
	private CustomizeToast customizeToast;
	
	private String defaultNamePhone;//默认地址的名字和号码
	private String defaultAddress;//默认地址
	/**
	 * Address sent with the exchange; starts as the default address id from the Intent and is
	 * replaced or cleared by onActivityResult.
	 */
	private String addressId = "";//收货地址的ID
	private String defaultAddressId = "";//默认的收货地址的ID
	private String logo;//商品图片地址
	/**
	 * Stays null until openDialog runs, and each openDialog call replaces it with a new dialog.
	 */
	private ShopExchangeDialog exchangeDialog = null;//兑换dialog

	private ArrayList<MyRichListBean> totalArrayList = new ArrayList<MyRichListBean>();

	/**
	 * The image options built here are used by GalleryAdapter: memory and disc caching, RGB_565
	 * bitmaps, one placeholder for loading, empty and failed URIs, and corners rounded by 10.
	 * intent must be assigned before setTitle, because setTitle reads every extra from it.
	 */
	@Override
	public void initView() {
		this.setContentView(R.layout.activity_shop_babycontent);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.mainpage_iamgyulan_image)
				.showImageForEmptyUri(R.drawable.mainpage_iamgyulan_image)
				.showImageOnFail(R.drawable.mainpage_iamgyulan_image).
				displayer(new RoundedBitmapDisplayer(10)).build();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		setTitle();
	}
	/**
	 * 设置title
	 */
	private void setTitle(){
		ImageView TitleLeft = (ImageView) findViewById(R.id.item1);
		TitleLeft.setVisibility(View.VISIBLE);
		TitleLeft.setOnClickListener(this);
		TextView TitleCenter = (TextView) findViewById(R.id.item2);
		TitleCenter.setVisibility(View.VISIBLE);
		TitleCenter.setText(getResources().getString(R.string.shop_babycontent_title));
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		back_image_left.setVisibility(View.VISIBLE);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		shop_babycontent_webview = (ProgressWebView) findViewById(R.id.shop_babycontent_webview);
		shop_babycontent_goldnum = (TextView) findViewById(R.id.shop_babycontent_goldnum);
		shop_babycontent_diamondnum = (TextView) findViewById(R.id.shop_babycontent_diamondnum);
		shop_babycontent_crystalnum = (TextView) findViewById(R.id.shop_babycontent_crystalnum);
		shop_babycontent_title = (TextView) findViewById(R.id.shop_babycontent_title);
		shop_babycontent_kucun = (TextView) findViewById(R.id.shop_babycontent_kucun);
		shop_babycontent_level = (TextView) findViewById(R.id.shop_babycontent_level);
		shop_babycontent_exchange = (Button) findViewById(R.id.shop_babycontent_exchange);
		shop_babycontent_exchange.setOnClickListener(this);
		// Each currency amount is shown as given, falling back to "0" when the extra is missing or
		// empty, e.g. a "gold" of "12" shows 12 and an empty one shows 0.
		goldNum = intent.getStringExtra("gold");
		diamondNum = intent.getStringExtra("diamond");
		crystalNum = intent.getStringExtra("crystal");
		logo = intent.getStringExtra("logo");
		defaultNamePhone = intent.getStringExtra("defaultNamePhone");
		defaultAddress = intent.getStringExtra("defaultAddress");
		defaultAddressId = intent.getStringExtra("defaultAddressId");
		// The chosen address starts as the default one, so an exchange confirmed without visiting
		// the address list sends defaultAddressId.
		addressId = defaultAddressId;
		if (goldNum != null && !goldNum.equals("")) {
			shop_babycontent_goldnum.setText(goldNum);
		} else {
			shop_babycontent_goldnum.setText("0");
		}
		if (diamondNum != null && !diamondNum.equals("")) {
			shop_babycontent_diamondnum.setText(diamondNum);
		} else {
			shop_babycontent_diamondnum.setText("0");
		}
		if (crystalNum != null && !crystalNum.equals("")) {
			shop_babycontent_crystalnum.setText(crystalNum);
		} else {
			shop_babycontent_crystalnum.setText("0");
		}
		shop_babycontent_title.setText(intent.getStringExtra("title"));
		// Unlike the level, kucun has no fallback: a missing extra is appended by string
		// concatenation as the text null.
		oddKucun = intent.getStringExtra("kucun");
		shop_babycontent_kucun.setText(getResources().getString(R.string.shop_mainlist_kucun) + oddKucun);
		if (intent.getStringExtra("level") == null) {
			shop_babycontent_level.setText(getResources().getString(R.string.shop_mainlist_level) + "0");
		} else {
			shop_babycontent_level.setText(getResources().getString(R.string.shop_mainlist_level) + intent.getStringExtra("level"));
		}
		String description = intent.getStringExtra("description");
		productId = intent.getStringExtra("babyId");
		String url = Static.CONFIG_SERVER_URL + "/shop/mobile/product_detail.html?id=" + productId;	

		// setWebView has to run after productId is read, because it builds the detail page URL
		// from it.
		setWebView();

		// The background colour is transparent. Setting the drawable's alpha to 0 as well
		// keeps the WebView from painting over the layout behind it.
		shop_babycontent_webview.setBackgroundColor(Color.TRANSPARENT); // 背景色
		shop_babycontent_webview.getBackground().setAlpha(0); // 设置填充透明度
		lunbo_image_liner = (FrameLayout) findViewById(R.id.lunbo_image_liner);
		havedate_liner = (LinearLayout) findViewById(R.id.havedate_liner);
		
		// The gallery is built only when the caller passed a listPic extra; otherwise the carousel
		// keeps its layout defaults and mHandler stays null.
		if (intent.hasExtra("listPic")) {
			listPic = (List<ShopMainListBean.listPic>) intent.getSerializableExtra("listPic");
			initFocus();
		}

	}
	/**
	 * 设置WebView
	 */
	private void setWebView() {
		// Turns on JavaScript, DOM storage, zoom, wide viewport and overview mode, and sets
		// LOAD_NO_CACHE so the page is fetched from the server on each load.
		shop_babycontent_webview.getSettings().setJavaScriptEnabled(true);
		WebSettings settings = shop_babycontent_webview.getSettings();

        settings.setBuiltInZoomControls(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        settings.setDomStorageEnabled(true);
		shop_babycontent_webview.requestFocus();
		shop_babycontent_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

		// Cookies are written before loadUrl so the first page request already carries the access
		// token.
		synCookies(this, Static.getURL(""));
		String url = Static.CONFIG_SERVER_URL + "/shop/mobile/product_detail.html?id=" + productId;
		

		shop_babycontent_webview.loadUrl(url);
		shop_babycontent_webview.setWebViewClient(new WebViewClient(){

			// Loading the URL in the same view and returning true keeps link navigation inside
			// this WebView instead of passing it to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel(); // 证书无效时停止加载
			}
		});
	}
	/**
	 * Removes all stored cookies, session cookies included, then sets a single access_token cookie
	 * for url with that same url as its path, and syncs so the WebView sees it. oldCookie is empty
	 * and the format prefix is empty, so the value is just access_token= followed by the stored
	 * token.
	 */
	public static void synCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();// 移除
		cookieManager.removeAllCookie();
		String oldCookie = "";
		cookieManager.setCookie(
				url,
				oldCookie + String.format("%s%s", "", "access_token=" + preferencesUtil.getaccess_token())
						+ String.format(";path=%s", url));
		CookieSyncManager.getInstance().sync();
	}
	/**
	 * The title image and the back layout both pop the screen stack and finish. For the exchange
	 * button, the user's level from preferences must be at least the item's level extra, a missing
	 * extra counting as 0; e.g. a user at level 3 gets the dialog for a level 2 item but only the
	 * level tip for a level 5 item.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.shop_babycontent_exchange:
			int selfLevel = Integer.parseInt(preferencesUtil.getsLevel());//用户级别
			String levelExtra = intent.getStringExtra("level");
			int goodsLevel = levelExtra == null ? 0 : Integer.parseInt(levelExtra);//物品级别
			if (selfLevel >= goodsLevel) {
				openDialog();
			} else {
				customizeToast.SetToastShow(getResources().getString(R.string.shop_exchange_tips2));
			}
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		}
	}
	/**
	 * Sends a GET to urlShopExchangeBuy formatted with productId and tags the request with
	 * Static.shopExchangeBuy.
	 */
	@Override
	public void doQuery() {
		HashMap<String, String> p = new HashMap<String, String>();	
		
		LLAsyPostImageTask myAsyncTask = new LLAsyPostImageTask("1", true, this, this, true, true);
		myAsyncTask.execute(new HttpQry("GET",Static.shopExchangeBuy, 
				String.format(Static.urlShopExchangeBuy, productId),p, (File[]) null));
	}
	/**
	 * 兑换请求
	 */
	public void shopSubmit() {
		// The request is tagged Static.shopSubmit so showResult can recognise its reply; orderNum
		// must already have been read from the dialog.
		Map<String, String> params = new HashMap<String, String>();
		params.put("productId", productId);
		params.put("orderNum", orderNum);
		params.put("addressId", addressId);
		
		LLAsyPostImageTask myAsyncTask = new LLAsyPostImageTask("1", true, this, this, true, true);
		myAsyncTask.execute(new HttpQry("POST",Static.shopSubmit, 
				Static.urlShopSubmit, params, (File[]) null));
	}

	@Override
	public void showResult(int type, Object response) {
		if (type == Static.shopSubmit) {
			Commonality com = (Commonality) response;
			if (com != null) {
				if (com.getCode() == 1) {
					// 兑换成功
					Intent intent = new Intent(ShopBabyContent_Activity.this, ShopOrderList_Activity.class);
					intent.putExtra("isin", "-1");
					ScreenManager.getScreenManager().StartPage(ShopBabyContent_Activity.this, intent, true);
					this.finish();
				} else {
					if (com.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(com.getDesc());
					}
				}
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Removing pending MSG_CHANGE_PHOTO messages ends the self-reposting gallery loop, which
		// would otherwise keep running after the screen is gone.
		if (mHandler != null) {
			mHandler.removeMessages(MSG_CHANGE_PHOTO);
		}
		super.onDestroy();
	}
	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(ShopBabyContent_Activity.this,getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (!ShopBabyContent_Activity.this.isFinishing())
					showProgress.showProgress(ShopBabyContent_Activity.this);
			}
		});
	}
	@Override
	public void hideSuggestMsg() {
		
	}
	@Override
	public void isSucceed(boolean succeed) {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each result first clears the address fields and puts the address tip text into the
		// dialog, so returning without a choice leaves no address selected. On RESULT_OK with
		// data, the returned id becomes both addressId and defaultAddressId, name and phone are
		// joined by spaces, and the four address parts are concatenated without separators before
		// being shown in the dialog.
		super.onActivityResult(requestCode, resultCode, data);
		addressId = "";
		defaultAddressId = "";
		defaultNamePhone = "";
		defaultAddress = getResources().getString(R.string.shop_address_tips);
		exchangeDialog.setAddressContent(defaultNamePhone, defaultAddress);
		if (data != null && resultCode == RESULT_OK) {
			addressId = data.getStringExtra("addressId");
			defaultAddressId = data.getStringExtra("addressId");
			defaultNamePhone = data.getStringExtra("name") + "          " + data.getStringExtra("phone");
			defaultAddress = data.getStringExtra("shengName") + data.getStringExtra("shiName") + data.getStringExtra("quName") + data.getStringExtra("moreAddress");
			exchangeDialog.setAddressContent(defaultNamePhone, defaultAddress);
		}
	}
	/**
	 * 打开兑换dialog
	 */
	public void openDialog(){
		// Builds a new dialog on every call, fills it with the kucun label text, the currency
		// amounts, the current address and the logo, then wires its buttons; minus and add only
		// change the count held by the dialog.
		exchangeDialog = new ShopExchangeDialog(this);
		exchangeDialog.setBabyContent(shop_babycontent_kucun.getText().toString(),
				goldNum, diamondNum, crystalNum, 
				defaultNamePhone, defaultAddress, logo, oddKucun);
		// 取消按钮
		exchangeDialog.setCloseButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exchangeDialog.dismiss();
			}
		});
		//选择收货地址
		exchangeDialog.setChooseButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The address list receives type 1 and the current defaultAddressId; the address
				// the user picks comes back through onActivityResult.
				Intent intent = new Intent(ShopBabyContent_Activity.this, ShopAddressList_Activity.class);
				intent.putExtra("type", "1");
				intent.putExtra("defaultAddressId", defaultAddressId);
				ScreenManager.getScreenManager().StartPage(ShopBabyContent_Activity.this, intent, true);
			}
		});
		//兑换
		exchangeDialog.setConfirmButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The quantity is read before the dialog is dismissed and before shopSubmit runs,
				// so the request sends the count chosen in the dialog.
				orderNum = exchangeDialog.getOrderNum();
				shopSubmit();
				exchangeDialog.dismiss();
			}
		});
		//数量减
		exchangeDialog.setMinusButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exchangeDialog.minusNum();
			}
		});
		//数量加
		exchangeDialog.setAddButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exchangeDialog.addNum();
			}
		});
		// Window settings are applied before showing: anchored to the bottom, full width, height
		// wrapping its content, with the shop dialog animation.
		Window window = exchangeDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);			//设置dialog从底部弹出
		window.setWindowAnimations(R.style.shop_dialog_animation);		//设置dialog的弹出动画
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);		//设置dialog的宽高
		exchangeDialog.ShopExchangeDialogShow();
	}
	private void initFocus() {
		if (mGallery != null) {
			mGallery = null;
		}
		if (mMyView != null) {
			mMyView = null;
		}
		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		// The carousel frame spans the screen width and is half that width minus 20 high, e.g. a
		// screen 1080 wide gives a 520 high frame.
		LinearLayout.LayoutParams linnerLayout = (android.widget.LinearLayout.LayoutParams) lunbo_image_liner.getLayoutParams();
		linnerLayout.width = screenWidth;
		linnerLayout.height = screenWidth/2 - 20;
		lunbo_image_liner.setLayoutParams(linnerLayout);

		mGallery = (GuideGallery) findViewById(R.id.home_gallery);// 广告画廊
		mGallery.setVisibility(View.VISIBLE);
		mGallery.setSize(listPic.size());

		mMyView = (FlowIndicator) findViewById(R.id.myView);

		// Auto-advance runs only with two or more pictures. Each MSG_CHANGE_PHOTO sends a right
		// key press to the gallery and posts itself again after PHOTO_CHANGE_TIME, so the loop
		// continues until onDestroy removes the message.
		if (listPic.size() > 1) {

			mHandler = new Handler(getMainLooper()) {
				@Override
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == MSG_CHANGE_PHOTO) {
						System.out.println("1");
						mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
						mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,PHOTO_CHANGE_TIME);
					}
				}
			};
		}
		GalleryAdapter adapter = new GalleryAdapter(this);
		mMyView.setCount(listPic.size());

		// mHandler is non-null here because the same size check created it above; this first
		// delayed message starts the loop.
		if (listPic.size() > 1) {
			mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
		}
		mGallery.setAdapter(adapter);

		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Gallery positions run far past the list size, so the indicator uses position
				// modulo the picture count; e.g. with 3 pictures, position 7 selects dot 1.
				mMyView.setSeletion(position % listPic.size());
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				
			}
		});

	}
	/**
	 * Holds the item's image view in the row's tag so a recycled row skips findViewById.
	 */
	private static class ViewHolderFocus {
		ImageView imageView;
	}

	/**
	 * Supplies gallery item views from listPic, repeating the pictures by mapping each position
	 * onto the list with a modulo.
	 */
	class GalleryAdapter extends BaseAdapter {

		LinearLayout.LayoutParams params;

		public int[] image;

		private Context mContext;

		public GalleryAdapter(Context context) {
			this.mContext = context;
		}

		@Override
		public Object getItem(int position) {
			return listPic.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolderFocus holder = null;
			if (convertView == null) {
				holder = new ViewHolderFocus();
				LayoutInflater inflater = LayoutInflater.from(this.mContext);
				view = inflater.inflate(R.layout.focus_gallery_item, null);

				holder.imageView = (ImageView) view.findViewById(R.id.home_img);

				view.setTag(holder);
			} else {
				holder = (ViewHolderFocus) convertView.getTag();
			}

			
			// Each item is sized from the screen width: 130 narrower than the screen and half the
			// width minus 50 high, e.g. 1080 wide gives 950 by 490.
			Display display = getWindowManager().getDefaultDisplay();
			int screenWidth = display.getWidth();
			int screenHeight = display.getHeight();
			
			LinearLayout.LayoutParams linnerLayout = (android.widget.LinearLayout.LayoutParams) holder.imageView
					.getLayoutParams();
			linnerLayout.width = screenWidth-130;
			linnerLayout.height = screenWidth / 2 - 50;
			holder.imageView.setLayoutParams(linnerLayout);
			
			// The picture id comes from position modulo the list size, so position 4 with 3
			// pictures shows picture 1, loaded with the rounded-corner options built in initView.
			mImagerLoader.displayImage(Static.getShopImageURL(listPic.get(position % listPic.size()).getPicId()),
				holder.imageView, options);
			return view;
		}

		@Override
		public int getCount() {
			// The count is effectively endless so the gallery can keep scrolling right, or 0 for
			// an empty list. getView maps each position back onto listPic with a modulo.
			return listPic.isEmpty() ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}
}
