/*
 * Shows an expert's profile page, from which the user can open that person's learning, gift and
 * wish circles or add them as a chat friend. initView reads the name, sex, id and player id passed
 * in the intent. setTitle then wires the views and calls articleDetail, whose reply arrives in
 * showResult and is stored in commonality. That stored reply decides whether the friend button
 * sends a contact request or opens a chat, so that button depends on the query having answered. A
 * touch outside the focused view closes the soft keyboard.
 */
package cn.obvato.manman.learningcircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.example.imagedemo.ImagePagerActivity;
import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.wish.PlayerWishList_Activity;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.TaGiftList_Activity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Qry is the callback interface that the network task reports to; only showResult does any work
 * here, and the other callbacks are left empty.
 */
public class ExportiPeopleActivity extends BaseActivity implements Qry,OnClickListener{
	private LinearLayout back_image_left,liner_goodstype;
	private LinearLayout search_image_left,menu_image_right;
	private Intent intent;
	/**
	 * Intent extras are copied into these fields, which default to empty strings so the equals
	 * checks in setTitle still run when an extra is absent.
	 */
	public String name="",playerid="";
	public String sex="";
	public ImageView myinfo_photo_image;
	public TextView stu_circle_text;
	public TextView liwu_circle_text;
	public TextView xuyuan_circle_text;
	public TextView add_circlefriend_text;
	public TextView name_text;
	public ImageView sex_text;
	public ImageView item1;
	private ShowProgress showProgress;
	private DisplayImageOptions options;
	public String id="";
	/**
	 * Holds the last expert-info reply from showResult, and onClick and addContact read its friend
	 * flag and chat id from here; it stays null until that reply arrives.
	 */
	private Commonality commonality;
	@Override
	public void onClick(View v) {
		// The title icon and the back area both leave the page the same way:
		// ScreenManager.goBlackPage and then finish.
		switch (v.getId()) {
		case R.id.item1:
			//返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			//返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.stu_circle_text:
			//跳转到个人专属学习圈界面
			intent = new Intent(ExportiPeopleActivity.this, PeopleLearningCircle_Activity.class);
			intent.putExtra("playerid", playerid);
			intent.putExtra("tastucircle", "tastucircle");
			ScreenManager.getScreenManager().StartPage(ExportiPeopleActivity.this, intent, true);
			break;
		case R.id.liwu_circle_text:
			//跳转到学生礼物圈界面
			if (preferencesUtil.getIsLog()) {
				intent = new Intent(ExportiPeopleActivity.this, TaGiftList_Activity.class);
				intent.putExtra("playerid", playerid);
				cn.obvato.manager.ScreenManager.getScreenManager().StartPage(ExportiPeopleActivity.this, intent, true);
			} else {
				intent = new Intent(ExportiPeopleActivity.this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(ExportiPeopleActivity.this, intent, true);
			}
			break;
		case R.id.xuyuan_circle_text:
			//跳转到学生愿望圈界面，未登录则跳转到登录界面
			if (preferencesUtil.getIsLog()) {
				intent = new Intent(ExportiPeopleActivity.this, PlayerWishList_Activity.class);
				intent.putExtra("playerid", playerid);
				ScreenManager.getScreenManager().StartPage(ExportiPeopleActivity.this, intent, true);
			} else {
				intent = new Intent(ExportiPeopleActivity.this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(ExportiPeopleActivity.this, intent, true);
			}
			break;
		case R.id.add_circlefriend_text:
			//非好友则加好友，是好友则进入聊天
			if(preferencesUtil.getIsLog()){
				// isFriend "0" marks a non-friend, the same test showResult used to pick the
				// button label; any other value opens the chat with the expert's chat id.
				if(commonality.getExportDetailBean().getIsFriend().equals("0")){
					addContact();
				}else{
					intent = new Intent(ExportiPeopleActivity.this, ChatActivity.class);
					intent.putExtra("userId",commonality.getExportDetailBean().getHuanxinId());
					intent.putExtra("userName",name);
					intent.putExtra("userName2",name);
					intent.putExtra("playerid",playerid);
					startActivity(intent);
				}
			}else{
				intent = new Intent(ExportiPeopleActivity.this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(ExportiPeopleActivity.this, intent, true);
			}
			break;
		
		}
	}
	
	
	/**
	 * Sends a friend request to the expert's chat account after three guards: no chat id, the
	 * current user's own account, or an account already in the local contact list. Each guard
	 * returns early with at most a toast.
	 */
	public void addContact(){
		if(commonality.getExportDetailBean().getHuanxinId()==null)return;
		if(EMClient.getInstance().getCurrentUser().equals(commonality.getExportDetailBean().getHuanxinId())){
			customizeToast.SetToastShow(getResources().getString(com.hyphenate.easeui.R.string.not_add_myself));
			return;
		}
		// Only accounts already in DemoHelper's contact map reach the blacklist check, which picks
		// between the two messages.
		if(DemoHelper.getInstance().getContactList().containsKey(commonality.getExportDetailBean().getHuanxinId())){
			//已在联系人中：区分黑名单与已是好友
		    if(EMClient.getInstance().contactManager().getBlackListUsernames().contains(commonality.getExportDetailBean().getHuanxinId())){
		        customizeToast.SetToastShow(getResources().getString(cn.obvato.manman.airysgj.R.string.user_already_in_contactlist));
				return;
			}
            customizeToast.SetToastShow(getResources().getString(com.hyphenate.easeui.R.string.This_user_is_already_your_friend));
			return;
		}
		// The progress dialog is kept in the field so both UI callbacks below dismiss the same
		// instance.
		showProgress=ShowProgress.getInstance(ExportiPeopleActivity.this,getResources().getString(R.string.loading));
		showProgress.showProgress(ExportiPeopleActivity.this);
		// Every UI change after the request goes back through runOnUiThread, because this Runnable
		// runs off the main thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					String s = getResources().getString(com.hyphenate.easeui.R.string.Add_a_friend);
					EMClient.getInstance().contactManager().addContact(commonality.getExportDetailBean().getHuanxinId(), s);//需异步处理
					runOnUiThread(new Runnable() {
						public void run() {
							showProgress.dismissProgress(ExportiPeopleActivity.this);
							String s1 = getResources().getString(com.hyphenate.easeui.R.string.send_successful);
							customizeToast.SetToastShow(s1);
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							showProgress.dismissProgress(ExportiPeopleActivity.this);
							String s2 = getResources().getString(com.hyphenate.easeui.R.string.Request_add_buddy_failure);
							customizeToast.SetToastShow(s2);
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * Scans char by char and returns true at the first char that isEmojiCharacter rejects; an
	 * empty string returns false, and a null source throws on length(). Example: "ab" passes both
	 * chars and returns false. A character above U+FFFF is stored as two surrogate chars in 0xD800
	 * to 0xDFFF, which no range accepts, so it returns true.
	 */
	public static boolean containsEmoji(String source) {
		int len = source.length();
		for(int i = 0; i < len; i++) {
		char codePoint = source.charAt(i);
		if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
			return true;		
		}
		}   
		return false;
	}
	
	/**
	* 判断是否是非Emoji字符
	*
	* @param codePoint 比较的单个字符
	*/
    private static boolean isEmojiCharacter(char codePoint) {
        // Accepts zero, tab, line feed, carriage return and the spans 0x20 to 0xD7FF and 0xE000 to
        // 0xFFFD. A char holds at most 0xFFFF, so only these spans can match, and surrogates,
        // 0xFFFE and 0xFFFF are rejected.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
        (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
        ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }
	

	
	/**
	 * Replaces any earlier progress instance, then shows it through BaseActivity's handler. The
	 * isFinishing check stops the dialog from opening on a page that is already closing when the
	 * post runs.
	 */
	public void showSuggestMsg() {
		if(showProgress!=null) showProgress=null;
		showProgress=ShowProgress.getInstance(ExportiPeopleActivity.this,getResources().getString(R.string.loading));
		handler.post(new Runnable(){
			public void run() {
				if(!isFinishing()){
					showProgress.showProgress(ExportiPeopleActivity.this);
				}
			}
		});
	}
	
	
	private CustomizeToast customizeToast;
	@Override
	public void initView() {
		
		// 键盘弹出时调整布局大小
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The layout must be set before setTitle looks up its views.
		setContentView(R.layout.activity_exportpeopleinfo);
		
		// 加载图片
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		
		// Each extra is copied only if present, so a missing one keeps its empty default.
		intent=getIntent();
		if(intent.hasExtra("name")){
			name=intent.getStringExtra("name");
		}
		if(intent.hasExtra("sex")){
			sex=intent.getStringExtra("sex");
		}
		
		if(intent.hasExtra("id")){
			id=intent.getStringExtra("id");
		}
		
		if(intent.hasExtra("playerid")){
			playerid=intent.getStringExtra("playerid");
		}
		
		// setTitle wires the views and starts the expert query, so it must come after the extras
		// above are read.
		setTitle();
	}


	private void setTitle() {
		// Created first so that showResult and the click handlers, which all show toasts, find it
		// ready.
		customizeToast=new CustomizeToast(ExportiPeopleActivity.this);
		TextView item2=(TextView)findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.exporti_detail_string));
		item2.setVisibility(View.VISIBLE);
		
		item1=(ImageView)findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		
		
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout)findViewById(R.id.liner_goodstype);
		search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
		
		// The title bar container, back area and right menu area are shown, and the search area is
		// hidden.
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		myinfo_photo_image=(ImageView)findViewById(R.id.myinfo_photo_image);
		
		stu_circle_text=(TextView)findViewById(R.id.stu_circle_text);
		liwu_circle_text=(TextView)findViewById(R.id.liwu_circle_text);
		xuyuan_circle_text=(TextView)findViewById(R.id.xuyuan_circle_text);
		
		stu_circle_text.setOnClickListener(this);
		liwu_circle_text.setOnClickListener(this);
		xuyuan_circle_text.setOnClickListener(this);
		
		add_circlefriend_text=(TextView)findViewById(R.id.add_circlefriend_text);
		add_circlefriend_text.setOnClickListener(this);
		
		name_text=(TextView)findViewById(R.id.name_text);
		sex_text=(ImageView)findViewById(R.id.sex_text);
		name_text.setText(name);
		// Sex "1" picks the male icon and "2" the female icon, but the icon view is then hidden in
		// every case, so neither icon is seen.
		if(sex.equals("1")){
			sex_text.setImageResource(com.hyphenate.easeui.R.drawable.icon_male);
		}else if(sex.equals("2")){
			sex_text.setImageResource(com.hyphenate.easeui.R.drawable.icon_female);
		}
		sex_text.setVisibility(View.GONE);
		//加载头像
		mImagerLoader.displayImage(Static.getPhotoURL(playerid), myinfo_photo_image, options);

		//查询专家信息及好友关系
		articleDetail();

		// Tapping the avatar opens the image pager on a one-item list that holds the same photo
		// URL, starting at index 0.
		myinfo_photo_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pagerIntent = new Intent(ExportiPeopleActivity.this, ImagePagerActivity.class);
				ArrayList<ItemEntity> ItemEntityList=new ArrayList<ItemEntity>();
				ArrayList<String> images = new ArrayList<String>();
				images.add(Static.getPhotoURL(playerid));
				ItemEntityList.add(new ItemEntity("","","",images));
				pagerIntent.putExtra("image_urls", ItemEntityList.get(0).getImageUrls());
				pagerIntent.putExtra("image_index", 0);
				pagerIntent.putExtra("typeinfo", "photoimage");//photoimage
				startActivity(pagerIntent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
			}
		});
	}

	/**
	 * Issues a GET for the expert's profile and friend flag, with the player id formatted into the
	 * URL and no form params. The type constant Static.getExpertInfoiffriend goes with the
	 * request, and showResult matches on it.
	 */
	private void articleDetail() {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,ExportiPeopleActivity.this, this, true, true);
		HttpQry[] data = new HttpQry[] {new HttpQry("GET", Static.getExpertInfoiffriend, String.format(Static.urlgetExpertInfoiffriend, playerid), params, (File[]) null)};
		task.execute(data);
	}

	@Override
	public void showResult(int type, Object data) {
		// updateInfoData replies only show toasts: code 1 is success, a login_status of "2" sends
		// the user back to login, and anything else shows the server's desc. A null reply is
		// ignored.
		if(type==Static.updateInfoData){
			Commonality reply=(Commonality) data;
			if (reply != null) {
				if (reply.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.updateuserinfo_czsuccess_title));
				}else {
					if (reply.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(reply.getDesc());
					}
				}
			}else{
				// 无返回数据时不提示
			}
		}
		
		// The reply is stored before it is checked, so a failed or null reply still replaces the
		// earlier one.
		if(type==Static.getExpertInfoiffriend){
			commonality=(Commonality) data;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// The button text follows the friend flag: "0" shows the add-friend label and
					// any other value shows the chat label; both branches make the button visible.
					if(commonality.getExportDetailBean().getIsFriend().equals("0")){
						add_circlefriend_text.setText(getResources().getString(R.string.xxqadd_friend_title));
						add_circlefriend_text.setVisibility(View.VISIBLE);
					}else{
						add_circlefriend_text.setText(getResources().getString(R.string.xxqfqlt_friend_title));
						add_circlefriend_text.setVisibility(View.VISIBLE);
					}
				}else {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
	}
	
	@Override
	public void isSucceed(boolean succeed) {
		
	}

	@Override
	public void doQuery() {
		
	}

	@Override
	public void hideSuggestMsg() {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	
	//隐藏键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN touches are examined. Every event is still passed on to the
		// superclass.
		if(ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// isShouldHideKeyboard returns false for a null view, so v is never null when
			// hideKeyboard is reached.
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	//根据焦点视图所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// Builds the focused view's bounds in window coordinates and compares the touch point with
		// strict inequalities, so a touch exactly on an edge counts as outside. Example: a view at
		// left 100 and top 200 that is 300 wide and 50 high spans x 100 to 400 and y 200 to 250. A
		// touch at (150, 220) keeps the keyboard, and one at (150, 300) hides it.
		if (v != null) {
			int[] leftTop = { 0, 0 };
			//获取焦点视图当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是焦点视图区域，保留点击事件
				return false;
			} else {
				return true;
			}
		}
		// 没有焦点则忽略
		return false;
	}
		
	/**
	 * A null token, as from a view not attached to a window, skips the call; HIDE_NOT_ALWAYS
	 * leaves open a keyboard that was forced open.
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
