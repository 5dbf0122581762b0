/*
 * Shows another user's profile screen, built entirely from Intent extras read in onCreate: name,
 * avatar, remark, phone, department, job and sex icon. Taps go through the single onClick switch,
 * which can open a chat, open the remark editor, send broadcasts to other screens, or start
 * removing the friend. Removal is a chain: deleteFriend shows a confirm dialog, delfriend posts
 * the request, and the Qry callback showResult runs deleteContact once the server replies with
 * code 1. A remark edited elsewhere comes back through onActivityResult, which updates both the
 * label and playername.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.db.UserDao;
import com.hyphenate.chatuidemo.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import com.hyphenate.chatuidemo.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import com.hyphenate.chatuidemo.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.SharedPreferencesUtil;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;
import com.hyphenate.chatuidemo.utils.Static;

import java.lang.reflect.Field;
import java.util.HashMap;

public class QunFriendDetailActivity extends Activity implements Qry,OnClickListener{

	private CustomizeToast customizeToast;
	/**
	 * Every extra defaults to the empty string, so when an extra is absent the equals checks in
	 * onCreate compare against "" instead of null.
	 */
	public String userhuanxinid = "",userhuanxinname = "",depatname = "",phone = "",job = "",playerid = "", sex = "", name = "", playername = "";
	private TextView nameText;
	private LinearLayout back_image_left, liner_goodstype,phone_ltrecord,bumen_ltrecord,
		zhiwei_ltrecord,back_image_layout, learning_screen_wz, learning_screen_xq;
	private LinearLayout menu_image_right,search_image_left,tdxxq_liner,tdxy_liner,tdlw_liner,learning_screen_layout;
	private ImageView avatar,sex_image;
	private TextView sendinfo_ltrecord,beizu_text,dianhuahaoma_text,bumen_text,zhiwei_text;
	/**
	 * Holds the confirm dialog from the latest deleteFriend call; the OK handler sets it back to
	 * null after dismissing it.
	 */
	protected CustomizeBgDialog m_updateDlg = null;
	private ProgressDialog progressDialog;
	private String toAddUsername;
	Commonality commonality;
	private PopupWindow popupWindowcheck ;
	public LinearLayout studentcircle_wz_liner,studentcircle_xq_liner;
	public ImageView item_imageView,learning_title_btn2;
	
	private ShowProgress showProgress;
	/**
	 * Static and recreated in each onCreate; showSuggestMsg posts to it, so that runs only after
	 * onCreate has assigned it.
	 */
	public static Handler handler;
	public Intent intent;
	/**
	 * Static and reassigned in every onCreate, so it always wraps the most recently created
	 * instance of this activity.
	 */
	public static SharedPreferencesUtil preferencesUtil;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ease_activity_qunfriend_detail);
		customizeToast = new CustomizeToast(this);
		preferencesUtil = new SharedPreferencesUtil(this);
		intent = this.getIntent();
		// Each extra is read only if present, so a missing key keeps the "" default from the field
		// declaration.
		if(intent.hasExtra("userhuanxinid")){
			userhuanxinid = intent.getStringExtra("userhuanxinid");
		}if(intent.hasExtra("userhuanxinname")){
			userhuanxinname = intent.getStringExtra("userhuanxinname");
		}if(intent.hasExtra("depatname")){
			depatname = intent.getStringExtra("depatname");
		}if(intent.hasExtra("phone")){
			phone = intent.getStringExtra("phone");
		}if(intent.hasExtra("job")){
			job = intent.getStringExtra("job");
		}if(intent.hasExtra("playerid")){
			playerid = intent.getStringExtra("playerid");
		}if(intent.hasExtra("playername")){
			playername = intent.getStringExtra("playername");
		}if(intent.hasExtra("sex")){
			sex = intent.getStringExtra("sex");
		}if(intent.hasExtra("name")){
			name = intent.getStringExtra("name");
		}
		// Fills the shared screen-size fields in Static before any layout work; it only computes
		// them the first time, while Static.windos_With_ is still 0.
		getScreen();
		ImageView view = (ImageView)findViewById(R.id.item1);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(this);//返回
		TextView view2 = (TextView)findViewById(R.id.item2);
		view2.setText(getResources().getString(R.string.liaotianinfodetail));
		view2.setVisibility(View.VISIBLE);
		
		back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
		liner_goodstype = (LinearLayout)findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout)findViewById(R.id.menu_image_right);
		back_image_layout = (LinearLayout) findViewById(R.id.back_image_layout);
		back_image_layout.setOnClickListener(this);
		
		learning_screen_xq = (LinearLayout)findViewById(R.id.learning_screen_xq);
		learning_screen_xq.setOnClickListener(this);
		learning_screen_wz = (LinearLayout)findViewById(R.id.learning_screen_wz);
		learning_screen_wz.setOnClickListener(this);
		
		liner_goodstype.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		menu_image_right.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		
		nameText = (TextView) findViewById(R.id.name);
		avatar = (ImageView) findViewById(R.id.avatar);
		handler = new Handler();
		sex_image = (ImageView) findViewById(R.id.sex_image);
		
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.ease_mm_title_remove);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.VISIBLE);
		
		learning_title_btn2 = (ImageView) findViewById(R.id.learning_title_btn2);
		learning_title_btn2.setOnClickListener(this);
		
		learning_screen_layout = (LinearLayout)findViewById(R.id.learning_screen_layout);
		learning_screen_layout.setOnClickListener(this);
		
		phone_ltrecord = (LinearLayout)findViewById(R.id.phone_ltrecord);
		phone_ltrecord.setOnClickListener(this);
		bumen_ltrecord = (LinearLayout)findViewById(R.id.bumen_ltrecord);
		bumen_ltrecord.setOnClickListener(this);
		zhiwei_ltrecord = (LinearLayout)findViewById(R.id.zhiwei_ltrecord);
		zhiwei_ltrecord.setOnClickListener(this);
		
		tdxxq_liner = (LinearLayout) findViewById(R.id.tdxxq_liner);
    	tdxxq_liner.setOnClickListener(this);
    	tdxy_liner = (LinearLayout) findViewById(R.id.tdxy_liner);
    	tdxy_liner.setOnClickListener(this);
    	tdlw_liner = (LinearLayout) findViewById(R.id.tdlw_liner);
    	tdlw_liner.setOnClickListener(this);
		
		sendinfo_ltrecord = (TextView)findViewById(R.id.sendinfo_ltrecord);
		sendinfo_ltrecord.setOnClickListener(this);
		
		beizu_text = (TextView) findViewById(R.id.beizu_text);
		dianhuahaoma_text = (TextView) findViewById(R.id.dianhuahaoma_text);
		bumen_text = (TextView) findViewById(R.id.bumen_text);
		zhiwei_text = (TextView) findViewById(R.id.zhiwei_text);
		// An empty or null name falls back to "匿名用户" plus the uid held in SharedPreferencesUtil.
		if(userhuanxinname != null && !userhuanxinname.equals("")){
			nameText.setText(userhuanxinname);
		}else{
			nameText.setText("匿名用户" + preferencesUtil.getUid());
		}
		// Glide loads the avatar from the URL built from userhuanxinid and caches it on disk.
		// photo_default shows until the load finishes.
		Glide.with(this).load(Static.getUserPhotoURL(userhuanxinid)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photo_default).into(avatar);
		beizu_text.setText(playername);
		dianhuahaoma_text.setText(phone);
		// An empty department or job shows the detailzanwuinfo string instead of a blank label.
		if(!"".equals(depatname)){
			bumen_text.setText(depatname);
		}else{
			bumen_text.setText(getResources().getString(R.string.detailzanwuinfo));
		}if(!"".equals(job)){
			zhiwei_text.setText(job);
		}else{
			zhiwei_text.setText(getResources().getString(R.string.detailzanwuinfo));
		}
		String switchname = preferencesUtil.getswitchAccount();
		System.out.print("switchname=" + switchname);
		// The phone, department and job rows are hidden when the stored switchAccount value is "1"
		// or empty, and shown for any other value.
		if(preferencesUtil.getswitchAccount().equals("1") || preferencesUtil.getswitchAccount().equals("")){
			phone_ltrecord.setVisibility(View.GONE);
			bumen_ltrecord.setVisibility(View.GONE);
			zhiwei_ltrecord.setVisibility(View.GONE);
		}else{
			phone_ltrecord.setVisibility(View.VISIBLE);
			bumen_ltrecord.setVisibility(View.VISIBLE);
			zhiwei_ltrecord.setVisibility(View.VISIBLE);
		}if (sex.equals("1")) {
			sex_image.setImageResource(R.drawable.icon_male);
		} else {
			sex_image.setImageResource(R.drawable.icon_female);
		}
	}
	
	/**
	 * A null token is a no-op. HIDE_NOT_ALWAYS lets the system keep the keyboard open if the user
	 * opened it explicitly.
	 */
	private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

	@Override
	public void onClick(View v) {
		// Single dispatcher for every view that registered this activity as its listener in
		// onCreate. Ids without a case fall through to default and do nothing.
		switch (v.getId()) {
		// The back arrow and the back layout both go through ScreenManager.goBlackPage before
		// finish, so the manager's page tracking stays in step with the finished activity.
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_layout:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.clear_ltrecord:
			
			break;
		case R.id.search_ltrecord:
			startActivity(new Intent(QunFriendDetailActivity.this, QunFriendDetailActivity.class));
			break;
		// Passes the same userId, display names and playerid to ChatActivity. It then broadcasts
		// "com.mymax.video" with type "8" to whichever receiver is registered for that action.
		case R.id.sendinfo_ltrecord:
			Intent chatintent = new Intent(QunFriendDetailActivity.this, ChatActivity.class);
			chatintent.putExtra("userId", userhuanxinid);
	        chatintent.putExtra("userName", playername);
	        chatintent.putExtra("userName2",name);
	        chatintent.putExtra("playerid", playerid);
	        startActivity(chatintent);
	        Intent intent = new Intent("com.mymax.video");
	        intent.putExtra("type", "8");
	        sendBroadcast(intent);
			break;
		case R.id.item_imageView://点击more
			showPopupWindow(item_imageView);
			break;
		// Sends playerid on the "com.mymax.tastucircle" broadcast; the type extra, "1" here and
		// "2" for tdxy_liner, is how the receiver tells the two rows apart.
		case R.id.tdxxq_liner:
        	Intent intentxq = new Intent("com.mymax.tastucircle");
        	intentxq.putExtra("type", "1");
        	intentxq.putExtra("playerid", playerid);
        	this.sendBroadcast(intentxq);
			break;
		case R.id.tdxy_liner:
        	Intent intentxy = new Intent("com.mymax.tastucircle");
        	intentxy.putExtra("type", "2");
        	intentxy.putExtra("playerid", playerid);
        	this.sendBroadcast(intentxy);
			break;
		case R.id.tdlw_liner:
			Intent intentlw = new Intent(QunFriendDetailActivity.this,TaGiftList_Activity.class);
			intentlw.putExtra("playerid", playerid);
			ScreenManager.getScreenManager().StartPage(QunFriendDetailActivity.this,
					intentlw, true);
			break;
		// Toggles the menu layout; tapping the layout itself hides it again.
		case R.id.learning_title_btn2:
			if(learning_screen_layout.getVisibility() == View.VISIBLE){
				learning_screen_layout.setVisibility(View.GONE);
			}else{
				learning_screen_layout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.learning_screen_layout:
			learning_screen_layout.setVisibility(View.GONE);
			break;
		// The editor gets the current label text, not the original playername extra, so an earlier
		// remark change is carried forward.
		case R.id.learning_screen_xq:
			Intent intentxq2 = new Intent(QunFriendDetailActivity.this , AddRemarkActivity.class);
			intentxq2.putExtra("playerid", playerid);
			intentxq2.putExtra("beizu_text",beizu_text.getText().toString());
			ScreenManager.getScreenManager().StartPage(QunFriendDetailActivity.this,
					intentxq2, true);
			break;
		case R.id.learning_screen_wz:
			deleteFriend();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds a dropdown menu anchored to the given view, with two rows: edit remark and delete
	 * friend.
	 */
	private void showPopupWindow(View view) {
		// 一个自定义的布局，作为显示的内容
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popupfriendoption_searchinfo, null);
		studentcircle_xq_liner = (LinearLayout) contentView.findViewById(R.id.studentcircle_xq_liner);
		studentcircle_wz_liner = (LinearLayout) contentView.findViewById(R.id.studentcircle_wz_liner);
		// These listeners are replaced further down by the anonymous ones, which dismiss the popup
		// before acting.
		studentcircle_xq_liner.setOnClickListener(this);
		studentcircle_wz_liner.setOnClickListener(this);
		Display localDisplay = getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		localDisplay.getSize(outSize);
	
		int width = outSize.x,height = outSize.y;

		// The width is half the screen plus 70 px. For example, on a 1080 px wide screen that is
		// 540 + 70 = 610 px; the height wraps the content.
		popupWindowcheck = new PopupWindow(contentView, width/2 + 70,WindowManager.LayoutParams.WRAP_CONTENT); //高度由view高度确定

		// Focusable plus outside-touchable with a background drawable makes a tap outside the
		// popup dismiss it.
		popupWindowcheck.setFocusable(true);
		popupWindowcheck.setOutsideTouchable(true);
		popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Alpha is 1 both here and in the dismiss listener, so the window behind the popup is
		// never dimmed.
		lp.alpha = 1f;
		getWindow().setAttributes(lp);

		popupWindowcheck.setOnDismissListener(new PopupWindow.OnDismissListener(){
					@Override
					public void onDismiss() {
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}

				});
        
        // Screen centre minus half the popup width. With the 1080 px example, 540 - 305 = 235 px,
        // applied as an x offset from the anchor's left edge, and -60 px moves the popup up by
        // that much.
        int xoff1 = wm.getDefaultDisplay().getWidth()/2 - popupWindowcheck.getWidth() / 2; 
        
        popupWindowcheck.showAsDropDown(view,xoff1,-60);

		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

		// Closes the popup first, then opens AddRemarkActivity with the same extras the
		// learning_screen_xq case sends.
		studentcircle_xq_liner.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				popupWindowcheck.dismiss();
				Intent chatintent = new Intent(QunFriendDetailActivity.this,AddRemarkActivity.class);
		        chatintent.putExtra("playerid", playerid);
		        chatintent.putExtra("beizu_text",beizu_text.getText().toString());
		        ScreenManager.getScreenManager().StartPage(QunFriendDetailActivity.this,
						chatintent, true);
			}
		});
		
		studentcircle_wz_liner.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				popupWindowcheck.dismiss();
				deleteFriend();
			}
		});

	}
	
	/**
	 * Posts the remove request to the URL formatted with playerid, with an empty parameter map.
	 * Passing Static.removeFriendship as the request code is what lets showResult pick out this
	 * reply; this activity is passed as the Qry that receives it.
	 */
	public void delfriend(){
		HashMap<String, String> paramsmap = new HashMap<String, String>();
		LLAsyPostImageTask task = new LLAsyPostImageTask("1",true, this,this,false,true);
		task.execute(new HttpQry("POST", com.hyphenate.chatuidemo.utils.Static.removeFriendship,
				String.format(com.hyphenate.chatuidemo.utils.Static.urlremoveFriendship, playerid),
				paramsmap, null));
	}
	
	 /**
	  * Asks for confirmation before any request goes out. Cancel only closes the dialog; OK closes
	  * it, clears m_updateDlg and calls delfriend.
	  */
	 public void deleteFriend(){
		 m_updateDlg = new CustomizeBgDialog(this);
			m_updateDlg.setTitle(R.string.warm_prompt);
			m_updateDlg.setMessage(getResources().getString(R.string.deletefriend_chats));
			m_updateDlg.setLeftButton(R.string.common_cancel,
					new OnClickListener() {
						public void onClick(View view) {
							m_updateDlg.dismiss();
						}
					});
			m_updateDlg.setRightButton(R.string.dilog_ok,
					new OnClickListener() {
						public void onClick(View view) {
							m_updateDlg.dismiss();
							m_updateDlg = null;
							delfriend();
						}
					});
			m_updateDlg.FullWithCostomizeShow();
	 }
	

	public void back(View view) {
		finish();
	}

	@Override
	public void isSucceed(boolean sucess) {
		
	}

	@Override
	public void showResult(int requestCode, Object object) {
		// Ignores replies for any other request code. A null result or any code other than 1
		// leaves the screen open and the local data unchanged.
		if(requestCode == com.hyphenate.chatuidemo.utils.Static.removeFriendship){
			  commonality = (Commonality)object;
			  if(commonality != null && commonality.getCode() == 1){
				  // finish does not stop this method, so the contact and its invite messages are
				  // still deleted after the page is closed.
				  ScreenManager.getScreenManager().goBlackPage();
				  finish();
				  deleteContact();
				  InviteMessgeDao dao = new InviteMessgeDao(this);
				  dao.deleteMessage(userhuanxinid);
			  }
		  }
	}

	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() {
		// ShowProgress.getInstance is given this activity. The show call is posted to the Handler
		// created on the main thread in onCreate, because the task may call this method from
		// another thread.
		showProgress = ShowProgress.getInstance(this, this.getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(QunFriendDetailActivity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
		
	}
	
	public void deleteContact(){
		// Runs on a new thread because the EMClient call goes over the network. Order is server,
		// then local UserDao, then the in-memory contact list. Exceptions are printed, and the
		// local copies are removed even if the server delete throws.
		new Thread(new Runnable() {
			public void run() {
				try {
					EMClient.getInstance().contactManager().deleteContact(userhuanxinid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					new UserDao(QunFriendDetailActivity.this).deleteContact(userhuanxinid);
					DemoHelper.getInstance().getContactList().remove(userhuanxinid);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 获取屏幕参数
	 */
	private void getScreen(){
		// Static.windos_With_ equal to 0 means the values were never filled in. Once set, later
		// activities reuse them without measuring again.
		if(com.hyphenate.chatuidemo.utils.Static.windos_With_ == 0) {
			com.hyphenate.chatuidemo.utils.Static.statusBarHeight_ = GetStatusBarHeight();
			com.hyphenate.chatuidemo.utils.Static.windos_With_ = GetWidth();
			com.hyphenate.chatuidemo.utils.Static.windos_Height_ = GetHeight();
			com.hyphenate.chatuidemo.utils.Static.titleBarHeight_ = GetTitleBarHeight_();
			// The usable view height is the window height minus the status bar and title bar. For
			// example, 1920 - 72 - 96 = 1752 px.
			com.hyphenate.chatuidemo.utils.Static.view_Height_ = com.hyphenate.chatuidemo.utils.Static.windos_Height_
					- com.hyphenate.chatuidemo.utils.Static.statusBarHeight_
					- com.hyphenate.chatuidemo.utils.Static.titleBarHeight_;
		}	
	}
	
	/**
	 * The title bar height is taken as the pixel height of the t_bar drawable as decoded for this
	 * device's density, not measured from a live view.
	 */
	public int GetTitleBarHeight_() {
 
        int w_screen = 0;
        
        Bitmap b0 = BitmapFactory
				.decodeResource(getResources(), R.drawable.t_bar);   
        w_screen = b0.getHeight();
        
        return w_screen;
    }
	
	/**
	 * 获取屏幕像素宽度
	 */
	public int GetWidth() {
		int w_screen = 0;
		DisplayMetrics metric = new DisplayMetrics();
		// Reads the default display's metrics into a fresh DisplayMetrics; widthPixels here and
		// heightPixels in GetHeight are both in physical pixels.
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		w_screen = metric.widthPixels;
		return w_screen;
	}

	/**
	 * 获取屏幕像素高度
	 */
	public int GetHeight() {
		int w_screen = 0;
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		w_screen = metric.heightPixels;
		return w_screen;
	}

	/**
	 * 获取状态栏的高度
	 */
	public int GetStatusBarHeight() {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0;
		int statusBarHeight = 0;

		try {
			// Looks up the platform's internal status_bar_height dimen id through reflection, then
			// converts it to pixels with getDimensionPixelSize. Any exception along the way is
			// printed and the method returns 0, which then counts fully toward view_Height_.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return statusBarHeight;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-null result Intent with result code 1011 is handled. The "remark" extra
		// replaces both the label and playername, so a later chat intent carries the new remark.
		if(data != null){
			if(resultCode == 1011){
				Bundle extras = data.getExtras();
				String result = extras.getString("remark");
				beizu_text.setText(result);
				playername = result;
			}
		}
	}
	
}
