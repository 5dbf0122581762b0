/*
 * Lists micro-class courses for an optional category id taken from the launching intent, one page
 * at a time, under three sort tabs. Tapping a row opens the course detail screen, or the login
 * screen when the user is not logged in. initView sends the first request, and getExaminationList
 * sends each GET through LLAsyPostImageTask, whose outcome returns through the Qry callbacks
 * showResult or isSucceed, matched on the request id. Replies are copied into totalArrayList,
 * which the inner ListAdapter reads directly. Pull-to-refresh and load-more reach MHandler after a
 * 500 ms delay, and the shared flags isRefresh, isLoadMore and isSucceed, together with the
 * counter start, decide whether a reply replaces the list or extends it.
 */
package cn.obvato.manman.microclass;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicroClassSearchBean;
import cn.obvato.mvc.model.MicroclassCurriculumBean;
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

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity that serves as its own network callback (Qry), as the click listener for the header and
 * tabs, and as the load-more callback for the custom list view.
 */
public class MicroclassList_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {
	private LinearLayout menu_image_right;
	private ProgressBar progressBar;
	private TextView p_textView, restart_textView2, restartTextView;
	private LinearLayout search_image_left, back_image_left;
	private RelativeLayout initLayout;
	private CustomerListView mListView;
	private SwipeRefreshLayout refreshLayout;
	private LinearLayout liner_info1, liner_info2, liner_info3;
	public TextView text_info1, text_info2;
	private TextView text_info3;
	private LinearLayout top_meun_liner;
	private ListAdapter listAdapter;
	private Commonality commonality;
	/**
	 * start is sent with each list request: a refresh resets it to 0, each accepted load-more adds
	 * one, and a failed or empty load-more takes one back so that the same value is asked for
	 * again. end is sent unchanged as 20.
	 */
	private int start = 0, end = 20;
	private PopupWindow mPopupWindow;
	/**
	 * Rows shown by ListAdapter; a refresh reply clears it before adding, while a load-more reply
	 * appends to it.
	 */
	private ArrayList<MicroclassCurriculumBean> totalArrayList = new ArrayList<>();
	/**
	 * Filled only from keyword-search replies; the adapter in this activity reads totalArrayList,
	 * not this list.
	 */
	private ArrayList<MicroClassSearchBean> totalArrayListcontent = new ArrayList<>();
	private Handler mHandler, RefreshHandler;
	/**
	 * isSucceed gates new list requests: the refresh handler sends nothing until the previous list
	 * or search request has been answered or has failed.
	 */
	private boolean isRefresh = true, isRefresh2 = true, isRefresh3 = true, isSucceed = false, isLoadMore = false;

	private Intent intent;
	private LinearLayout liner_goodstype;
	/**
	 * Category id passed on to every list request; stays empty when the launching intent has no
	 * "wkid" extra.
	 */
	private String wkid = "";
	private int pisition_id = -1;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	private ImageView imageView_pop;
	private TextView text_line1, text_line2, text_line3;
	public String typeinfo = "1";
	private ImageView item_imageView;

	private DisplayImageOptions options;
	public String orderType = "0";

	@Override
	public void initView() {
		setContentView(R.layout.activity_microclasslist);
		RefreshHandler = new MHandler(this);
		// Display options shared by all course thumbnails: cached in memory and on disk, decoded
		// as RGB_565 with in-sample scaling, drawn with corners rounded by 10, and with the same
		// placeholder drawable shown while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_learningcircle_essay)
				.showImageForEmptyUri(R.drawable.img_learningcircle_essay).showImageOnFail(R.drawable.img_learningcircle_essay)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		// The hasExtra check keeps the default empty string, since getStringExtra returns null for
		// an absent key.
		if (intent.hasExtra("wkid")) {
			wkid = intent.getStringExtra("wkid");
		}
		// setTitle must run before the first request because it sets orderType to "1", replacing
		// the field's initial "0"; initContent must run before setRefreshing because it looks up
		// refreshLayout.
		setTitle();
		initContent();
		isRefresh = true;
		start = 0;
		refreshLayout.setRefreshing(true);
		// This first load bypasses the isSucceed gate, which stays false until its reply arrives,
		// so swipes and load-mores made before then are dropped by MHandler.
		getExaminationList();
	}

	/**
	 * Binds the header: the two back controls, the search icon and the three sort tabs, whose
	 * underline and text colour mark the selected one. Tab 1 starts selected.
	 */
	private void setTitle() {
		ImageView id_item_leftImg = (ImageView) findViewById(R.id.item1);
		id_item_leftImg.setVisibility(View.VISIBLE);
		id_item_leftImg.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.item2);
		title.setText(getResources().getString(R.string.microclass_kechengtype_title));
		title.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);// 右拉菜单
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.meun_btn_search);

		liner_info1 = (LinearLayout) findViewById(R.id.liner_info1);
		liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
		liner_info3 = (LinearLayout) findViewById(R.id.liner_info3);
		liner_info1.setOnClickListener(this);
		liner_info2.setOnClickListener(this);
		liner_info3.setOnClickListener(this);
		text_info1 = (TextView) findViewById(R.id.text_info1);
		text_info2 = (TextView) findViewById(R.id.text_info2);
		text_info3 = (TextView) findViewById(R.id.text_info3);
		text_line1 = (TextView) findViewById(R.id.text_line1);
		text_line2 = (TextView) findViewById(R.id.text_line2);
		text_line3 = (TextView) findViewById(R.id.text_line3);
		text_line1.setBackgroundColor(getResources().getColor(R.color.mystudent));
		text_line1.setHeight(4);
		text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
		text_line2.setHeight(4);
		text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
		text_line3.setHeight(4);
		text_line2.setVisibility(View.VISIBLE);
		text_line2.setVisibility(View.INVISIBLE);
		text_line3.setVisibility(View.INVISIBLE);
		text_info1.setTextColor(getResources().getColor(R.color.mystudent));
		text_info2.setTextColor(getResources().getColor(R.color.white));
		text_info3.setTextColor(getResources().getColor(R.color.white));
		Static.setTitleBarHeight_(this, (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		orderType = "1";
	}

	/**
	 * Finds the loading and retry views and the list. The swipe listener calls downData, and the
	 * list view reports load-more through the Callback methods below.
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);

		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});

		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		mHandler = new Handler();
		// The adapter reads totalArrayList directly, so no data is handed to it; setContent may
		// replace it later.
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
	}

	/**
	 * Hides the loading overlay and shows the rows. On a refresh a new adapter is attached so the
	 * list view rebinds from scratch; on an appended page notifyDataSetChanged redraws with the
	 * added rows.
	 */
	private void setContent() { // 展示数据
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
	 * Pull-to-refresh entry point: posts message 0 to MHandler after 500 ms, and the handler
	 * decides whether a request is actually sent.
	 */
	@Override
	public void downData() {
		RefreshHandler.sendEmptyMessageDelayed(0, 500);

	}

	/**
	 * Load-more entry point from CustomerListView: posts message 1 after 500 ms, handled like
	 * downData but for the next value of start.
	 */
	@Override
	public void loadData() {
		RefreshHandler.sendEmptyMessageDelayed(1, 500);

	}

	/**
	 * Stops both progress indicators, the swipe spinner and the list footer, whichever one was
	 * running; called on list and search replies and on failure.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Both back controls pop the page through ScreenManager and finish; the search icon opens
		// the search screen.
		switch (v.getId()) {
			case R.id.back_image_left: // 标题栏返回
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.item1:
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.item_imageView: // 搜索
				intent = new Intent(MicroclassList_Activity.this, MicroclassListSearch_Activity.class);
				ScreenManager.getScreenManager().StartPage(MicroclassList_Activity.this, intent, true);
				break;
			// Each tab highlights its own underline and text, sets orderType to "1", "2" or "3",
			// and reloads from start 0 through getList. The chosen orderType also decides which
			// count each row shows in ListAdapter.
			case R.id.liner_info1:
				text_line1.setBackgroundColor(getResources().getColor(R.color.mystudent));
				text_line1.setHeight(4);
				text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
				text_line2.setHeight(4);
				text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
				text_line3.setHeight(4);
				text_line2.setVisibility(View.VISIBLE);
				text_line2.setVisibility(View.INVISIBLE);
				text_line3.setVisibility(View.INVISIBLE);
				text_info1.setTextColor(getResources().getColor(R.color.mystudent));
				text_info2.setTextColor(getResources().getColor(R.color.white));
				text_info3.setTextColor(getResources().getColor(R.color.white));
				orderType = "1";
				getList();

				break;
			case R.id.liner_info2:
				text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
				text_line1.setHeight(4);
				text_line2.setBackgroundColor(getResources().getColor(R.color.mystudent));
				text_line2.setHeight(4);
				text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
				text_line3.setHeight(4);
				text_line2.setVisibility(View.INVISIBLE);
				text_line2.setVisibility(View.VISIBLE);
				text_line3.setVisibility(View.INVISIBLE);
				text_info1.setTextColor(getResources().getColor(R.color.white));
				text_info2.setTextColor(getResources().getColor(R.color.mystudent));
				text_info3.setTextColor(getResources().getColor(R.color.white));
				orderType = "2";
				getList();
				break;
			case R.id.liner_info3:
				text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
				text_line1.setHeight(4);
				text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
				text_line2.setHeight(4);
				text_line3.setBackgroundColor(getResources().getColor(R.color.mystudent));
				text_line3.setHeight(4);
				text_line2.setVisibility(View.INVISIBLE);
				text_line2.setVisibility(View.INVISIBLE);
				text_line3.setVisibility(View.VISIBLE);
				text_info1.setTextColor(getResources().getColor(R.color.white));
				text_info2.setTextColor(getResources().getColor(R.color.white));
				text_info3.setTextColor(getResources().getColor(R.color.mystudent));
				orderType = "3";
				getList();
				break;
			// Retry after an error or an empty reply: swaps the retry texts for the progress bar
			// and reloads from start 0 without touching the swipe spinner.
			case R.id.restart_textView: // 重新载入
				restartTextView.setVisibility(View.GONE);
				restart_textView2.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				p_textView.setVisibility(View.VISIBLE);
				isRefresh = true;
				start = 0;
				getExaminationList();
				break;
		}
	}

	/**
	 * Reload used by the tabs. Unlike the MHandler path, it neither checks nor clears isSucceed,
	 * so a tab tap sends a request even while an earlier one is still pending.
	 */
	public void getList(){
		isRefresh = true;
		start = 0;
		refreshLayout.setRefreshing(true);
		getExaminationList();
	}
	/**
	 * Builds the list query from orderType, wkid, start and end, and runs it with
	 * Static.listResourceCourse as the request id that showResult matches on. The parameter map is
	 * empty.
	 */
	public void getExaminationList() {
		Map<String, String> map = new HashMap<String, String>();
		HttpQry qry = new HttpQry("GET", Static.listResourceCourse, String.format(Static.urllistResourceCourselist, "", orderType, wkid, start, end), map, (File[]) null);
		// This activity is passed as the Qry, so its callbacks receive the outcome of the task.
		new LLAsyPostImageTask("1", true, this, MicroclassList_Activity.this, false, true).execute(qry);
	}

	/**
	 * Handles replies by id: the course list, keyword search and token login each have a branch,
	 * and other ids are ignored. In the list and search branches isSucceed is set first, reopening
	 * the MHandler gate whatever the reply code is.
	 */
	@Override
	public void showResult(int id, Object result) { // 数据请求完毕结果
		if (id == Static.listResourceCourse) {
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) result;
			// A null result leaves isLoadMore set and start unchanged; only the spinners are
			// stopped.
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Clearing only on a refresh is what lets a load-more reply extend the list:
					// with 20 rows shown, 20 more arriving while isRefresh is false leave 40.
					if (isRefresh) {
						totalArrayList.clear();
					}
					if (commonality.getMicroclassCurriculumBean().size() != 0) {
						for (int i = 0, size = commonality.getMicroclassCurriculumBean().size(); i < size; i++) {
							totalArrayList.add(commonality.getMicroclassCurriculumBean().get(i));
						}
						setContent(); // 设置UI内容
						// After a load-more page, later replies append unless something sets
						// isRefresh to true again; a refresh reply leaves isRefresh as it was set.
						if (isLoadMore) {
							isRefresh = false;
						}
					} else {
						// An empty page shows the retry views. When it was a load-more, start is
						// stepped back: start goes 0 to 1, the reply is empty, start returns to 0,
						// and the next load-more sends 1 again.
						linkDead();
						dataIsEmpty();
						if (isLoadMore) {
							start--;
						}
					}
					isLoadMore = false;
				} else if (commonality.getCode() == 2) {
					if ("2".equals(commonality.getLogin_status())) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
					if (isLoadMore) {
						start--;
					}
				} else {
					if (isLoadMore) {
						start--;
					}
					linkDead();
				}
				isLoadMore = false;
			}
		}
		// A code-1 search reply replaces totalArrayListcontent as a whole; nothing here moves it
		// into the visible list.
		if (id == Static.findKeywords) { // 搜索
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					totalArrayListcontent.clear();
					if (commonality.getMicroClassSearchBean().size() != 0) {
						for (int i = 0, size = commonality.getMicroClassSearchBean().size(); i < size; i++) {
							totalArrayListcontent.add(commonality.getMicroClassSearchBean().get(i));
						}
					}
				} else if (commonality.getCode() == 2) {
					if ("2".equals(commonality.getLogin_status())) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				} else {
					if (isLoadMore) {
						start--;
					}
					linkDead();
				}
				isLoadMore = false;

			}
		}
		// Token login reply: code 1 marks the user as logged in both in preferences and in
		// Static.isLog. Any other code, or a null result, sends the user to login with a toast.
		if (id == Static.loginByToken) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					preferencesUtil.setIsLog(true);
					Static.isLog = true;
				} else {
					returnLogin();
					customizeToast.SetToastShow("登录失效！");
				}
			} else {
				returnLogin();
				customizeToast.SetToastShow("登录失效！");

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Row view cache, stored in each inflated row's tag so that findViewById runs once per row
	 * view rather than on every bind.
	 */
	public class ViewHolder {
		private ImageView microclass_logo_image,microclass_type_image,microclass_jiangliimage_text;
		private TextView microclass_name_text, microclass_type_text, microclass_jiangli_text, microclass_daijiesuo_text;
	}

	/**
	 * Adapter over totalArrayList, read live on every call; every item id is 0.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row only when no recycled view is given; otherwise it reuses the holder
			// from the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MicroclassList_Activity.this).inflate(R.layout.adapter_microclasslist_item, null);
				holder.microclass_logo_image = (ImageView) convertView.findViewById(R.id.microclass_logo_image);
				holder.microclass_type_image = (ImageView) convertView.findViewById(R.id.microclass_type_image);
				holder.microclass_name_text = (TextView) convertView.findViewById(R.id.microclass_name_text);
				holder.microclass_type_text = (TextView) convertView.findViewById(R.id.microclass_type_text);
				holder.microclass_jiangliimage_text = (ImageView) convertView.findViewById(R.id.microclass_jiangliimage_text);
				holder.microclass_jiangli_text = (TextView) convertView.findViewById(R.id.microclass_jiangli_text);
				holder.microclass_daijiesuo_text = (TextView) convertView.findViewById(R.id.microclass_daijiesuo_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.microclass_name_text.setText(totalArrayList.get(position).getName());
			holder.microclass_type_text.setText(totalArrayList.get(position).getKeyword());
			// The count column follows the current sort tab: tab 1 shows the learn count and tab 2
			// the praise count, each with its own icon, while tab 3 hides both views.
			if(orderType.equals("1")){
				holder.microclass_jiangli_text.setText(totalArrayList.get(position).getLearnNum());
				holder.microclass_jiangliimage_text.setImageResource(R.drawable.wk_kc_yd_image);
			}else if(orderType.equals("2")){
				holder.microclass_jiangli_text.setText(totalArrayList.get(position).getPraiseNum());
				holder.microclass_jiangliimage_text.setImageResource(R.drawable.wk_kc_dz_image);
			}else if(orderType.equals("3")){
				holder.microclass_jiangli_text.setVisibility(View.GONE);
				holder.microclass_jiangliimage_text.setVisibility(View.GONE);
			}

			// The thumbnail is sized from the screen width alone, since h also takes point.x. On a
			// 1080-pixel-wide screen it becomes 1080/3 = 360 wide and 1080*2/9 = 240 high, a 3:2
			// box. The cast requires the image's parent to be a FrameLayout.
			FrameLayout.LayoutParams content_lp = (FrameLayout.LayoutParams) holder.microclass_logo_image.getLayoutParams();
			Display defaultDisplay = getWindowManager().getDefaultDisplay();
			Point point = new Point();
			defaultDisplay.getSize(point);
			int w = point.x;
			int h = point.x;
			System.out.print(""+w);
			content_lp.width = w / 3;
			content_lp.height = h *2/9;
			holder.microclass_logo_image.setLayoutParams(content_lp);

			// The image URL is Static.imageUrl followed by the item's img path, passed through
			// Static.getURL; mImagerLoader comes from BaseActivity.
			mImagerLoader.displayImage(Static.getURL(Static.imageUrl + totalArrayList.get(position).getImg()), holder.microclass_logo_image, options);
			// A new listener is attached on each bind and captures this row's position. It opens
			// the detail screen with the id, name and image path when preferences mark the user as
			// logged in, and the login screen otherwise.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(preferencesUtil.getIsLog()){
						Intent intent  = new Intent(MicroclassList_Activity.this,MicroclassDetail_Activity.class);
						intent.putExtra("wkkcid",totalArrayList.get(position).getId());
						intent.putExtra("wkkcname",totalArrayList.get(position).getName());
						intent.putExtra("image",totalArrayList.get(position).getImg());
						ScreenManager.getScreenManager().StartPage(MicroclassList_Activity.this, intent, true);
					}else{
						Intent intent  = new Intent(MicroclassList_Activity.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MicroclassList_Activity.this, intent, true);
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Shows a loading dialogue: it fetches a ShowProgress instance for the loading text and shows
	 * it through handler, unless the activity is already finishing. hideSuggestMsg does nothing.
	 */
	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(MicroclassList_Activity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!MicroclassList_Activity.this.isFinishing())
					showProgress.showProgress(MicroclassList_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	/**
	 * Called on request failure: shows the retry view and stops the refresh indicators. It also
	 * sets isSucceed so that later refreshes and load-mores are sent.
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		// The argument is not read, so any call ends the pending request.
		this.isSucceed = true;
		linkDead();
		onLoad();
	}

	/**
	 * Shows the retry text and hides the progress bar; called after linkDead when a list reply
	 * holds no rows.
	 */
	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Shows the retry texts, hides the progress views, refreshes the adapter so that a cleared
	 * list redraws, and shows initLayout only when no rows remain. For example, after an empty
	 * refresh reply the list was cleared to size 0, so the overlay is shown; after a failed
	 * load-more with 40 rows it stays hidden.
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
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 0: 下拉刷新, 1: 加载更多
	class MHandler extends Handler {

		/**
		 * Messages that arrive after this reference has been cleared are dropped without effect.
		 */
		final WeakReference<MicroclassList_Activity> activityWeakReference;

		MHandler(MicroclassList_Activity tab) {
			activityWeakReference = new WeakReference<>(tab);
		}

		@Override
		public void handleMessage(Message msg) {
			MicroclassList_Activity tab = activityWeakReference.get();
			if (tab == null) {
				return;
			}
			switch (msg.what) {
				case 0:
					// Message 0 (refresh) acts only when the last request has been answered: it
					// resets to start 0, sends the request, and closes the gate until the reply
					// arrives.
					if (isSucceed) {
						isRefresh = true;
						start = 0;
						getExaminationList();
						isSucceed = false;
					}
					break;
				case 1:
					// Message 1 (load-more) moves start on by one and marks isLoadMore, so that
					// showResult can roll start back if the page fails or comes back empty. A
					// message arriving while a request is pending is dropped, not queued.
					if (isSucceed) {
						isRefresh = false;
						start++;
						getExaminationList();
						isSucceed = false;
						isLoadMore = true;
					}
					break;
			}
		}
	}

	@Override
	public void doQuery() {

	}
}
