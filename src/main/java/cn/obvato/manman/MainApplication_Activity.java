/*
 * Shows a grid of feature entries whose titles come from string resources, and opens the matching
 * screen when an entry is tapped. The screen also asks the server for a function list; the reply
 * arrives in showResult, which stores the first bean's gold, diamond and crystal flags in
 * preferences and rebuilds the grid. The query runs on the first onResume after initView resets
 * the ifrefresh preference to "0", on pull-to-refresh through a 500 ms delayed message handled by
 * MHandler, and when the reload text is tapped. The grid's entries never depend on the server
 * data, because setContent always builds the same fixed title list.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.ApplicationPzBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @类名：MainApplication_Activity
 * @描述 ：应用程序首页
 */
public class MainApplication_Activity extends BaseActivity implements Qry,
		View.OnClickListener, CustomerListView.Callback {

	public Context context;
	/** 返回图片 **/
	private LinearLayout back_image_left;
	/** 搜索图片 **/
	private LinearLayout search_image_left;
	/** 标题类型 **/
	private LinearLayout liner_goodstype;
	/** 应用列表 **/
	private GridView application_gridview;
	/** 重载view **/
	private RelativeLayout initLayout;
	/** 菜单 **/
	private LinearLayout menu_image_right;
	/** 重新加載 **/
	private TextView restartTextView;
	/** Intant **/
	private Intent intent;
	/** progressBar **/
	private ProgressBar progressBar;
	/** 商品参数 **/
	private Commonality commonality;
	/** 开始加载条目 **/
	private int start = 0;
	/** 结束加载条目 **/
	private int end = 20;
	/**
	 * Holds an MHandler so that pull-to-refresh queries are sent after a delay instead of straight
	 * from the refresh listener.
	 */
	private Handler RefreshHandler;
	private Handler mHandler;
	private SwipeRefreshLayout refreshLayout;
	private boolean isRefresh = true;
	private CustomizeToast customizeToast;
	private DisplayImageOptions options;
	/**
	 * Replaced with the server's beans on each successful function-list reply; only element 0 is
	 * read, for the currency flags.
	 */
	private ArrayList<ApplicationPzBean> totalArrayList = new ArrayList<ApplicationPzBean>();
	/**
	 * 用于展示提示框
	 */
	private ShowProgress showProgress;

	/**
	 * setContentView must run first because setTitle and initContent look up views in that layout.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_mainapplication);
		RefreshHandler = new MHandler(this);
		context = MainApplication_Activity.this;
		// Image options keep images in memory and disc caches, decode in RGB_565 (2 bytes per
		// pixel) and show the launcher icon while loading, for empty URIs and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).build();
		customizeToast = new CustomizeToast(MainApplication_Activity.this);
		intent = getIntent();
		setTitle();
		initContent();
		// Resetting the flag to "0" makes the next onResume issue the function-list query once.
		preferencesUtil.setifrefresh("0");
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		// Pulling down does not query at once; downData posts a delayed message that MHandler
		// turns into doQuery.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});
	}

	@Override
	protected void onResume() {
		// Queries only while the flag is empty or "0", then sets it to "1", so returning to this
		// screen from a child page does not query again.
		String ifRefresh = preferencesUtil.getifrefresh();
		if (ifRefresh.equals("") || ifRefresh.equals("0")) {
			doQuery();
			preferencesUtil.setifrefresh("1");
		}
		super.onResume();
	}

	/**
	 * Wires the title bar: item1 and the back layout both close the screen through onClick, and
	 * the search button is hidden.
	 */
	private void setTitle() {
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	}

	/**
	 * Looks up the progress bar, reload text and reload layout before setContent, which hides the
	 * last two.
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		application_gridview = (GridView) findViewById(R.id.application_gridview);
		mHandler = new Handler();
		setContent();
	}

	private ListAdapter listAdapter;

	/**
	 * Hides the loading and reload views and installs a new adapter over 19 fixed titles; the
	 * array order is the order of the grid cells.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		String[] application = new String[] {
				getResources().getString(R.string.sign_info_title),
				getResources().getString(R.string.qr_scanning_title),
				getResources().getString(R.string.seting_login_title),
				getResources().getString(R.string.forgetpassword_title),
				getResources().getString(R.string.selectserver_title),
				getResources().getString(R.string.my_mykaoshi_title),
				getResources().getString(R.string.microclass_searchinfo_title),
				getResources().getString(R.string.main_search_itemtitle1),
				getResources().getString(R.string.main_search_articlemore),
				getResources().getString(R.string.my_myshoucang_title),
				getResources().getString(R.string.my_myxiazai_title),
				getResources().getString(R.string.my_myexpert_title),
				getResources().getString(R.string.my_mygift_title),
				getResources().getString(R.string.myriches_title),
				getResources().getString(R.string.punchclock_punchclock_title),
				getResources().getString(R.string.reward_main_title),
				getResources().getString(R.string.wish_main_title),
				getResources().getString(R.string.shop_main_title),
				getResources().getString(R.string.my_mylaoshi_title),
		};
		listAdapter = new ListAdapter(application);
		application_gridview.setAdapter(listAdapter);
	}

	private void onLoad() {
		refreshLayout.setRefreshing(false);
	}

	/**
	 * Caches the three child views of a grid cell so getView skips findViewById when a cell view
	 * is recycled.
	 */
	public class ViewHolder {
		private ImageView application_logo_image;// 应用logo
		private TextView application_name_text; // 应用名称
		private LinearLayout yingyong_content_liner;
	}

	/**
	 * Adapter over plain title strings; both icon choice and click dispatch compare the title text
	 * with resource strings, so the first branch whose resource text matches wins.
	 */
	class ListAdapter extends BaseAdapter {

		public String[] application;

		public ListAdapter(String[] application2) {
			this.application = application2;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {

			ViewHolder viewHolder = null;
			View view = null;
			// With no view to recycle, inflates a cell and stores its holder as the view tag;
			// otherwise the tag of convertView is reused.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(MainApplication_Activity.this)
						.inflate(R.layout.adapter_mainapplicat_item, null);
				viewHolder.application_logo_image = (ImageView) view
						.findViewById(R.id.application_logo_image);
				viewHolder.application_name_text = (TextView) view
						.findViewById(R.id.application_name_text);
				viewHolder.yingyong_content_liner = (LinearLayout) view
						.findViewById(R.id.yingyong_content_liner);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}
			// Sizes each cell from the screen width alone: width is a third of it and height is
			// three sevenths of it. For a 1080 px wide screen that gives 360 by 3240 / 7 = 462 px
			// after integer division.
			LinearLayout.LayoutParams parnms = (LinearLayout.LayoutParams) viewHolder.yingyong_content_liner
					.getLayoutParams();
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;// 获取屏幕的宽
			int height = size.x;
			System.out.print("" + width);
			parnms.width = width / 3;
			parnms.height = (height * 3) / 7;
			viewHolder.yingyong_content_liner.setLayoutParams(parnms);
			viewHolder.application_name_text.setText(application[position]
					+ "");
			// Sets an icon only for the titles matched in this chain; other titles get no
			// setImageResource call here.
			if (application[position].toString().equals(
					getResources().getString(R.string.sign_info_title))) {
				viewHolder.application_logo_image
						.setImageResource(R.drawable.icon_signin_iamge);
			} else if (application[position].toString().equals(
					getResources().getString(R.string.yinyong_xxpx_title))) {
				viewHolder.application_logo_image
						.setImageResource(R.drawable.unonline_px_image);
			}
			// The listener is set again on each bind so that it captures the current position
			// rather than the one the recycled view was first built for.
			view.setOnClickListener(new View.OnClickListener() {
				// 应用item的点击回调
				@Override
				public void onClick(View arg0) {
					if (application[position].toString().equals(
							getResources().getString(R.string.qr_scanning_title))) {
						ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this,
								new Intent(MainApplication_Activity.this, cn.obvato.audio.WeChatCaptureActivity.class), true);
					} else if (application[position].toString().equals(
							getResources().getString(R.string.sign_info_title))) {
						// Sign-in needs a logged-in user; otherwise the login screen opens
						// instead.
						if (preferencesUtil.getIsLog()) {
							// 已经登录进入签到界面
							Intent intent = new Intent(
									MainApplication_Activity.this,
									Sign_Activity.class);
							ScreenManager
									.getScreenManager()
									.StartPage(
											MainApplication_Activity.this,
											intent,
											true);
						} else {
							// 未登录先进入登录界面登录
							Intent intent = new Intent(
									MainApplication_Activity.this,
									LoginActivity.class);
							ScreenManager
									.getScreenManager()
									.StartPage(
											MainApplication_Activity.this,
											intent,
											true);
						}
					} else if (application[position].toString().equals(
							getResources().getString(R.string.seting_login_title))) {
						ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this,
								new Intent(MainApplication_Activity.this, LoginPhone_Activity.class), true);
					} else if (application[position].toString().equals(
							getResources().getString(R.string.forgetpassword_title))) {
						ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this,
								new Intent(MainApplication_Activity.this, ForgetPassword_Activity.class), true);
					} else if (application[position].toString().equals(
							getResources().getString(R.string.selectserver_title))) {
						ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this,
								new Intent(MainApplication_Activity.this, SelectServer_Activity.class), true);
					} else if (application[position].toString().equals(
							getResources().getString(R.string.my_mykaoshi_title))) {
						ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this,
								new Intent(MainApplication_Activity.this, cn.obvato.manman.myexam.MyExamList_Activity.class), true);
					} else if (application[position].toString().equals(
							getResources().getString(R.string.microclass_searchinfo_title))) {
						ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this,
								new Intent(MainApplication_Activity.this, MainSearch_Activity.class), true);
					} else if (application[position].toString().equals(
							getResources().getString(R.string.main_search_articlemore))) {
						// Opens the more-results list with type "2" and an empty title.
						Intent intent = new Intent(MainApplication_Activity.this, MainSearch_MoreList.class);
						intent.putExtra("types", "2");
						intent.putExtra("title", "");
						ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
					} else if (application[position].toString().equals(
							getResources().getString(R.string.main_search_itemtitle1))) {
						ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this,
								new Intent(MainApplication_Activity.this, MyStudentMore_Activity.class), true);
					} else if (application[position].toString().equals(
							getResources().getString(R.string.my_myshoucang_title))) {
						ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this,
								new Intent(MainApplication_Activity.this, MyCollection_Activity.class), true);
					} else if (application[position].toString().equals(
							getResources().getString(R.string.my_myxiazai_title))) {
						ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this,
								new Intent(MainApplication_Activity.this, MyDownload_Activity.class), true);
					} else if (application[position].toString().equals(
							getResources().getString(R.string.my_myexpert_title))) {
						ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this,
								new Intent(MainApplication_Activity.this, MyExpertSummery_Activity.class), true);
					} else if (application[position].toString().equals(
							getResources().getString(R.string.my_mygift_title))) {
						ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this,
								new Intent(MainApplication_Activity.this, MyGiftList_Activity.class), true);
					} else if (application[position].toString().equals(
							getResources().getString(R.string.myriches_title))) {
						ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this,
								new Intent(MainApplication_Activity.this, MyRiches_Activity.class), true);
					} else if (application[position].toString().equals(
							getResources().getString(R.string.punchclock_punchclock_title))) {
						ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this,
								new Intent(MainApplication_Activity.this, cn.obvato.manman.punchclock.PunchClock_Activity.class), true);
					} else if (application[position].toString().equals(
							getResources().getString(R.string.reward_main_title))) {
						ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this,
								new Intent(MainApplication_Activity.this, cn.obvato.manman.reward.RewardTaskMain_Activity.class), true);
					} else if (application[position].toString().equals(
							getResources().getString(R.string.wish_main_title))) {
						ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this,
								new Intent(MainApplication_Activity.this, cn.obvato.manman.wish.WishMain_Activity.class), true);
					} else if (application[position].toString().equals(
							getResources().getString(R.string.shop_main_title))) {
						ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this,
								new Intent(MainApplication_Activity.this, cn.obvato.manman.shop.ShopMainList_Activity.class), true);
					} else if (application[position].toString().equals(
							getResources().getString(R.string.my_mylaoshi_title))) {
						ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this,
								new Intent(MainApplication_Activity.this, cn.obvato.manman.teacher.MyTeacherMain_Activity.class), true);
					}
				}
			});
			return view;
		}

		@Override
		public int getCount() {
			// One cell per title, so 19 cells.
			return application.length;
		}

		@Override
		public Object getItem(int position) {
			return application[position];
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0; clicks are dispatched by title text, not by id.
			return 0;
		}

	}

	/**
	 * The back button and item1 both call goBlackPage and then finish, while the reload text
	 * issues the function-list query again.
	 */
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		case R.id.item1:
			// 点击菜单回到首页
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 请求返回结果
	 */
	@Override
	public void showResult(int what, Object result) {
		// Any function-list reply first stops the refresh spinner, even a null one, which then
		// changes nothing else.
		if (what == Static.getFunctionList) {
			// item条目获取回调
			this.onLoad();
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				// Code 1 means success: the beans are copied into totalArrayList, the grid is
				// rebuilt and the first bean's currency flags go to preferences. When the list is
				// empty the preferences keep their old values.
				if (commonality.getCode() == 1) {
					totalArrayList.clear();
					for (int i = 0; i < commonality.getApplicationPzBean()
							.size(); i++) {
						totalArrayList
								.add(commonality.getApplicationPzBean().get(i));
					}
					setContent();
					if (!totalArrayList.isEmpty()) {
						preferencesUtil.setGlodNumChange(totalArrayList.get(0)
								.getGoldEnable());
						preferencesUtil.setDiamondNumChange(totalArrayList.get(0)
								.getDiamondEnable());
						preferencesUtil.setCrystalNumChange(totalArrayList.get(0)
								.getCrystalEnable());
					}
				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		// A token login reply with code 1 sets the logged-in flag in both preferences and
		// Static.isLog, which the sign-in click reads through getIsLog.
		if (what == Static.loginByToken) {
			Commonality commonality = (Commonality) result;
			if (commonality != null && commonality.getCode() == 1) {
				preferencesUtil.setIsLog(true);
				Static.isLog = true;
			}
		}
	}

	/**
	 * Sends a GET with no parameters and no files; the Static.getFunctionList tag is what routes
	 * the reply back to the first branch of showResult.
	 */
	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true)
				.execute(new HttpQry("GET", Static.getFunctionList,
						Static.urlGetFunctionList, params, (File[]) null));
	}

	@Override
	public void isSucceed(boolean succeed) {
	}

	@Override
	public void loadData() {
	}

	/**
	 * Dismisses the progress dialog before the activity goes away, so it is not left attached to a
	 * destroyed window.
	 */
	@Override
	protected void onDestroy() {
		if (showProgress != null) {
			showProgress.dismissProgress(this);
		}
		super.onDestroy();
	}

	/**
	 * Takes a fresh ShowProgress instance and shows it on the handler's thread; the show is
	 * skipped while the activity is finishing, and any exception from showing it is ignored.
	 */
	@Override
	public void showSuggestMsg() {
		// 显示等待进度
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this, getResources().getString(
				R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (showProgress != null&&!MainApplication_Activity.this.isFinishing()) {
						showProgress.showProgress(MainApplication_Activity.this);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	/**
	 * Message 0 is the only one MHandler acts on; the 500 ms delay lets the pull gesture finish
	 * before the query starts.
	 */
	@Override
	public void downData() {
		// 延迟发送刷新消息
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	/**
	 * Keeps the activity only through a weak reference, so a message still waiting in the queue
	 * does not hold the screen in memory; once the activity has been collected, the message is
	 * dropped.
	 */
	class MHandler extends Handler {
		final WeakReference<MainApplication_Activity> activityWeakReference;

		MHandler(MainApplication_Activity activity) {
			activityWeakReference = new WeakReference<MainApplication_Activity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {

			MainApplication_Activity activity = activityWeakReference.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				doQuery();
				break;
			default:
				break;
			}
		}
	}
}
