/*
 * Shows a paged list of notices fetched over HTTP, with pull-to-refresh, a retry button and
 * load-more from the list footer. onActivityCreated wires the views and sends the first request
 * through getInfoList, whose task reports back through the Qry callbacks showResult and isSucceed.
 * downData and loadData post delayed messages to uiHandler, which moves the start/end window and
 * requests again only once the previous reply has set isSucceed. Replies are cleared into or
 * appended to totalArrayListtz, which ListAdapter reads directly; isRefresh decides between
 * clearing and appending.
 */
package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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

import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import com.hyphenate.chatuidemo.model.Commonality;
import com.hyphenate.chatuidemo.model.MyFindBean;
import cn.obvato.tcpip.HttpQry;
import com.hyphenate.chatuidemo.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.Static;
import cn.obvato.wight.CustomerListView;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MessageListNoticeFragment extends Fragment implements Qry, View.OnClickListener, CustomerListView.Callback{

	private LinearLayout back_image_left, search_image_left, menu_image_right;
	private LinearLayout liner_goodstype;
	private ProgressBar progressBar;
	private ShowProgress showProgress;
	private RelativeLayout initLayout;
	private CustomerListView mListView2;
	private Handler mHandler;
	private TextView restartTextView, restart_textView2, p_textView;
	private Commonality commonality;
	private ListAdapter listAdapter;
	/**
	 * Request gate: false until the first reply arrives. uiHandler only sends a request while it
	 * is true, then clears it, so swipes or load-more while a request is pending do nothing.
	 */
	private boolean isSucceed = false;
	private Handler handler;
	private boolean isLoadMore = false;
	/**
	 * Row window sent with each request, with count as the page size. For example, the first page
	 * asks 0..10, and load-more with 10 rows shown asks 10..20.
	 */
	private int start = 0;
	private int end = 10;
	private int count = 10;
	/**
	 * True means the next reply replaces the list and setContent builds a fresh adapter; false
	 * means the reply is appended.
	 */
	private boolean isRefresh = true;
	private ArrayList<MyFindBean> totalArrayListtz = new ArrayList<MyFindBean>();
	private SwipeRefreshLayout refreshLayout;// 刷新页面控件

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_messageinfo, container, false);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// When state is restored with the isConflict flag, setup stops here and no views are wired
		// or loaded.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
			return;
		}

		ImageView item1 = (ImageView) getView().findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		TextView item2 = (TextView) getView().findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.message_infotitle_string));
		item2.setVisibility(View.VISIBLE);

		back_image_left = (LinearLayout) getView().findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) getView().findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) getView().findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) getView().findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);

		search_image_left.setVisibility(View.GONE);

		progressBar = (ProgressBar) getView().findViewById(R.id.progress);
		p_textView = (TextView) getView().findViewById(R.id.p_textView);
		restart_textView2 = (TextView) getView().findViewById(R.id.restart_textView2);
		restartTextView = (TextView) getView().findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) getView().findViewById(R.id.initView_layout);
		refreshLayout = (SwipeRefreshLayout)getView().findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(
				R.color.loading_color1,
				R.color.loading_color1,
				R.color.loading_color2,
				R.color.loading_color3);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				//刷新数据
				downData();
			}
		});
		mListView2 = (CustomerListView) getView().findViewById(R.id.xListView2);
		mListView2.setCallback(this);
		mHandler = new Handler();
		handler = new Handler();

		// Starts the spinner before the first request; onLoad stops it when a reply or failure
		// comes back.
		refreshLayout.setRefreshing(true);
		// 显示消息信息
		getInfoList();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.item1:

				ScreenManager.getScreenManager().goBlackPage();
				getActivity().finish();
				break;

			case R.id.back_image_left:
				ScreenManager.getScreenManager().goBlackPage();
				getActivity().finish();
				break;

			case R.id.restart_textView:
				refreshLayout.setRefreshing(true);
				downData();
				break;



		}
	}

	public void getInfoList() {
		Map<String, String> map = new HashMap<String, String>();
		LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, getActivity(), MessageListNoticeFragment.this, false, true);
		// The URL is filled with the current start and end plus 0. The query is tagged with
		// Static.mainFind, the id showResult checks before using a reply.
		task.execute(new HttpQry("GET", Static.mainFind, String.format(Static.urlMainFind2, start, end, 0), map, null));
	}

	/**
	 * Hides the loading views. A refresh sets a new adapter so the list resets to the top;
	 * appended pages only notify the existing adapter.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView2.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Backed directly by totalArrayListtz, so any change to that list must be followed by
	 * notifyDataSetChanged or a new adapter. Every item id is 0.
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayListtz.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayListtz.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_notice_item, null);
				holder.notice_logo_image = (ImageView) convertView.findViewById(R.id.notice_logo_image);
				holder.notice_name_text = (TextView) convertView.findViewById(R.id.notice_name_text);
				holder.notice_cjmember_text = (TextView) convertView.findViewById(R.id.notice_cjmember_text);
				holder.notice_kstime_text = (TextView) convertView.findViewById(R.id.notice_kstime_text);


				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 设置标题
			if(totalArrayListtz.get(position).getPushType().equals("1")){
				holder.notice_name_text.setText(getResources().getString(R.string.tongzhi_xxzx_title));
			}else if(totalArrayListtz.get(position).getPushType().equals("2")){
				holder.notice_name_text.setText(getResources().getString(R.string.tongzhi_xy_title));
			}else if(totalArrayListtz.get(position).getPushType().equals("3")){
				holder.notice_name_text.setText(getResources().getString(R.string.tongzhi_xs_title));
			}else if(totalArrayListtz.get(position).getPushType().equals("4")){
				holder.notice_name_text.setText(getResources().getString(R.string.tongzhi_zszx_title));
			}

			// 设置通知内容
			holder.notice_kstime_text.setText(totalArrayListtz.get(position).getAlert());
			// 日期
			String oldString = stampToDate(totalArrayListtz.get(position).getCreateDate());
			holder.notice_cjmember_text.setText(oldString.substring(5, 16));

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			return convertView;
		}
	}

	public class ViewHolder {

		private ImageView notice_logo_image;
		private TextView notice_name_text, notice_kstime_text, notice_cjmember_text;

	}



	@Override
	public void downData() {
		// Refresh request: message 0 reaches uiHandler after 500 ms and is dropped unless
		// isSucceed is set.
		uiHandler.sendEmptyMessageDelayed(0, 500);
	}



	@Override
	public void loadData() {
		// Load-more request: message 1 after 500 ms, handled the same way.
		uiHandler.sendEmptyMessageDelayed(1, 500);
	}

	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
				case 0:
					if (isSucceed) {
						// Resets the window to the first page, 0..count, and marks the reply to
						// replace the list.
						isRefresh = true;
						start = 0;
						end = count;
						getInfoList();
						isSucceed = false;
					}
					break;
				case 1:
					if (isSucceed) {
						isRefresh = false;
						// The next page starts after the rows already shown, e.g. 20 rows gives
						// 20..30. isLoadMore lets showResult roll start back if that page comes
						// back empty.
						start = listAdapter.getCount();
						end = start + count;
						getInfoList();
						isSucceed = false;
						isLoadMore = true;
					}
					break;

			}
		}
	};

	/**
	 * 停止刷新和加载动画
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView2.hideFootView();

	}

	@Override
	public void showResult(int id, Object obj) {

		if (id == Static.mainFind) {
			// Animations stop on every mainFind reply, whatever it holds, and the gate reopens for
			// the next request.
			onLoad();

			isSucceed = true;
			Commonality commonality = (Commonality) obj;
			if (commonality != null) {
				if (commonality.getMyFindBean() != null) {

					// 设置列表数据
					if (isRefresh) {
						// On refresh the old rows are cleared only after a bean list has arrived,
						// so a reply without one keeps the current rows.
						totalArrayListtz.clear();
					}

					if (commonality.getMyFindBean().size() != 0) {
						for (int i = 0, len = commonality.getMyFindBean().size(); i < len; i++) {
							totalArrayListtz.add(commonality.getMyFindBean().get(i));
						}
						setContent();
						isRefresh = false;
					} else {
						// Empty page: shows the retry state and shrinks the window by one page.
						// For a load-more of 10..20, end becomes 10 and start becomes 0.
						linkDead();
						dataIsEmpty();
						end = end - count;
						if (isLoadMore) {
							start = start - count;
						}

					}
					isLoadMore = false;

				} else {
					// A reply without a bean list rolls the window back and shows the retry state,
					// unless its code is -1.
					if (commonality.getCode() != -1) {
						end = end - count;
						if (isLoadMore) {
							start = start - count;
						}
						linkDead();
					}

					isLoadMore = false;
				}



			}
		}

	}

	@Override
	public void showSuggestMsg() {
		// The dialog is shown through handler, which was created in onActivityCreated, so it runs
		// on that thread even if this callback is called elsewhere.
		showProgress = ShowProgress.getInstance(getActivity(), getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(getActivity());
			}
		});

	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void doQuery() {

	}

	/**
	 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device's default time zone. Text
	 * that is not a long throws NumberFormatException.
	 */
	public static String stampToDate(String s) {
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long lt = new Long(s);
		Date date = new Date(lt);
		res = simpleDateFormat.format(date);
		return res;
	}



	@Override
	public void isSucceed(boolean succed) {
		// Failure path: the flag passed in is ignored. It reopens the request gate, shows the
		// retry views and stops the animations.
		isSucceed = true;
		linkDead();
		onLoad();
	}

	/**
	 * Shows the retry button for a page that returned no rows.
	 */
	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);

	}

	/**
	 * Shows both retry texts and updates the list, creating the adapter if none exists. initLayout
	 * is shown only when no rows are held, so earlier rows stay visible after a failed page.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView2.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}

		if (totalArrayListtz.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}

	}

}
