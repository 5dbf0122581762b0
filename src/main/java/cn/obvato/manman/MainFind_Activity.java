/*
 * Builds a fixed four-row discovery menu and decorates its rows with data fetched from the server.
 * When the user is logged in, onResume fires two asynchronous requests: a red-point POST carrying
 * the last viewed date, and a count GET. showResult dispatches on the task id. Counts replace the
 * adapter so rows 1 to 3 show number badges. The red-point reply fills totalArrayList, whose first
 * playerId decides whether row 0 shows an avatar. Tapping a row opens the learning circle, a list
 * page chosen by a "types" extra, or the login page when not logged in.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.learningcircle.LearningCircle_Activity;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * ClassName: MainFind_Activity <br/>
 * Function: 首页发现页面 <br/>
 */
public class MainFind_Activity extends BaseActivity implements Qry, View.OnClickListener {
	/**
	 * 初始化布局
	 */
	private RelativeLayout initLayout;
	/**
	 * 刷新
	 */
	private SwipeRefreshLayout refreshLayout;
	/**
	 * listview
	 */
	private CustomerListView mListView;
	/**
	 * 进度条
	 */
	private ProgressBar progressBar;
	private TextView restart_textView2;
	private LinearLayout liner_goodstype;
	private LinearLayout back_image_left;

	private LinearLayout menu_image_right;
	private LinearLayout search_image_left;

	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;
	// 重进页面
	private TextView restartTextView;
	private int start = 0;// 第一次启动的索引
	private int end = 10; // 每次获取的数量
	private int count = 10;// 纪录条数
	private boolean isRefresh = true;
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	private ShowProgress showProgress;

	private String type = "";
	private TextView p_textView;
	private Intent intent;
	private Long nowTime = System.currentTimeMillis();// 获取当前时间

	private ListView mainfind_list;
	private CustomizeToast customizeToast;
	private int pisition_id = -1;
	/**
	 * Kept as numeric strings starting at "0", so the Integer.parseInt calls in getView succeed
	 * before the count request has answered.
	 */
	private String enrollCount = "0";
	private String voteCount = "0";
	private String resourceCount = "0";
	private Commonality commonality;

	private ListAdapter listAdapter;

	private DisplayImageOptions options;

	private Handler RefreshHandler;

	/**
	 * After each red-point reply this holds one entry, or none before the first reply; only row 0
	 * reads its first element.
	 */
	private ArrayList<MyFindBean> totalArrayList = new ArrayList<MyFindBean>();

	@Override
	public void initView() {
		setContentView(R.layout.activity_mainfind);
		customizeToast = new CustomizeToast(this);
		// RGB_565 uses two bytes per pixel instead of four, the default drawable covers loading,
		// empty URI and failure, and avatars are drawn with a corner radius of 10.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default).showImageOnFail(R.drawable.photo_default).displayer(new RoundedBitmapDisplayer(10)).build();
		// Must run before setAdapter below, because setTitle is what assigns mainfind_list.
		setTitle();
		String[] title = { getResources().getString(R.string.mianfind_title1), getResources().getString(R.string.mianfind_title2), getResources().getString(R.string.mianfind_title3), getResources().getString(R.string.mianfind_title4) };
		// Titles and icons are indexed in parallel; getCount uses the title length, so the icon
		// array must be at least as long as the title array.
		listAdapter = new ListAdapter(title, new int[] { R.drawable.icon_learningcricle, R.drawable.icon_activity, R.drawable.icon_vote, R.drawable.icon_newcourse });
		mainfind_list.setAdapter(listAdapter);

	}

	@Override
	protected void onResume() {
		// Both requests are skipped when not logged in, so badges and avatar keep whatever values
		// they last had. The two replies may arrive in either order; showResult handles each one
		// on its own.
		if (preferencesUtil.getIsLog()) {
			studentCircle();
			doQuery();
		}
		super.onResume();
	}

	private void setTitle() {
		// 设置标题
		ImageView y_image = (ImageView) findViewById(R.id.item1);
		y_image.setVisibility(View.VISIBLE);
		y_image.setOnClickListener(this);
		TextView r_text2 = (TextView) findViewById(R.id.item2);
		r_text2.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		mainfind_list = (ListView) findViewById(R.id.mainfind_list);

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.item1:// 返回
			// Both the item1 icon and the back layout leave the page the same way: through the
			// screen manager, then finish().
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:// 返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:// 点击重试
			doQuery();
			break;
		default:
			break;
		}
	}

	@Override
	public void showResult(int taskId, Object result) {
		// On code 1 the three counts are stored and a fresh adapter is set rather than notified;
		// setting the adapter makes the list rebuild every row with the new badge values.
		if (taskId == Static.mainFindCount) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					enrollCount = commonality.getEnrollCount();
					voteCount = commonality.getVoteCount();
					resourceCount = commonality.getResourceCount();
					String[] title = { getResources().getString(R.string.mianfind_title1), getResources().getString(R.string.mianfind_title2), getResources().getString(R.string.mianfind_title3), getResources().getString(R.string.mianfind_title4) };
					listAdapter = new ListAdapter(title, new int[] { R.drawable.icon_learningcricle, R.drawable.icon_activity, R.drawable.icon_vote, R.drawable.icon_newcourse });
					mainfind_list.setAdapter(listAdapter);
				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if (taskId == Static.redPointInfo) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Only the first bean is used: its createDate is saved as the next
					// lastViewDate and its playerId is saved for reuse.
					if (commonality.getMyFindBeanInfo() != null && commonality.getMyFindBeanInfo().size() > 0) {
						totalArrayList.clear();
						preferencesUtil.setstutime(commonality.getMyFindBeanInfo().get(0).getCreateDate());
						totalArrayList.add(commonality.getMyFindBeanInfo().get(0));
						preferencesUtil.setStupeople(commonality.getMyFindBeanInfo().get(0).getPlayerId());
						if (listAdapter != null)
							listAdapter.notifyDataSetChanged();
					} else {
						// With an empty reply, a placeholder bean carries the stored playerId, so
						// the avatar stays visible until row 0 is tapped, which clears the stored
						// id.
						totalArrayList.clear();
						MyFindBean myFindBean = new MyFindBean();
						myFindBean.setPlayerId(preferencesUtil.getStupeople());
						totalArrayList.add(myFindBean);
						if (listAdapter != null)
							listAdapter.notifyDataSetChanged();
					}
				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if (taskId == Static.loginByToken) {
			Commonality loginBean = (Commonality) result;
			if (loginBean != null) {
				// Success marks the user as logged in both in preferences and in the static flag.
				if (loginBean.getCode() == 1) { // 登录成功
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Only a returned result with code 1 and non-null data refreshes the counts.
			if (resultCode == 1) {
				doQuery();
			}
		}
	}

	@Override
	public void doQuery() {
		// 参数
		Map<String, String> params = new HashMap<String, String>();
		// Plain GET with no parameters; the reply reaches showResult under Static.mainFindCount.
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", Static.mainFindCount, Static.urlMainFindCount, params, (File[]) null));

	}

	public void studentCircle() {
		// Sends back the createDate that the previous red-point reply stored in preferences.
		String time = preferencesUtil.getstutime();
		Map<String, String> params = new HashMap<String, String>();
		params.put("lastViewDate", time);
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST", Static.redPointInfo, Static.urlredPointInfo, params, (File[]) null));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 显示加载提示框
	 */
	@Override
	public void showSuggestMsg() {
		// A new ShowProgress instance is fetched each time. Showing it is posted to the handler,
		// and the isFinishing check keeps the dialog from appearing on an activity that is
		// closing.
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (showProgress != null && !isFinishing()) {
					showProgress.showProgress(MainFind_Activity.this);
				}
			}
		});
	}

	/**
	 * 重试字样常现
	 */
	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void isSucceed(boolean result) {
	}

	/**
	 * 关闭加载提示框
	 */
	@Override
	public void hideSuggestMsg() {
	}

	class ListAdapter extends BaseAdapter {
		public String[] title;
		public int[] image;

		public ListAdapter(String[] t, int[] i) {
			this.title = t;
			this.image = i;
		}

		@Override
		public int getCount() {
			// The row count comes only from the titles, which are four here.
			return title.length;
		}

		@Override
		public Object getItem(int position) {
			return title[position];
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the list has no stable ids.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row view is inflated only when there is none to reuse; otherwise the holder
			// stored in its tag saves the findViewById lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MainFind_Activity.this).inflate(R.layout.adapter_mainfind_item, null);
				viewHolder.find_logo_image = (ImageView) convertView.findViewById(R.id.find_logo_image);
				viewHolder.find_title_text = (TextView) convertView.findViewById(R.id.find_title_text);
				viewHolder.find_tipsnum = (TextView) convertView.findViewById(R.id.find_tipsnum);
				viewHolder.sutcircle_avatar_container = (RelativeLayout) convertView.findViewById(R.id.sutcircle_avatar_container);
				viewHolder.avatar_xxq_image = (ImageView) convertView.findViewById(R.id.avatar_xxq_image);
				viewHolder.unread_msg_number_xxq = (ImageView) convertView.findViewById(R.id.unread_msg_number_xxq);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.find_logo_image.setImageResource(image[position]);
			viewHolder.find_title_text.setText("" + title[position]);
			// Reset on every bind because a recycled view may still show row 0's avatar.
			viewHolder.sutcircle_avatar_container.setVisibility(View.GONE);
			if (position == 0) {
				// Row 0 never shows a number badge; it shows the last poster's avatar instead, and
				// only when that playerId is non-null and non-empty.
				viewHolder.find_tipsnum.setVisibility(View.INVISIBLE);
				if (totalArrayList.size() > 0) {
					String playerId = totalArrayList.get(0).getPlayerId();
					if (playerId != null && !playerId.equals("")) {
						viewHolder.sutcircle_avatar_container.setVisibility(View.VISIBLE);
						mImagerLoader.displayImage(Static.getPhotoURL(playerId), viewHolder.avatar_xxq_image, options);
					} else {
						viewHolder.sutcircle_avatar_container.setVisibility(View.GONE);
					}
				} else {
					viewHolder.sutcircle_avatar_container.setVisibility(View.GONE);
				}
			} else {
				if (position == 1) {
					// Badge example: enrollCount "3" shows "3", "12" shows "9+", and "0" leaves
					// the badge untouched.
					if (Integer.parseInt(enrollCount) > 0) {
						viewHolder.find_tipsnum.setVisibility(View.VISIBLE);
						viewHolder.find_tipsnum.setText(enrollCount);
						if (Integer.parseInt(enrollCount) > 9) {
							viewHolder.find_tipsnum.setText("9+");
						}
					}
				} else if (position == 2) {
					if (Integer.parseInt(voteCount) > 0) {
						viewHolder.find_tipsnum.setVisibility(View.VISIBLE);
						viewHolder.find_tipsnum.setText(voteCount);
						if (Integer.parseInt(voteCount) > 9) {
							viewHolder.find_tipsnum.setText("9+");
						}
					}
				} else if (position == 3) {
					if (Integer.parseInt(resourceCount) > 0) {
						viewHolder.find_tipsnum.setVisibility(View.VISIBLE);
						viewHolder.find_tipsnum.setText(resourceCount);
						if (Integer.parseInt(resourceCount) > 9) {
							viewHolder.find_tipsnum.setText("9+");
						}
					}
				}
			}
			// A new listener is attached on every bind so that it captures this row's final
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (position) {
					case 0:
						Intent intent = new Intent(MainFind_Activity.this, LearningCircle_Activity.class);
						ScreenManager.getScreenManager().StartPage(MainFind_Activity.this, intent, true);
						// Clearing the stored playerId means a later empty red-point reply yields
						// a blank id, which hides the avatar.
						preferencesUtil.setStupeople("");
						break;
					case 1:

						if (preferencesUtil.getIsLog()) {
							Intent intent1 = new Intent(MainFind_Activity.this, MainFindList_Activity.class);
							// Rows 1, 2 and 3 pass "types" values "1", "2" and "3" to the same
							// list page.
							intent1.putExtra("types", "1"); // 报名
							ScreenManager.getScreenManager().StartPage(MainFind_Activity.this, intent1, true);
						} else {
							Intent loginIntent = new Intent(MainFind_Activity.this, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(MainFind_Activity.this, loginIntent, true);
						}
						break;
					case 2:
						if (preferencesUtil.getIsLog()) {
							Intent intent1 = new Intent(MainFind_Activity.this, MainFindList_Activity.class);
							intent1.putExtra("types", "2"); // 投票
							ScreenManager.getScreenManager().StartPage(MainFind_Activity.this, intent1, true);
						} else {
							Intent loginIntent = new Intent(MainFind_Activity.this, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(MainFind_Activity.this, loginIntent, true);
						}
						break;
					case 3:
						if (preferencesUtil.getIsLog()) {
							Intent intent1 = new Intent(MainFind_Activity.this, MainFindList_Activity.class);
							intent1.putExtra("types", "3");
							ScreenManager.getScreenManager().StartPage(MainFind_Activity.this, intent1, true);
						} else {
							Intent loginIntent = new Intent(MainFind_Activity.this, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(MainFind_Activity.this, loginIntent, true);
						}
						break;
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds a row's child views and travels with the row view through setTag, so recycled views
	 * skip the lookups.
	 */
	public class ViewHolder {

		private ImageView find_logo_image;
		private TextView find_title_text;
		private TextView find_tipsnum;
		private RelativeLayout sutcircle_avatar_container;
		private ImageView avatar_xxq_image;
		private ImageView unread_msg_number_xxq;

	}

}
