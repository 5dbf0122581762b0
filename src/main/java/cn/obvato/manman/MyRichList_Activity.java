/*
 * Shows a paged list of the user's wealth records, with pull-to-refresh and load-more. initView
 * reads the three counts passed in the starting Intent and builds the header and list views, then
 * getRichList requests the first window of records. showResult adds the returned beans to
 * totalArrayList, which ListAdapter renders. Swipe and list-footer callbacks go through MHandler
 * after a 500 ms delay, and for those requests the isSucceed flag lets a new request start only
 * after the previous one has reported back. start and end carry the requested window between these
 * steps, and isRefresh decides whether a result replaces the list or is added to it.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyRichListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 *我的财富--我每天富的数量列表
 */
public class MyRichList_Activity extends BaseActivity implements Qry,
		View.OnClickListener, CustomerListView.Callback {

	private RelativeLayout initLayout;
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private LinearLayout liner_goodstype;
	private TextView restart_textView2;
	private TextView restartTextView;
	private ProgressBar progressBar;
	private TextView p_textView;
	private ShowProgress showProgress;
	private LinearLayout zhuanshi_liner;
	private LinearLayout shuijing_liner;
	private CustomerListView mListView;
	private Handler RefreshHandler;
	private SwipeRefreshLayout refreshLayout;
	private ListAdapter listAdapter;
	/**
	 * Window of the next request: start is the first record index and end is the bound sent with
	 * it. On load-more, count is the page size added to start.
	 */
	private int start = 0;
	private int end = 10;
	private int count = 10;
	/**
	 * Gate for MHandler. It stays false until a response or the isSucceed callback arrives, and it
	 * is cleared again each time MHandler issues a request, so swipes made while a request is
	 * pending are dropped.
	 */
	private boolean isSucceed = false;
	/**
	 * Set only for a load-more request. It lets showResult step start back by one when that page
	 * comes back empty or without a list.
	 */
	private boolean isLoadMore = false;
	private Intent intent;
	private CustomizeToast customizeToast;
	private Commonality commonality;
	private ArrayList<MyRichListBean> totalArrayList = new ArrayList<MyRichListBean>();
	/**
	 * True while the next result should replace the list. setContent then builds a fresh adapter,
	 * and showResult clears the old records first.
	 */
	private boolean isRefresh = true;
	private DisplayImageOptions options;
	public ImageView item1;
	public TextView myrich_list_goldnum;
	public TextView myrich_list_diamondnum;
	public TextView myrich_list_crystalnum;
	/**
	 * Counts taken from the starting Intent. They stay empty strings when the extra is absent.
	 */
	private String glodNum = "";
	private String crystalNum = "";
	private String diamondNum = "";
	public int richType = 2;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void doQuery() {

	}

	/**
	 * 适配
	 * 
	 */
	class ListAdapter extends BaseAdapter {

		public int getCount() {
			return totalArrayList.size();
		}

		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder();

				view = LayoutInflater.from(MyRichList_Activity.this).inflate(
						R.layout.adapter_myrich_item, null);
				viewHolder.myrich_item_yeartext = (TextView) view
						.findViewById(R.id.myrich_item_yeartext);
				viewHolder.myrich_item_hourtext = (TextView) view
						.findViewById(R.id.myrich_item_hourtext);
				viewHolder.myrich_item_content = (TextView) view
						.findViewById(R.id.myrich_item_content);
				viewHolder.myrich_item_richnum = (TextView) view
						.findViewById(R.id.myrich_item_richnum);
				viewHolder.myrich_imgtype = (ImageView) view.findViewById(R.id.myrich_imgtype);
				
				view.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.myrich_item_yeartext.setText(totalArrayList
					.get(position).getCreateDate().substring(0, 10));
			viewHolder.myrich_item_hourtext.setText(totalArrayList
					.get(position).getCreateDate().substring(11, 16));
			viewHolder.myrich_item_content.setText(totalArrayList.get(position)
					.getRemark());
			
			return view;
		}

	}

	/**
	 * Caches the row's child views so that recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private TextView myrich_item_yeartext;
		private TextView myrich_item_hourtext;
		private TextView myrich_item_content;
		private TextView myrich_item_richnum;
		private ImageView myrich_imgtype;
	}

	/**
	 * 初始化控件
	 */
	private void initContent() {
		// Looks up the loading, retry and list views. It must run before any response reaches
		// showResult, which writes to these views.
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);

		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		// A swipe goes through downData, so it reloads the first page after the handler delay
		// rather than at once.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});

	}

	/**
	 * 设置内容
	 */
	private void setContent() {
		// Called after records were appended. On the first result after a refresh a new adapter is
		// attached; later pages only notify the existing one.
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 
	 * 发送网络请求,请求 start 到 end 之间的财富记录
	 */
	public void getRichList() {
		// Sends a GET with no parameters. The window goes into the URL, with Static.urlRichList
		// formatted with start then end, and the request is tagged Static.richList, the type that
		// showResult handles.
		HashMap<String, String> hashMaps = new HashMap<String, String>();

		LLAsyPostImageTask myAsyPostImageTask = new LLAsyPostImageTask("1",
				true, MyRichList_Activity.this, MyRichList_Activity.this,
				false, true);
		myAsyPostImageTask.execute(new HttpQry("GET", Static.richList,
				String.format(Static.urlRichList, start, end), hashMaps, null));
	}

	class MHandler extends Handler {
		final WeakReference<MyRichList_Activity> activityWeakReference;

		MHandler(MyRichList_Activity activity) {
			activityWeakReference = new WeakReference<MyRichList_Activity>(
					activity);
		}

		public void handleMessage(Message msg) {
			// handleMessage returns without doing anything once this weak reference has been
			// cleared.
			MyRichList_Activity myRichList_Activity = activityWeakReference
					.get();
			if (myRichList_Activity == null) {
				return;
			}

			switch (msg.what) {
			// Refresh: resets the window to the first ten records and marks the result to replace
			// the list.
			case 0:
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					end = 10;
					getRichList();
					isSucceed = false;
				}

				break;

			// Load more: the next window starts after what the adapter already holds. For example,
			// 20 loaded rows give start 20 and end 30.
			case 1:
				if (isSucceed) {
					isRefresh = false;
					start = listAdapter.getCount();
					end = start + count;
					getRichList();
					isSucceed = false;
					isLoadMore = true;
				}
				break;
			}
		}
	}

	/**
	 * 重新刷新数据
	 */
	@Override
	public void downData() {
		// Posts message 0 to MHandler after 500 ms. It is called by the swipe listener and, as an
		// override, by the list callback.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void loadData() {
		// Posts message 1 after 500 ms. MHandler ignores it unless the last request has reported
		// back.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * 停止刷新或加载
	 */
	private void onLoad() {
		// Ends both the swipe spinner and the list footer, whichever one is showing.
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	/**
	 * 赋值的方法
	 */
	public void initView() {
		// Order matters here. The layout must exist before views are looked up, RefreshHandler
		// must exist before any swipe, and the extras must be read before setTitle copies them
		// into the header.
		setContentView(R.layout.activity_myrich_list);
		RefreshHandler = new MHandler(this);

		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.displayer(new RoundedBitmapDisplayer(15)).build();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		if(intent.hasExtra("glodNum")){
			glodNum = intent.getStringExtra("glodNum");
		}
		if(intent.hasExtra("crystalNum")){
			crystalNum = intent.getStringExtra("crystalNum");
		}
		if(intent.hasExtra("diamondNum")){
			diamondNum = intent.getStringExtra("diamondNum");
		}
		
		setTitle();
		initContent();
		// The first load uses the default window of start 0 and end 10, with isRefresh still true.
		getRichList();
	}

	/**
	 * 设置标题
	 */
	private void setTitle() {
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.myrich_list_title));
		item2.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		myrich_list_goldnum = (TextView) findViewById(R.id.myrich_list_goldnum);
		myrich_list_diamondnum = (TextView) findViewById(R.id.myrich_list_diamondnum);
		myrich_list_crystalnum = (TextView) findViewById(R.id.myrich_list_crystalnum);
		zhuanshi_liner = (LinearLayout) findViewById(R.id.zhuanshi_liner);
		shuijing_liner = (LinearLayout) findViewById(R.id.shuijing_liner);
		Static.setTitleBarHeight_(this,
				(LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		StatusBarUtil.initAfterSetContentView(this,
				findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		myrich_list_goldnum.setText(glodNum);
		myrich_list_diamondnum.setText(diamondNum);
		myrich_list_crystalnum.setText(crystalNum);

		// The crystal-change setting drives zhuanshi_liner and the diamond-change setting drives
		// shuijing_liner. A value of 1 shows the row, 0 hides it while keeping its space, and any
		// other value leaves the layout's own visibility.
		if (preferencesUtil.getCrystalNumChange().equals("1")) {
			zhuanshi_liner.setVisibility(View.VISIBLE);
		} else if(preferencesUtil.getCrystalNumChange().equals("0")){
			zhuanshi_liner.setVisibility(View.INVISIBLE);
		}

		if (preferencesUtil.getDiamondNumChange().equals("1")) {
			shuijing_liner.setVisibility(View.VISIBLE);
		} else if(preferencesUtil.getDiamondNumChange().equals("0")){
			shuijing_liner.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View view) {
		// The back arrow and item1 both leave the screen. The retry text reloads the first page at
		// once, without the delay or the isSucceed check used by MHandler.
		switch (view.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:
			isRefresh = true;
			start = 0;
			end = 10;
			getRichList();
			break;
		}
	}

	/**
	 * 返回数据显示
	 */
	@Override
	public void showResult(int favortype, Object resultjson) {
		// Opens the gate before looking at the result, so the next swipe or load-more can run
		// whatever the outcome.
		if (favortype == Static.richList) {
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) resultjson;
			if (commonality != null && (commonality.getCode() == 1 || commonality.getCode() == 2)) {
				// 执行成功
				if (commonality.getCode() == 1 && commonality.getMyRichListBean() != null) {
					// Old records are dropped only when the refresh brought new ones, so an empty
					// refresh keeps what is already shown.
					if (isRefresh && commonality.getMyRichListBean().size() != 0) {
						totalArrayList.clear();
					}
					if (commonality.getMyRichListBean().size() != 0) {
						for (int i = 0, ilen = commonality.getMyRichListBean()
								.size(); i < ilen; i++) {
							totalArrayList.add(commonality.getMyRichListBean()
									.get(i));
						}
						setContent();
						// Later results are appended and only notify the adapter until the next
						// refresh sets this flag back.
						isRefresh = false;
					} else {
						// Nothing came back: the retry text is shown, and after a load-more start
						// moves back by one.
						dataIsEmpty();
						if (isLoadMore)
							start--;
					}
				} else {
					// 返回json为空
					if (commonality.getCode() == 2) {
						// 该用户已经在别处登陆
						if (commonality.getLogin_status().equals("2")) {
							returnLogin(); // 跳转到登录页面
						} else {
							customizeToast.SetToastShow(commonality.getDesc());
						}
					} else {
						// Reached for code 1 with no list, which is handled like a lost
						// connection.
						if (isLoadMore)
							start--;
						linkDead();
					}
				}
				// Reset only when the code is 1 or 2. Other codes leave the flag as it was.
				isLoadMore = false;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses any progress dialog shown by showSuggestMsg before the activity is torn down.
		if (showProgress != null) {
			showProgress.dismissProgress(MyRichList_Activity.this);
		}
		super.onDestroy();
	}

	/**
	 * 显示进度
	 */
	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		// A fresh instance is fetched on every call. Showing it is posted to handler and skipped
		// if the activity is already finishing, and any exception thrown while showing it is
		// swallowed.
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					if (MyRichList_Activity.this.isFinishing()) {
					} else {
						showProgress.showProgress(MyRichList_Activity.this);
					}
				} catch (Exception e) {

				}

			}
		});
	}

	/**
	 * 隐藏进度
	 */
	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Ignores the argument. It always reopens the gate, shows the retry views and stops the
		// refresh indicators.
		this.isSucceed = true;
		linkDead();
		onLoad();
	}

	/**
	 * 数据为空时
	 */
	private void dataIsEmpty() {
		// Shows the retry text but leaves the list as it is.
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 链接超时或是无网络
	 */
	private void linkDead() {
		// Shows both retry texts and attaches an adapter if none exists yet. initLayout is shown
		// only when there are no records to display.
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
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}
}
