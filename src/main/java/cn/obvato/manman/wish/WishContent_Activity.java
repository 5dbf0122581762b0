/*
 * Shows one wish passed in through Intent extras, together with a paged list of its comments, and
 * lets the user comment, reply to a comment, praise or unpraise the wish, reward its owner, share
 * it and delete their own comments. initView binds the layout, reads the extras in setTitle,
 * copies a share image to external storage and requests the first comment page. Requests go out
 * through LLAsyPostImageTask or LLAsyPostPutTask with this activity as the Qry callback, and
 * replies come back to showResult, which branches on the Static connect id. Pull-to-refresh and
 * load-more are delayed through MHandler and share the paging fields start and end, the flags
 * isRefresh, isSucceed and isLoadMore, and the list totalArrayList that backs the adapter.
 * Successful praise, unpraise, reward and delete set activity result 2 or 3 depending on typeinfo;
 * comments and replies set 2.
 */
package cn.obvato.manman.wish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import cn.obvato.manman.learningcircle.ExportiPeopleActivity;
import cn.obvato.mvc.model.CircleDynamicCommentBean;
import cn.obvato.mvc.model.CommentAndPraiseBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.tcpip.LLAsyPostPutTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
import com.hyphenate.chatuidemo.widget.ShowProgress;
import cn.obvato.wight.WishRewardDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeDemo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Qry delivers network results to showResult; CustomerListView.Callback supplies downData,
 * loadData and isSucceed for the list's load-more footer and error reporting.
 */
public class WishContent_Activity extends BaseActivity implements Qry ,OnClickListener,CustomerListView.Callback , OnLayoutChangeListener
{
	/**
	 * Captured in initView before setTitle reads its extras; showShare and rewardDialog read
	 * extras from it again later.
	 */
	private Intent intent;
	private TextView wishcontent_title,wishcontent_date,
	wishcontent_remark,wishcontent_username,wishcontent_send,wishcontent_sendText;
	private RelativeLayout wishcontent_rewardbtn,initLayout;
	public ImageView wishcontent_praise,wish_back_btn,wishcontent_share;
	/**
	 * Must be present and numeric: getComment, sendReward and removePraise pass it through
	 * Integer.parseInt, and getComment runs from initView.
	 */
	public String wishid;
	/**
	 * Compared with the logged-in uid to hide the reward button, and used to load the owner's
	 * avatar and open their profile.
	 */
	public String wishuserid;
	private EditText wishcontent_edit,mCommentEdittext;
	private LinearLayout wish_image_left;
	public LinearLayout edit_vg_lyt;
	private Button but_comment_send;
	public ImageView wishcontentmy_photo_image,wishcontentuser_photo_image;
	private ProgressBar progressBar;
	private TextView p_textView,restartTextView,restart_textView2;
	private CustomizeToast customizeToast;
	private PopupWindow popupWindow1;
	private View view;
	public String wishusername;
	private DisplayImageOptions options;
	public ListAdapter2 list2;
	
	//下拉刷新的声明
	private int start=0;
	private int end=9;
	private SwipeRefreshLayout refreshLayout;
	private CustomerListView mListView;
	private ListAdapter listAdapter;
	private Handler mHandler,RefreshHandler;
	/**
	 * Step added to start when loading more; with 10 rows shown, start becomes 10 and end 20.
	 */
	private int count = 10;
	/**
	 * When true, the next comment page clears totalArrayList and setContent builds a fresh
	 * adapter; it turns false only after a non-empty page arrives, so an empty first page leaves
	 * it true.
	 */
	private boolean isRefresh = true;
	/**
	 * isSucceed is set when a comment-list reply arrives and gates MHandler, so a pull or
	 * load-more is ignored while a request is pending; isLoadMore marks the pending request as a
	 * load-more so an empty or failed reply decrements start.
	 */
	private boolean isSucceed=false,isLoadMore=false;
	/**
	 * Rows behind ListAdapter; showResult appends pages, attaches nested replies and removes
	 * deleted entries, and follows those changes with notifyDataSetChanged or a new adapter.
	 */
	private ArrayList<CommentAndPraiseBean> totalArrayList=new ArrayList<CommentAndPraiseBean>();
	/**
	 * Running total of comments received, increased by the size of each non-empty page in
	 * showResult.
	 */
	public int commentNum;
	/**
	 * "1" selects result code 2 after praise, unpraise, reward or delete; any other value selects
	 * 3.
	 */
	public String typeinfo= "1";
	/**
	 * "1" means the current user has already praised this wish; it chooses between removePraise
	 * and sendPraise on click and is updated after either succeeds.
	 */
	public String hasPraise= "";
	/**
	 * Reward amounts offered in the reward dialog; rewardGold holds the chosen one and starts as
	 * level1.
	 */
	public String level1,level2,level3;
	public String rewardGold;
	
	/**
	 * Binds the views, wires the listeners, copies the launch extras into fields and header views,
	 * and loads both avatars; it relies on intent and options being set first by initView.
	 */
	private void setTitle()
	{
		
		mCommentEdittext=(EditText)findViewById(R.id.edit_comment);
		but_comment_send=(Button)findViewById(R.id.but_comment_send);
		but_comment_send.setOnClickListener(this);
		edit_vg_lyt=(LinearLayout)findViewById(R.id.edit_vg_lyt);
		edit_vg_lyt.setOnClickListener(this);
		
		// Tapping the reply overlay hides it and the keyboard; this listener takes over from the
		// one registered just above.
		edit_vg_lyt.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				edit_vg_lyt.setVisibility(View.GONE);
				onFocusChange(false);
			}
		});
		progressBar=(ProgressBar) findViewById(R.id.progress);
		p_textView=(TextView) findViewById(R.id.p_textView);
		restart_textView2 =(TextView) findViewById(R.id.restart_textView2);
		restartTextView=(TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout=(RelativeLayout) findViewById(R.id.initView_layout);
		//下拉刷新的声明
		mListView = (CustomerListView)findViewById(R.id.xListView);
		mListView.setCallback(this);
		refreshLayout=(SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,R.color.loading_color1,R.color.loading_color2,R.color.loading_color3);//刷新的动画的颜色
		// A pull gesture calls downData, which schedules a reload through MHandler after 500 ms.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			public void onRefresh()
			{
				downData();
			}
		});
		mHandler= new Handler();
		customizeToast=new CustomizeToast(WishContent_Activity.this);
		
		wish_back_btn=(ImageView) findViewById(R.id.wish_back_btn);
		wish_back_btn.setOnClickListener(this);
		wishcontent_praise=(ImageView) findViewById(R.id.wishcontent_praise);
		wishcontent_praise.setOnClickListener(this);
		wishcontent_share=(ImageView) findViewById(R.id.wishcontent_share);
		wishcontent_share.setOnClickListener(this);
		wishcontent_send=(TextView) findViewById(R.id.wishcontent_send);
		wishcontent_send.setOnClickListener(this);
		wishcontent_sendText=(TextView) findViewById(R.id.wishcontent_sendText);
		wishcontent_sendText.setOnClickListener(this);
		
		wishcontent_rewardbtn=(RelativeLayout) findViewById(R.id.wishcontent_rewardbtn);
		wishcontent_rewardbtn.setOnClickListener(this);
		
		wishcontentuser_photo_image=(ImageView) findViewById(R.id.wishcontentuser_photo_image);
		wishcontentmy_photo_image=(ImageView) findViewById(R.id.wishcontentmy_photo_image);
		wish_image_left=(LinearLayout) findViewById(R.id.wish_image_left);
		wish_image_left.setOnClickListener(this);
		wishcontent_edit=(EditText) findViewById(R.id.wishcontent_edit);
		
		
		wishcontent_username=(TextView) findViewById(R.id.wishcontent_username);
		wishcontent_title=(TextView) findViewById(R.id.wishcontent_title);
		wishcontent_date=(TextView) findViewById(R.id.wishcontent_date);
		wishcontent_remark=(TextView) findViewById(R.id.wishcontent_remark);
		
		// Without this extra wishid stays null, and the parseInt in getComment fails.
		if(intent.hasExtra("id"))wishid=intent.getStringExtra("id");
		
		
		if(intent.hasExtra("content"))wishcontent_title.setText(intent.getStringExtra("content"));
		
		if(intent.hasExtra("remark"))wishcontent_remark.setText(intent.getStringExtra("remark"));
		
		if(intent.hasExtra("wishusername"))
		{
			wishusername=intent.getStringExtra("wishusername");
			wishcontent_username.setText(intent.getStringExtra("wishusername"));
		}
		
		// Keeps the first ten characters, so a value laid out as YYYY-MM-DD hh:mm:ss shows only
		// its date part; a value shorter than ten characters throws
		// StringIndexOutOfBoundsException.
		if(intent.hasExtra("createDate"))wishcontent_date.setText(intent.getStringExtra("createDate").substring(0, 10));
		
		
		if(intent.hasExtra("typeinfo"))typeinfo=intent.getStringExtra("typeinfo");
		if(intent.hasExtra("wishuserid"))wishuserid=intent.getStringExtra("wishuserid");
		// The first reward level is also the default reward amount until the user picks another
		// level in the dialog.
		if(intent.hasExtra("level1"))
		{
			level1=intent.getStringExtra("level1");
			rewardGold=intent.getStringExtra("level1");
		}
		if(intent.hasExtra("level2"))level2=intent.getStringExtra("level2");
		if(intent.hasExtra("level3"))level3=intent.getStringExtra("level3");
		if(intent.hasExtra("hasPraise"))hasPraise=intent.getStringExtra("hasPraise");
		
		mImagerLoader.displayImage(Static.getPhotoURL(wishuserid), wishcontentuser_photo_image,options);
		mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), wishcontentmy_photo_image,options);
		// Opens the wish owner's profile when logged in, otherwise the login page.
		wishcontentuser_photo_image.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				if(preferencesUtil.getIsLog())
				{//true跳转个人中心
					Intent intent2=new Intent(WishContent_Activity.this,ExportiPeopleActivity.class); 
					intent2.putExtra("id",wishuserid);
					intent2.putExtra("name", wishusername);
					intent2.putExtra("playerid", wishuserid);
					ScreenManager.getScreenManager().StartPage(WishContent_Activity.this,intent2, true);
				}
				else
				{//false跳转登陆页面
					Intent intent=new Intent(WishContent_Activity.this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(WishContent_Activity.this,intent, true);
				}
			}
		});
		// The owner cannot reward their own wish; INVISIBLE hides the button but keeps its layout
		// space.
		if(preferencesUtil.getUid().equals(wishuserid))
		{
			wishcontent_rewardbtn.setVisibility(View.INVISIBLE);
		}
		
		// The icon mirrors the praise state passed in by the launching screen.
		if(hasPraise.equals("1"))
		{
			wishcontent_praise.setBackgroundResource(R.drawable.btn_like_preeesd);
		}
		else 
		{
			wishcontent_praise.setBackgroundResource(R.drawable.btn_like);
		}
		
		// Swaps the send icon for the send label as soon as the trimmed text is non-empty, so
		// whitespace-only input keeps the icon.
		wishcontent_edit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
				if(wishcontent_edit.getText().toString().trim().equals(""))
				{
					wishcontent_send.setVisibility(View.VISIBLE);
					wishcontent_sendText.setVisibility(View.GONE);
				}
				else
				{
					wishcontent_send.setVisibility(View.GONE);
					wishcontent_sendText.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0)
			{
				
			}
		});
		// Replaces the listener set on this view earlier; a tap focuses the comment box and
		// toggles the keyboard.
		wishcontent_send.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onFocusClick(true);
			}
		});
	}

	/**
	 * Dispatches taps on the views registered with this activity as listener; both back controls
	 * play the back animation before finishing.
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
       	case  R.id.wish_back_btn:
	    		ScreenManager.getScreenManager().goBlackPage();//回退动画
				finish();
    		break;
    	case  R.id.wish_image_left:
    		ScreenManager.getScreenManager().goBlackPage();//回退动画
			finish();
			break;
    	     			
		// Empty input does nothing; otherwise sendComment posts the text and clears the box.
		case R.id.wishcontent_sendText://发表评论
			if(wishcontent_edit.getText().toString().equals(""))
			{
			}
			else sendComment(2);
			break;
		case R.id.wishcontent_rewardbtn:
			rewardDialog();
			break;
		// Toggles the praise state on the server; the icon and hasPraise change only when the
		// reply reports success.
		case R.id.wishcontent_praise:
			if(hasPraise.equals("1"))removePraise(wishid);
			else sendPraise(wishid);
			break;
		case R.id.wishcontent_share:
			showShare();
			break;
		// Retry label: restarts paging from the first page.
		case R.id.restart_textView:
			reloadComments();
			break;
		// Hides the overlay and keyboard before sending; sendReply itself rejects a blank reply
		// with a toast.
		case R.id.but_comment_send://回复评论
			edit_vg_lyt.setVisibility(View.GONE);
			//隐藏输入法
			View v = getCurrentFocus();
            if (v != null) {
                hideKeyboard(v.getWindowToken());
            }
			sendReply();
			break;
	
		}
	}
	
	/**
	 * Order matters: setTitle needs intent and the image options, and getComment needs wishid,
	 * which setTitle reads from the extras.
	 */
	@Override
	public void initView()
	{
		setContentView(R.layout.activity_wish_content);
		
		RefreshHandler = new MHandler(this);
		options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnLoading(R.drawable.photo_default)
        .showImageForEmptyUri(R.drawable.photo_default)
        .showImageOnFail(R.drawable.photo_default)
        .displayer(new RoundedBitmapDisplayer(10))
        .build();
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		setTitle();
		copyToSD(WishContent_Activity.this);
		getComment();
	}

	private ShowProgress showProgress;
	/**
	 * Creates a fresh progress dialog on each call and shows it through a posted Runnable,
	 * skipping it once the activity is finishing.
	 */
	@Override
	public void showSuggestMsg()
	{
		if (showProgress != null)
			showProgress=null;
		showProgress=ShowProgress.getInstance(WishContent_Activity.this,getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			
			@Override
			public void run()
			{
				if (!isFinishing()) {
					showProgress.showProgress(WishContent_Activity.this);
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}
	
	 //分享
	public void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
		oks.disableSSOWhenAuthorize(); 
        
        // 标题
        oks.setTitle(intent.getStringExtra("content"));
		// 标题链接
		oks.setTitleUrl(Static.sharelink);
		// 分享文本
		oks.setText(intent.getStringExtra("content"));
		// 图片的本地路径
		String sharePath=Environment.getExternalStorageDirectory().getPath()+"/share";
		String filePath=sharePath+"/share_manmanv4.png"; 
		// If the image copy is gone, copyToSD writes it again before its path is handed to the
		// share sheet.
		if(isExist(filePath))
		{//如果存在share_manmanv4.png图片
			oks.setImagePath(filePath);
		}
		else
		{
			copyToSD(WishContent_Activity.this);
			oks.setImagePath(filePath);
		}
		oks.setUrl(Static.sharelink); 
		oks.setComment(intent.getStringExtra("content")); 
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(Static.sharelink);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		// A completed share is forwarded to myHandler, which shows the toast and calls
		// shareGetInfo.
		oks.setCallback(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				Message message=new Message();
				message.what=0;
				myHandler.sendMessage(message);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {}
		});
		// 启动分享GUI
		oks.show(this);
	}
	
	/**
	 * Reports a completed share to the server; showResult reacts only when that reply is not a
	 * success.
	 */
	public void shareGetInfo()
	{
		HashMap<String, String> myParams=new HashMap<String, String>(); 
		new LLAsyPostImageTask("1", true,
				WishContent_Activity.this, WishContent_Activity.this,false,true)
				.execute(new HttpQry[] { new HttpQry("POST",
						Static.lotteryShare, Static.urllotteryShare, myParams,null)});
	}
	
	// Handler来更新UI
	Handler myHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 0)
			{
				customizeToast.SetToastShow(getResources().getString(R.string.share_success_title));
				shareGetInfo();
			}
			super.handleMessage(msg);
		}
    };
    
    //判断SD卡是否存在图片
    public boolean isExist(String paths)
	{
		File file = new File(paths);
		if (!file.exists())
		{
			return false;
		}
		return true;
	}
    
    //把图片复制到SD
    public static void copyToSD(Context context)
	{
		InputStream is = null;
		FileOutputStream fs = null;
		try
		{
			//分享SD卡路径
			String sharePath=Environment.getExternalStorageDirectory().getPath()+"/share";
			String filePath=sharePath+"/share_manmanv4.png"; 
			//创建分享文件夹
			File file_share = new File(sharePath);
			// mkdir creates only this one directory level, under the external storage root.
			if (!file_share.exists()){
				file_share.mkdir();
			}
			//创建图片文件
			File file = new File(filePath);
			if (file.exists()){
				//文件已经存在
				is = null;
			}else{
				is = context.getResources().openRawResource(R.drawable.ic_launcher);
				fs = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int len;
				// Copies in 8 KB chunks until read returns -1 at the end of the stream.
				while ((len = is.read(buffer)) > 0)
				{
					fs.write(buffer, 0, len);
				}
			}
		} catch (Exception e){}
		finally
		{
			// Both streams are closed here whether or not the copy succeeded.
			try
			{
				if (is != null)
				{
					is.close();
				}
				if (fs != null)
				{
					fs.close();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
 // 发表评论
	private void sendComment(int type)
	{
		sendCommentType=type;
		Map<String, String> myParams=new HashMap<String, String>(); 
		myParams.put("content", wishcontent_edit.getText().toString());
		myParams.put("sourceType","7");
		myParams.put("sourceId", wishid);
		myParams.put("type", "2");
		// The text has already been read into the parameter map, so the box can be cleared before
		// the request is sent.
		wishcontent_edit.setText("");
		new LLAsyPostImageTask("6", true, WishContent_Activity.this,
				WishContent_Activity.this,true,true).execute(
				new HttpQry[] { new HttpQry("POST", Static.sendComment,
						Static.urlSendComment, myParams,null)});
	}
	
	// 回复评论
	private void sendReply()
	{
		if(mCommentEdittext.getText().toString().trim().equals(""))
		{
			customizeToast.SetToastShow(getResources().getString(R.string.studentcircle_plmsg_string));
			return;
		}
		Map<String, String> myParams = new HashMap<String, String>();
		myParams.put("content", mCommentEdittext.getText().toString());
		myParams.put("sourceType", "7");
		myParams.put("sourceId", wishid);
		myParams.put("type", "3");
		myParams.put("targetPlayerId", replyId);
		myParams.put("targetPlayerName", replyName);
		new LLAsyPostImageTask("6", true, WishContent_Activity.this,
				WishContent_Activity.this,true,true).execute(
				new HttpQry[] { new HttpQry("POST", Static.sendCommentReply,
						Static.urlSendCommentReply, myParams,null)});
	}
	//评论列表
	 private void getComment()
	 {
		HashMap<String, String> myParams=new HashMap<String, String>(); 
		new LLAsyPostImageTask("1", true,
				WishContent_Activity.this, WishContent_Activity.this,false,true)
				.execute(new HttpQry[] { new HttpQry("GET",
						Static.commentList, String.format(Static.urlCommentList,7,Integer.parseInt(wishid),2,start,end), myParams,null)});
	}
	 
	 //心愿悬赏
	 public void sendReward()
	 {
		HashMap<String, String> myParams=new HashMap<String, String>(); 
		myParams.put("rewardGold", rewardGold);
		new LLAsyPostImageTask("1", true,
				WishContent_Activity.this, WishContent_Activity.this,true,true)
				.execute(new HttpQry[] { new HttpQry("POST",Static.wishReward, 
				String.format(Static.urlWishReward,Integer.parseInt(wishid)), myParams,null)});
	}
	
	//更新用户信息
	public void refreshUserInfo()
	{
		HashMap<String, String> myParams=new HashMap<String, String>(); 
		new LLAsyPostImageTask("1", true,
				WishContent_Activity.this, WishContent_Activity.this,false,true)
				.execute(new HttpQry[] { new HttpQry("GET", 
					Static.playerinfo, Static.urlplayerinfo, myParams,null)});
	}
	 
	//点赞
	 public void sendPraise(String id)
	 { 
			Map<String, String> myParams=new HashMap<String, String>(); 
			myParams.put("sourceType","7");
			myParams.put("sourceId", id);
			myParams.put("type", "1");
			new LLAsyPostImageTask("6", true, WishContent_Activity.this,
					WishContent_Activity.this,true,true).execute(
					new HttpQry[] { new HttpQry("POST", Static.sendPraise,
							Static.urlSendPraise, myParams,null)});
	}
	 //取消点赞
	 public void removePraise(String id)
	 {
		 HashMap<String, String> myParams=new HashMap<String, String>();
			new LLAsyPostImageTask("1", true, WishContent_Activity.this,
					WishContent_Activity.this,true,true).execute(
					new HttpQry[] { new HttpQry("POST", Static.removePraise,
							String.format(Static.urlRemovePraise,Integer.parseInt(id),7), myParams,null)});
	}
	  
	/**
	 * Handles every reply by connect id with separate if blocks; most branches ignore a null
	 * result, while loginByToken treats null as an expired login.
	 */
	@Override
	public void showResult(int connectId, Object obj)
	{
		if(connectId==Static.commentList)//评论列表
		{
			// Stops the pull spinner and footer, and lets MHandler accept the next pull or
			// load-more.
			onLoad();
			isSucceed=true;
			Commonality comm=(Commonality) obj;
			if(comm!=null)
			{
				if(comm.getCommentAndPraiseBean()!=null)
				{
					// A refresh replaces the existing rows instead of appending to them.
					if(isRefresh)
					{
						totalArrayList.clear();
						if(listAdapter!=null)listAdapter.notifyDataSetChanged();
					}
					int num =comm.getCommentAndPraiseBean().size();
					if(num!=0)
					{
						for(int i=0;i<num;i++)
						{
							totalArrayList.add(comm.getCommentAndPraiseBean().get(i));
						}
						commentNum+=num;
						// setContent runs while isRefresh is still true on a refresh, so the first
						// page builds a new adapter and later pages only notify it.
						setContent();
						isRefresh=false;
					}
					else
					{
						dataIsEmpty();
						// An empty load-more page decrements start before isLoadMore is cleared.
						if(isLoadMore)start--;
					}
				}
				else
				{
					// Code 2 with login_status "2" sends the user to log in; other code-2 replies
					// show the server's message, and remaining codes show the offline state.
					if(comm.getCode()==2)
					{
						if(comm.getLogin_status().equals("2"))
						{
							returnLogin();
						}
						else customizeToast.SetToastShow(comm.getDesc());
					}
					else
					{
						if(isLoadMore)start--;
						linkDead();
					}
				}
				// Cleared only when a result object arrived; a null result leaves isLoadMore set.
				isLoadMore=false;
			}
		}
		if(connectId==Static.sendComment)//发表评论
		{
			Commonality comm=(Commonality) obj;
			if(comm!=null)
			{
				if(comm.getCode()==1)
				{
					// A new comment restarts paging from the first page so it appears in the list.
					reloadComments();
					setResult(2, new Intent());
					customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));
					wishcontent_edit.setText("");
					wishcontent_send.setText("");
					wishcontent_send.setBackgroundResource(R.drawable.icon_edit);
					wishcontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
					
				}
				else if(comm.getLogin_status().equals("2"))
				{
					returnLogin();
				}
				else customizeToast.SetToastShow(comm.getDesc());
			}
		}
		if(connectId==Static.lotteryShare)//分享
		{
			Commonality comm=(Commonality) obj;
			if(comm!=null&&comm.getCode()!=1)
			{
				if(comm.getLogin_status().equals("2"))
				{
					returnLogin();
				}
				else customizeToast.SetToastShow(comm.getDesc());
			}
		}
		if(connectId==Static.wishReward)//心愿悬赏
		{
			Commonality comm=(Commonality) obj;
			if(comm!=null)
			{
				if(comm.getCode()==1)
				{
					refreshUserInfo();
					// Mode 2 turns the dialog into a confirmation showing the recipient and the
					// amount just rewarded.
					rewardDlg=new WishRewardDialog(WishContent_Activity.this,2);
					rewardDlg.setRewardName(wishusername);
					rewardDlg.setRewardNum(rewardGold);
					rewardDlg.WishRewardShow();
					Intent intent_=new Intent();
					if(typeinfo.equals("1"))setResult(2, intent_);else setResult(3, intent_);
				}
				else if(comm.getLogin_status().equals("2"))
				{
					returnLogin();
				}
				else customizeToast.SetToastShow(comm.getDesc());
			}
		}
		if(connectId==Static.playerinfo)//更新用户信息
		{
			Commonality comm=(Commonality) obj;
			if(comm!=null&&comm.getCode()!=1)
			{
				if(comm.getLogin_status().equals("2"))
				{
					returnLogin();
				}
				else customizeToast.SetToastShow(comm.getDesc());
			}
		}
		if(connectId==Static.sendPraise)//点赞
		{
			Commonality comm=(Commonality) obj;
			if(comm!=null)
			{
				if(comm.getCode()==1)
				{
					wishcontent_praise.setBackgroundResource(R.drawable.btn_like_preeesd);
					hasPraise="1";
					Intent intent_=new Intent();
					if(typeinfo.equals("1"))setResult(2, intent_);else setResult(3, intent_);
				}
				else if(comm.getLogin_status().equals("2"))
				{
					returnLogin();
				}
				else
				{
					customizeToast.SetToastShow(comm.getDesc());
				}
			}
		}
		if(connectId==Static.removePraise)//取消点赞
		{
			Commonality comm=(Commonality) obj;
			if(comm!=null)
			{
				if(comm.getCode()==1)
				{
					wishcontent_praise.setBackgroundResource(R.drawable.btn_like);
					hasPraise="0";
					Intent intent_=new Intent();
					if(typeinfo.equals("1"))setResult(2, intent_);else setResult(3, intent_);
				}
				else if(comm.getLogin_status().equals("2"))
				{
					returnLogin();
				}
				else customizeToast.SetToastShow(comm.getDesc());
			}
		}
		if(connectId==Static.sendCommentReply)//回复评论
		{
			Commonality comm=(Commonality) obj;
			if(comm!=null)
			{
				if(comm.getCode()==1)
				{
					edit_vg_lyt.setVisibility(View.GONE);
					reloadComments();
					setResult(2, new Intent());
					customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));
					mCommentEdittext.setText("");
					mCommentEdittext.setHint(getResources().getString(R.string.studentcircle_huifu_string));
					parentId="";
					replyId="";
					replyName="";
				}
				else if(comm.getLogin_status().equals("2"))
				{
					returnLogin();
				}
				else customizeToast.SetToastShow(comm.getDesc());
			}
		}
		if(connectId==Static.getCommentByParent)//显示更多评论
		{
			Commonality comm=(Commonality) obj;
			if(comm!=null)
			{
				if(comm.getCode()==1)
				{
					// Copies the fetched replies into the row at pisitionid6 and marks it open,
					// then redraws the list.
					List<CircleDynamicCommentBean> commentList=new ArrayList<CircleDynamicCommentBean>();
					int num1=comm.getCircleDynamicCommentBean().size();
					for(int i2=0;i2<num1;i2++)
					{
						commentList.add(comm.getCircleDynamicCommentBean().get(i2));
					}
					totalArrayList.get(pisitionid6).setCommentList(commentList);
					totalArrayList.get(pisitionid6).setIfopen("1");
					listAdapter.notifyDataSetChanged();
				}
				else if(comm.getLogin_status().equals("2"))
				{
					returnLogin();
				}
				else customizeToast.SetToastShow(comm.getDesc());
			}
		}
		if(connectId==Static.deleteComment)//删除评论
		{
			Commonality comm=(Commonality) obj;
			if(comm!=null)
			{
				if(comm.getCode()==1)
				{
					// delReply 1 removes the whole comment row at pisitionid7; delReply 2 removes
					// reply pisitionid8 inside that row.
					if(delReply==1)totalArrayList.remove(pisitionid7);
					else if(delReply==2)totalArrayList.get(pisitionid7).getCommentList().remove(pisitionid8);
					listAdapter.notifyDataSetChanged();
					// Deleting the last row switches to the empty and retry state.
					if(totalArrayList.size()==0)
					{
						linkDead();
						onLoad();
						dataIsEmpty();
					}
					Intent intent_=new Intent();
					if((typeinfo.equals("1")))setResult(2, intent_);else setResult(3, intent_);
				}
				else if(comm.getLogin_status().equals("2"))
				{
					returnLogin();
				}
				else customizeToast.SetToastShow(comm.getDesc());
			}
		}
		//自动登陆
			if(connectId==Static.loginByToken)
			{
				Commonality comm=(Commonality) obj;
				if(comm!=null)
				{
					if(comm.getCode()==1)
					{
						preferencesUtil.setIsLog(true);
						Static.isLog=true;
					}
					else
					{
						returnLogin();
						customizeToast.SetToastShow("登录失效！");
					}
				}
				else
				{
					returnLogin();
					customizeToast.SetToastShow("登录失效！");
				}
			}
	}

	/**
	 * Hides the loading views, then either builds a new adapter (refresh) or notifies the current
	 * one.
	 */
	private void setContent()
	{
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if(isRefresh)
		{
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		}
		else
		{
			listAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Reply target chosen by tapping a comment row; sendReply reads replyId and replyName, and a
	 * successful reply resets all three.
	 */
	public String parentId = "";
	public String replyId="";
	public String replyName="";
	/**
	 * Asks for confirmation before deleting a top-level comment; the caller records the row in
	 * pisitionid7 first, and confirming sets delReply to 1 so showResult removes that row.
	 */
	public  void deleteDialog(final String id)
	{
		m_updateDlg1 =new CustomizeBgDialog(WishContent_Activity.this);
		m_updateDlg1.setTitle(R.string.warm_prompt);
		m_updateDlg1.setMessage(getResources().getString(R.string.delete_pinglun_title));
		m_updateDlg1.setCanceledOnTouchOutside(false);
		m_updateDlg1.setLeftButton(R.string.common_cancel, new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_updateDlg1.dismiss();
			}
		});
		m_updateDlg1.setRightButton(R.string.dilog_ok, new OnClickListener()
		{
			public void onClick(View v)
			{
				m_updateDlg1.dismiss();
				m_updateDlg1 = null;
				delReply=1;
				deletePinglun(id);
			}
		});
		m_updateDlg1.FullWithCostomizeShow();
	}
	/**
	 * Requests the replies under parentId for this wish; the result is handled in the
	 * getCommentByParent branch of showResult.
	 */
	public void openPLhf()
	{
		HashMap<String, String> myParams=new HashMap<String, String>(); 
		new LLAsyPostImageTask("1", true,
				WishContent_Activity.this, WishContent_Activity.this,true,true)
				.execute(new HttpQry[] { new HttpQry("GET", 
					Static.getCommentByParent, String.format(Static.urlGetCommentByParent, "7",wishid,parentId), myParams,null)});
		
	}
	/**
	 * Kind of deletion in flight: -1 none, 1 a top-level comment, 2 a nested reply.
	 */
	public int delReply=-1;
	/**
	 * Sends an HTTP DELETE for the comment id; showResult uses delReply to decide what to remove
	 * locally.
	 */
	public void deletePinglun(String id)
	{
		HashMap<String, String> myParams=new HashMap<String, String>(); 
		new LLAsyPostPutTask("", true, WishContent_Activity.this,
				WishContent_Activity.this,true,true).execute(
				new HttpQry[] { new HttpQry("DELETE", Static.deleteComment,
						String.format(Static.urlDeleteComment, id), myParams,null)});
	}
	/**
	 * True while the delete popup is showing; the popup's dismiss listener resets it.
	 */
	public boolean iflong = false;
	/**
	 * Shows a small delete popup just below the anchor view, shifted 13 pixels up; choosing delete
	 * sets delReply to 2 and deletes the given id.
	 */
	private void popWindow(View v,final String  id )
	{
		iflong = true;
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.pop_window, null);
		
		popupWindow1 = new PopupWindow(view,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow1.setFocusable(true);
		popupWindow1.setOutsideTouchable(true);
		popupWindow1.setBackgroundDrawable(new BitmapDrawable());// 这便是为了点击外部可以退出而必须的代码
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		// The window alpha is set to fully opaque both when the popup opens and when it is
		// dismissed.
		params.alpha = 1f;
		getWindow().setAttributes(params);
		popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			public void onDismiss()
			{
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
				iflong=false;
				listAdapter.notifyDataSetChanged();
			}
		});
		popupWindow1.showAsDropDown(v,0,-13);   // 显示在锚点视图下方
		TextView delete_textView = (TextView) view.findViewById(R.id.delete_pop_but);
		delete_textView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				popupWindow1.dismiss();
				delReply=2;
				deletePinglun(id);
			}
		});
	}
	
	/**
	 * Caches the views of one comment row so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private TextView wish_comment_username,wish_comment_date,wish_comment_content,wishpl_comment_more;
		private ImageView wish_comment_userhead,wishpinglun_huifu_image,wishpinglun_delete_image;
		private NoScrollListView wishpinglun_date_list;
		private LinearLayout wishpraise_pl_liner;
	}
	/**
	 * Adapter for the top-level comments in totalArrayList; item ids are not used, so getItemId
	 * returns 0.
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

		/**
		 * Recycles row views through ViewHolder and rebinds name, date, content, avatar and click
		 * handlers from totalArrayList at this position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(WishContent_Activity.this).inflate(R.layout.adapter_wish_comment_item,null);
				holder.wish_comment_username=(TextView)convertView.findViewById(R.id.wish_comment_username);
				holder.wish_comment_date=(TextView)convertView.findViewById(R.id.wish_comment_date);
				holder.wish_comment_content=(TextView)convertView.findViewById(R.id.wish_comment_content);
				holder.wish_comment_userhead=(ImageView)convertView.findViewById(R.id.wish_comment_userhead);
				holder.wishpl_comment_more=(TextView)convertView.findViewById(R.id.wishpl_comment_more);
				holder.wishpinglun_huifu_image=(ImageView)convertView.findViewById(R.id.wishpinglun_huifu_image);
				holder.wishpinglun_delete_image=(ImageView)convertView.findViewById(R.id.wishpinglun_delete_image);
				holder.wishpraise_pl_liner=(LinearLayout)convertView.findViewById(R.id.wishpraise_pl_liner);
				holder.wishpinglun_date_list=(NoScrollListView)convertView.findViewById(R.id.wishpinglun_date_list);
				convertView.setTag(holder);
			} 
			else
			{
				holder=(ViewHolder)convertView.getTag();
			}
			// A missing or empty nickname falls back to the default user label followed by the
			// player id.
			if(totalArrayList.get(position).getGmPlayer().getNickName()!=null&&
					!totalArrayList.get(position).getGmPlayer().getNickName().equals(""))
			{
				holder.wish_comment_username.setText(totalArrayList.get(position).getGmPlayer().getNickName());
			}
			else
			{
				holder.wish_comment_username.setText(getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(position).getGmPlayer().getId());
			}
			// Takes characters 5 to 9, so a YYYY-MM-DD date shows as MM-DD.
			holder.wish_comment_date.setText(totalArrayList.get(position).getCurDate().substring(5, 10));
			
			// Type "3" rows are replies, so the reply-target prefix built from wish_content_tips2
			// goes before the text.
			if(totalArrayList.get(position).getType().equals("3"))
			{//回复
				holder.wish_comment_content.setText(String.format(getResources().getString(R.string.wish_content_tips2), 
						totalArrayList.get(position).getTargetPlayerName())+totalArrayList.get(position).getContent());
			}
			else holder.wish_comment_content.setText(totalArrayList.get(position).getContent());
			
			mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getGmPlayer().getId()), holder.wish_comment_userhead,options);
			holder.wish_comment_userhead.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(preferencesUtil.getIsLog())
					{//true跳转个人中心
						Intent intent2=new Intent(WishContent_Activity.this,ExportiPeopleActivity.class); 
						intent2.putExtra("id", totalArrayList.get(position).getId());
						intent2.putExtra("name", totalArrayList.get(position).getGmPlayer().getNickName());
						intent2.putExtra("playerid", totalArrayList.get(position).getGmPlayer().getId());
						ScreenManager.getScreenManager().StartPage(WishContent_Activity.this,intent2, true);
					}
					else
					{//false跳转登陆页面
						Intent intent=new Intent(WishContent_Activity.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(WishContent_Activity.this,intent, true);
					}
				}
			});
			// Only the author of a comment sees its delete icon.
			if(totalArrayList.get(position).getGmPlayer().getId().equals(preferencesUtil.getUid()))
			{
				holder.wishpinglun_delete_image.setVisibility(View.VISIBLE);
			}
			else holder.wishpinglun_delete_image.setVisibility(View.GONE);
			
			// Nested replies, the praise strip and the more label are hidden on every row, and the
			// reply icon keeps its space but is invisible.
			holder.wishpinglun_date_list.setVisibility(View.GONE);
			holder.wishpraise_pl_liner.setVisibility(View.GONE);
			holder.wishpl_comment_more.setVisibility(View.GONE);
			holder.wishpinglun_huifu_image.setVisibility(View.INVISIBLE);
			// Tapping a row makes that comment the reply target, then opens the reply overlay with
			// the keyboard if logged in, or the login page otherwise.
			convertView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mCommentEdittext.setText("");
					if(totalArrayList.get(position).getGmPlayer().getNickName()!=null&&
							!totalArrayList.get(position).getGmPlayer().getNickName().equals(""))
					{
						mCommentEdittext.setHint(String.format(getResources().getString(R.string.wish_content_tips2), 
								totalArrayList.get(position).getGmPlayer().getNickName()));
						replyName=totalArrayList.get(position).getGmPlayer().getNickName();
					}
					else 
					{
						mCommentEdittext.setHint(String.format(getResources().getString(R.string.wish_content_tips2), 
								getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(position).getGmPlayer().getId()));
						replyName=getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(position).getGmPlayer().getId();
					}
					replyId=totalArrayList.get(position).getGmPlayer().getId();
					parentId=totalArrayList.get(position).getId();
					if(preferencesUtil.getIsLog())
					{
						pisitionid2=position;
						edit_vg_lyt.setVisibility(View.VISIBLE);
						onFocusChange(true);
					}
					else
					{
						Intent intent2=new Intent(WishContent_Activity.this,LoginActivity.class); 
						ScreenManager.getScreenManager().StartPage(WishContent_Activity.this,intent2, true);
					}
				}
			});
			// Records the row before the confirmation dialog so the delete result removes the
			// right entry.
			holder.wishpinglun_delete_image.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					pisitionid7=position;
					deleteDialog(totalArrayList.get(position).getId());
				}
			});
			return convertView;
		}
	}

	/**
	 * Adapter for the nested replies under one comment, holding the reply list, a display type and
	 * an index.
	 */
	class ListAdapter2 extends BaseAdapter {
		private List<CircleDynamicCommentBean> commentList;
		private String type;
		private int index;
		
		 public ListAdapter2(List<CircleDynamicCommentBean> commentList,String type,int index) {
			super();
			this.commentList = commentList;
			this.type = type;
			this.index = index;
		}
		 
		@Override
		public int getCount()
		{
			// Caps the list at five rows when there are at least five replies and type is null or
			// "0"; for example 8 replies show 5 with type "0" and all 8 with type "1".
			if (commentList.size()>=5)
			{
				if(type==null)return 5;
				if(type.equals("0"))return 5;
				else return commentList.size();
			}
			else return commentList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return commentList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder2 holder2;
			if (convertView == null)
			{
				holder2=new ViewHolder2() ;
				convertView = LayoutInflater.from(WishContent_Activity.this).inflate(R.layout.adapter_circleactionitem, null);
				holder2.xxpl_massage_name =(TextView)convertView.findViewById(R.id.xxpl_massage_name);
				holder2.xxpl_massage_content =(TextView)convertView.findViewById(R.id.xxpl_massage_content);
				holder2.click_bg_liner=(LinearLayout)convertView.findViewById(R.id.click_bg_liner);
				convertView.setTag(holder2);
			}
			else
			{
				holder2 = (ViewHolder2) convertView.getTag();
			}
			if(commentList.get(position).getGmPlayer().getNickName()!=null&&
					!commentList.get(position).getGmPlayer().getNickName().equals(""))
			{
				// Builds HTML with the author name in a grey font followed by a colon and the
				// reply text, then renders it through Html.fromHtml into the name view.
				String str="<font color=\"#D4D5D7\">"+commentList.get(position).getGmPlayer().getNickName()+"</font>:";
				holder2.xxpl_massage_name.setText(Html.fromHtml(str+commentList.get(position).getContent()));	
			}
			else
			{
				String str="<font color=\"#D4D5D7\">"+getResources().getString(R.string.userinfo_normal_string)+commentList.get(position).getGmPlayer().getId()+"</font>:";
				holder2.xxpl_massage_name.setText(Html.fromHtml(str+commentList.get(position).getContent()));	
			}
			
			// The separate content view is cleared because the name view already carries the reply
			// text.
			holder2.xxpl_massage_content.setText("");
			
			return convertView;
		}
	}
	
	public class ViewHolder2 {
		private TextView xxpl_massage_name,xxpl_massage_content;
		private LinearLayout click_bg_liner;
	}
	  //下拉刷新数据
	  @Override
	  public void  downData()
	  {
		  RefreshHandler.sendEmptyMessageDelayed(0, 500);
	  }
	  //上拉加载更多数据
	  @Override
	  public void loadData()
	  {
		  RefreshHandler.sendEmptyMessageDelayed(1, 500);
	  }
	  //RefreshHandler
	  class MHandler extends Handler
	  {
			final WeakReference<WishContent_Activity> activityWeakReference;
			MHandler(WishContent_Activity activity)
		    {    
				this.activityWeakReference = new WeakReference<WishContent_Activity>(activity);
		    }    
		    @Override    
		    public void handleMessage(Message msg) 
		    {
		    	WishContent_Activity  activity = activityWeakReference.get();
		        if (activity== null)return;    
		       
		        switch(msg.what)
		        {
		        	case 0:
		        		// Ignored while a previous comment request is still pending.
		        		if(isSucceed)
		        		{
		        			reloadComments();
		        		}
		        		break;
		        	case 1:
		        		if(isSucceed)
		        		{
		        			isRefresh=false;
		        			// The next page starts after the rows already shown and spans count
		        			// entries; isLoadMore lets a failed or empty reply roll start back.
		        			start=listAdapter.getCount();
		    	    		end=start+count;
		    				getComment();
		    				isSucceed=false;
		    				isLoadMore=true;
		        		}
		        		break;
		        }
		      }
	  }

	  /** Reloads the comments from the first page; isSucceed stays false until the reply. */
	  private void reloadComments() {
		  // isRefresh makes the reply clear totalArrayList and rebuild the adapter, and start and
		  // end go back to the first page.
		  isRefresh=true;
		  start=0;
		  end=9;
		  getComment();
		  isSucceed=false;
	  }

	  /**
	   * Stops the pull-to-refresh spinner and hides the load-more footer.
	   */
	  private void onLoad() {
			refreshLayout.setRefreshing(false);
			mListView.hideFootView();
		}
	  public int pisitionid2=-1;
	  public int pisitionid6=-1;
	  public int pisitionid7=-1;
	  public int pisitionid8=-1;
	  //数据为空显示
	  private void dataIsEmpty()
	  {
		  restartTextView.setVisibility(View.VISIBLE);
		  progressBar.setVisibility(View.GONE);
	  }
	  //没有网络显示
	  private void linkDead()
	  {
		  restartTextView.setVisibility(View.VISIBLE);
		  restart_textView2.setVisibility(View.VISIBLE);
		  progressBar.setVisibility(View.GONE);
		  p_textView.setVisibility(View.GONE);
		  if(listAdapter==null)
		  {
			  listAdapter = new ListAdapter();
			  mListView.setAdapter(listAdapter);
		  }
		  else listAdapter.notifyDataSetChanged();
		  if(totalArrayList.size()>0)
		  {
			  initLayout.setVisibility(View.GONE);
		  }
		  else
		  {
			  initLayout.setVisibility(View.VISIBLE);
		  }
	  }
	  //加载更多失败
	  @Override
	  public void isSucceed(boolean isSucceed)
	  {
		  linkDead();
		  onLoad();
	  }

	/**
	 * Records the argument of the last sendComment call.
	 */
	public int sendCommentType;

	/**
	 * Confirmation dialog for deleting a comment; set to null after the user confirms.
	 */
	protected CustomizeBgDialog m_updateDlg1 = null;
	@Override
	public void doQuery() {
		
	}
	
	  @Override
	    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
	   {
		   Rect r = new Rect();
		   getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		   if (bottom != 0&&oldBottom != 0)
		   {
			   int visibleBottom = r.bottom;
		   }
	   }
	  /**
		 * 获取编辑框焦点
		 */
		private void onFocusClick(final boolean isFocus) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					InputMethodManager imm = (InputMethodManager) wishcontent_edit.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (isFocus) {
						wishcontent_edit.requestFocus();
						// 打开软键盘
						imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
					} else {
						// 关闭软键盘
						imm.hideSoftInputFromWindow(wishcontent_edit.getWindowToken(), 0);
					}
				}
			}, 100);
		}
		/**
		 * 获取编辑框焦点
		 */
		private void onFocusChange(final boolean isFocus) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					InputMethodManager imm = (InputMethodManager) mCommentEdittext.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (isFocus) {
						mCommentEdittext.requestFocus();
						imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
					} else {
						imm.hideSoftInputFromWindow(mCommentEdittext.getWindowToken(), 0);
						edit_vg_lyt.setVisibility(View.GONE);
					}
				}
			}, 100);
		}
		/**
		 * Hides the keyboard for the given window token; a null token is ignored.
		 */
		private void hideKeyboard(IBinder token) { 
	        if (token != null) { 
	            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
	            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
	        } 
	    }
	  //悬赏dialog
	  protected WishRewardDialog rewardDlg=null;
	 
	  /**
	   * Opens the reward picker with level1 preselected; the level buttons change rewardGold, the
	   * right button sends the reward and closes the dialog, and the left button only closes it.
	   */
	  public void rewardDialog()
	  {
			rewardGold=intent.getStringExtra("level1");
			rewardDlg=new WishRewardDialog(WishContent_Activity.this,1);
			rewardDlg.setLevel(level1, level2, level3);
			rewardDlg.setRewardName(wishusername);
			rewardDlg.setLevel1Button(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					rewardDlg.changeLevelButton(1);
					rewardDlg.setRewardName(wishusername);
					rewardGold=level1;
				}
			});
			rewardDlg.setLevel2Button(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					rewardDlg.changeLevelButton(2);
					rewardGold=level2;
				}
			});
			rewardDlg.setLevel3Button(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					rewardDlg.changeLevelButton(3);
					rewardGold=level3;
				}
			});
			rewardDlg.setLeftButton(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					rewardDlg.dismiss();
				}
			});
			rewardDlg.setRightButton(new OnClickListener()
			{
				public void onClick(View v)
				{
					sendReward();
					rewardDlg.dismiss();
				}
			});
			rewardDlg.WishRewardShow();
		}
}
