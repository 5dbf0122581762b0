/*
 * Searches the local chat history with one contact for the typed text and lists the matching
 * messages, each with the sender's display name, avatar and time. The contact's chat ID arrives as
 * the "userhuanxinid" extra. A search starts from the keyboard's search action or a tap on
 * tv_search. searchMessages runs the database query on a background thread, then onSearchResulted
 * continues on the UI thread. When there is no adapter yet or a sender has no known name, the
 * sender IDs go out through getInfoList, and showResult fills the ID-to-name map and binds a new
 * adapter; messageList, map and messageaAdapter are shared across these steps.
 */
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import com.hyphenate.easeui.model.Commonality;
import com.hyphenate.chatuidemo.model.MyFindBean;
import cn.obvato.tcpip.HttpQry;
import com.hyphenate.easeui.tcpip.LLAsyPostImageTask2;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.chatuidemo.utils.Static;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;
import com.hyphenate.util.DateUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryrecordActivity extends BaseActivity implements Qry,View.OnClickListener{
	private List<EMMessage> messageList;
	private SearchedMessageAdapter messageaAdapter;
	private EditText query;
	private ImageButton clearSearch;
	private TextView searchView;
	private ListView listView;
	private LinearLayout back_image_left;
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	//递交任务进度
    private ShowProgress showProgress;
	/**
	 * Created on the main thread in onCreate, so runnables posted through it from showSuggestMsg
	 * run there; it is null until onCreate has run.
	 */
	public static Handler handler;
	//用户好友环信ID
	private String userhuanxinid;
	/**
	 * Maps a sender's chat ID to the player name from the last successful reply; null until
	 * showResult has stored one.
	 */
	private Map<String,String> map;
	//弹出层提示
	private CustomizeToast customizeToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ease_activity_chart_search_message);
		customizeToast = new CustomizeToast(this);

		//按键选项
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.liaotianinfoquerychart_cz));
		item2.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		menu_image_right.setVisibility(View.VISIBLE);

		query = (EditText) findViewById(R.id.query);
		clearSearch = (ImageButton) findViewById(R.id.search_clear);
		listView = (ListView) findViewById(R.id.listview);
		TextView emptyView = (TextView) findViewById(R.id.tv_no_result);
		listView.setEmptyView(emptyView);
		emptyView.setVisibility(View.INVISIBLE);
		TextView btnCancle = (TextView) findViewById(R.id.tv_cancel);
		searchView = (TextView) findViewById(R.id.tv_search);
		// Chat ID of the conversation that searchMessages looks up in the local database.
		userhuanxinid = getIntent().getStringExtra("userhuanxinid");
		btnCancle.setOnClickListener(this);
		searchView.setOnClickListener(this);
		handler = new Handler();

		query.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					clearSearch.setVisibility(View.VISIBLE);
				} else{
					clearSearch.setVisibility(View.INVISIBLE);
				}
				searchView.setVisibility(View.GONE);
				listView.setVisibility(View.INVISIBLE);
				searchView.setText(String.format(QueryrecordActivity.this.getString(R.string.search_contanier), s));
			}
		});
		//设置键盘点选的消息
		query.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Blank or whitespace-only input shows a prompt instead of searching; the
					// keyboard is hidden and the action is consumed either way.
					if(!query.getText().toString().trim().equals("")){
						searchMessages();
					}else{
						customizeToast.SetToastShow("请输入聊天内容!");
					}
					hideSoftKeyboard();
					return true;
				}
				return false;
			}
		});
		clearSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text also fires afterTextChanged, which hides the clear button
				// because the length is now zero.
				query.getText().clear();
				searchView.setText("");
			}
		});
	}
	/**
	 * The HttpQry carries request code Static.getMapByHuanxinIds, the code showResult checks
	 * before reading the reply, and this activity is passed as the callback.
	 */
	public void getInfoList(String huanxinIds){
		Map<String,String> map = new HashMap<>();
		new LLAsyPostImageTask2("1", true, this, this, false, true).execute(new HttpQry("GET", Static.getMapByHuanxinIds, String.format(Static.urlgetMapByHuanxinIds, huanxinIds),map, (File[]) null));
	}
	private void searchMessages(){
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		showProgress.showProgress(this);
		new Thread(new Runnable() {
			public void run(){
				//从本地聊天数据库中的搜索
				final List<EMMessage> result = EMClient.getInstance().chatManager().getConversation(userhuanxinid)
						.searchMsgFromDB(query.getText().toString(), System.currentTimeMillis(), 50, null, EMConversation.EMSearchDirection.UP);
				// The first search keeps the result list itself, while later searches copy into
				// the existing list on the UI thread, so an adapter built over messageList keeps
				// the same backing list. In the later case the copy is posted before
				// onSearchResulted's runnable, so the list is refilled before the refresh runs.
				if (messageList == null){
					showProgress.dismissProgress(QueryrecordActivity.this);
					messageList = result;
				}else {
					runOnUiThread(new Runnable() {
						public void run(){
							messageList.clear();
							messageList.addAll(result);
						}
					});
				}
				onSearchResulted();
			} 
		}).start();
	}

	private void onSearchResulted(){
		runOnUiThread(new Runnable() {
			public void run(){
				showProgress.dismissProgress(QueryrecordActivity.this);
				searchView.setVisibility(View.INVISIBLE);
				listView.setVisibility(View.VISIBLE);
				//第一次加载或发送者名称缺失
				if (messageaAdapter == null || !hasAllSenderNames()){
					if (messageaAdapter != null){
						messageaAdapter.notifyDataSetChanged();
					}
					// Example: senders "a", "b", "a" build "a,b,a," and the trailing comma is cut
					// to give "a,b,a"; duplicates are kept. With no results the IDs become null.
					StringBuffer sp = new StringBuffer();
					for(int i =0;i<messageList.size();i++){
						String username = messageList.get(i).getFrom();
						System.out.print("username="+username);
						sp.append(username+",");
					}
					String ids = sp.toString();
					if(!ids.equals("")){
						ids = ids.substring(0, ids.length()-1);
					}else{
						ids=null;
					}
					getInfoList(ids);

				}else {
					// Every sender already has a name, so only a redraw is needed.
					messageaAdapter.notifyDataSetChanged();
				}
			} 
		});
	}
	
	/**
	 * True only when every message's sender has an entry in map; an empty messageList gives true
	 * once map exists.
	 */
	private boolean hasAllSenderNames(){
		if (map == null){
			return false;
		}
		for (EMMessage m : messageList){
			if (!map.containsKey(m.getFrom())){
				return false;
			}
		}
		return true;
	}

	private static class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView message;
		TextView time;
	}
	
	private class SearchedMessageAdapter extends ArrayAdapter<EMMessage>{
		
		public SearchedMessageAdapter(Context context, int textViewResourceId, List<EMMessage> messages) {
			super(context, textViewResourceId, messages);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a reused view keeps its ViewHolder in its tag, so the child
			// lookups run once per view.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_search_message, parent, false);
			}

			holder = (ViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.message = (TextView) convertView.findViewById(R.id.message);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				convertView.setTag(holder);
			}

			final EMMessage message = getItem(position);
			// The name is read from map, which showResult fills before it creates this adapter.
			holder.name.setText(""+map.get(message.getFrom()));
			EaseUserUtils.setUserAvatar(getContext(), message.getFrom(), holder.avatar);
			holder.time.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			// The body is cast to EMTextMessageBody, so every listed message must carry a text
			// body.
			holder.message.setText(((EMTextMessageBody) message.getBody()).getMessage());
			return convertView;
		}
		
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_search) {
			hideSoftKeyboard();
			searchMessages();
		} else if (id == R.id.item1) {
			//回退按键
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
		} else if (id == R.id.back_image_left) {
			// Same exit as item1: ScreenManager.goBlackPage, then finish.
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
		}
	}

	@Override
	public void isSucceed(boolean succeed) {
	}

	@Override
	public void showSuggestMsg() {
		// Posts through the static handler so the progress can be requested from any thread; this
		// needs onCreate to have created handler.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(QueryrecordActivity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void showResult(int requestCode, Object values) {
		// Replies with other request codes are ignored, and a reply is used only when its code is
		// 1.
		if(requestCode == Static.getMapByHuanxinIds){
			Commonality data = (Commonality)values;
			if(data!=null&&data.getCode()==1){
				// The map is rebuilt from scratch on each successful reply, so names from earlier
				// replies are dropped.
				map = new HashMap<String,String>();
				for(int i = 0 ;i<data.getMyFindBean().size();i++){
					String huanxinId = data.getMyFindBean().get(i).getHuanxinId();
					String playerName = data.getMyFindBean().get(i).getPlayerName();
					map.put(huanxinId, playerName);
				}
				// A new adapter is bound on each successful reply, backed by messageList itself,
				// so later clear and addAll calls on that list change what it shows. Resource ID 1
				// is not used for rows because getView inflates ease_row_search_message itself.
				messageaAdapter = new SearchedMessageAdapter(this, 1, messageList);
				listView.setAdapter(messageaAdapter);
			}
		}
	}

	@Override
	public void doQuery() {
	}
}
