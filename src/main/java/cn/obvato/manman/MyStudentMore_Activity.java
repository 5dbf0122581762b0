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
import cn.obvato.mvc.model.MyStudentRecordAllBean;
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
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的学习更多的-我的学生类和同学们的学习
 */
public class MyStudentMore_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {
	/**
	 * Requested window of rows; showResult rolls it back when a page comes back empty or fails.
	 */
	private int start=0, end = 10;// 加载数据范围,默认10条
	/**
	 * Page size, used both to advance the window and to roll it back.
	 */
	private int count = 10;// 定义一个固定值存住start,end的值
	private ImageView item_imageView;
	private ArrayList<MyStudentRecordAllBean> totalArrayList = new ArrayList<MyStudentRecordAllBean>();
	private TextView p_textView;
	private TextView restartTextView, restart_textView2;// 重新加载
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private LinearLayout menu_image_right, liner_goodstype, search_image_left;
	public LinearLayout liner_info1,liner_info2,liner_info3;//联网请求时的重新加载
	public TextView text_info1,text_info2,text_info3;//联网请求时的重新加载
	public TextView text_line1,text_line2,text_line3;//联网请求时的重新加载
	private LinearLayout back_image_left;
	private ListAdapter listAdapter;
	/**
	 * isRefresh decides whether a reply replaces or extends the list; isSucceed gates new swipe
	 * and scroll requests; isLoadMore tells showResult to roll back start as well.
	 */
	private boolean isRefresh = true, isSucceed = false, isLoadMore = false;// 是否刷新
	private CustomerListView mListView;
	private Handler mHandler, RefreshHandler;
	private SwipeRefreshLayout refreshLayout;
	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;
	private Intent intent;
	private DisplayImageOptions options;
	private CustomizeToast customizeToast;
	private Commonality commonality;
	private ShowProgress showProgress;
	private String type = "";
	private String more = "";
	private int pisition_id = -1;
	public String typeinfo = "1";
	public String typeinfo1 = "1";
	private String[] noticeTitles = new String[]{"师徒通知","系统通知","版本通知"};
	public int typeenter = 0;
	@Override
	public void initView() {
		setContentView(R.layout.activity_mystudentmore);
		RefreshHandler = new MHandler(this);
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(
						R.drawable.img_learningcircle_essay)
				.showImageForEmptyUri(
						R.drawable.img_learningcircle_essay)
				.showImageOnFail(
						R.drawable.img_learningcircle_essay)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		if (intent.hasExtra("more")) {
			more = intent.getStringExtra("more");
		}
		if (intent.hasExtra("typeinfo")) {
			// Picks the tab that is open first; it stays "1" when the extra is missing.
			typeinfo1= intent.getStringExtra("typeinfo");
		}
		setTitle();
		initContent();
	}

	@Override
	protected void onResume() {
		// Every return to the screen reloads the current tab from the first page; a typeinfo extra
		// other than "1", "2" or "3" loads nothing.
		isRefresh = true;
		start = 0;
		end = 10;
		count = 10;
		if (typeinfo1.equals("1")) {
			typeenter = 1;
			typeinfo = "1";
			getInfoList(typeenter);
		}else if (typeinfo1.equals("2")) {
			typeenter = 2;
			typeinfo = "2";
			getInfoList(typeenter);
		}else if (typeinfo1.equals("3")) {
			typeenter = 3;
			typeinfo = "3";
			getInfoList(typeenter);
		}

		super.onResume();
	}

	/**
	 * 设置标题
	 */
	private void setTitle() {
		ImageView item1View = (ImageView) findViewById(R.id.item1);
		item1View.setVisibility(View.VISIBLE);
		item1View.setOnClickListener(this);
		TextView item2View = (TextView) findViewById(R.id.item2);
		if (more.equals("student")) {
			item2View.setText(getResources().getString(
					R.string.learning_projecttitle_title));
		} else {
			item2View.setText(getResources().getString(
					R.string.main_search_itemtitle1));
		}
		item2View.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.btn_history);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.VISIBLE);
		liner_info1 = (LinearLayout) findViewById(R.id.liner_info1);
		liner_info1.setOnClickListener(this);
		liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
		liner_info2.setOnClickListener(this);
		liner_info3 = (LinearLayout) findViewById(R.id.liner_info3);
		liner_info3.setOnClickListener(this);
		text_info1 = (TextView) findViewById(R.id.text_info1);
		text_info2 = (TextView) findViewById(R.id.text_info2);
		text_info3 = (TextView) findViewById(R.id.text_info3);
		text_line1 = (TextView) findViewById(R.id.text_line1);
		text_line2 = (TextView) findViewById(R.id.text_line2);
		text_line3 = (TextView) findViewById(R.id.text_line3);
		if (typeinfo1.equals("1")) {
			text_line1.setBackgroundColor(getResources().getColor(R.color.mystudent));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			text_line3.setHeight(4);
			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.INVISIBLE);
			text_line3.setVisibility(View.INVISIBLE);
		}else if (typeinfo1.equals("2")) {
			text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(getResources().getColor(R.color.mystudent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			text_line3.setHeight(4);
			text_line1.setVisibility(View.INVISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			text_line3.setVisibility(View.INVISIBLE);
		}else if (typeinfo1.equals("3")) {
			text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(getResources().getColor(R.color.mystudent));
			text_line3.setHeight(4);
			text_line1.setVisibility(View.INVISIBLE);
			text_line2.setVisibility(View.INVISIBLE);
			text_line3.setVisibility(View.VISIBLE);
		}
	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}

		});

		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		mHandler = new Handler();
	}

	@Override
	public void downData() {
		// The refresh request is sent 500 ms later through MHandler, which drops it unless the
		// previous reply has arrived.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		// Load-more is sent 500 ms later and goes through the same isSucceed check.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * 设置内容
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// A refresh installs a new adapter, which also resets the scroll position; otherwise the
		// existing one is redrawn.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 上拉加载和下拉刷新完成后调用
	 */
	private void onLoad() {
		// Stops both the pull-down spinner and the footer loader, whichever of them started the
		// request.
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView: {
			Intent intent = new Intent(MyStudentMore_Activity.this,
					MyStudentHistory_Activity.class);
			ScreenManager.getScreenManager().StartPage(MyStudentMore_Activity.this, intent, true);
			break;
		}
		case R.id.liner_info1:
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			text_line1.setBackgroundColor(getResources().getColor(R.color.mystudent));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			text_line3.setHeight(4);
			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.INVISIBLE);
			text_line3.setVisibility(View.INVISIBLE);
			typeinfo = "1";
			typeinfo1 = "1";
			isRefresh = true;
			start = 0;
			end = 10;
			count = 10;
			// The list is cleared here, not just on reply, so the new tab starts with no rows from
			// the previous tab.
			totalArrayList.clear();
			typeenter = 1;
			getInfoList(typeenter);
			// The selected tab is disabled so tapping it again does not fire a second request; the
			// other two are enabled again.
			liner_info1.setEnabled(false);
			liner_info2.setEnabled(true);
			liner_info3.setEnabled(true);
			break;
		case R.id.liner_info2:
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(getResources().getColor(R.color.mystudent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			text_line3.setHeight(4);
			text_line1.setVisibility(View.INVISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			text_line3.setVisibility(View.INVISIBLE);
			typeinfo = "2";
			typeinfo1 = "2";
			isRefresh = true;
			start = 0;
			end = 10;
			count = 10;
			totalArrayList.clear();
			typeenter = 2;
			getInfoList(typeenter);
			liner_info1.setEnabled(true);
			liner_info2.setEnabled(false);
			liner_info3.setEnabled(true);
			break;
		case R.id.liner_info3:
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(getResources().getColor(R.color.mystudent));
			text_line3.setHeight(4);
			text_line1.setVisibility(View.INVISIBLE);
			text_line2.setVisibility(View.INVISIBLE);
			text_line3.setVisibility(View.VISIBLE);
			typeinfo = "3";
			typeinfo1 = "3";
			isRefresh = true;
			start = 0;
			end = 10;
			count = 10;
			totalArrayList.clear();
			typeenter = 3;
			getInfoList(typeenter);
			liner_info1.setEnabled(true);
			liner_info2.setEnabled(true);
			liner_info3.setEnabled(false);
			break;
		case R.id.restart_textView://重新加载
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			// Retry reloads the current tab using the window as it stands.
			getInfoList(Integer.parseInt(typeinfo));
			break;
		default:
			break;
		}
	}

	public void getInfoList(int enterType) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (more.equals("student")) {//我的学生
			// Tabs 1, 2 and 3 map to the last format argument 0, 1 and 2; start and end fill the
			// first two.
			if (enterType == 1) {
				new LLAsyPostImageTask("1", true, this, this, false, true)
						.execute(new HttpQry[] { new HttpQry(
								"GET",
								Static.mySceneLearningRecord,
								String.format(
										Static.urlmySceneLearningRecord,start,end,0), map, (File[]) null) });
			} else if (enterType == 2) {
				new LLAsyPostImageTask("1", true, this, this, false, true)
						.execute(new HttpQry[] { new HttpQry(
								"GET",
								Static.mySceneLearningRecord,
								String.format(
										Static.urlmySceneLearningRecord,start,end,1), map, (File[]) null) });
			} else if (enterType == 3) {
				new LLAsyPostImageTask("1", true, this, this, false, true)
						.execute(new HttpQry[] { new HttpQry(
								"GET",
								Static.mySceneLearningRecord,
								String.format(
										Static.urlmySceneLearningRecord,start,end,2), map, (File[]) null) });
			}
		}else{//同学们
			// The classmate list uses its own URL template but the same method type as the student
			// list.
			if (enterType == 1) {
				new LLAsyPostImageTask("1", true, this, this, false, true)
						.execute(new HttpQry[] { new HttpQry(
								"GET",
								Static.mySceneLearningRecord,
								String.format(
										Static.urlmyRecourseLearningRecord,start,end,0), map, (File[]) null) });
			} else if (enterType == 2) {
				new LLAsyPostImageTask("1", true, this, this, false, true)
						.execute(new HttpQry[] { new HttpQry(
								"GET",
								Static.mySceneLearningRecord,
								String.format(
										Static.urlmyRecourseLearningRecord,start,end,1), map, (File[]) null) });
			} else if (enterType == 3) {
				new LLAsyPostImageTask("1", true, this, this, false, true)
						.execute(new HttpQry[] { new HttpQry(
								"GET",
								Static.mySceneLearningRecord,
								String.format(
										Static.urlmyRecourseLearningRecord,start,end,2), map, (File[]) null) });
			}
		}
	}
	@Override
	public void showResult(int Method_Type, Object object) {
		// Both the student and classmate requests use this method type, so this one branch handles
		// both lists.
		if (Method_Type == Static.mySceneLearningRecord) {
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// The old rows are cleared only when the reply arrives, so they stay on screen
				// until new data replaces them.
				if (isRefresh) {
					totalArrayList.clear();
				}
				if (commonality.getMyStudentRecordAllBean() != null) {
					if (commonality.getMyStudentRecordAllBean().size() == 0) {
						// Shows the retry views; the empty-state layout stays visible only if no
						// rows are loaded.
						linkDead();
						// An empty page undoes the window advance so the next load-more asks for
						// the same range again; e.g. a load-more of 10..20 that returns nothing
						// goes back to start 0, end 10.
						end -= count;
						if (isLoadMore) {
							start -= count;
						}
					} else {
						totalArrayList.addAll(commonality.getMyStudentRecordAllBean());
						setContent();
						// Only the first page of a refresh rebuilds the adapter; later pages are
						// appended and redrawn through notifyDataSetChanged.
						isRefresh = false;
					}
				}else {
					// Code "2" with login_status "2" sends the user back to login; any other code
					// "2" shows the server's message.
					if (commonality.getCode() == 2) {
						if (commonality.getLogin_status().equals("2")) {
							returnLogin();
						}else{
							customizeToast.SetToastShow(commonality.getDesc());
						}
					} else {
						// A failure other than code "2" rolls the window back the same way as an
						// empty page.
						end -= count;
						if (isLoadMore) {
							start -= count;
						}
						linkDead();
					}
				}

				// Reset after every non-null reply, so only the request that loadData started
				// counts as load-more.
				isLoadMore = false;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 显示加载对话对，覆盖父类方法
	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		// Showing the dialog is posted and skipped while the activity is finishing, so no dialog
		// is attached to a closing window.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(MyStudentMore_Activity.this);
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void isSucceed(boolean succeed) {
		// A failed request shows the retry views and stops any spinner that is running.
		isSucceed = true;
		linkDead();
		onLoad();
	}

	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Makes sure an adapter is attached even when no page has loaded yet, then hides the
	 * empty-state layout only if rows exist.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null) {
			if (typeinfo.equals("1")) {
				listAdapter = new ListAdapter();
			}else if (typeinfo.equals("2")) {
				listAdapter = new ListAdapter();
			}else if (typeinfo.equals("3")) {
				listAdapter = new ListAdapter();
			}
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

	class MHandler extends Handler {
		final WeakReference<MyStudentMore_Activity> activityWeakReference;

		MHandler(MyStudentMore_Activity activity) {
			activityWeakReference = new WeakReference<MyStudentMore_Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MyStudentMore_Activity activity = activityWeakReference.get();
			if (activity == null) {
				return;
			}
			// Messages are dropped once the activity has been collected, so a delayed refresh
			// posted just before closing does nothing.
			switch (msg.what) {
			case 0:
				// isSucceed is only set by a finished list response, so a swipe or scroll arriving
				// while a request is still pending (or before the first response) is ignored
				// rather than stacking requests.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					end = 10;
					getInfoList(Integer.parseInt(typeinfo));
					isSucceed = false;
				}
				break;
			case 1:
				// Load-more starts right after the rows already shown: with 10 rows loaded, start
				// becomes 10 and end 20.
				if (isSucceed) {
					isRefresh = false;
					start = listAdapter.getCount();
					end = start + count;
					getInfoList(Integer.parseInt(typeinfo));
					isSucceed = false;
					// Marks this request as load-more so that an empty or failed reply also rolls
					// back start in showResult.
					isLoadMore = true;
				}
				break;
			}
		};
	}

	/**
	 * 列表数据加载类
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
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MyStudentMore_Activity.this)
						.inflate(R.layout.adapter_mystudentmore_item, null);
				holder.mystudent_logo_image = (ImageView) convertView
						.findViewById(R.id.mystudent_logo_image);
				holder.mystudent_name_text = (TextView) convertView
						.findViewById(R.id.mystudent_name_text);
				holder.mystudent_kstime_text = (TextView) convertView
						.findViewById(R.id.mystudent_kstime_text);
				holder.mystudent_jinbi_text = (ImageView) convertView
						.findViewById(R.id.mystudent_jinbi_text);
				holder.mystudent_jinbinum_text = (TextView) convertView
						.findViewById(R.id.mystudent_jinbinum_text);
				holder.mystudent_mianfei_text = (TextView) convertView
						.findViewById(R.id.mystudent_mianfei_text);
				holder.zzx_jindu_liner = (LinearLayout) convertView.findViewById(R.id.zzx_jindu_liner);
				holder.progressBar3 = (ProgressBar) convertView.findViewById(R.id.progressBar3);
				holder.myxxjindu_info_text = (TextView) convertView.findViewById(R.id.myxxjindu_info_text);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (more.equals("student")) {//我的学生
				holder.mystudent_jinbi_text.setVisibility(View.GONE);
				holder.mystudent_jinbinum_text.setVisibility(View.GONE);
				holder.mystudent_mianfei_text.setVisibility(View.GONE);
				holder.mystudent_name_text.setText(totalArrayList.get(position).getName());
				holder.mystudent_kstime_text.setText(totalArrayList.get(position).getGlearnTagNames());//标签tag
				mImagerLoader.displayImage(Static.getStudentPath(totalArrayList.get(position).getCustomIcon()), holder.mystudent_logo_image, options);
				// The progress bar only appears on tab 2 of the student list.
				if (typeinfo.equals("2")) {
					holder.zzx_jindu_liner.setVisibility(View.VISIBLE);
					// A null or empty progress leaves the bar and text as they were on the reused
					// row.
					if (totalArrayList.get(position).getTaskProgress() != null && !totalArrayList.get(position).getTaskProgress().equals("")) {
						// A value such as "45.00%" becomes "45" and a bar value of 45; "45.50%"
						// keeps its decimals in the text but sets the bar to 45.
						String taskInfo = totalArrayList.get(position).getTaskProgress().replace("%", "").replace(".00", "");
						double progressValue = Double.valueOf(taskInfo);
						holder.progressBar3.setProgress((int)progressValue);
						holder.myxxjindu_info_text.setText(taskInfo+"%");
					}
				}else{
					holder.zzx_jindu_liner.setVisibility(View.GONE);
				}
			}else{//同学们
				holder.zzx_jindu_liner.setVisibility(View.GONE);
				holder.mystudent_name_text.setText(totalArrayList.get(position).getTitle());
				holder.mystudent_kstime_text.setText(totalArrayList.get(position).getClassifyName());
				mImagerLoader.displayImage(totalArrayList.get(position).getThumbnail(), holder.mystudent_logo_image, options);
				// A price of "0", null or empty shows the free label; any other value shows the
				// coin icon and "x" followed by the price.
				if (totalArrayList.get(position).getChargeGold() != null && !totalArrayList.get(position).getChargeGold().equals("")) {
					if (totalArrayList.get(position).getChargeGold().equals("0")) {
						holder.mystudent_jinbi_text.setVisibility(View.GONE);
						holder.mystudent_jinbinum_text.setVisibility(View.GONE);
						holder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
					}else{
						holder.mystudent_jinbinum_text.setText("x "+totalArrayList.get(position).getChargeGold());
						holder.mystudent_jinbi_text.setVisibility(View.VISIBLE);
						holder.mystudent_jinbinum_text.setVisibility(View.VISIBLE);
						holder.mystudent_mianfei_text.setVisibility(View.GONE);
					}
				}else{
					holder.mystudent_jinbi_text.setVisibility(View.GONE);
					holder.mystudent_jinbinum_text.setVisibility(View.GONE);
					holder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
				}
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (more.equals("student")) {
						// In the student list a tap only opens login when the user is logged out;
						// a logged-in tap does nothing.
						if (!preferencesUtil.getIsLog()) {
							Intent intent = new Intent(MyStudentMore_Activity.this, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(MyStudentMore_Activity.this, intent, true);
						}
					}else{
						Intent intent = new Intent(MyStudentMore_Activity.this, MicroclassDetail_Activity.class);
						intent.putExtra("wkkcid", totalArrayList.get(position).getId());
						intent.putExtra("wkkcname", totalArrayList.get(position).getTitle());
						intent.putExtra("freeValue", totalArrayList.get(position).getChargeGold());
						// freenum is "0" for a free course and "1" otherwise, matching the price
						// check used for the label.
						if (totalArrayList.get(position).getChargeGold() == null || totalArrayList.get(position).getChargeGold().equals("") || totalArrayList.get(position).getChargeGold().equals("0")) {
							intent.putExtra("freenum", "0");
						}else{
							intent.putExtra("freenum", "1");
						}
						ScreenManager.getScreenManager().StartPage(MyStudentMore_Activity.this, intent, true);
					}
				}
			});
			return convertView;
		}
	}

	public class ViewHolder {
		private ImageView mystudent_logo_image, mystudent_jinbi_text;
		private TextView mystudent_name_text, mystudent_kstime_text, myxxjindu_info_text, mystudent_jinbinum_text, mystudent_mianfei_text;
		private LinearLayout zzx_jindu_liner;
		private ProgressBar progressBar3;
	}

	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data)
	  {
		    super.onActivityResult(requestCode, resultCode, data);
	  }
	  
}
