/*
 * Fetches the topic list for one scene and class and shows it in a ListView. The GET runs when the
 * screen opens and again after any OK activity result. showResult copies the returned
 * MyTeacherTopicBean list into totalArrayList, the one list ListAdapter reads, then either
 * attaches a fresh adapter or shows the empty layout. The add button opens
 * MyTeacherAddTopic_Activity with types "1", and tapping a row opens the same screen with types
 * "2" and that topic's fields. isSucceed switches the screen to its restart views.
 */
package cn.obvato.manman.teacher;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyTeacherTopicBean;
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

public class MyTeacherTopicList_Activity extends BaseActivity implements Qry,
		OnClickListener {

	private ListView public_listview;

	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView p_textView, restart_textView2, restartTextView;
	private ListAdapter listAdapter;
	private ShowProgress showProgress;
	private DisplayImageOptions options;
	private Intent intent;
	private CustomizeToast customizeToast;
	private LinearLayout back_image_left, liner_goodstype, menu_image_right,
			search_image_left;
	private Commonality commonality;
	private Handler RefreshHandler;
	private ImageView item_imageView2;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Backing list for ListAdapter; it is cleared and refilled on each reply with a bean list, so
	 * the adapter must be replaced or notified after it changes.
	 */
	private ArrayList<MyTeacherTopicBean> totalArrayList = new ArrayList<MyTeacherTopicBean>();
	private String sceneId, classId;
	private String type = "";
	protected CustomizeBgDialog m_updateDlg = null;

	@Override
	public void initView() {
		this.setContentView(R.layout.activity_teacher_topiclist);

		customizeToast = new CustomizeToast(this);
		// Image options use memory and disc caching, in-sample scaling and RGB_565, and show the
		// launcher icon while loading, for an empty uri and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).build();

		intent = this.getIntent();

		// Each id is read on its own; a missing extra leaves that field null when it is formatted
		// into the request URL.
		if (intent.hasExtra("sceneId"))
			sceneId = intent.getStringExtra("sceneId");
		if (intent.hasExtra("classId"))
			classId = intent.getStringExtra("classId");
		this.setTitle();
		// The first fetch runs only after setTitle, because showResult uses progressBar,
		// initLayout and public_listview.
		doQuery();
	}

	private void setTitle() {
		ImageView item1 = (ImageView) this.findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		// This header image's id comes from the easeui R class, so onClick compares against that
		// same class's id.
		item_imageView2 = (ImageView) this
				.findViewById(com.hyphenate.easeui.R.id.item_imageView2);
		item_imageView2.setVisibility(View.VISIBLE);
		item_imageView2.setBackgroundResource(R.drawable.btn_add);
		item_imageView2.setOnClickListener(this);

		TextView item2 = (TextView) this.findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		item2.setText(getResources().getString(R.string.myteacher_topiclist_title));

		back_image_left = (LinearLayout) this
				.findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) this
				.findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) this
				.findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) this
				.findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		progressBar = (ProgressBar) this.findViewById(R.id.progress);
		p_textView = (TextView) this.findViewById(R.id.p_textView);
		restart_textView2 = (TextView) this.findViewById(R.id.restart_textView2);
		restartTextView = (TextView) this.findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);

		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		public_listview = (ListView) this.findViewById(R.id.public_listview);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_image_left) {
			ScreenManager.getScreenManager().goBlackPage();
			MyTeacherTopicList_Activity.this.finish();
		} else if (id == R.id.item1) {
			ScreenManager.getScreenManager().goBlackPage();
			MyTeacherTopicList_Activity.this.finish();
		} else if (id == com.hyphenate.easeui.R.id.item_imageView2) {
			Intent intent = new Intent(MyTeacherTopicList_Activity.this,
					MyTeacherAddTopic_Activity.class);
			intent.putExtra("sceneId", sceneId);
			intent.putExtra("classId", classId);
			// types "1" marks a launch from the add button; row taps send "2" with the topic's own
			// fields.
			intent.putExtra("types", "1");
			ScreenManager.getScreenManager().StartPage(
					MyTeacherTopicList_Activity.this, intent, true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any OK result reloads the whole list.
		if (resultCode == RESULT_OK) {
			doQuery();
		}
	}

	@Override
    public void showResult(int id, Object object) {
		if (id == Static.teacherTopicList) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getMyTeacherTopicBean() != null) {
					// Clearing first makes a reload replace the rows rather than append to them.
					totalArrayList.clear();
					// An empty reply notifies an existing adapter so stale rows vanish, then shows
					// the empty layout.
					if (commonality.getMyTeacherTopicBean().size() == 0) {
						if (listAdapter != null)
							listAdapter.notifyDataSetChanged();
						dataIsEmpty();
					} else {
						// Copies each bean in order, index 0 to size minus 1, into totalArrayList.
						int i = commonality.getMyTeacherTopicBean().size(), j = 0;
						while (j < i) {
							totalArrayList.add(commonality
									.getMyTeacherTopicBean().get(j));
							j++;
						}
						// Every non-empty reply builds a new adapter rather than notifying the old
						// one.
						setContent();
					}
				} else {
					if (("2").equals(commonality.getCode())) {
						if (commonality.getLogin_status().equals("2"))
							this.returnLogin();
						else
							customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
	}

	@Override
	public void doQuery() {
		HashMap<String, String> map = new HashMap<String, String>();
		// GET with an empty map; both ids go into urlTeacherSetMonitor's sibling pattern
		// urlTeacherTopicList, and teacherTopicList routes the reply to showResult.
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry(
				"GET", Static.teacherTopicList, String.format(
						Static.urlTeacherTopicList, sceneId, classId), map, (File[]) null));
	}

	/**
	 * Hides the progress bar and empty layout and attaches a fresh ListAdapter over
	 * totalArrayList.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		listAdapter = new ListAdapter();
		public_listview.setAdapter(listAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(MyTeacherTopicList_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!MyTeacherTopicList_Activity.this.isFinishing()) {
					showProgress
							.showProgress(MyTeacherTopicList_Activity.this);
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean succeed) {
		// The succeed flag is ignored; every call shows the restart views.
		linkDead();
	}

	/**
	 * Shows both restart texts, hides the progress views, and keeps whatever rows totalArrayList
	 * still holds, creating the adapter on first use.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			public_listview.setAdapter(listAdapter);
		} else
			listAdapter.notifyDataSetChanged();
	}

	/**
	 * In showResult it runs right after totalArrayList was cleared, so on that path the empty
	 * layout is always shown.
	 */
	private void dataIsEmpty() {
		if (totalArrayList.size() > 0)
			initLayout.setVisibility(View.GONE);
		else
			initLayout.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Caches the four row TextViews in the row's tag, so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private TextView myteacher_topic_name, myteacher_topic_playername,
				myteacher_topic_date1, myteacher_topic_date2;
	}

	class ListAdapter extends BaseAdapter {

		public int getCount() {
			return totalArrayList.size();
		}

		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		/**
		 * Every row reports id 0; rows are told apart by position only.
		 */
		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MyTeacherTopicList_Activity.this)
						.inflate(R.layout.adapter_myteacher_topicitem, null);
				viewHolder.myteacher_topic_name = (TextView) convertView
						.findViewById(R.id.myteacher_topic_name);
				viewHolder.myteacher_topic_playername = (TextView) convertView
						.findViewById(R.id.myteacher_topic_playername);
				viewHolder.myteacher_topic_date1 = (TextView) convertView
						.findViewById(R.id.myteacher_topic_date1);
				viewHolder.myteacher_topic_date2 = (TextView) convertView
						.findViewById(R.id.myteacher_topic_date2);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.myteacher_topic_name.setText(totalArrayList.get(position).getName());
			viewHolder.myteacher_topic_playername
					.setText(totalArrayList.get(position).getCreatePlayerName());
			// curDate must be at least 16 characters long, or substring throws. For a value shaped
			// yyyy-MM-dd HH:mm:ss, characters 0 to 9 give the date, and characters 11 to 15 give
			// hour and minute, skipping the separator at index 10.
			viewHolder.myteacher_topic_date1.setText(totalArrayList.get(
					position).getCurDate().substring(0, 10));
			viewHolder.myteacher_topic_date2.setText(totalArrayList.get(
					position).getCurDate().substring(11, 16));

			// A new listener is set on each bind and captures this position, so a recycled row
			// opens the topic it currently shows.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(MyTeacherTopicList_Activity.this,
							MyTeacherAddTopic_Activity.class);
					intent.putExtra("sceneId", sceneId);
					intent.putExtra("classId", classId);
					// types "2" sends that topic's name, content, full curDate and id to the
					// editor.
					intent.putExtra("types", "2");
					intent.putExtra("name", totalArrayList.get(position)
							.getName());
					intent.putExtra("content", totalArrayList.get(position)
							.getContent());
					intent.putExtra("date", totalArrayList.get(position)
							.getCurDate());
					intent.putExtra("id", totalArrayList.get(position).getId());
					ScreenManager.getScreenManager().StartPage(
							MyTeacherTopicList_Activity.this, intent, true);
				}
			});
			return convertView;
		}
	}
}
