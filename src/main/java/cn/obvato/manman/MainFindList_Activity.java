/*
 * Shows a paged list of entries fetched from Static.urlMainFind, with the title and server query
 * type chosen by the "types" intent extra. Pull-to-refresh and load-more post delayed messages to
 * MHandler, which moves the start/end window and calls doQuery only when the isSucceed flag allows
 * it. showResult fills totalArrayList, which ListAdapter reads directly, and a failure from the
 * task goes through isSucceed(). Tapping a row opens a detail screen; for types other than "3" it
 * also sends updateStatus, whose reply marks the row stored in lastPosition. onActivityResult
 * marks enroll or vote flags on the row passed back from that screen.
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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyFindBean;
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
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MainFindList_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback{

	private LinearLayout rewardmylist_bg, rewardmylist_back, rewardmylist_layout;
	private TextView rewardmylist_title;
	private CustomerListView mListView;

	/**
	 * start and end go straight into Static.urlMainFind. Both move back by count when a page
	 * fails; an empty page keeps them on that page.
	 */
	private int start = 0;// 分页使用
	private int end = 10;// 分页使用
	/**
	 * Page size. Load-more adds it to start, and a failed page subtracts it again.
	 */
	private int count = 10;
	private Commonality commonality;
	/**
	 * The single backing list for ListAdapter. A refresh clears it only once a successful reply
	 * arrives, so the old rows stay visible until then.
	 */
	private ArrayList<MyFindBean> totalArrayList = new ArrayList<MyFindBean>();
	private ListAdapter listAdapter;
	/**
	 * isRefresh picks between clearing and appending in showResult and between a new adapter and
	 * notify in setContent. isLoadMore tells the result handlers whether start should also be
	 * moved.
	 */
	private boolean isRefresh = true, isSucceed = false, isLoadMore = false;
	private ShowProgress showProgress;
	
	private TextView restartTextView,restart_textView2;
	private RelativeLayout initLayout; // 页面显示动画标注;
	private ProgressBar progressBar; // 显示动画
	private TextView p_textView; // 显示动画黑框
	private CustomizeToast customizeToast;

	private SwipeRefreshLayout refreshLayout;
	private Handler RefreshHandler;
	private String type = "", types = "1";
	private Intent intent;
	private String itemId = "";
	/**
	 * Number sent as the last argument of Static.urlMainFind: 19 for types "1", 20 for "2" and 16
	 * for "3". Any other types value keeps 1.
	 */
	private int queryType = 1;
	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;
	/**
	 * Row whose status the updateStatus reply sets to "1". It is -1 until a row of types "1" or
	 * "2" is tapped.
	 */
	private int lastPosition = -1;
	private DisplayImageOptions options;
	private Long nowTime = System.currentTimeMillis();
	
	@Override
	public void initView() {
		// The order of the calls matters. The handler and image options must exist before the
		// adapter draws rows, and setTitle must read types before doQuery uses queryType.
		setContentView(R.layout.activity_reward_mylist);

		RefreshHandler = new MHandler(this);
		// Cached in memory and on disk, decoded as RGB_565, with rounded corners of radius 10.
		// img_default is shown while loading, for an empty URL and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)//默认false  加载到内存
			.cacheOnDisc(true)//默认false 缓存 sdcard
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.img_default)
			.showImageForEmptyUri(R.drawable.img_default)
			.showImageOnFail(R.drawable.img_default).displayer(new RoundedBitmapDisplayer(10))
			.build();

		customizeToast = new CustomizeToast(this);

		intent = getIntent();
		if (intent.hasExtra("types")) {
			types = intent.getStringExtra("types");
		}

		setTitle();
		initContent();

		// isSucceed starts false, so swipes and load-more requests are ignored until this first
		// reply or failure arrives.
		doQuery();
	}

	/**
	 * Turns the delayed refresh (what 0) and load-more (what 1) messages into queries. The weak
	 * reference lets a message that arrives after the activity is gone do nothing.
	 */
	class MHandler extends Handler {
		final WeakReference<MainFindList_Activity> activityWeakReference;

		MHandler(MainFindList_Activity activity) {
			activityWeakReference = new WeakReference<MainFindList_Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MainFindList_Activity activity = activityWeakReference.get();
			if (activity == null) {
				return;
			} else {
				switch (msg.what) {
				case 0:
					// isSucceed is set only when a list result or a failure arrives, so gestures made
					// while a request is still pending are dropped instead of stacking queries.
					if (isSucceed) {
						isRefresh = true;
						start = 0;
						end = 9;
						doQuery();
						isSucceed = false;
					}
					break;
				case 1:
					if (isSucceed) {
						isRefresh = false;
						// The next page starts after the rows already shown. With 20 rows the
						// window becomes 20 to 30.
						start = listAdapter.getCount();
						end = start + count;
						doQuery();
						isSucceed = false;
						isLoadMore = true;
					}
					break;
				}
			}
		}
	};

	private void setTitle() {
		rewardmylist_layout = (LinearLayout) findViewById(R.id.rewardmylist_layout);
		rewardmylist_layout.setVisibility(View.VISIBLE);

		// 标题栏及内容页
		rewardmylist_bg = (LinearLayout) findViewById(R.id.rewardmylist_bg);
		rewardmylist_bg.setBackgroundResource(R.drawable.transparent_bg_image);

		rewardmylist_back = (LinearLayout) findViewById(R.id.rewardmylist_back);
		rewardmylist_back.setOnClickListener(this);

		rewardmylist_title = (TextView) findViewById(R.id.rewardmylist_title);
		// Compares with equals on types, so a missing extra keeps the default "1" and its title
		// and query type.
		if (types.equals("1")) {
			rewardmylist_title.setText(getResources().getString(R.string.mianfind_title2));
			queryType = 19;
		} else if (types.equals("2")) {
			rewardmylist_title.setText(getResources().getString(R.string.mianfind_title3));
			queryType = 20;
		} else if (types.equals("3")) {
			rewardmylist_title.setText(getResources().getString(R.string.mianfind_title4));
			queryType = 16;
		}
	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1,
				R.color.loading_color2, R.color.loading_color3);
		// A swipe only schedules message 0. The spinner keeps turning until onLoad runs after the
		// reply.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				downData();
			}
		});

		// The adapter exists before the first query, so showResult and linkDead can always call
		// notifyDataSetChanged on it.
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
	}

	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);

		// A refresh installs a new adapter so the list redraws from its first row. Load-more only
		// notifies, which keeps the scroll position.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	// 下拉刷新
	@Override
	public void downData() {
		// The 500 ms delay applies to both gestures. The gate on isSucceed in MHandler decides
		// whether the query is actually sent.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	// 上拉加载
	@Override
	public void loadData() {
		RefreshHandler.sendEmptyMessageDelayed(1, 500);

	}

	/**
	 * Stops both the pull spinner and the load-more footer. It runs on every list reply and on
	 * failure, so neither indicator is left spinning.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	// 页面dialog显示
	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		// A new ShowProgress is fetched on each call. Showing it is posted to the inherited
		// handler and skipped while the activity is finishing.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(MainFindList_Activity.this);
				}

			}
		});

	}

	@Override
	public void hideSuggestMsg() {

	}

	/**
	 * Failure path of the request task. It reopens the gesture gate, shows the retry views and
	 * stops the spinners, but leaves start and end unchanged.
	 */
	@Override
	public void isSucceed(boolean succeed) {
		isSucceed = true;
		linkDead();
		onLoad();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rewardmylist_back:
			// Leaves through ScreenManager before finish so its own page record is updated as
			// well.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:
			// Retry sends the current window again, whatever start and end were left at by the
			// last reply.
			doQuery();
			break;
		}
	}

	@Override
	public void showResult(int requestCode, Object o) {
		if (requestCode == Static.mainFind) {
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) o;

			if (commonality != null) {
				// 服务器返回结果
				if (commonality.getCode() == 1) {
					// Clearing happens only here, after a successful reply. Rows that fail to load
					// on refresh therefore stay on screen.
					if (isRefresh) {
						totalArrayList.clear();
					}
					if (commonality.getMyFindBean().size() != 0) {
						int count = commonality.getMyFindBean().size();
						for (int i = 0; i < count; i++) {
							totalArrayList.add(commonality.getMyFindBean().get(i));

						}
						// setContent reads isRefresh before it is cleared, so only the first
						// successful page after a refresh replaces the adapter.
						setContent();
						isRefresh = false;
					} else {
						dataIsEmpty();
						listAdapter.notifyDataSetChanged();
						// Keeps the window on the empty page so it can be asked for again. After a
						// load-more from 20 to 30 it stays at 20 and 30; a refresh keeps its
						// window.
						if (isLoadMore) {
							start = totalArrayList.size();
							end = start + count;
						}

					}
				} else if(commonality.getCode() == 2){
					// A login status of "2" sends the user to log in; any other status shows the
					// server's desc text.
					if(commonality.getLogin_status().equals("2")){
						returnLogin();
					}else{
						customizeToast.SetToastShow(commonality.getDesc());
					}
				} else {
					// Example: a load-more for 20 to 30 that fails goes back to 10 to 20, so the
					// next load-more recomputes the window from the row count.
					end = end - count;
					if (isLoadMore) {
						start = start - count;
					}
					linkDead();
				}

				// Runs for every non-null reply, including code 2, so the next list result is not
				// taken as a load-more unless MHandler sets it again.
				isLoadMore = false;
			}
		}
		
		if (requestCode == Static.findUpdataStatus) {	
			Commonality reply = (Commonality) o;
			if (reply != null) {
				if (reply.getCode() == 1) {
					// lastPosition was set just before updateStatus was sent, so the reply marks
					// that row as read and hides its status badge.
					totalArrayList.get(lastPosition).setStatus("1");
					listAdapter.notifyDataSetChanged();	
				}else{
					if(reply.getLogin_status().equals("2")){
						returnLogin();
					}else{
						customizeToast.SetToastShow(reply.getDesc());
					}
				}
			}
		
		}
		
	}

	/**
	 * Shows the retry text but leaves the init overlay as it was.
	 */
	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Shows both retry texts and keeps the adapter current. The full overlay appears only when no
	 * rows exist; with rows already loaded it stays hidden so the old list remains visible.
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

		if (totalArrayList.size() > 0)
			initLayout.setVisibility(View.GONE);
		else
			initLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void doQuery() {
		// The URL takes start, end, the constant 1 and queryType in that order. The params map is
		// empty because everything goes in the GET URL.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry[] { new HttpQry(
						"GET",
						Static.mainFind,
						String.format(Static.urlMainFind, start, end, 1,queryType),
						params, (File[]) null) });
	}
	
	public void updateStatus() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry[] { new HttpQry(
						"GET",
						Static.findUpdataStatus,
						String.format(Static.urlFindUpdataStatus, itemId),
						params, (File[]) null) });
	}

	/**
	 * Reads totalArrayList directly, so every change to the list must be followed by
	 * notifyDataSetChanged or a new adapter.
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {// 加载列表项个数
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);// 获取列表项
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so nothing can rely on item ids.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MainFindList_Activity.this).inflate(
						R.layout.adapter_mainfindlist_item, null);

				holder.find_title_text = (TextView) convertView.findViewById(R.id.find_title_text);
				holder.find_date_text = (TextView) convertView.findViewById(R.id.find_date_text);
				holder.find_status = (TextView) convertView.findViewById(R.id.find_status);
				holder.find_image = (ImageView) convertView.findViewById(R.id.find_image);
				holder.find_baoming_tips = (ImageView) convertView.findViewById(R.id.find_baoming_tips);
				holder.mystudent_jinbi_text = (ImageView) convertView.findViewById(R.id.mystudent_jinbi_text);
				holder.mystudent_jinbinum_text = (TextView) convertView
						.findViewById(R.id.mystudent_jinbinum_text);
				holder.mystudent_mianfei_text = (TextView) convertView
						.findViewById(R.id.mystudent_mianfei_text);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 时间显示为时间或者昨天 时间戳
			long time = Long.parseLong(totalArrayList.get(position).getCreateDate());
			long now = System.currentTimeMillis();
			Date date = new Date(now);
			// Subtracts the time elapsed since local midnight, to whole seconds, from now. At
			// 14:30:05 that is 52,205,000 ms, giving roughly today's midnight.
			Long todays= now-(date.getHours()*60*60 + date.getMinutes()*60 + date.getSeconds()) * 1000 ;
			
			if(time>=todays){
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");  
				holder.find_date_text.setText("今天"+formatter.format(time));
			}else if(time>=(todays-1000 * 60 * 60 * 24)){
				// A createDate in the 24 hours before today's midnight is labelled as yesterday.
				// Older entries show month, day and time.
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");  
				holder.find_date_text.setText("昨天"+formatter.format(time));
			}else{
				SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");  
				holder.find_date_text.setText(formatter.format(time));
			}

			holder.find_title_text.setText("" + totalArrayList.get(position).getAlert());
			
			// A status of "0" shows the badge; any other value hides it.
			if(totalArrayList.get(position).getStatus().equals("0")){
				holder.find_status.setVisibility(View.VISIBLE);
			}else{
				holder.find_status.setVisibility(View.GONE);
			}
			
			// Only types "3" shows a price. A null, empty or "0" chargeGold shows the free label;
			// any other value shows the coin icon and "x " followed by the value.
			if (types.equals("3")) {// 微课程
				if (totalArrayList.get(position).getChargeGold() == null
						|| totalArrayList.get(position).getChargeGold().equals("")) {
					holder.mystudent_jinbi_text.setVisibility(View.GONE);
					holder.mystudent_jinbinum_text.setVisibility(View.GONE);
					holder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
				} else {
					if (totalArrayList.get(position).getChargeGold().equals("0")) {// 免费
						holder.mystudent_jinbi_text.setVisibility(View.GONE);
						holder.mystudent_jinbinum_text.setVisibility(View.GONE);
						holder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
					} else {
						holder.mystudent_jinbinum_text.setText("x "
								+ totalArrayList.get(position).getChargeGold());
						holder.mystudent_jinbi_text.setVisibility(View.VISIBLE);
						holder.mystudent_jinbinum_text.setVisibility(View.VISIBLE);
						holder.mystudent_mianfei_text.setVisibility(View.GONE);
					}
				}
			} else {
				// Hides all three price views because recycled rows may come from a types "3"
				// layout.
				holder.mystudent_jinbi_text.setVisibility(View.GONE);
				holder.mystudent_jinbinum_text.setVisibility(View.GONE);
				holder.mystudent_mianfei_text.setVisibility(View.GONE);
			}

			if (types.equals("1")) {// 招生报名
				holder.find_baoming_tips.setImageResource(R.drawable.manman_baoming_image);
				if(totalArrayList.get(position).getHasEnroll().equals("1")){
					holder.find_baoming_tips.setVisibility(View.VISIBLE);
				}else{
					holder.find_baoming_tips.setVisibility(View.GONE);
				}
			}
			if (types.equals("2")) {// 投票
				holder.find_baoming_tips.setImageResource(R.drawable.manman_toupiao_image);
				if(totalArrayList.get(position).getHasVote().equals("1")){
					holder.find_baoming_tips.setVisibility(View.VISIBLE);
				}else{
					holder.find_baoming_tips.setVisibility(View.GONE);
				}
			}
			

			// Types "3" thumbnails are loaded as given; other types pass through
			// Static.getCircleImageURL first.
			if (!totalArrayList.get(position).getThumbnail().equals("")) {
				if (types.equals("3")) {// 微课程
					mImagerLoader.displayImage(totalArrayList.get(position).getThumbnail(),
							holder.find_image, options);
				} else {
					mImagerLoader.displayImage(
							Static.getCircleImageURL(totalArrayList.get(position).getThumbnail()),
							holder.find_image, options);
				}
			} else {
				// An empty URI makes the loader show img_default, which also replaces any image
				// left in a recycled view.
				mImagerLoader.displayImage("", holder.find_image, options);
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A guest who taps any row is sent to LoginActivity and no status update is
					// sent.
					if(preferencesUtil.getIsLog()){
						if (types.equals("3")) {// 微课程
							itemId = totalArrayList.get(position).getId();
							Intent intent = new Intent(MainFindList_Activity.this, MicroclassDetail_Activity.class);
							intent.putExtra("entertype", "new");
							intent.putExtra("wkkcid", totalArrayList.get(position).getNewsId());
							intent.putExtra("wkkcname", totalArrayList.get(position).getAlert());
							intent.putExtra("freeValue", totalArrayList.get(position).getChargeGold()); //chargeGold 0:免费 
							// freenum is set only when chargeGold is non-null: "0" for free and
							// "1" for any other value. No updateStatus is sent for types "3".
							if(totalArrayList.get(position).getChargeGold() != null){
								if(totalArrayList.get(position).getChargeGold().equals("0")){
									intent.putExtra("freenum", "0");
								}else{
									intent.putExtra("freenum", "1");
								}
							}
							ScreenManager.getScreenManager().StartPage(MainFindList_Activity.this,intent, true);
						}else{
							Intent intent = new Intent(MainFindList_Activity.this,
									MainPageLuncherDetailActivity.class);
							if (types.equals("1")) {// 招生报名
								intent.putExtra("accessUrl",
										String.format(Static.getURL(Static.urlEnrollContent),
												totalArrayList.get(position).getNewsId()));
							} else if (types.equals("2")) {// 投票
								intent.putExtra("accessUrl",
										String.format(Static.getURL(Static.urlVoteContent),
												totalArrayList.get(position).getNewsId()));
							}
							intent.putExtra("titleName", totalArrayList.get(position).getAlert());
							intent.putExtra("types", "1");
							// changetype and lastarg0 come back in onActivityResult so the same
							// row can be marked as enrolled or voted.
							intent.putExtra("changetype", "" + types);// 回退标志改变
							intent.putExtra("lastarg0", position);// 回退标志position
							itemId = totalArrayList.get(position).getId();
							ScreenManager.getScreenManager().StartPage(MainFindList_Activity.this, intent, true);
							// lastPosition is set before updateStatus so the findUpdataStatus
							// reply marks this row.
							lastPosition = position;
							updateStatus();
						}
					}else{
						Intent intent = new Intent(MainFindList_Activity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MainFindList_Activity.this,intent, true);
					}
				}
			});
		
			return convertView;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { // 请求处理方法
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (resultCode) {
			case 1:
				// Result code 1 carries the row index. A missing index defaults to row 0, and
				// changetype "1" sets hasEnroll while any other value sets hasVote.
				int position = data.getIntExtra("lastarg0", 0);// 当前位置
				String changeType = data.getStringExtra("changetype");
				if (changeType != null) {
					if(changeType.equals("1")){
						totalArrayList.get(position).setHasEnroll("1");
					}else{
						totalArrayList.get(position).setHasVote("1");
					}
					listAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	/**
	 * Caches one row's views in the convertView tag so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private TextView find_title_text, find_date_text, find_status, mystudent_mianfei_text,
				mystudent_jinbinum_text;
		private ImageView find_image, mystudent_jinbi_text, find_baoming_tips;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
