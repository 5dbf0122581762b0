/*
 * Shows a contact's detail screen with name and avatar, a switch that puts the contact on or off
 * the blacklist, and entries for clearing and searching the chat history. The contact's chat ID
 * and name come from intent extras and default to empty strings. On create, a background thread
 * reads the blacklist from the server. When the contact is on it, the thread sets ifopen and
 * signals myHandler, which turns the switch on in the main thread. Toggling the switch runs the
 * add or remove call on a worker thread behind a shared progress dialog, and the switch flips only
 * after the call succeeds. The search entry opens QueryrecordActivity with the same chat ID.
 */
package com.hyphenate.easeui.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import com.hyphenate.easeui.model.Commonality;
import com.hyphenate.chatuidemo.utils.Static;
import com.hyphenate.easeui.widget.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.hyphenate.chatuidemo.widget.ShowProgress;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

public class SimpleFriendDetailActivity extends BaseActivity implements Qry,View.OnClickListener{
	public Intent intent;
	//用户好友环信ID
	public String userhuanxinid = "";
	//用户好友环信姓名
	public String userhuanxinname = "";
	//返回图片
	private LinearLayout back_image_left;
	//标题菜单
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;
	//标题右边菜单
	private LinearLayout menu_image_right;
	//名字
	private TextView nameText;
	//头像
	private ImageView avatar;
	Commonality commonality;
	//递交任务进度
    private ShowProgress showProgress;
	/**
	 * Main-thread handler created in onCreate; showSuggestMsg posts through it and needs onCreate
	 * to have run.
	 */
	public static Handler handler;
	//清空聊天记录
	private LinearLayout clear_ltrecord;
	//查询聊天记录
	private LinearLayout search_ltrecord;
	//弹出层提示
	private CustomizeToast customizeToast;
	private String toAddUsername;
	private EaseSwitchButton switchButton;
	private ProgressDialog progressDialog;
	/**
	 * Set to "1" once the background check finds the contact on the blacklist; myHandler reads it
	 * to pick the switch state.
	 */
	private String ifopen ="0";
	/**
	 * Runs on the main thread that created the activity, so the switch is changed there even
	 * though the blacklist check runs on a worker. Only message code 1 is acted on.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					if(ifopen.equals("1")){
						switchButton.openSwitch();
					}else {
						switchButton.closeSwitch();
					}
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Confirm dialog of clearDate; a new one is built on each call and the field is set to null
	 * after confirming.
	 */
	protected CustomizeBgDialog m_updateDlg = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ease_activity_simplefriend_detail);
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		// Missing extras leave the empty-string defaults, so the name field shows blank.
		if(intent.hasExtra("userhuanxinid")){
			userhuanxinid = intent.getStringExtra("userhuanxinid");
		}
		if(intent.hasExtra("userhuanxinname")){
			userhuanxinname = intent.getStringExtra("userhuanxinname");
		}
		//按键选项
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.liaotianinfo_cancel));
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
		//名字
		nameText=(TextView) findViewById(R.id.name);
		//图像
		avatar=(ImageView) findViewById(R.id.avatar);
		handler = new Handler();
		//清空记录
		clear_ltrecord = (LinearLayout) findViewById(R.id.clear_ltrecord);
		clear_ltrecord.setOnClickListener(this);
		//查寻记录
		search_ltrecord = (LinearLayout) findViewById(R.id.search_ltrecord);
		RelativeLayout blockRl = (RelativeLayout) findViewById(R.id.rl_switch_block_groupmsg);
		switchButton = (EaseSwitchButton) findViewById(R.id.switch_btn);
		nameText.setText(userhuanxinname);
		search_ltrecord.setOnClickListener(this);
		blockRl.setOnClickListener(this);
		// The avatar is loaded from a URL built from the chat ID and cached on disk, with
		// photo_default shown until it arrives.
		Glide.with(this)
				.load(Static.getUserPhotoURL(userhuanxinid))
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.photo_default)
				.into(avatar);
		// The blacklist lookup is a network call, so it runs off the UI thread. The first match
		// sets ifopen, posts message 1 and stops the loop. If the contact is absent or the call
		// throws, no message is sent and the switch is left unchanged.
		new Thread(new Runnable() {
			public void run() {
				try {
					List<String> blocklist = EMClient.getInstance().contactManager().getBlackListFromServer();
					for(int i = 0 ;i<blocklist.size();i++){
						if(blocklist.get(i).toString().equals(userhuanxinid)){
							ifopen = "1";
							Message msg = new Message();
							msg.what = 1;
							myHandler.sendMessage(msg);
							break;
						}
					}
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 设置消息屏蔽与取消
	 */
	private void toggleBlockGroup() {
		// The current switch position decides the direction: on means remove from the blacklist,
		// off means add.
		if(switchButton.isSwitchOpen()){
			createProgressDialog();
			progressDialog.setMessage(getString(R.string.Is_unblock));
			progressDialog.show();
			new Thread(new Runnable() {
				public void run() {
						try {
							EMClient.getInstance().contactManager().removeUserFromBlackList(userhuanxinid);
							// The switch is changed only after the server call returns without
							// error. On failure it stays as it was and a toast is shown.
							runOnUiThread(new Runnable() {
								public void run() {
									switchButton.closeSwitch();
									progressDialog.dismiss();
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								public void run() {
									progressDialog.dismiss();
									Toast.makeText(getApplicationContext(), R.string.remove_group_of, Toast.LENGTH_LONG).show();
								}
							});
						}
				}
			}).start();
			
		}else{
			String blockingText = getResources().getString(R.string.group_is_blocked2);
			String forbidden = getResources().getString(R.string.group_of_shielding);
			createProgressDialog();
			progressDialog.setMessage(blockingText);
			progressDialog.show();
			new Thread(new Runnable() {
				public void run() {
						try {
							//将该好友加入黑名单
							EMClient.getInstance().contactManager().addUserToBlackList(userhuanxinid,true);
							runOnUiThread(new Runnable() {
								public void run() {
									switchButton.openSwitch();
									progressDialog.dismiss();
								}
							});
						} catch (Exception e) {
							// On failure the dialog closes, the switch stays off and the
							// blocking-failure text is shown.
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								public void run() {
									progressDialog.dismiss();
									Toast.makeText(getApplicationContext(), forbidden, Toast.LENGTH_LONG).show();
								}
							});
						}
				}
			}).start();
		}
	}
	/**
	 * Creates the dialog once and reuses it for both directions; touches outside it do not dismiss
	 * it, so it stays up until the worker posts back.
	 */
	private ProgressDialog createProgressDialog(){
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		return progressDialog;
	}
	/**
	 * Does nothing when the token is null.
	 */
	private void hideKeyboard(IBinder token){
		if (token != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.item1) {
			//回退按键
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
		} else if (id == R.id.back_image_left) {
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
		} else if (id == R.id.clear_ltrecord) {
			clearDate();
		} else if (id == R.id.search_ltrecord) {
			// Passes the same chat ID, which QueryrecordActivity reads as "userhuanxinid" to find
			// the conversation to search.
			Intent Queryrecord = new Intent(this, QueryrecordActivity.class);
			Queryrecord.putExtra("userhuanxinid", userhuanxinid);
			startActivity(Queryrecord);
		} else if (id == R.id.rl_switch_block_groupmsg) {
			toggleBlockGroup();
		}
	}

	/**
	 * Nothing is cleared until the right button is pressed. The left button only dismisses, while
	 * the right one dismisses, drops the reference and calls EaseChatFragment.clearCach before the
	 * toast.
	 */
	public void clearDate() {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(this.getResources().getString(R.string.Whether_to_empty_all_chats));
		m_updateDlg.setLeftButton(R.string.common_cancel,new View.OnClickListener() {
	          public void onClick(View v) {
	        	  m_updateDlg.dismiss();
	          }
		});
		m_updateDlg.setRightButton(R.string.dilog_ok,new View.OnClickListener() {
	          public void onClick(View v) {
				  m_updateDlg.dismiss();
	        	  m_updateDlg = null;
				  //清空记录
				  EaseChatFragment.clearCach();
	        	  customizeToast.SetToastShow("聊天记录已被清空!");
	          }
		});
		m_updateDlg.FullWithCostomizeShow();
	}
	@Override
	public void isSucceed(boolean succeed) {
	}
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(SimpleFriendDetailActivity.this);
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
	public void showResult(int requestCode, Object values) {
	}
	public void addfriend(){
	}
	@Override
	public void back(View view) {
		finish();
	}
}
