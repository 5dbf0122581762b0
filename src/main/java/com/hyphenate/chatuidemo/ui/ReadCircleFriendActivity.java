/*
 * Shows the members of one group, fetched page by page from the server, with each member filed
 * under a first-letter prefix and a side letter bar that jumps to that section. onCreate sets up
 * the views and requests the first page directly. The async task calls showResult, which copies
 * each returned member, assigns its prefix, keeps the list sorted and then rebuilds or refreshes
 * the adapter. Pull-to-refresh and load-more go through uiHandler after a 500 ms delay and are
 * dropped unless isSucceed shows the previous reply has arrived. start and end set the page
 * window, and empty or failed pages roll them back.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import com.hyphenate.chatuidemo.model.Commonality;
import com.hyphenate.chatuidemo.model.MyFindBean;
import cn.obvato.tcpip.HttpQry;
import com.hyphenate.chatuidemo.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.ChineseToEnglish;
import com.hyphenate.chatuidemo.utils.CompareSort;
import com.hyphenate.chatuidemo.utils.SideBarView;
import com.hyphenate.chatuidemo.utils.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 群好友列表
 */
public class ReadCircleFriendActivity extends BaseActivity implements Qry,View.OnClickListener, CustomerListView.Callback, SideBarView.LetterSelectListener{
	
	private Handler mHandler;
	private Handler handler;
	/**
	 * Gate for new requests: set to true by showResult and isSucceed when a reply or failure
	 * arrives, and reset to false by uiHandler as soon as it sends the next request.
	 */
	private boolean isSucceed = false;
	/**
	 * True only while a load-more request is pending, so an empty or failed reply also rolls back
	 * start and not just end.
	 */
	private boolean isLoadMore = false;
	private UserAdapter listAdapter;
	private Commonality commonality;
	private LinearLayout back_image_left;
	private CustomerListView mListView;
	private Intent intent;
	public TextView mTip;
	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restart_textView2;
	private TextView restartTextView;
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private RelativeLayout initLayout;
	private CustomizeToast customizeToast;
	/**
	 * Row window sent to the server, with count as the page size; after a first page of 10 rows,
	 * load-more sends start 10 and end 20.
	 */
	private int start = 0;
	private int end = 10;
	private int count = 10;
	/**
	 * When true, the next good reply clears the list and setContent builds a new adapter; after a
	 * good reply it is false, so later pages append.
	 */
	private boolean isRefresh = true;
	private ShowProgress showProgress;
	public SideBarView sideBarView;
	/**
	 * Backing list for UserAdapter; rows are added in showResult and read by the adapter, the side
	 * bar and the row click handler.
	 */
	private ArrayList<MyFindBean> totalArrayListtz = new ArrayList<MyFindBean>();

	private int position_id = -1;
	private String groupId = "";
	private SwipeRefreshLayout refreshLayout;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.activity_contactqunfriend);
		customizeToast = new CustomizeToast(ReadCircleFriendActivity.this);
		intent = getIntent();
		if(intent.hasExtra("groupId")){
			groupId = intent.getStringExtra("groupId");
		}
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.messagequn_infotitlecy_string));
		item2.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		progressBar = (ProgressBar)findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView)findViewById(R.id.restart_textView2);
		restartTextView = (TextView)findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout)findViewById(R.id.initView_layout);
		mTip = (TextView)findViewById(R.id.tip);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,R.color.loading_color1,R.color.loading_color2,R.color.loading_color3);
		// A pull-down refresh goes through the same delayed, gated path as the retry button.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});
		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		sideBarView = (SideBarView) findViewById(R.id.sidebarview);
		mHandler = new Handler();
		handler = new Handler();
		// Starts the spinner for the first load; onLoad stops it when the reply or failure
		// arrives.
		refreshLayout.setRefreshing(true);
		// The first page is requested directly, so it does not need isSucceed to be true.
		getGroupList();
	}

	@Override
	public void onClick(View v) {
		// The top-bar item1 and the back button both leave the page the same way.
		int i = v.getId();
		if (i == R.id.item1) {
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		} else if (i == R.id.back_image_left) {
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		} else if (i == R.id.restart_textView) {
			refreshLayout.setRefreshing(true);
			downData();
		}
	}

	public void getGroupList() {
		// The body is empty; groupId, start and end travel in the formatted URL, and the request
		// code sends the reply to the first branch of showResult.
		HashMap<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this,
				this, false, true);
		task.execute(new HttpQry("POST", Static.listChatGroupsMembers,
				String.format(Static.urllistReadingCircleMember, groupId, start, end), params, null));
	}

	/**
	 * 刷新数据
	 */
	private void setContent() {
		// A new adapter on refresh puts the list back at the top; on later pages
		// notifyDataSetChanged keeps the scroll position. The letter listener is registered here,
		// so the side bar does nothing until an adapter exists.
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new UserAdapter() ;
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		sideBarView.setOnLetterSelectListen(this);
	}
	@Override
	public void downData() {
		// Message 0 means refresh from the first page.
		uiHandler.sendEmptyMessageDelayed ( 0, 500);
	}
	@Override
	public void loadData() {
		// Message 1 means load the next page.
		uiHandler.sendEmptyMessageDelayed ( 1 , 500);
	}
	private Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// Drops the request while a previous one has not answered, so pulls or scrolls
					// cannot stack requests.
					if(isSucceed){
						isRefresh = true;
						start = 0;
						end = count;
						getGroupList();
						isSucceed = false;
					}
					break;
				case 1:
					if(isSucceed){
						isRefresh = false;
						// The next page begins at the current row count, so rows already shown are
						// not fetched again.
						start = listAdapter.getCount();
						end = start + count; 
						getGroupList();
						isSucceed = false;
						isLoadMore = true;
					}
					break;
			}
		}
	};
	/**
	 * 加载完毕
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}
	@Override
	public void showResult(int requestCode, Object obj) {
		// Stopping the spinners and reopening the gate happen for every member-list reply, before
		// its contents are checked.
		if (requestCode == Static.listChatGroupsMembers) {
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) obj;
			if (commonality != null) {
				if (commonality.getMyFindBean() != null) {
					if(isRefresh){
						// A refresh drops the old rows before the new page is added.
						totalArrayListtz.clear();
					}
					if(commonality.getMyFindBean().size() != 0){
						int size = commonality.getMyFindBean().size();
						for(int i = 0; i < size;i++){
							MyFindBean myFindBeanBeantz = new MyFindBean();
							myFindBeanBeantz.setPlayerId(commonality.getMyFindBean().get(i).getPlayerId());
							myFindBeanBeantz.setPlayerName(commonality.getMyFindBean().get(i).getPlayerName());
							myFindBeanBeantz.setHuanxinId(commonality.getMyFindBean().get(i).getHuanxinId());
							myFindBeanBeantz.setNickName(commonality.getMyFindBean().get(i).getNickName());
							myFindBeanBeantz.setName(commonality.getMyFindBean().get(i).getName());
							// The prefix is the first character of the spelling returned for the
							// player name, in upper case; a spelling that starts with "z" gives
							// "Z", and anything outside A to Z, such as a digit, gives "#".
							String pinyin = ChineseToEnglish.getFirstSpell(commonality.getMyFindBean().get(i).getPlayerName());
							String header = pinyin.substring(0, 1).toUpperCase();
							if (header.matches("[A-Z]")) {
								myFindBeanBeantz.setNamePrefix(header);
							}else {
								myFindBeanBeantz.setNamePrefix("#");
							}
							totalArrayListtz.add(myFindBeanBeantz);
							// Sorting after each add keeps rows with the same prefix next to each
							// other; the section headers and the side-bar jump both rely on that.
							Collections.sort(totalArrayListtz, new CompareSort());
						}
						setContent();
						isRefresh = false;
					}else{
						// Empty page: end is rolled back by count, and start only on load-more; a
						// load-more of 10..20 leaves start 0 and end 10.
						linkDead();
						dataIsEmpty();
						end -= count;
						if(isLoadMore){
							start -= count;
						}
					}
					isLoadMore = false;
				}else{
					// Code -1 changes nothing: no rollback and no retry view.
					if(commonality.getCode() == -1){
					}else{
						end -= count;
						if(isLoadMore){
							start -= count;
						}
						linkDead();
					}
					isLoadMore = false;
				}
			}
		}
		// Reply to the join request sent by enterQunZU; it also reopens the gate and shows a toast
		// on code 1.
		if (requestCode == Static.addChatGroupsMember) {
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) obj;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow("您已加入该群组");
					// Marks the row at position_id as joined, when there is one; it stays -1 when
					// the join was not started from a row.
					if (position_id != -1) {
						totalArrayListtz.get(position_id).setJoinHuanxinGroupStatus("1");
					}
				}
			}
		}
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		// The dialog is posted to the main thread through handler.
		handler.post(new Runnable(){				
			@Override
			public void run() {
				showProgress.showProgress(ReadCircleFriendActivity.this);
			}							
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	/**
	 * 纯文本的适配器
	 */
	public class UserAdapter extends BaseAdapter {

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
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ReadCircleFriendActivity.this).inflate(R.layout.em_qunfriend_contact, null);
				holder.avatar = (ImageView) convertView.findViewById(com.hyphenate.easeui.R.id.avatar);
				holder.nameView = (TextView)convertView.findViewById(com.hyphenate.easeui.R.id.name);
				holder.headerView = (TextView)convertView.findViewById(com.hyphenate.easeui.R.id.header);
				holder.enter_jiaru_text = (TextView)convertView.findViewById(com.hyphenate.easeui.R.id.enter_jiaru_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A header is shown only on the first row of its prefix group, and never for the "@"
			// prefix.
			if(position == getFirstLetterPosition(position) && !totalArrayListtz.get(position).getNamePrefix().equals("@")){
				holder.headerView.setVisibility(View.VISIBLE);
				holder.headerView.setText(totalArrayListtz.get(position).getNamePrefix());
			}else{
				holder.headerView.setVisibility(View.GONE);
			}
			holder.nameView.setText(totalArrayListtz.get(position).getPlayerName());
			
			// The avatar URL is built from the player id; Glide caches it on disk and shows the
			// default photo while loading.
			String photourl = Static.getPhotoURL(totalArrayListtz.get(position).getPlayerId());
			Glide.with(ReadCircleFriendActivity.this).load(photourl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(com.hyphenate.easeui.R.drawable.photo_default).into(holder.avatar);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The chat screen gets the chat id, the two names and the player id of the
					// tapped row.
					Intent intenttz = new Intent(ReadCircleFriendActivity.this, ChatActivity.class);
					intenttz.putExtra("userId", totalArrayListtz.get(position).getHuanxinId());
					intenttz.putExtra("userName", totalArrayListtz.get(position).getPlayerName());
					intenttz.putExtra("userName2", totalArrayListtz.get(position).getName());
					intenttz.putExtra("playerid", totalArrayListtz.get(position).getPlayerId());
					ScreenManager.getScreenManager().StartPage(ReadCircleFriendActivity.this, intenttz, true);
				}
			});
			return convertView;
		}
		class ViewHolder {
			TextView headerView;
			TextView enter_jiaru_text;
			TextView nameView;
			ImageView avatar;
		}
		private int getFirstLetterPosition(int position) {
			// The row's prefix goes through getCnAscii, and the result is compared with the raw
			// character code of each row's prefix; the first match is returned, or -1 if there is
			// none.
			int letter = ChineseToEnglish.getCnAscii(totalArrayListtz.get(position).getNamePrefix().toUpperCase().charAt(0));
			int ll = totalArrayListtz.size();
			for (int i = 0; i < ll; i++) {
				int mLetter = totalArrayListtz.get(i).getNamePrefix().charAt(0);
				if (letter == mLetter) {
					return i;
				}
			}
			return -1;
		}
		public int getFirstLetterPosition(String str) {
			// Side-bar lookup that compares the first character of the letter with each prefix; it
			// returns the first matching row, or -1 if none.
			int ll = totalArrayListtz.size();
			for (int i = 0; i < ll; i++) {
				char mLetter = totalArrayListtz.get(i).getNamePrefix().charAt(0);
				if (str.charAt(0) == mLetter) {
					return i;
				}
			}
			return -1;
		}
	}

	@Override
	public void onLetterSelected(String letter) {
		// Selecting a letter jumps to its section and shows the large tip letter.
		setListviewPosition(letter);
		mTip.setText(letter);
		mTip.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLetterChanged(String letter) {
		setListviewPosition(letter);
		mTip.setText(letter);
	}

	@Override
	public void onLetterReleased(String letter) {
		// The tip is hidden when the finger lifts, but the list stays where it jumped.
		mTip.setVisibility(View.GONE);
	}

	private void setListviewPosition(String l) {
		// Letters with no rows return -1 and leave the list where it is.
		int pos = listAdapter.getFirstLetterPosition(l);
		if (pos != -1) {
			mListView.setSelection(pos);
		}
	}
	public static String stampToDate(String s){
		// Reads s as epoch milliseconds and formats it in the device time zone; text that is not a
		// number throws NumberFormatException from new Long.
		String res;   
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long lt = new Long(s);
		Date date = new Date(lt);   
		res = simpleDateFormat.format(date);
		return res;
	}

	/**
	 * 请求进入群组
	 * @param hxGroupId
     */
	public void enterQunZU(String hxGroupId){
		HashMap<String, String> params = new HashMap<String, String>();
		// Only the group id goes in the URL; the reply is handled in the addChatGroupsMember
		// branch of showResult.
		LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, true, true);
		task.execute(new HttpQry("POST", Static.addChatGroupsMember,
				String.format(Static.urladdChatGroupsMember, hxGroupId),
				params, null));
	}
	
	@Override
	public void isSucceed(boolean issucceed) {
		// Failure callback: the argument is ignored; it reopens the gate, shows the retry views
		// and stops the spinners.
		isSucceed = true;
		linkDead();
		onLoad();
	}

	/**
	 * 暂无数据
	 */
	private void dataIsEmpty() {
		// Shows the retry button so the user can refresh after an empty page.
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 断开连接
	 */
	private void linkDead() {
		// Shows the retry and message views, and creates the adapter if no page has loaded yet so
		// the list matches the current rows.
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null) {
			listAdapter = new UserAdapter() ;
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		// The startup layout stays visible only while there are no rows to show.
		if(totalArrayListtz.size() > 0){
			initLayout.setVisibility(View.GONE);
		}else{
			initLayout.setVisibility(View.VISIBLE);
		}
	}
}
