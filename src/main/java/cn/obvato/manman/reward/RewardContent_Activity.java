/*
 * Shows one reward entry's details, taken from the launching Intent's extras, with a paged list of
 * its comments, and lets the user comment, reply to a comment, delete their own entries and share
 * the entry. initView binds the views, fills the header and sends the first comment-list request.
 * Each network call is an async task that reports back through showResult, which checks the
 * posttype constant and updates totalArrayList, the adapter and the result code returned to the
 * caller. Pull-to-refresh and load-more go through MHandler after a 500 ms delay, and the
 * isSucceed flag makes them wait until the previous list response has been handled. A reply uses
 * replyId and replyName, which are set by tapping a comment row before the reply send button is
 * pressed.
 */
package cn.obvato.manman.reward;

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
import cn.obvato.mvc.model.RewardListItemBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.tcpip.LLAsyPostPutTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
import com.hyphenate.chatuidemo.widget.ShowProgress;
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
 * Passed as the callback target to every async task, which reports through showResult,
 * showSuggestMsg and isSucceed. CustomerListView.Callback supplies the downData and loadData hooks
 * that drive refresh and paging.
 */
public class RewardContent_Activity extends BaseActivity implements Qry,
		OnClickListener, CustomerListView.Callback,OnLayoutChangeListener{
	/**
	 * The launching Intent, kept because showShare and the publisher-avatar click read its extras
	 * again after setup.
	 */
	private Intent intent;
	/**
	 * 标题栏
	 */
	private LinearLayout reward_image_left;
	/**
	 * 数据成功接受提示textView
	 */
	private TextView p_textView;
	/**
	 * 重新加载textView,重新进入界面按钮
	 */
	private TextView restartTextView, restart_textView2;
	/**
	 * 数据尚未加载完时的textView
	 */
	private ProgressBar progressBar;
	/**
	 * 刷新控件
	 */
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Placeholder layout over the list area: setContent hides it once rows arrive, and linkDead
	 * shows it only while totalArrayList is empty.
	 */
	private RelativeLayout initLayout;
	/**
	 * Shared by every avatar load: cached in memory and on disc, decoded as RGB_565, drawn with
	 * corners of radius 10, with the default photo shown while loading, for an empty URI and on
	 * failure.
	 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions options;
	/**
	 * Paging window formatted into the comment-list URL. A refresh resets it to 0 and 9; load-more
	 * sets start to the current row count and end to start + count, so after 10 rows it becomes 10
	 * and 20.
	 */
	private int start = 0;
	private int end = 9;
	/**
	 * Step added to start to get end on load-more.
	 */
	private int count = 10;
	/**
	 * 用来区分是否是刷新
	 */
	private boolean isRefresh = true;
	/**
	 * Gate for MHandler: showResult sets it true when a comment-list response arrives, and it is
	 * set false each time a new list request is sent. While it is false, refresh and load-more
	 * messages do nothing, so a pull before the first response is dropped.
	 */
	private boolean isSucceed = false;
	/**
	 * 是否是加载更多时调的接口
	 */
	private boolean isLoadMore = false;
	/**
	 * Top-level comments backing ListAdapter. Refresh responses clear it before appending,
	 * load-more responses only append, and the reply-expand and delete handlers index into it by
	 * pisitionid6, pisitionid7 and pisitionid8.
	 */
	private ArrayList<CommentAndPraiseBean> totalArrayList = new ArrayList<CommentAndPraiseBean>();
	/**
	 * 评论list
	 */
	private CustomerListView mListView;

	/**
	 * MHandler created in initView; message 0 means refresh and message 1 means load more.
	 */
	private Handler RefreshHandler;

	public ListAdapter2 list2;
	public ImageView rewardcontent_share,rewardcontent_send;
	private EditText mCommentEdittext;
	public ImageView rewardcontentuser_photo_image, rewardcontentmy_photo_image,
			task_type_image;
	private ShowProgress showProgress;
	public int rewardid;//悬赏id
	private EditText rewardcontent_edit;
	private TextView rewardcontent_username,rewardcontent_title,rewardcontent_date,rewardcontent_remark,rewardcontent_type,rewardcontent_jzdate,rewardcontent_sendText;
	private TextView rewardcontent_gold_num,rewardcontent_crystal_num,rewardcontent_diamond_num;
	private LinearLayout rewardcontent_gold,rewardcontent_crystal,rewardcontent_diamond;
	/**
	 * Caller-supplied key that picks the result code set after a successful comment, reply or
	 * delete; defaults to "1" when the extra is absent.
	 */
	public String getType="1";
	private ListAdapter listAdapter;
	private Handler mHandler;
	public String parentId="",replyId="",replyName="";//传送给评论的内容
	private CustomizeToast customizeToast;
	public LinearLayout edit_vg_lyt;
	private Button but_comment_send;
	private PopupWindow popupWindow1;
	private View view;
	public int pisitionid2=-1;//用来判断是否点击过回复其他人
	public int pisitionid6=-1;//用来评论对应的详细评论
	public int pisitionid7=-1;//删除悬赏评论的position
	public int pisitionid8=-1;//删除回复评论的position
	public int sendCommentType;//评论还是回复
	public int delReply=-1;//用来区分删除的是评论还是回复
	/**
	 * Receives message 0 from the share callback and runs the success toast and shareGetInfo on
	 * the looper of the thread that built the activity.
	 */
	Handler myHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
					customizeToast.SetToastShow(getResources().getString(R.string.share_success_title));
					shareGetInfo();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Confirm dialog built by deleteDialog; set to null once the user confirms.
	 */
	protected CustomizeBgDialog m_updateDlg1 = null;

	@Override
	public void doQuery() {

	}

	/**
	 * Order matters here: RefreshHandler and options must exist before setTitle starts avatar
	 * loads and list callbacks. setTitle also reads rewardid from the Intent before getComment
	 * formats it into the URL. copyToSD prepares the share image ahead of showShare.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_reward_content);
		RefreshHandler = new MHandler(this);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		CookieSyncManager.createInstance(context);
		intent = this.getIntent();
		setTitle();
		copyToSD(this);// 复制到SD卡
		getComment();
	}
	/**
	 * Binds every view, fills the header from Intent extras and wires the click, text and refresh
	 * listeners.
	 */
	private void setTitle() {
		// 评论或回复
		mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
		but_comment_send = (Button) findViewById(R.id.but_comment_send);
		but_comment_send.setOnClickListener(this);
		edit_vg_lyt = (LinearLayout) findViewById(R.id.edit_vg_lyt);
		// Overwritten by the next call, because a view keeps only one click listener, so taps on
		// the reply overlay never reach onClick.
		edit_vg_lyt.setOnClickListener(this);
		edit_vg_lyt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {// 点击底部消失
				// Hides the reply overlay at once; onFocusChange(false) then hides the keyboard
				// and the overlay again after 100 ms.
				edit_vg_lyt.setVisibility(View.GONE);
				onFocusChange(false);
			}
		});
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);

		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Schedules message 0 on RefreshHandler, which refetches only if isSucceed
						// is true.
						downData();

					}
				});

		mHandler = new Handler();
		customizeToast = new CustomizeToast(this);

		// 分享
		rewardcontent_share = (ImageView) findViewById(R.id.rewardcontent_share);
		rewardcontent_share.setOnClickListener(this);
		rewardcontent_send=(ImageView) findViewById(R.id.rewardcontent_send);
		rewardcontent_send.setOnClickListener(this);
		rewardcontentuser_photo_image = (ImageView) findViewById(R.id.rewardcontentuser_photo_image);
		rewardcontentmy_photo_image = (ImageView) findViewById(R.id.rewardcontentmy_photo_image);
		task_type_image=(ImageView) findViewById(R.id.task_type_image);
		reward_image_left = (LinearLayout) findViewById(R.id.reward_image_left);
		reward_image_left.setOnClickListener(this);
		rewardcontent_edit = (EditText) findViewById(R.id.rewardcontent_edit);
		rewardcontent_username=(TextView) findViewById(R.id.rewardcontent_username);
		rewardcontent_title=(TextView) findViewById(R.id.rewardcontent_title);
		rewardcontent_date=(TextView) findViewById(R.id.rewardcontent_date);
		rewardcontent_remark=(TextView) findViewById(R.id.rewardcontent_remark);
		rewardcontent_type=(TextView) findViewById(R.id.rewardcontent_type);
		rewardcontent_jzdate=(TextView) findViewById(R.id.rewardcontent_jzdate);
		rewardcontent_sendText=(TextView) findViewById(R.id.rewardcontent_sendText);	
		rewardcontent_sendText.setOnClickListener(this);
		rewardcontent_gold=(LinearLayout) findViewById(R.id.rewardcontent_gold);
		rewardcontent_crystal=(LinearLayout) findViewById(R.id.rewardcontent_crystal);
		rewardcontent_diamond=(LinearLayout) findViewById(R.id.rewardcontent_diamond);
		rewardcontent_gold_num=(TextView) findViewById(R.id.rewardcontent_gold_num);
		rewardcontent_crystal_num=(TextView) findViewById(R.id.rewardcontent_crystal_num);
		rewardcontent_diamond_num=(TextView) findViewById(R.id.rewardcontent_diamond_num);
		
		

		// Integer.parseInt throws if the extra is not a decimal integer; without the extra,
		// rewardid stays 0.
		if (intent.hasExtra("id")) {
			rewardid = Integer.parseInt(intent.getStringExtra("id"));
		}
		if (intent.hasExtra("name")) {
			rewardcontent_title.setText(intent.getStringExtra("name"));
		}
		if (intent.hasExtra("remark")) {
			rewardcontent_remark.setText(intent.getStringExtra("remark"));
		}
		if (intent.hasExtra("publishPlayerName")) {
			rewardcontent_username.setText(intent.getStringExtra("publishPlayerName"));
		}
		if (intent.hasExtra("publishDate")) {
			// Keeps only the first ten characters, so the extra must be at least ten characters
			// long or substring throws.
			rewardcontent_date.setText(intent.getStringExtra("publishDate").substring(0, 10));
		}
		// Types "1" and "2" share one icon and differ only in label, "3" uses another icon, and
		// any other value leaves both views unchanged.
		if (intent.hasExtra("type")) {
			if(intent.getStringExtra("type").equals("1")){
				rewardcontent_type.setText(getResources().getString(R.string.reward_content_type1));
				task_type_image.setImageResource(R.drawable.reward_content_type);
			}else if(intent.getStringExtra("type").equals("2")){
				rewardcontent_type.setText(getResources().getString(R.string.reward_content_type2));
				task_type_image.setImageResource(R.drawable.reward_content_type);
			}else if(intent.getStringExtra("type").equals("3")){
				rewardcontent_type.setText(getResources().getString(R.string.reward_content_type3));
				task_type_image.setImageResource(R.drawable.btn_mine1);
			}
		}
		if (intent.hasExtra("require")) {
			rewardcontent_jzdate.setText(getResources().getString(R.string.reward_content_jzdate)+intent.getStringExtra("require"));
		}
		if (intent.hasExtra("rewardList")) {
			// Each entry fills one reward row by amountType: "1" currency, "3" crystal, "2"
			// diamond. A row becomes visible only when its amount parses to more than zero. A
			// later entry of the same type overwrites the earlier count, and an amount that is not
			// an integer throws.
			List<RewardListItemBean.rewardList> rewardlist=(List<RewardListItemBean.rewardList>) intent.getSerializableExtra("rewardList");
			for(int i=0;i<rewardlist.size();i++){
				if(rewardlist.get(i).getAmountType().equals("1")){
					//当前为货币
					if(Integer.parseInt(rewardlist.get(i).getAmount())>0){
						rewardcontent_gold.setVisibility(View.VISIBLE);
						rewardcontent_gold_num.setText("x "+rewardlist.get(i).getAmount());
					}
				}else if(rewardlist.get(i).getAmountType().equals("3")){
					//当前为水晶
					if(Integer.parseInt(rewardlist.get(i).getAmount())>0){
						rewardcontent_crystal.setVisibility(View.VISIBLE);
						rewardcontent_crystal_num.setText("x "+rewardlist.get(i).getAmount());
					}
				}else if(rewardlist.get(i).getAmountType().equals("2")){
					//当前为钻石
					if(Integer.parseInt(rewardlist.get(i).getAmount())>0){
						rewardcontent_diamond.setVisibility(View.VISIBLE);
						rewardcontent_diamond_num.setText("x "+rewardlist.get(i).getAmount());
					}
				}
			}
		}
		if(intent.hasExtra("getType")){
			getType=intent.getStringExtra("getType");
		}
		
		// Loads the publisher's avatar from the id in the extras and the signed-in user's avatar
		// from the stored uid.
		mImagerLoader.displayImage(
				Static.getPhotoURL(intent.getStringExtra("publishPlayerId")),
				rewardcontentuser_photo_image, options);
		mImagerLoader.displayImage(
				Static.getPhotoURL(preferencesUtil.getUid()),
				rewardcontentmy_photo_image, options);
		// A signed-in user opens the publisher's profile page; otherwise the login page opens.
		rewardcontentuser_photo_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (preferencesUtil.getIsLog()) {
					Intent intent = new Intent(RewardContent_Activity.this,
							ExportiPeopleActivity.class);
					intent.putExtra("id",
							RewardContent_Activity.this.intent.getStringExtra("publishPlayerId"));
					intent.putExtra("name",
							RewardContent_Activity.this.intent.getStringExtra("publishPlayerName"));
					intent.putExtra("playerid",
							RewardContent_Activity.this.intent.getStringExtra("publishPlayerId"));
					ScreenManager.getScreenManager().StartPage(
							RewardContent_Activity.this, intent, true);
				} else {
					Intent intent = new Intent(RewardContent_Activity.this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(
							RewardContent_Activity.this, intent, true);
				}
			}
		});
		// Swaps the keyboard icon for the send text once the box holds non-blank text, and swaps
		// back when it is empty or whitespace only.
		rewardcontent_edit.addTextChangedListener(new TextWatcher() {//根据输入框内容切换发送按钮
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(rewardcontent_edit.getText().toString().trim().equals("")){
					rewardcontent_send.setVisibility(View.VISIBLE);
					rewardcontent_sendText.setVisibility(View.GONE);
				}else{
					rewardcontent_send.setVisibility(View.GONE);
					rewardcontent_sendText.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// Replaces the listener set on this view earlier, so tapping the icon only focuses the
		// comment box and raises the keyboard after 100 ms.
		rewardcontent_send.setOnClickListener(new OnClickListener() {//选择使用键盘
			
			@Override
			public void onClick(View v) {
				onFocusClick(true);
			}

		});

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closes the reply overlay and keyboard before posting; the overlay is hidden again when
		// the reply succeeds.
		case R.id.but_comment_send:
			edit_vg_lyt.setVisibility(View.GONE);
			View view = getCurrentFocus();
			if (view != null) {
				hideKeyboard(view.getWindowToken());
			}
			sendReply();
			break;
		case R.id.reward_image_left://返回
			// Pops the app's page stack and then finishes this activity.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.rewardcontent_share://分享
			showShare();
			break;
		case R.id.rewardcontent_sendText:
			// Checks the untrimmed text, but this button is only visible when the trimmed text is
			// non-empty.
			if(rewardcontent_edit.getText().toString().equals("")){
				
			}else{
				sendComment();
			}
			break;
			
		default:
			break;
		}
	}
	//显示分享
	public void showShare(){
		// The remark extra serves as both title and text, and the comment is taken from the
		// "content" extra.
		String shareContent=intent.getStringExtra("remark");
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle(shareContent);
		oks.setTitleUrl(Static.sharelink);
		oks.setText(shareContent);
		// Same path that copyToSD writes. If the file is missing it is copied again, and the path
		// is set whether or not the copy worked.
		String path = Environment.getExternalStorageDirectory().getPath()
				+ "/share/share_manmanv4.png";
		if (isExist(path)) {
			oks.setImagePath(path);
		} else {
			copyToSD(this);
			oks.setImagePath(path);
		}
		oks.setUrl(Static.sharelink);
		oks.setComment(intent.getStringExtra("content"));
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(Static.sharelink);
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		// 分享成功后提示并通知服务器
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
			}

			@Override
			public void onComplete(Platform platform, int i,
					HashMap<String, Object> stringObjectHashMap) {
				// Message 0 is the case myHandler handles, so the success toast and the server
				// notice run through that handler.
				Message msg = new Message();
				msg.what = 0;
				myHandler.sendMessage(msg);

			}

			@Override
			public void onCancel(Platform platform, int i) {

			}
		});
		// 启动分享GUI
		oks.show(this);

	}

	/**
	 * 分享成功后通知服务器
	 */
	public void shareGetInfo() {
		// Empty POST body; the reply comes back to showResult under Static.lotteryShare.
		Map<String, String> param = new HashMap<>();
		new LLAsyPostImageTask("1", true, this, RewardContent_Activity.this,
				false, true).execute(new HttpQry("POST", Static.lotteryShare,
				Static.urllotteryShare, param, null));
	}
	/** 判断文件是否存在 */
	public boolean isExist(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		return true;
	}

	/**
	 * 复制app的logo图片到SD卡中
	 * 
	 * @param activity
	 */
	public static void copyToSD(Context activity) {
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			String sdcardPath = Environment.getExternalStorageDirectory().getPath();
			String savePath = sdcardPath + "/share";
			String savePath2 = sdcardPath + "/share/share_manmanv4.png";
			File dir = new File(savePath);
			if (!dir.exists()) {
				dir.mkdir();
			}
			File file = new File(savePath2);

			if (!file.exists()) {
				inputStream = activity.getResources().openRawResource(
						R.drawable.ic_launcher);
				fileOutputStream = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int count = 0;
				// Copies in 8 KB chunks until read returns 0 or -1.
				while ((count = inputStream.read(buffer)) > 0) {
					fileOutputStream.write(buffer, 0, count);
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	private void sendComment() {// 悬赏评论
		// Mode 2 marks a top-level comment; the response is handled under Static.sendComment.
		sendCommentType=2;
		Map<String, String> map = new HashMap<>();
		// Sends the main comment box text with sourceType "4" and type "2", tied to this reward by
		// rewardid.
		map.put("content", rewardcontent_edit.getText().toString());// 评论内容
		map.put("sourceType", "4");
		map.put("sourceId", rewardid + "");
		map.put("type", "2");// 评论
		new LLAsyPostImageTask("6", true, RewardContent_Activity.this,
				RewardContent_Activity.this, true, true)
				.execute(new HttpQry("POST", Static.sendComment,
						Static.urlSendComment, map, null));
	}
	private void sendReply() {// 悬赏回复评论
		// Mode 1 marks a reply; the response is handled under Static.sendCommentReply.
		sendCommentType=1;
		Map<String, String> map = new HashMap<>();
		map.put("content", mCommentEdittext.getText().toString());// 回复内容
		map.put("sourceType", "4");
		map.put("sourceId", rewardid + "");
		// Type "3" is a reply, the same value the row renderer checks to prefix the target's name.
		// The target id and name come from the last tapped row.
		map.put("type", "3");// 回复
		map.put("targetPlayerId", replyId);// 被回复人id
		map.put("targetPlayerName", replyName);// 被回复人
		new LLAsyPostImageTask("6", true, RewardContent_Activity.this,
				RewardContent_Activity.this, true, true)
				.execute(new HttpQry("POST", Static.sendCommentReply,
						Static.urlSendCommentReply, map, null));
	}
	private void getComment() {// 悬赏评论列表
		HashMap<String, String> params = new HashMap<String, String>();
		// The URL is formatted with 4, rewardid, 2 and the current start and end, so those fields
		// must be set before this call; the result arrives under Static.commentList.
		new LLAsyPostImageTask("1", true, RewardContent_Activity.this,
				RewardContent_Activity.this, false, true).execute(new HttpQry(
				"GET", Static.commentList, String.format(
						Static.urlCommentList, 4,rewardid, 2,start,end), params, null));
	}

	@Override
	public void showResult(int posttype, Object result) {
		// Each posttype is checked separately, and only the branch that matches the constant runs.
		// In this branch onLoad stops both spinners, and isSucceed reopens the gate for the next
		// refresh or load-more.
		if (posttype == Static.commentList) {// 悬赏评论列表
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCommentAndPraiseBean() != null) {
					// On refresh the old rows are dropped before the new page is appended; on
					// load-more the new page is added after the existing rows.
					if (isRefresh) {
						totalArrayList.clear();
					}
					if (commonality.getCommentAndPraiseBean().size() != 0) {
						for (int i = 0; i < commonality
								.getCommentAndPraiseBean().size(); i++) {
							totalArrayList.add(commonality
									.getCommentAndPraiseBean().get(i));
						}
						// setContent reads isRefresh to choose between a fresh adapter and
						// notifying the current one, so isRefresh must be cleared only after it.
						setContent();
						isRefresh = false;
					} else {
						dataIsEmpty();
						if (isLoadMore) {
							// An empty page on load-more moves start back by one.
							start--;
						}
					}
				} else if (commonality.getCode() == -1) {
					Intent intent = new Intent(RewardContent_Activity.this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(
							RewardContent_Activity.this, intent, false);
					customizeToast.SetToastShow("请您先登录！");
				} else {
					if (isLoadMore) {// 加载跟多时走断开的方法
						start--;
					}
					linkDead();
				}
				// Reset only when a response object came back, so a null result leaves isLoadMore
				// as it was.
				isLoadMore = false;
			}
		}
		if (posttype == Static.sendComment) {// 留言
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				// On success the box is cleared and the list is refetched from the top. isSucceed
				// is cleared after the request is sent, so pulls are ignored until it returns.
				if (commonality.getCode() == 1) {
					rewardcontent_edit.setText("");
					isRefresh = true;
					start = 0;
					end = 9;
					getComment();
					isSucceed = false;
					// Maps getType to the result code: "1" gives RESULT_FIRST_USER (1), "2" gives
					// 2, "3" gives 3, and "4" to "7" all give 100. Any other value leaves the
					// result as it was.
					Intent	i = new Intent();
					 if(getType.equals("1")){
						setResult(RESULT_FIRST_USER, i);		
					}else if(getType.equals("2")){
						setResult(RESULT_FIRST_USER+1, i);
					}else if(getType.equals("3")){
						setResult(RESULT_FIRST_USER+2, i);
					}else if(getType.equals("4")){
						setResult(RESULT_FIRST_USER+99, i);
					}else if(getType.equals("5")){
						setResult(RESULT_FIRST_USER+99, i);
					}else if(getType.equals("6")){
						setResult(RESULT_FIRST_USER+99, i);
					}else if(getType.equals("7")){
						setResult(RESULT_FIRST_USER+99, i);
					}					
				}else if (commonality.getLogin_status().equals("2")) {
					// 未登录，跳回登陆页面
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}

		}
		// A successful share notice shows nothing; only a login-status "2" or another failure is
		// acted on.
		if (posttype == Static.lotteryShare) {// 分享成功后的反馈
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
				} else if (commonality.getLogin_status().equals("2")) {
					// 未登录，跳回登陆页面
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}

		}

		if (posttype == Static.sendCommentReply) {// 回复
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				// Same refresh and result-code steps as a new comment, plus a toast and a reset of
				// the reply box hint.
				if (commonality.getCode() == 1) {
					edit_vg_lyt.setVisibility(View.GONE);
					rewardcontent_edit.setText("");
					isRefresh = true;
					start = 0;
					end = 9;
					getComment();
					isSucceed = false;
					Intent	i = new Intent();
					if(getType.equals("1")){
						setResult(RESULT_FIRST_USER, i);
					}else if(getType.equals("2")){
						setResult(RESULT_FIRST_USER+1, i);
					}else if(getType.equals("3")){
						setResult(RESULT_FIRST_USER+2, i);
					}else if(getType.equals("4")){
						setResult(RESULT_FIRST_USER+99, i);
					}else if(getType.equals("5")){
						setResult(RESULT_FIRST_USER+99, i);
					}else if(getType.equals("6")){
						setResult(RESULT_FIRST_USER+99, i);
					}else if(getType.equals("7")){
						setResult(RESULT_FIRST_USER+99, i);
					}
					// 回复成功的提示
					customizeToast.SetToastShow(getResources().getString(
							R.string.microclass_wkpl_title));
					mCommentEdittext.setText("");					
					mCommentEdittext.setHint(getResources().getString(R.string.studentcircle_huifu_string));
					// Clears the reply target so the next reply needs a new row tap.
					parentId = "";
					replyId = "";
					replyName = "";
				} else if (commonality.getLogin_status().equals("2")) {
					// 未登录，跳回登陆页面
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}

		}
		// Copies the returned replies into the row at pisitionid6 and marks it open with "1".
		// pisitionid6 must index the row whose replies were requested, or get throws
		// IndexOutOfBoundsException.
		if (posttype == Static.getCommentByParent) {// 获取留言回复
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if ((commonality.getCode()) == 1) {
					List<CircleDynamicCommentBean> commentList = new ArrayList<CircleDynamicCommentBean>();
					for (int i = 0; i < commonality.getCircleDynamicCommentBean()
							.size(); i++) {
						commentList.add(commonality
								.getCircleDynamicCommentBean().get(i));
					}
					totalArrayList.get(pisitionid6).setCommentList(commentList);
					totalArrayList.get(pisitionid6).setIfopen("1");
					listAdapter.notifyDataSetChanged();

				} else if (commonality.getLogin_status().equals("2")) {
					// 未登录，跳回登陆页面
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if (posttype == Static.deleteComment) {// 删除留言自己的
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if ((commonality.getCode()) == 1) {
					// delReply chooses the target. It is 1 when set by deleteDialog, which removes
					// the top-level row at pisitionid7. It is 2 when set by the popup, which
					// removes entry pisitionid8 from that row's nested list.
					if(delReply==1){//删除评论
					totalArrayList.remove(pisitionid7);}
					else if(delReply==2){//删除回复
					totalArrayList.get(pisitionid7).getCommentList().remove(pisitionid8);
					}
					listAdapter.notifyDataSetChanged();
					// When the last row is gone, the list shows the retry and empty state.
					if(totalArrayList.size()==0){
						linkDead();
						onLoad();
						dataIsEmpty();}

					Intent	i = new Intent();
					if(getType.equals("1")){
						setResult(RESULT_FIRST_USER, i);
					}else if(getType.equals("2")){
						setResult(RESULT_FIRST_USER+1, i);
					}else if(getType.equals("3")){
						setResult(RESULT_FIRST_USER+2, i);
					}else if(getType.equals("4")){
						setResult(RESULT_FIRST_USER+99, i);
					}else if(getType.equals("5")){
						setResult(RESULT_FIRST_USER+99, i);
					}else if(getType.equals("6")){
						setResult(RESULT_FIRST_USER+99, i);
					}else if(getType.equals("7")){
						setResult(RESULT_FIRST_USER+99, i);
					}
				} else if (commonality.getLogin_status().equals("2")) {
					// 未登录，跳回登陆页面
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		// Code 1 records the login in both the stored preferences and the static flag; any other
		// code, or no result, sends the user to the login page with a toast.
		if (posttype == Static.loginByToken) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// 登录有效，刷新登录状态
					preferencesUtil.setIsLog(true);
					Static.isLog = true;
				} else {
					// 登录失效，跳回登陆页面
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
	public void showSuggestMsg() {
		// Drops the old progress reference, fetches a new instance and posts the show call, which
		// is skipped when the activity is already finishing.
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(RewardContent_Activity.this);
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	/**
	 * Hides the loading views. On refresh it attaches a new adapter, which also resets the scroll
	 * position; otherwise it notifies the existing one, which must already be set.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 删除留言的提示框
	 */
	 public void deleteDialog(final String id) {
		m_updateDlg1 = new CustomizeBgDialog(this);
		m_updateDlg1.setTitle(R.string.warm_prompt);
		m_updateDlg1.setMessage(getResources().getString(
				R.string.delete_pinglun_title));
		m_updateDlg1.setCanceledOnTouchOutside(false);
		m_updateDlg1.setLeftButton(R.string.common_cancel,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg1.dismiss();
					}
				});

		m_updateDlg1.setRightButton(R.string.dilog_ok,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg1.dismiss();
						m_updateDlg1 = null;
						delReply=1;
						deletePinglun(id);
					}
				});
		m_updateDlg1.FullWithCostomizeShow();
	}

	/**
	 * Requests the replies under parentId for this reward; the result fills a row in the
	 * getCommentByParent branch of showResult.
	 */
	public void openPLhf() {// 获取留言回复
		HashMap<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, RewardContent_Activity.this,
				RewardContent_Activity.this, true, true).execute(new HttpQry(
				"GET", Static.getCommentByParent, String.format(
						Static.urlGetCommentByParent, "4", "" + rewardid, parentId),
				params, null));
	}

	/**
	 * Sends a DELETE with the comment id formatted into the URL; the response is handled under
	 * Static.deleteComment.
	 */
	public void deletePinglun(String id) {
		HashMap<String, String> params = new HashMap<String, String>();
		new LLAsyPostPutTask("", true, RewardContent_Activity.this,
				RewardContent_Activity.this, true, true).execute(new HttpQry(
				"DELETE", Static.deleteComment,
				String.format(Static.urlDeleteComment, id), params, null));
	}
	// 长按弹出窗口
	public boolean iflong = false;
	/**
	 * Shows a delete popup under the long-pressed view, 13 px higher than its bottom edge. iflong
	 * stays true until it is dismissed, and dismissal redraws the list. The delete button sets
	 * delReply to 2, so the response removes a nested reply.
	 */
	private void popWindow(View view2, final String id) {
		iflong = true;
		view = LayoutInflater.from(this).inflate(R.layout.pop_window, null); // 确定后加载popupwindow布局
		popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow1.setFocusable(true);// 非常重要
		popupWindow1.setOutsideTouchable(true);
		// A background drawable lets outside touches dismiss the popup, together with
		// setOutsideTouchable.
		popupWindow1.setBackgroundDrawable(new BitmapDrawable());
		WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Keeps the window fully opaque while the popup is shown, and the dismiss listener sets it
		// back to 1 as well.
		p.alpha = 1f;
		getWindow().setAttributes(p);
		popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams p = getWindow().getAttributes();
				p.alpha = 1f;
				getWindow().setAttributes(p);
				iflong = false;
				listAdapter.notifyDataSetChanged();
			}
		});
		popupWindow1.showAsDropDown(view2, 0, -13);
		TextView delete_pop_but = (TextView) view.findViewById(R.id.delete_pop_but);
		delete_pop_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				delReply=2;
				deletePinglun(id);
				popupWindow1.dismiss();
			}
		});
	}

	@Override
	public void downData() {
		// Waits 500 ms and sends message 0 (refresh) to MHandler.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		// Waits 500 ms and sends message 1 (load more) to MHandler.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * Stops the pull-to-refresh spinner and hides the list footer; called on every list response
	 * and on every failure.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	private void dataIsEmpty() {// 请求数据为空时
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);

	}

	/**
	 * Shows the retry views and attaches an adapter if none exists, so rows already loaded stay
	 * visible. The placeholder is shown only when there are no rows.
	 */
	private void linkDead() {// 服务器端连接断开
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void isSucceed(boolean succeed) {
		linkDead();
		onLoad();
	}

	/**
	 * Caches the views of one comment row so a reused row view skips the findViewById calls.
	 */
	public class ViewHolder {
		private ImageView wish_comment_userhead;
		private TextView wish_comment_username, wish_comment_date,
				wish_comment_content, wishpl_comment_more;
		private LinearLayout wishpraise_pl_liner;
		private ImageView wishpinglun_huifu_image, wishpinglun_delete_image;
		private NoScrollListView wishpinglun_date_list;

	}

	/**
	 * Renders totalArrayList, one comment per row, and reads the list live, so changes show after
	 * notifyDataSetChanged.
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return totalArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and its views are cached in the tag; a recycled row reads the
			// cached views back.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(
						RewardContent_Activity.this).inflate(
						R.layout.adapter_wish_comment_item, null);
				holder.wish_comment_username = (TextView) convertView
						.findViewById(R.id.wish_comment_username);
				holder.wish_comment_date = (TextView) convertView
						.findViewById(R.id.wish_comment_date);
				holder.wish_comment_content = (TextView) convertView
						.findViewById(R.id.wish_comment_content);
				holder.wish_comment_userhead = (ImageView) convertView
						.findViewById(R.id.wish_comment_userhead);
				holder.wishpl_comment_more = (TextView) convertView
						.findViewById(R.id.wishpl_comment_more);
				holder.wishpinglun_huifu_image = (ImageView) convertView
						.findViewById(R.id.wishpinglun_huifu_image);
				holder.wishpinglun_delete_image = (ImageView) convertView
						.findViewById(R.id.wishpinglun_delete_image);

				holder.wishpraise_pl_liner = (LinearLayout) convertView
						.findViewById(R.id.wishpraise_pl_liner);
				holder.wishpinglun_date_list = (NoScrollListView) convertView
						.findViewById(R.id.wishpinglun_date_list);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 设置评论者名字
			if (totalArrayList.get(position).getGmPlayer().getNickName() != null
					&& !totalArrayList.get(position).getGmPlayer().getNickName()
							.equals("")) {
				holder.wish_comment_username.setText(totalArrayList.get(
						position).getGmPlayer().getNickName());
			} else {
				holder.wish_comment_username.setText(getResources().getString(R.string.userinfo_normal_string)
						+ totalArrayList.get(position).getGmPlayer().getId());
			}
			// Shows characters 5 through 9 of curDate, which must be at least ten characters long.
			holder.wish_comment_date.setText(totalArrayList.get(position)
					.getCurDate().substring(5, 10));
			// A type "3" entry is a reply, so a formatted prefix with the target player's name
			// goes before the content.
			if (totalArrayList.get(position).getType().equals("3")) {
				holder.wish_comment_content.setText(String.format(getResources().getString(
								R.string.wish_content_tips2),totalArrayList.get(position)
								.getTargetPlayerName())
						+ totalArrayList.get(position).getContent());
			} else {
				holder.wish_comment_content.setText(totalArrayList.get(position)
						.getContent());
			}
			mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position)
							.getGmPlayer().getId()), holder.wish_comment_userhead,
					options);
			holder.wish_comment_userhead.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (preferencesUtil
									.getIsLog()) {
								Intent intent = new Intent(
										RewardContent_Activity.this,
										ExportiPeopleActivity.class);
								intent.putExtra("id", totalArrayList.get(position).getId());
								intent.putExtra("name", totalArrayList.get(position).getGmPlayer().getNickName());
								intent.putExtra("playerid", totalArrayList.get(position).getGmPlayer().getId());

								ScreenManager.getScreenManager()
										.StartPage(
												RewardContent_Activity.this,
												intent, true);
							} else {
								Intent intent = new Intent(
										RewardContent_Activity.this,
										LoginActivity.class);
								ScreenManager.getScreenManager()
										.StartPage(
												RewardContent_Activity.this,
												intent, true);
							}
						}
					});
			// The delete icon shows only on the signed-in user's own comments.
			if (totalArrayList.get(position)
					.getGmPlayer().getId()
					.equals(preferencesUtil.getUid())) {
				holder.wishpinglun_delete_image.setVisibility(View.VISIBLE);
			} else {
				holder.wishpinglun_delete_image.setVisibility(View.GONE);
			}
			// INVISIBLE keeps the reply icon's space in the layout, so rows line up.
			holder.wishpinglun_huifu_image.setVisibility(View.INVISIBLE);
			// A tap makes this row the reply target. The hint, replyName, replyId and parentId are
			// set even when the user is not signed in. Only signed-in users get the overlay and
			// keyboard, and others are sent to login.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
				//点击后回复该评论者
					mCommentEdittext.setText("");
					if (totalArrayList.get(position)
							.getGmPlayer().getNickName() != null
							&& !totalArrayList.get(position)
									.getGmPlayer()
									.getNickName().equals("")) {
						mCommentEdittext.setHint(String.format(getResources().getString(
										R.string.wish_content_tips2),totalArrayList.get(position)
										.getGmPlayer()
										.getNickName()));
						replyName = totalArrayList .get(position)
								.getGmPlayer().getNickName();
					} else {
						mCommentEdittext .setHint(String.format(getResources().getString(
										R.string.wish_content_tips2),getResources().getString(R.string.userinfo_normal_string)
										+ totalArrayList.get(position)
												.getGmPlayer().getId()));
						replyName = getResources().getString(R.string.userinfo_normal_string)
								+ totalArrayList.get(position)
										.getGmPlayer().getId();
					}
					replyId = totalArrayList.get(position)
							.getGmPlayer().getId();
					parentId = totalArrayList.get(position)
							.getId();

					if (preferencesUtil
							.getIsLog()) {
						pisitionid2 = position;
						edit_vg_lyt.setVisibility(View.VISIBLE);
						onFocusChange(true);
					} else {
						Intent intent = new Intent(
								RewardContent_Activity.this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(
								RewardContent_Activity.this, intent, true);
					}
				}
			});
			holder.wishpinglun_delete_image
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(final View view2) {	
							// Stores the row index for the delete response, which removes
							// totalArrayList[pisitionid7] when delReply is 1.
							pisitionid7=position;
							deleteDialog(totalArrayList.get(pisitionid7).getId());
						}
					});
			return convertView;
		}
	}

	/**
	 * Cached views for one nested reply row.
	 */
	public class ViewHolder2 {
		private TextView xxpl_massage_name, xxpl_massage_content;
		private LinearLayout click_bg_liner;
	}

	/**
	 * Renders a nested reply list. getCount caps it at five entries unless type is non-null and
	 * not "0".
	 */
	class ListAdapter2 extends BaseAdapter {
		private List<CircleDynamicCommentBean> commentList;
		private String type;
		private int index;

		public ListAdapter2(List<CircleDynamicCommentBean> commentList, String type,
				int index) {
			this.commentList = commentList;
			this.type = type;
			this.index = index;
		}

		@Override
		public int getCount() {
			// For example, with 7 replies, type "0" or null gives 5 and type "1" gives 7; with 3
			// replies the count is 3 for any type.
			if (commentList.size() >= 5) {
				if (type != null) {
					if (type.equals("0")) {
						return 5;
					} else {
						return commentList.size();
					}
				} else {
					return 5;
				}
			} else {
				return commentList.size();
			}
		}

		@Override
		public Object getItem(int arg0) {
			return commentList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolder2 holder;
			if (convertView == null) {
				holder = new ViewHolder2();
				convertView = LayoutInflater.from(RewardContent_Activity.this)
						.inflate(R.layout.adapter_circleactionitem, null);
				holder.xxpl_massage_name = (TextView) convertView
						.findViewById(R.id.xxpl_massage_name);
				holder.xxpl_massage_content = (TextView) convertView
						.findViewById(R.id.xxpl_massage_content);
				holder.click_bg_liner = (LinearLayout) convertView
						.findViewById(R.id.click_bg_liner);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			if (commentList.get(arg0).getGmPlayer().getNickName() != null
					&& !commentList.get(arg0).getGmPlayer().getNickName()
							.equals("")) {
				// The name is wrapped in a colored font tag and the content follows a colon. The
				// whole string, content included, is parsed by Html.fromHtml.
				String string = "<font color=\"#D4D5D7\">" + commentList.get(arg0).getGmPlayer().getNickName() + "</font>";
				holder.xxpl_massage_name
						.setText(Html.fromHtml(string + ":"
								+ commentList.get(arg0).getContent()));
			} else {
				String string = "<font color=\"#D4D5D7\">"+ getResources().getString(R.string.userinfo_normal_string) + commentList.get(arg0).getGmPlayer().getId() + "</font>";
				holder.xxpl_massage_name
						.setText(Html.fromHtml(string + ":"
								+ commentList.get(arg0).getContent()));
			}
			// Cleared because the name view already carries the content.
			holder.xxpl_massage_content.setText("");
			return convertView;
		}
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		Rect r = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		if(bottom!=0&&oldBottom!=0){
			int visibleBottom = r.bottom;
		}
	}
	
	/** 延时弹出或隐藏回复输入框的键盘 */
	private void onFocusChange(boolean enabled) {
		final Handler handler = new Handler();
		final boolean handlerStatus = enabled;
		handler.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) mCommentEdittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (handlerStatus) {
					mCommentEdittext.requestFocus();
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					imm.hideSoftInputFromWindow(mCommentEdittext.getWindowToken(), 0);	
					edit_vg_lyt.setVisibility(View.GONE);
				}
			}
		}, 100);
	}
	/** 延时弹出或隐藏评论输入框的键盘 */
	private void onFocusClick(boolean enabled) {
		final Handler handler = new Handler();
		final boolean handlerStatus = enabled;
		handler.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) rewardcontent_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (handlerStatus) {
					rewardcontent_edit.requestFocus();
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					imm.hideSoftInputFromWindow(rewardcontent_edit.getWindowToken(), 0);
				}
			}
		}, 100);
	}
	
	// 隐藏输入法.
	private void hideKeyboard(IBinder windowToken) {
		// A null token, when no view has focus, skips the call.
		if (windowToken != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(windowToken,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/**
	 * Carries the delayed refresh and load-more messages. It holds the activity only weakly and
	 * drops a message when that activity has been collected.
	 */
	class MHandler extends Handler {

		final WeakReference<RewardContent_Activity> activityWeakReference;

		MHandler(RewardContent_Activity activity) {
			activityWeakReference = new WeakReference<RewardContent_Activity>(
					activity);

		}

		@Override
		public void handleMessage(Message msg) {
			RewardContent_Activity mActivity = activityWeakReference.get();
			if (mActivity == null) {
				return;
			}
			switch (msg.what) {
			case 0://刷新
				// Refresh restarts the window at 0..9; isRefresh makes the response replace the
				// rows and attach a new adapter.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					end = 9;
					getComment();
					isSucceed = false;
				}
				break;
			case 1://加载更多
				// Load more continues from the current row count, so with 10 rows it asks for
				// 10..20. isLoadMore lets an empty page move start back by one.
				if (isSucceed) {
					isRefresh = false;
					start = listAdapter.getCount();
					end = start + count;
					getComment();
					isSucceed = false;
					isLoadMore = true;
				}
				break;
			default:
				break;
			}
		}
	}
}
