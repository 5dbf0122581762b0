/*
 * Shows the user's contact list, fetched from the server in pages, grouped under first-letter
 * headers and navigable with a side letter bar. onActivityCreated binds the views and then starts
 * two requests through LLAsyPostImageTask: one for the user's own profile, which is copied into
 * preferences, and one for the first page of contacts. It also registers a receiver that reloads
 * the list. Both responses arrive in showResult, keyed by request type. The flags ifloading,
 * isSucceed, isRefresh and isLoadMore, with the start/end window, decide whether a response
 * replaces the list or appends to it, and whether a new request may be sent. A login status of "2"
 * clears the stored login and opens the login screen.
 */
package com.hyphenate.chatuidemo.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import com.hyphenate.chatuidemo.model.Commonality;
import com.hyphenate.chatuidemo.model.LoginReturn;
import com.hyphenate.chatuidemo.model.MyFindBean;
import cn.obvato.tcpip.HttpQry;
import com.hyphenate.chatuidemo.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.ChineseToEnglish;
import com.hyphenate.chatuidemo.utils.CompareSort;
import com.hyphenate.chatuidemo.utils.SharedPreferencesUtil;
import com.hyphenate.chatuidemo.utils.SideBarView;
import com.hyphenate.chatuidemo.utils.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import cn.obvato.manman.LoginActivity;

/**
 *  这是我的业务通讯录Fragment
 */
public class ContactListTXLFragment extends Fragment implements  Qry,View.OnClickListener ,CustomerListView.Callback,SideBarView.LetterSelectListener{
	private TextView restart_textView2;
	private LinearLayout back_image_left;
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restartTextView;
	private TextView unread_msgtz_number;
	private CustomerListView mListView;
	private RelativeLayout initLayout;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private Handler handler;
	private InviteMessgeDao inviteMessgeDao;
	public TextView mTip;
	private LinearLayout top_reliative;
	private LinearLayout top_reliative2;
	private LinearLayout top_reliative3;
	private UserAdapter listAdapter;
	private Commonality commonality;
	private Handler mHandler;
	/**
	 * True once a list response or failure has come back. downData and loadData send nothing while
	 * it is false, so only one list request is in flight from those paths.
	 */
	private boolean isSucceed = false;
	/**
	 * Set only when a load-more request is sent. A failed or empty answer then also rolls start
	 * back, and the flag is cleared after every list response.
	 */
	private boolean isLoadMore = false;
	/**
	 * start and end form the window passed into Static.urllistContactsUsers. A refresh uses 0..9,
	 * and each load-more moves it by count.
	 */
	private int start = 0;
	private int end = 10;
	private int count = 10;
	/**
	 * When true, the next list response clears totalArrayListtz and sets a new adapter. It is set
	 * false after a non-empty page is shown, so later pages are appended.
	 */
	private boolean isRefresh = true;
	private SwipeRefreshLayout refreshLayout;
	private ArrayList<MyFindBean> totalArrayListtz = new ArrayList<MyFindBean>();

	public SideBarView sideBarView;
	private ReBroadcast reBroadcast ;
    /**
     * Static, so every instance shares it; each onActivityCreated replaces it with one bound to
     * the current activity.
     */
    public  static  SharedPreferencesUtil  preferencesUtil;
	/**
	 * Guards refresh() so a reload from the receiver cannot overlap one already running. It is
	 * cleared by a list response or a failure.
	 */
	public boolean ifloading = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View  view = inflater.inflate(R.layout.activity_contacttxl, container, false);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
		// When the saved state carries isConflict, setup stops here. No views are bound and no
		// requests or receiver are started.
		if(savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
			return;
		customizeToast = new CustomizeToast(getActivity());
		preferencesUtil = new SharedPreferencesUtil(getActivity());
		ImageView item1_1 = (ImageView) getView().findViewById(R.id.item1);
		item1_1.setVisibility(View.VISIBLE);
		item1_1.setOnClickListener(this);
		TextView item1_2 = (TextView) getView().findViewById(R.id.item2);
		item1_2.setText(getResources().getString(R.string.message_infotitle_string));
		item1_2.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) getView().findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) getView().findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) getView().findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) getView().findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		progressBar = (ProgressBar) getView().findViewById(R.id.progress) ;
		p_textView = (TextView) getView().findViewById(R.id.p_textView);
		restart_textView2 = (TextView) getView().findViewById(R.id.restart_textView2);
		restartTextView = (TextView) getView().findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		unread_msgtz_number = (TextView) getView().findViewById(R.id.unread_msgtz_number);
		initLayout = (RelativeLayout) getView().findViewById(R.id.initView_layout);
		top_reliative =  (LinearLayout) getView().findViewById(R.id.top_reliative);
		top_reliative.setOnClickListener(this);
		top_reliative2 =  (LinearLayout) getView().findViewById(R.id.top_reliative2);
		top_reliative2.setOnClickListener(this);
		top_reliative3 =  (LinearLayout) getView().findViewById(R.id.top_reliative3);
		top_reliative3.setOnClickListener(this);
		mTip = (TextView) getView().findViewById(R.id.tip);
		refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});
		mListView = (CustomerListView) getView().findViewById(R.id.xListView);
		mListView.setCallback(this);
		sideBarView = (SideBarView) getView().findViewById(R.id.sidebarview);
		mHandler = new Handler();
		handler = new Handler();
		// The view lookups above must come first, because refresh() touches refreshLayout and the
		// responses touch the list and side bar.
		doQueryInit();
		refresh();
		regiestReceiver();
	}
	private void regiestReceiver() {
		reBroadcast = new ReBroadcast();
		// Any broadcast with this action calls refresh(), which is skipped while ifloading is
		// still set.
		IntentFilter intentFilter = new IntentFilter("com.mymax.addremark");
		getActivity().registerReceiver(reBroadcast, intentFilter);
	}
	//查询我的信息
	public void doQueryInit(){
		Map<String, String> form = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, getActivity(), this, false, true)
				.execute(new HttpQry("GET",
						Static.playerinfo,
						Static.urlplayerinfo,
						form, null));
	}
	/**
	 * Shows the badge only for a positive count. The text is blanked either way, so it acts as a
	 * plain marker.
	 */
	public void showinfo(int tizhiNum){
		if(tizhiNum>0){
			unread_msgtz_number.setVisibility(View.VISIBLE);
		}else{
			unread_msgtz_number.setVisibility(View.INVISIBLE);
		}
		unread_msgtz_number.setText("");
	}
	/**
	 * Resets the window to the first page and shows the spinner. ifloading is set before the
	 * request, so a second call does nothing until showResult or isSucceed clears it.
	 */
	public void refresh(){
		if(!ifloading){
			ifloading = true;
			refreshLayout.setRefreshing(true);
			isRefresh = true;
			start = 0;
			end = 9;
			getInfoList();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// reBroadcast is nulled after unregistering, so a second onDestroyView does not unregister
		// it again.
		if (reBroadcast != null) {
			getActivity().unregisterReceiver(reBroadcast);
			reBroadcast = null;
		}
		super.onDestroyView();
	}
	// 获取未读申请与通知消息
	public int getUnreadAddressCountTotal() {
		return inviteMessgeDao.getUnreadMessagesCount();
	}

	@SuppressLint("ResourceType")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The item1 icon and the back layout do the same thing: ScreenManager goes back a page
			// and the host activity is finished.
			case R.id.item1:  //返回来
				ScreenManager.getScreenManager().goBlackPage();
				getActivity().finish();
				break;
			case R.id.back_image_left:  //返回来
				ScreenManager.getScreenManager().goBlackPage();
				getActivity().finish();
				break;
			case R.id.top_reliative:  //新朋友消息
			    Intent  intent = new Intent(getActivity(), NewFriendsMsgActivity.class);
			    ScreenManager.getScreenManager().StartPage(getActivity(),intent, true);
				break;
			case R.id.top_reliative2:  //群聊
				// Besides opening the group list, this sends a "com.mymax.video" broadcast with
				// type "8" for whatever receiver listens to that action.
				Intent  intent2 = new Intent(getActivity(), ContactListQunFragment.class);
				ScreenManager.getScreenManager().StartPage(getActivity(),intent2, true);
				Intent intent_video = new Intent("com.mymax.video");
				intent_video.putExtra("type", "8");
				getActivity().sendBroadcast(intent_video);
				break;
			case R.id.top_reliative3:  //圈子列表
				Intent  intent3 = new Intent(getActivity(), ReadBookCircleList.class);
				ScreenManager.getScreenManager().StartPage(getActivity(),intent3, true);
				break;
		}
	}
	/**
	 * Fills the URL template with the current start and end. The answer comes back to showResult
	 * under Static.listContactsUsers.
	 */
	public void getInfoList(){
		Map<String, String> form = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, getActivity(), this, false, true)
				.execute(new HttpQry("GET",
						Static.listContactsUsers,
						String.format(Static.urllistContactsUsers, start, end),
						form, null));
	}
	@Override
	public void doQuery() {
	}
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// A refresh gets a fresh adapter so the list scrolls from the top; an appended page only
		// notifies the existing one.
		if (isRefresh){
			listAdapter = new UserAdapter();
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
		// The letter listener is set only here, after an adapter exists, so setListviewPosition
		// always has a non-null listAdapter.
		sideBarView.setOnLetterSelectListen(this);
	}
	/**
	 * 下拉刷新时的处理
	 */
	@Override
	public void downData() {
		// Pull-to-refresh waits 500 ms on uiHandler before the request is decided.
		uiHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		uiHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs the fragment.
	 */
	private Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0: // 下拉刷新
					// If the previous request has not answered, nothing is sent and the pull is
					// ignored.
					if (isSucceed) {
						isRefresh = true;
						start = 0;
						end = 9;
						getInfoList();
						isSucceed = false;
					}
					break;
				case 1:
					if (isSucceed) { // 加载更多
						isRefresh = false;
						// The next page starts after the rows already held. For example, with 10
						// rows start becomes 10 and end becomes 20.
						start = listAdapter.getCount();
						end = start + count;
						getInfoList();
						isSucceed = false;
						isLoadMore = true;
					}
					break;
			}
		};
	};
	@Override
	public void isSucceed(boolean succeed) {
		// This path hides the loading views and stops the refresh spinner; a failure also frees
		// ifloading and isSucceed, so a later refresh can ask again.
		if (!succeed) {
			isSucceed = true;
			ifloading = false;
		}
		linkDead();
		onLoad();
	}
	/**
	 * Shared by every end of a list request: it stops the pull spinner and hides the list footer.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}
	@Override
	public void showResult(int requestType, Object result) {
		// Clearing ifloading and isSucceed up front means any answer, even an error, lets the next
		// refresh or load-more go out.
		if(requestType == Static.listContactsUsers){
			onLoad();
			isSucceed = true;
			ifloading = false;
			Commonality commonality = (Commonality) result;
			if(commonality!=null){
				if(commonality.getMyFindBean()==null){
					// Code 2 is an error reply: a login status of "2" means the session is gone,
					// and any other status shows the server's description.
					if(commonality.getCode() == 2){
						if(commonality.getLogin_status().equals("2")){
							returnLogin();
						}else{
							customizeToast.SetToastShow(commonality.getDesc());
						}
					}else{
						// No contact list in the reply, so the window is rolled back. For example,
						// a load-more of 10..20 returns to start 0, end 10, so the next attempt
						// asks for the same page.
						end = end - count;
						if(isLoadMore){
							start = start - count;
						}
						linkDead();
					}
					isLoadMore = false;
				}else{
					if(isRefresh){
						totalArrayListtz.clear();
					}
					// A non-empty page copies each entry into a new MyFindBean and derives its
					// header letter.
					if(commonality.getMyFindBean().size()!=0){
						sideBarView.setVisibility(View.VISIBLE);
						int size = commonality.getMyFindBean().size();
						for(int i = 0 ; i < size ; i ++){
							MyFindBean myFindBean = new MyFindBean();
							myFindBean.setSex(commonality.getMyFindBean().get(i).getSex());
							myFindBean.setPlayerName(commonality.getMyFindBean().get(i).getPlayerName());
							myFindBean.setNickName(commonality.getMyFindBean().get(i).getNickName());
							myFindBean.setPlayerId(commonality.getMyFindBean().get(i).getPlayerId());
							myFindBean.setHuanxinId(commonality.getMyFindBean().get(i).getHuanxinId());
							myFindBean.setDeptName(commonality.getMyFindBean().get(i).getDeptName());
							myFindBean.setPhone(commonality.getMyFindBean().get(i).getPhone());
							myFindBean.setSex(commonality.getMyFindBean().get(i).getSex());
							myFindBean.setJob(commonality.getMyFindBean().get(i).getJob());
							myFindBean.setName(commonality.getMyFindBean().get(i).getName());
							// Contacts without a player name are keyed under a placeholder built
							// from the fixed text plus their player id, and the adapter shows the
							// same text. The first letter of its spelling becomes the prefix.
							String pinyin = ChineseToEnglish.getFirstSpell((commonality.getMyFindBean().get(i).getPlayerName()==null || commonality.getMyFindBean().get(i).getPlayerName().equals(""))?"匿名用户"+commonality.getMyFindBean().get(i).getPlayerId():commonality.getMyFindBean().get(i).getPlayerName());
							String sortString = pinyin.substring(0, 1).toUpperCase();

							// Only a single letter A to Z is kept; anything else, such as a digit,
							// is grouped under "#".
							if(sortString.matches("[A-Z]")){
								myFindBean.setNamePrefix(sortString);
							}else{
								myFindBean.setNamePrefix("#");
							}
							totalArrayListtz.add(myFindBean);
							// The list is re-sorted with CompareSort after each insert, so it is
							// ordered by the time setContent draws it.
							Collections.sort(totalArrayListtz,new CompareSort());
						}
						setContent();
						isRefresh = false;
					}else{
						// An empty page keeps the rows already shown and rolls the window back by
						// count, as in the no-list case above.
						linkDead();
						dataIsEmpty();
						end = end - count;
						if(isLoadMore){
							start = start - count;
						}

					}
					isLoadMore = false;
				}
			}
		}
		if(requestType == Static.playerinfo){
			Commonality commonality = (Commonality) result;
			if(commonality!=null){
				// Code 1 copies the first LoginReturn entry into preferences. The list is assumed
				// to hold at least one entry.
				if (commonality.getCode() == 1) {
					preferencesUtil.setLevel(commonality.getLoginReturnList().get(0).getLevel());
					preferencesUtil.setLevelName(commonality.getLoginReturnList().get(0).getLevelName());
					preferencesUtil.setUid(commonality.getLoginReturnList().get(0).getId());
					preferencesUtil.setUsername(commonality.getLoginReturnList().get(0).getName());
					preferencesUtil.setMobileNumbers(commonality.getLoginReturnList().get(0).getMobileNumber());
					preferencesUtil.setGlodNum(commonality.getLoginReturnList().get(0).getCurrentGold());
					preferencesUtil.setCrystalNum(commonality.getLoginReturnList().get(0).getCurrentCrystal());
					preferencesUtil.setDiamondNum(commonality.getLoginReturnList().get(0).getCurrentDiamond());
					preferencesUtil.setSex(commonality.getLoginReturnList().get(0).getSex());
					preferencesUtil.setIsExpert(commonality.getLoginReturnList().get(0).getIsExpert());
					preferencesUtil.setIsTeacher(commonality.getLoginReturnList().get(0).getIsTeacher());

				}else if (commonality.getLogin_status().equals("2")){
					returnLogin();
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}
	@Override
	public void showSuggestMsg() {
		// Posted to handler so the dialog is shown from the looper that handler was created on,
		// inside onActivityCreated.
		showProgress = ShowProgress.getInstance(getActivity(),getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(getActivity());
			}
		});
	}
	@Override
	public void hideSuggestMsg() {

	}
	/**
	 * ListView适配器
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
			// Every row reports id 0, so clicks rely on the position captured in the row's
			// listener, not on the id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new layout and holder are made only when no view is passed in.
			// Every field is then reset, so recycled rows show no stale header or name.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_tongxunlu_contact, null);
				holder.avatar = (ImageView) convertView.findViewById(com.hyphenate.easeui.R.id.avatar);
				holder.nameView = (TextView) convertView.findViewById(com.hyphenate.easeui.R.id.name);
				holder.headerView = (TextView) convertView.findViewById(com.hyphenate.easeui.R.id.header);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A header is drawn only on the first row of each prefix group. With prefixes A, A, B,
			// rows 0 and 2 show headers and row 1 does not.
			if (position == getFirstLetterPosition(position)) {
				// A prefix of "@" never gets a header. showResult only assigns A to Z or "#", so
				// this branch serves entries prefixed elsewhere.
				if(!totalArrayListtz.get(position).getNamePrefix().equals("@")) {
					holder.headerView.setVisibility(View.VISIBLE);
					holder.headerView.setText(totalArrayListtz.get(position).getNamePrefix());
				}else{
					holder.headerView.setVisibility(View.GONE);
				}
			} else {
				holder.headerView.setVisibility(View.GONE);
			}
			if (totalArrayListtz.get(position).getPlayerName()==null
					|| totalArrayListtz.get(position).getPlayerName().equals("")) {
				holder.nameView.setText("匿名用户"+totalArrayListtz.get(position).getPlayerId());
			}else{
				holder.nameView.setText(totalArrayListtz.get(position).getPlayerName());
			}
			Glide.with(getActivity())
					.load(Static.getPhotoURL(totalArrayListtz.get(position).getPlayerId()))
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(com.hyphenate.easeui.R.drawable.photo_default)
					.into(holder.avatar);
			// A new listener is attached each time the row is bound. It captures the current
			// position and passes that contact's details to QunFriendDetailActivity as extras.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), QunFriendDetailActivity.class);
					intent.putExtra("userhuanxinid",totalArrayListtz.get(position).getHuanxinId());
					intent.putExtra("userhuanxinname",totalArrayListtz.get(position).getNickName());
					intent.putExtra("playername",totalArrayListtz.get(position).getPlayerName());
					intent.putExtra("name",totalArrayListtz.get(position).getName());
					intent.putExtra("depatname",totalArrayListtz.get(position).getDeptName());
					intent.putExtra("phone",totalArrayListtz.get(position).getPhone());
					intent.putExtra("job",totalArrayListtz.get(position).getJob());
					intent.putExtra("playerid",totalArrayListtz.get(position).getPlayerId());
					intent.putExtra("sex",totalArrayListtz.get(position).getSex());
					startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * Converts this row's prefix through ChineseToEnglish.getCnAscii and returns the first
		 * index whose raw prefix character equals that value, or -1.
		 */
		private int getFirstLetterPosition(int position) {
			char asciiChar = totalArrayListtz.get(position).getNamePrefix().toUpperCase().charAt(0);
			int asciiCharacter = ChineseToEnglish.getCnAscii(asciiChar);
			int size = totalArrayListtz.size();
			for (int i = 0; i < size; i++) {
				int preAscii = (int) totalArrayListtz.get(i).getNamePrefix().charAt(0);
				if (asciiCharacter == preAscii) {
					return i;
				}
			}
			return -1;
		}
		/**
		 * Compares only first characters. It returns the first row whose prefix starts with the
		 * selected letter, or -1 when no contact has that letter.
		 */
		public int getFirstLetterPosition(String str) {
			int size = totalArrayListtz.size();
			for (int i = 0; i < size; i++) {
				int preAscii = (int) totalArrayListtz.get(i).getNamePrefix().charAt(0);
				int l = (int) str.charAt(0);
				if (preAscii == l) {
					return i;
				}
			}
			return -1;
		}
		class ViewHolder {
			ImageView avatar;
			TextView headerView;
			TextView nameView;
		}
	}
	/**
	 * Letter的选中事件
	 */
	@Override
	public void onLetterSelected(String letter) {
		setListviewPosition(letter);
		mTip.setText(letter);
		mTip.setVisibility(View.VISIBLE);
	}
	/**
	 * Letter的改变事件
	 */
	@Override
	public void onLetterChanged(String letter) {
		setListviewPosition(letter);
		mTip.setText(letter);
	}
	/**
	 * Letter的弹起事件
	 */
	@Override
	public void onLetterReleased(String letter) {
		mTip.setVisibility(View.GONE);
	}

	private void setListviewPosition(String letter) {
		int index = listAdapter.getFirstLetterPosition(letter);
		// Letters with no matching contacts leave the scroll position unchanged.
		if (index != -1) {
			mListView.setSelection(index);
		}
	}
	class ReBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	}
	/**
	 * Reads the string as epoch milliseconds and formats it in the device's default time zone. For
	 * example, "0" in UTC gives "1970-01-01 00:00:00". A non-numeric string throws
	 * NumberFormatException.
	 */
	public static String stampToDate(String s) {
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long lt = new Long(s);
		Date date = new Date(lt);
		res = simpleDateFormat.format(date);
		return res;
	}
	private void dataIsEmpty(){
		restartTextView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}
	/**
	 * Hides the retry and progress views and redraws whatever rows are held, creating the adapter
	 * if none exists yet. The side bar is shown only when at least one contact is held.
	 */
	private void linkDead(){
		restartTextView.setVisibility(View.GONE);
		restart_textView2.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null){
			listAdapter = new UserAdapter();
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
		if(totalArrayListtz.size()>0){
			sideBarView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.GONE);
		}else{
			sideBarView.setVisibility(View.GONE);
			initLayout.setVisibility(View.GONE);
		}

	}
	/**
	 * Drops the stored login flag, cookie, account-switch fields and password, marks Static.isLog
	 * false, then opens LoginActivity through ScreenManager.
	 */
	public void  returnLogin(){
		preferencesUtil.setIsLog(false);
		Static.isLog = false;
		preferencesUtil.setCookie("");
		preferencesUtil.setswitchAccount("");
		preferencesUtil.setswitchswitchname("");
		preferencesUtil.setifswitch("0");
		preferencesUtil.setTaskrefresh("0");
		preferencesUtil.setloginaccount("");
		preferencesUtil.setpassword("");
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		ScreenManager.getScreenManager().StartPage(getActivity(),intent, true);
	}
}
