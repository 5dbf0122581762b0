/*
 * Runs a two-tab social feed screen: tab "1" lists posts and articles with their praises and
 * comments, and tab "2" lists expert profiles. Every server call goes through LLAsyPostImageTask
 * with this activity as the Qry callback. Each reply comes back to showResult, which branches on
 * the mission code to update totalArrayList or totalArrayList2 and refresh the matching adapter.
 * Paging state (start, end, count, countNum) and the flags isRefresh, isSucceed and isLoadMore are
 * shared by doQuery, showResult and the MHandler that serves pull-to-refresh and load-more. Row
 * taps record an index in fields such as pisition_del or pisitionid7 before a request is sent, and
 * showResult reads that index back, so the lists must keep their order until the reply arrives.
 */
package cn.obvato.manman.learningcircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.example.imagedemo.ImagePagerActivity;
import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.CircleDynamicBean;
import cn.obvato.mvc.model.CircleDynamicPraiseBean;
import cn.obvato.mvc.model.CircleExpertiBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicorclassPLBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
import cn.obvato.wight.NoTouchLinearLayout;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 *
 * 基本页面：学习圈页
 * 
 */
public class LearningCircle_Activity extends BaseActivity implements  Qry,View.OnClickListener,CustomerListView.Callback,View.OnLayoutChangeListener {
	
	/**
	 * Custom list whose Callback (downData and loadData) this activity implements; the same view
	 * is switched between ListAdapter and ListAdapter2 as the active tab changes.
	 */
	private CustomerListView mListView;
	/**
	 * Made visible by linkDead when the active tab's list is empty and hidden when it has rows; a
	 * tab switch also shows it while the first page loads.
	 */
	private RelativeLayout initLayout;

	private SwipeRefreshLayout refreshLayout;
	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restartTextView;
	private TextView restart_textView2;
	public TextView text_info1,text_info2;
	public TextView text_line1,text_line2;
	/**
	 * mHandler is a plain Handler; RefreshHandler is an MHandler that runs the delayed refresh
	 * (what 0) and load-more (what 1) messages posted by downData and loadData.
	 */
	private Handler mHandler,RefreshHandler;
	 public Button but_comment_send;
	private Intent intent;
	/**
	 * Paging window for the listing request: start and end are the two format arguments of the
	 * listing URL, and count is the page size, so the first page asks for 0..10 and the next for
	 * 10..20. showResult moves them back by count when a page comes back empty or fails during
	 * load-more.
	 */
	private int start = 0, end = 10,count = 10;
	private Commonality commonality;
	/**
	 * Rows of the posts tab and of the experts tab; the adapters read these lists directly, so
	 * every change must be followed by notifyDataSetChanged on the adapter shown.
	 */
	private ArrayList<CircleDynamicBean> totalArrayList = new ArrayList<CircleDynamicBean>();
	private ArrayList<CircleExpertiBean> totalArrayList2 = new ArrayList<CircleExpertiBean>();
	private ListAdapter  listAdapter;
	private ListAdapter2  listAdapter2;
	private GridAdapter gridAdapter;
	/**
	 * isRefresh makes the next listing reply replace the list and attach a new adapter instead of
	 * appending. isSucceed is set when a listing reply arrives and cleared when MHandler sends a
	 * new query, so refresh and load-more requests are ignored while one is pending. isLoadMore
	 * marks the pending query as a load-more, so that a failure also rolls back start.
	 */
	private boolean isRefresh = true, isSucceed = false,isLoadMore = false;
	private int pisition_id = -1;
	/**
	 * Id of the post that a new comment or a comment deletion targets; set by a row's comment
	 * button or by tapping an existing comment.
	 */
	private String dymId = "";
	private boolean falg = true;
	private boolean dialogfalg = true;
	private  boolean dialogfalg2=false;
	private  boolean dialogfalg3=true;
	private String more="";
	/**
	 * Row index of the post whose praise button was tapped; the addPraise and delPraise replies
	 * update this row.
	 */
	private int pisition_del =- 1;
	private ShowProgress showProgress;
	private PopupWindow popupWindow1;
	private View view;
	private ImageView imageView_pop;
	private LinearLayout liner_goodstype;
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private PopupWindow mPopupWindow,popupWindowcheck;
	public LinearLayout liner_info1,liner_info2;
	private LinearLayout back_image_layout;
	public ImageView item_imageView;
	private CustomizeToast customizeToast;
	private LinearLayout learning_screen_layout,learning_screen_xq,learning_screen_wz;
	public LinearLayout studentcircle_fbxq_liner,studentcircle_fbwz_liner;
	//底部布局===========================================================================================
	private ImageView learning_title_btn2;
	public NoTouchLinearLayout edit_vg_lyt;
	private EditText mCommentEdittext;
	/**
	 * Row that receives a successfully posted comment; showResult inserts the new comment at the
	 * head of this row's comment list.
	 */
	private int positionnewid=-1;
	/**
	 * Row whose whole comment list the articlegetCommentListMore reply replaces.
	 */
	public int pisitionid6=-1;
	/**
	 * Row targeted by deletion: the whole row for delMyArticle, or the row holding the comment for
	 * circleDelComment.
	 */
	private int pisitionid7=-1;
	/**
	 * Index, inside row pisitionid7's comment list, of the comment that a circleDelComment reply
	 * removes.
	 */
	private int pisitionid72=-1;
	/**
	 * Reply target: the player id and display name of the comment author being answered, plus
	 * parentId, that comment's own id; all three go into the type "3" comment request.
	 */
	public String replyId="";
	public String replyName="";
	public String parentId="";
	/**
	 * 1 posts a top-level comment (type "2") and 2 posts a reply (type "3"); the same value
	 * decides how showResult builds the local copy of the new comment.
	 */
	public int isreply=2;
	public String enterpeo="0";
	/**
	 * Active tab: "1" for posts and articles, and any other value (set to "2") for experts;
	 * doQuery, linkDead, MHandler and onActivityResult all branch on it.
	 */
	public String typeinfo="1";
	// 图片显示配置加载
	private DisplayImageOptions options,options2,options3;
	// 频道数据
	public  String[] string={"动态内容1","动态内容2","动态内容3","动态内容4","动态内容5"};
	/**
	 * Builds the screen and sends the first listing request. setTitle must run before initContent,
	 * because initContent styles text_line1 and text_line2, which only setTitle looks up.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_workcircle);
		// 软键盘弹起时调整界面大小，进入页面时隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// MHandler holds the activity through a WeakReference, so delayed refresh messages do not
		// keep a finished activity reachable.
		RefreshHandler 	=new MHandler(this);
		// 配置头像加载
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default).showImageForEmptyUri(R.drawable.photo_default).showImageOnFail(R.drawable.photo_default).displayer(new RoundedBitmapDisplayer(10))
				.considerExifParams(true).build();
		// Grid photos use the same caching as the avatar options but have square corners
		// (RoundedBitmapDisplayer(0)) and their own placeholder. RGB_565 stores 2 bytes per pixel
		// instead of 4, so a 270x270 grid cell takes 145,800 bytes rather than 291,600.
		options2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_learningcircle_photo).showImageForEmptyUri(R.drawable.img_learningcircle_photo).showImageOnFail(R.drawable.img_learningcircle_photo)
				.displayer(new RoundedBitmapDisplayer(0)).considerExifParams(true).build();
		// Article thumbnails use EXACTLY_STRETCHED so the image is scaled to the target view. An
		// empty URI, which ListAdapter passes when an article has no images, shows the essay
		// placeholder.
		options3 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_learningcircle_essay).showImageForEmptyUri(R.drawable.img_learningcircle_essay).showImageOnFail(R.drawable.img_learningcircle_essay)
				.displayer(new RoundedBitmapDisplayer(0)).considerExifParams(true).build();
		customizeToast = new CustomizeToast(LearningCircle_Activity.this);
				intent = getIntent();
		setTitle();
		initContent();
		enterpeo="1";
		// Shows the swipe spinner for the first load; onLoad in showResult turns it off when the
		// reply arrives.
		refreshLayout.setRefreshing(true);
		isRefresh = true;
		start=0;
		doQuery();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 设置头部
	private void setTitle() {
		// Wires the title bar, the tab headers, the comment bar and the publish menu, with the
		// buttons bound to this activity's onClick. text_line1 starts as the highlighted underline
		// because tab "1" is the first tab shown.
		ImageView item1View = (ImageView) findViewById(R.id.item1);
		item1View.setVisibility(View.VISIBLE);
		item1View.setOnClickListener(this);
		TextView item2View = (TextView) findViewById(R.id.item2);
		item2View.setText(getResources().getString(R.string.learningcircle_title_title));
		item2View.setVisibility(View.VISIBLE);
		Button together_fb_btn = (Button) findViewById(com.hyphenate.easeui.R.id.item3);
		together_fb_btn.setVisibility(View.GONE);
		together_fb_btn.setOnClickListener(this);
		item_imageView=(ImageView)findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.btn_add);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.VISIBLE);
		// 底部布局====================================================================================================

		but_comment_send = (Button) findViewById(R.id.but_comment_send);
		but_comment_send.setOnClickListener(this);
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout)findViewById(R.id.liner_goodstype);
		search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		// 底部布局==============================
		mCommentEdittext=(EditText)findViewById(R.id.edit_comment);
		edit_vg_lyt=(NoTouchLinearLayout)findViewById(R.id.edit_vg_lyt);
		liner_info1=(LinearLayout)findViewById(R.id.liner_info1);
		liner_info1.setOnClickListener(this);
		liner_info2=(LinearLayout)findViewById(R.id.liner_info2);
		liner_info2.setOnClickListener(this);
		text_info1=(TextView)findViewById(R.id.text_info1);
		text_info2=(TextView)findViewById(R.id.text_info2);
		text_line1=(TextView)findViewById(R.id.text_line1);
		text_line2=(TextView)findViewById(R.id.text_line2);
		// Underlines are 4 px high. The studentcircle colour marks the active tab, and transparent
		// plus INVISIBLE marks the other; the tab clicks and onActivityResult repeat the same
		// pattern.
		text_line1.setBackgroundColor(getResources().getColor(R.color.studentcircle));
		text_line1.setHeight(4);
		text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
		text_line2.setHeight(4);
		text_line1.setVisibility(View.VISIBLE);
		text_line2.setVisibility(View.INVISIBLE);
		
		back_image_layout=(LinearLayout)findViewById(R.id.back_image_layout);
		back_image_layout.setOnClickListener(this);
		learning_screen_layout=(LinearLayout)findViewById(R.id.learning_screen_layout);
		learning_screen_layout.setOnClickListener(this);
		learning_screen_xq=(LinearLayout)findViewById(R.id.learning_screen_xq);
		learning_screen_xq.setOnClickListener(this);
		learning_screen_wz=(LinearLayout)findViewById(R.id.learning_screen_wz);
		learning_screen_wz.setOnClickListener(this);
		// Opens or closes the publish menu (learning_screen_layout) through onClick.
		learning_title_btn2=(ImageView)findViewById(R.id.learning_title_btn2);
		learning_title_btn2.setOnClickListener(this);
	}

	// 初始化
	private void initContent() {
		// Binds the loading, retry and list views and wires pull-to-refresh to downData, so a
		// swipe takes the same delayed MHandler path as the list's own refresh callback.
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView)findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});
		mListView = (CustomerListView) findViewById(R.id.xListView);
		// The list calls back into downData and loadData through this Callback.
		mListView.setCallback(this);
		// 底部布局==============================
		but_comment_send = (Button) findViewById(R.id.but_comment_send);
		// The comment bar views are looked up again with the same ids used in setTitle, so both
		// lookups leave the fields pointing at the same views.
		but_comment_send.setOnClickListener(this);
		mCommentEdittext=(EditText)findViewById(R.id.edit_comment);
		edit_vg_lyt=(NoTouchLinearLayout)findViewById(R.id.edit_vg_lyt);
		mHandler = new Handler();
		text_line1.setBackgroundColor(getResources().getColor(R.color.studentcircle));
		text_line1.setHeight(4);
		text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
		text_line2.setHeight(4);
		text_line1.setVisibility(View.VISIBLE);
		text_line2.setVisibility(View.INVISIBLE);
		// Resets the tab to posts, matching the underline state set just above.
		typeinfo="1";
	}
	
	// 设置内容
	private void setContent() {
		// Runs after a non-empty posts page. On refresh a fresh ListAdapter is attached; appended
		// pages only notify the existing adapter.
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}
	// 设置内容
	private void setContent2() {
		// Same as setContent for the experts tab; the null check covers an append that arrives
		// before any ListAdapter2 was attached.
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter2 = new ListAdapter2();
			mListView.setAdapter(listAdapter2);
		} else {
			if(listAdapter2!=null){
				listAdapter2.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void downData() {

		// Deferred by 500 ms through RefreshHandler. Message 0 is MHandler's pull-to-refresh
		// branch, which acts only while isSucceed is true.
		RefreshHandler.sendEmptyMessageDelayed(0,500);

	}

	@Override
	public void loadData() {
		// Message 1 is the load-more branch, which computes the next page from the current row
		// count and stops once countNum is reached.
		RefreshHandler.sendEmptyMessageDelayed(1,500);
	}

	// 停止刷新
	private void onLoad() {
		// Ends both loading indicators, the swipe spinner and the list footer; it is called after
		// each listing reply and right after MHandler sends a new query.
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	@Override
	public void onClick(View view) {
		// Central click handler for the title bar, tabs, publish menu, comment bar and retry text;
		// list rows install their own listeners in the adapters.
		switch (view.getId()) {
			case R.id.learning_screen_layout:
				learning_screen_layout.setVisibility(View.GONE);
				break;
			case R.id.learning_screen_xq:
				learning_screen_layout.setVisibility(View.GONE);
				Intent postedIntent = new Intent(this,PostedAction_Activity.class);
				ScreenManager.getScreenManager().StartPage(this,postedIntent,true);
				break;
			case R.id.learning_screen_wz:
				learning_screen_layout.setVisibility(View.GONE);
				Intent articleIntent = new Intent(this,ArticleAddAction_Activity.class);
				ScreenManager.getScreenManager().StartPage(this,articleIntent,true);
				break;
			case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
			case R.id.back_image_layout:
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.learning_title_btn2:
				// Publishing requires login: logged-in users toggle the publish menu, and others
				// are sent to LoginActivity.
				if (preferencesUtil.getIsLog()) {
					if(learning_screen_layout.getVisibility() == View.VISIBLE){
						learning_screen_layout.setVisibility(View.GONE);
					}else{
						learning_screen_layout.setVisibility(View.VISIBLE);
					}
				} else {
					Intent loginIntent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, loginIntent, true);
				}
				break;
			case R.id.but_comment_send:
				// Blank or whitespace-only input shows a toast and sends nothing.
				if(mCommentEdittext.getText().toString().trim().equals("")){
					customizeToast.SetToastShow(getResources().getString(R.string.microclass_plinfo_title));
					mCommentEdittext.setFocusable(true);
					return;
				}else{
					// The comment bar is hidden and the keyboard closed before sending. The text
					// stays in mCommentEdittext, because pinglunMsg reads it now and the
					// addComment reply reads it again to build the local copy before clearing it.
					edit_vg_lyt.setVisibility(View.GONE);
					View currentFocus = getCurrentFocus();
					if (currentFocus != null) {
						IBinder binder = currentFocus.getWindowToken();
						hideKeyboard(binder);
					}
					pinglunMsg();
				}
				break;
			case R.id.liner_info1:
			//切换tab
				progressBar.setVisibility(View.VISIBLE);
				p_textView.setVisibility(View.VISIBLE);
				initLayout.setVisibility(View.VISIBLE);
				restartTextView.setVisibility(View.GONE);
				restart_textView2.setVisibility(View.GONE);
				text_line1.setBackgroundColor(getResources().getColor(R.color.studentcircle));
				text_line1.setHeight(4);
				text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
				text_line2.setHeight(4);
				text_line1.setVisibility(View.VISIBLE);
				text_line2.setVisibility(View.INVISIBLE);
				totalArrayList.clear();
				totalArrayList2.clear();
				onLoad();
				// countNum is reset so that the next successful reply records the new tab's total.
				countNum=0;
				typeinfo="1";
				isRefresh = true;
				start=0;
				end=10;
				doQuery();
				// Both tab headers stay disabled until the listing reply re-enables them in
				// showResult, so a second tap cannot start an overlapping listing query.
				liner_info1.setEnabled(false);
				liner_info2.setEnabled(false);
				break;
			case R.id.liner_info2:
				//切换tab
				progressBar.setVisibility(View.VISIBLE);
				p_textView.setVisibility(View.VISIBLE);
				initLayout.setVisibility(View.VISIBLE);
				restartTextView.setVisibility(View.GONE);
				restart_textView2.setVisibility(View.GONE);
				text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
				text_line1.setHeight(4);
				text_line2.setBackgroundColor(getResources().getColor(R.color.studentcircle));
				text_line2.setHeight(4);
				text_line1.setVisibility(View.INVISIBLE);
				text_line2.setVisibility(View.VISIBLE);
				totalArrayList.clear();
				totalArrayList2.clear();
				onLoad();
				countNum=0;
				typeinfo="2";
				isRefresh = true;
				start=0;
				end=10;
				doQuery();
				liner_info1.setEnabled(false);
				liner_info2.setEnabled(false);
				break;
			case R.id.restart_textView:
				// Retry repeats doQuery with the paging fields and isRefresh as showResult left
				// them, so it asks again for the window left after any rollback.
				restartTextView.setVisibility(View.GONE);
				restart_textView2.setVisibility(View.GONE);
				p_textView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				doQuery();

				break;
		}

	}

	/**
	 * Hides the soft keyboard for the focused view. It does nothing when the input method is not
	 * active, nothing has focus, or the focused view has no window token.
	 */
	private void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}


	// 解析
	@SuppressWarnings("static-access")
	@Override
	public void showResult(int mission_code, Object result) {
		// Qry获取动态
		if (mission_code == Static.listCircleDynamic) {
			// Posts-page reply: re-enables the tabs, stops the indicators and sets isSucceed so
			// MHandler accepts the next refresh or load-more. Code 1 is success; code 2 with login
			// status "2" sends the user to log in; any other code rolls back a load-more window.
			liner_info1.setEnabled(true);
			liner_info2.setEnabled(true);
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// countNum is taken only from the first successful reply after a reset, so
					// later pages do not change the total that the load-more check uses.
					if(countNum==0){
						countNum=commonality.getCountNum();
					}
					// A pull-to-refresh clears the old rows only here, after success, so a failed
					// refresh keeps what was shown.
					if (isRefresh) {
						totalArrayList.clear();
					}
					// A non-empty page is appended and clears isRefresh so that later pages
					// append. An empty page pulls end back by count, and during load-more also
					// start: after asking for 20..30 and getting nothing, the window returns to
					// 10..20.
					if(commonality.getCircleDynamicBean().size()!=0){
						for (int i = 0, l = commonality.getCircleDynamicBean().size(); i < l; i++) {
							totalArrayList.add(commonality.getCircleDynamicBean().get(i));
						}
						setContent();
						linkDead();
						isRefresh = false;
					}else{
						linkDead();
						dataIsEmpty();
						end-=count;
						if(isLoadMore){
							start-=count;
						}
					}
					isLoadMore = false;
				}else if(commonality.getCode() == 2){
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				} else {
					// Other codes roll back a load-more window by one page, for example 20..30 to
					// 10..20; a failed refresh leaves the window unchanged.
					if(isLoadMore){
						end-=count;
						start-=count;
					}
					linkDead();
				}
				isLoadMore = false;
			}
		}

		// Qry获取专家
		if (mission_code == Static.listCircleExpert) {
			// Experts-page reply, handled like the posts reply but filling totalArrayList2 and
			// calling setContent2.
			liner_info1.setEnabled(true);
			liner_info2.setEnabled(true);
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					if(countNum==0){
						countNum=commonality.getCountNum();
					}
					if (isRefresh) {
						totalArrayList2.clear();
					}
					if(commonality.getCircleExpertiBean().size()!=0){
						for (int i = 0, l = commonality.getCircleExpertiBean().size(); i < l; i++) {
							totalArrayList2.add(commonality.getCircleExpertiBean().get(i));
						}
						setContent2();
						linkDead();
						isRefresh = false;
					}else{
						linkDead();
						dataIsEmpty();
						end-=count;
						if(isLoadMore){
							start-=count;
						}
					}
					isLoadMore = false;
				}else if(commonality.getCode() == 2){
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				} else {
					if(isLoadMore){
						end-=count;
						start-=count;
					}
					linkDead();
				}
				isLoadMore = false;
			}
		}
		//Qry点赞
		if (mission_code == Static.addPraise) {
			// Praise succeeded: an entry for the current user is appended locally to row
			// pisition_del, so the names line updates without a reload. The reply's desc field is
			// stored as praiseId, which cancelPraiseOpt later sends to remove the praise. Users
			// without a nickname appear as the default-name string followed by their uid.
			Commonality commonality = (Commonality) result;
			if(commonality != null && commonality.getCode()==1){
				CircleDynamicPraiseBean praiseBean = new CircleDynamicPraiseBean();
				praiseBean.setPlayerId(preferencesUtil.getUid());
				praiseBean.setPlayerName(preferencesUtil.getUsername());
				if(preferencesUtil.getNickname()!=null && !preferencesUtil.getNickname().equals("")){
					praiseBean.setNickName(preferencesUtil.getNickname());
				}else{
					praiseBean.setNickName(getResources().getString(R.string.userinfo_normal_string)+preferencesUtil.getUid());
				}
				totalArrayList.get(pisition_del).getPraiseList().add(praiseBean);
				totalArrayList.get(pisition_del).setHasPraise("1");
				totalArrayList.get(pisition_del).setPraiseId(commonality.getDesc());
				listAdapter.notifyDataSetChanged();
				if (totalArrayList.size() <= 0) {
					linkDead();
				}
				
			} else if (commonality != null) {
				// Any non-success code lands here: login status "2" sends the user to log in, and
				// anything else shows the server's desc text.
				if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		//Qry取消点赞
		if (mission_code == Static.delPraise) {
			Commonality commonality = (Commonality) result;
			if(commonality!=null){
				if(commonality.getCode()==1){
					// Unpraise succeeded: hasPraise goes back to "0", so the row's button calls
					// praiseOpt next time.
					totalArrayList.get(pisition_del).setHasPraise("0");
					if(totalArrayList.get(pisition_del).getPraiseList().size()>0){
						// Drops every praise entry of the current user (by player id).
						for (int i = 0; i < totalArrayList.get(pisition_del).getPraiseList().size(); i++) {
							if(totalArrayList.get(pisition_del).getPraiseList().get(i).getPlayerId().equals(preferencesUtil.getUid())){
								totalArrayList.get(pisition_del).getPraiseList().remove(i);
							}
						}
					}
					listAdapter.notifyDataSetChanged();
					if (totalArrayList.size() <= 0) {
						linkDead();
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
		//Qry评论
		if (mission_code == Static.addComment) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Comment accepted: a local MicorclassPLBean is built from the edit text and
					// the comment id in the reply. It is typed "2" for a top-level comment, or "3"
					// with the reply target when isreply is 2.
					MicorclassPLBean  classPLBean=new MicorclassPLBean();
					classPLBean.setContent(mCommentEdittext.getText().toString());
					classPLBean.setPlayerName(preferencesUtil.getUsername());
					classPLBean.setPlayerId(preferencesUtil.getUid());
					classPLBean.setId(commonality.getCommentId());
					if(preferencesUtil.getNickname()!=null && !preferencesUtil.getNickname().equals("")){
						classPLBean.setNickName(preferencesUtil.getNickname());
					}else{
						classPLBean.setNickName(getResources().getString(R.string.userinfo_normal_string)+preferencesUtil.getUid());
					}
					if(isreply==1){
						classPLBean.setType("2");
					}else if(isreply==2){
						classPLBean.setType("3");
						classPLBean.setTargetPlayerId(replyId);
						classPLBean.setTargetPlayerName(replyName);
					}
					// The local totalArrayList shadows the field, which is why the row is reached
					// through this.totalArrayList. The new comment goes to the head: the old
					// comments are copied aside, the row's list is cleared, the new bean is added,
					// and the copy is appended back, so [a, b] plus new c becomes [c, a, b].
					List<MicorclassPLBean> totalArrayList = new ArrayList<MicorclassPLBean>();
					totalArrayList.addAll(this.totalArrayList.get(positionnewid).getCommentList());
					this.totalArrayList.get(positionnewid).getCommentList().clear();
					this.totalArrayList.get(positionnewid).getCommentList().add(classPLBean);
					this.totalArrayList.get(positionnewid).getCommentList().addAll(totalArrayList);
					listAdapter.notifyDataSetChanged();
					if (this.totalArrayList.size() <= 0) {
						linkDead();
					}
					// Clears the text and restores the default hint, replacing the "reply to" hint
					// set by ListAdapter3.
					mCommentEdittext.setText("");
					mCommentEdittext.setHint(getResources().getString(R.string.studentcircle_plmsg_string));
				}else {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
		//Qry删除评论

		if (mission_code == Static.circleDelComment) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Removes comment pisitionid72 from row pisitionid7, the indices stored when
					// the comment was tapped. Only code -1 is reported to the user; other failure
					// codes change nothing and show nothing.
					totalArrayList.get(pisitionid7).getCommentList().remove(pisitionid72);
					listAdapter.notifyDataSetChanged();
				}else if(commonality.getCode() == -1){
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
		
		//Qry删除文章动态
		if (mission_code == Static.delMyArticle) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Drops the deleted post from the list; pisitionid7 was set when its delete
					// icon was tapped.
					totalArrayList.remove(pisitionid7);
					listAdapter.notifyDataSetChanged();
				}else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
			
		}
		
		//Qry 跟多评论
		if (mission_code == Static.articlegetCommentListMore) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Replaces row pisitionid6's comments with a new list filled from the reply.
					List<MicorclassPLBean> totalArrayList2 = new ArrayList<MicorclassPLBean>();
					for (int i = 0, l = commonality.getMicorclassPLBean().size(); i < l; i++) {
						totalArrayList2.add(commonality.getMicorclassPLBean().get(i));
					}
					totalArrayList.get(pisitionid6).setCommentList(totalArrayList2);
					listAdapter.notifyDataSetChanged();
				}else if(commonality.getCode() == 2){
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
		//loginByToken
		if (mission_code == Static.loginByToken) {
			Commonality commonality = (Commonality) result;
			if(commonality!=null){
				// Token login: success marks the user as logged in, both in preferences and in
				// Static.isLog. A failure code or a null result sends the user to log in with a
				// toast.
				if (commonality.getCode()==1) {
					preferencesUtil.setIsLog(true);
					Static.isLog=true;
				}else {
					returnLogin();
					customizeToast.SetToastShow("登录失效！");
				}
			}else {
				returnLogin();
				customizeToast.SetToastShow("登录失效！");
			}
		}

	}

	// Qry获取动态
	public void doQuery() {
		// Sends the listing GET for the active tab with the current start and end; the reply
		// reaches showResult under listCircleDynamic or listCircleExpert. The map stays empty
		// because the paging values travel in the URL.
		HashMap<String, String> mapData = new HashMap<String, String>();
		if(typeinfo.equals("1")){
			LLAsyPostImageTask request1 = new LLAsyPostImageTask("", true, this, this, false, true);
			HttpQry qry1 = new HttpQry("GET", Static.listCircleDynamic,String.format(Static.urllistCircleDynamic, start,end), mapData, null);
			request1.execute(qry1);
		}else{
			LLAsyPostImageTask request1 = new LLAsyPostImageTask("", true, this, this, false, true);
			HttpQry qry1 = new HttpQry("GET", Static.listCircleExpert,String.format(Static.urllistCircleExpert, start,end), mapData, null);
			request1.execute(qry1);
		}
	}

	//Qry 评论
	public void pinglunMsg() {
		// Posts a comment on post dymId. A top-level comment sends content with type "2"; a reply
		// also sends the target player id, the target name and the parent comment id with type
		// "3". Any other isreply value sends nothing.
		if(isreply==1){
			HashMap<String, String> mapData = new HashMap<String, String>();
			mapData.put("content", mCommentEdittext.getText().toString().trim());
			mapData.put("type", "2");;
			LLAsyPostImageTask request1 = new LLAsyPostImageTask("", true, this, this, true, true);
			HttpQry qry1 = new HttpQry("POST", Static.addComment, String.format(Static.urladdComment, dymId,"0"), mapData, null);
			request1.execute(qry1);
		}else if(isreply==2){
			HashMap<String, String> mapData = new HashMap<String, String>();
			mapData.put("content", mCommentEdittext.getText().toString().trim());
			mapData.put("targetPlayerId", replyId);
			mapData.put("targetPlayerName", replyName);
			mapData.put("parentId", parentId);
			mapData.put("type", "3");;
			LLAsyPostImageTask request1 = new LLAsyPostImageTask("", true, this, this, true, true);
			HttpQry qry1 = new HttpQry("POST", Static.addComment, String.format(Static.urladdComment, dymId,"0"), mapData, null);
			request1.execute(qry1);
		}
	}

	//Qry 跟多评论
	public void openPLhf() {
		// Fetches every comment under parentId in one page (start 0, end 10000), newest first and
		// limited to types 2 and 3; showResult puts the result into row pisitionid6.
		HashMap<String, String> mapData = new HashMap<String, String>();
		LLAsyPostImageTask request1 = new LLAsyPostImageTask("1", true, this, this, true, true);
		HttpQry qry1 = new HttpQry("GET", Static.articlegetCommentListMore, String.format(Static.urlarticlegetCommentListMore, parentId,"0")+""+"?start=0&end=10000"+"&sortOrder=desc&types=2,3", mapData, null);
		request1.execute(qry1);
	}





	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		// getInstance is static, so calling it through the field works even right after the field
		// is set to null. The show or dismiss runs through the base activity's handler, and a
		// finishing activity gets a dismiss instead of a new dialog.
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = showProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(LearningCircle_Activity.this);
				} else {
					showProgress.dismissProgress(LearningCircle_Activity.this);
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	protected CustomizeBgDialog m_updateDlg1 = null;
	// 删除动态确认弹窗
			public void deleteDialog(final String id) {
					// Confirms deletion of a post with a two-button dialog that touching outside
					// does not close. Only the right button calls delArticleOpt with the given id,
					// and the dialog reference is cleared before that call.
					m_updateDlg1 = new CustomizeBgDialog(this);
					m_updateDlg1.setTitle(R.string.warm_prompt);
					m_updateDlg1.setMessage(getResources().getString(R.string.delete_dongtai_title));
					m_updateDlg1.setCanceledOnTouchOutside(false);
					m_updateDlg1.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							m_updateDlg1.dismiss();
						}
					});
					m_updateDlg1.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
						public void onClick(View v) {
							m_updateDlg1.dismiss();
							m_updateDlg1 = null;
							delArticleOpt(id);
						}
					});
					m_updateDlg1.FullWithCostomizeShow();
			}

		//Qry删除文章
		 public void delArticleOpt(String id) {
			 // POSTs the deletion of post id; the delMyArticle reply then removes row pisitionid7.
			 HashMap<String, String> mapData = new HashMap<String, String>();
			 LLAsyPostImageTask request1 = new LLAsyPostImageTask("", true, this, this, true, true);
			 HttpQry qry1 = new HttpQry("POST", Static.delMyArticle, String.format(Static.urlDelMyArticle, id), mapData, null);
			 request1.execute(qry1);
		 }
		  
		 //Qry删除评论
			public void deletePinglun(String id) {
				// POSTs removal of comment id under post dymId; dymId and the row and comment
				// indices must already have been set by a comment tap.
				HashMap<String, String> mapData = new HashMap<String, String>();
				LLAsyPostImageTask request1 = new LLAsyPostImageTask("1", true, this, this, true, true);
				HttpQry qry1 = new HttpQry("POST", Static.circleDelComment, String.format(Static.urlCircleDelComment, dymId,"0",id), mapData, null);
				request1.execute(qry1);

			}

	/**
	 * Caches the views of one post row, so a recycled convertView skips the findViewById calls.
	 */
	public class ViewHolder {
		private LinearLayout mysend_message_liner,praise_pl_liner,praise_info_liner,article_title_liner;
		private ImageView circle_massage_image;
		private TextView circle_peoname_text,circle_msgtime_text,circle_content_text
				,pl_comment_more,pl_info_text,article_title_text;
		private TextView  circle_parsename_text;
		private ImageView praise_opt_image,pinglun_opt_image,dsqdel_opt_image,article_title_iamge;
		private GridView photo_message_imagesource;
		private NoScrollListView pinglun_date_list;
	}
	public class ViewHolder1 {
		private ImageView image_item;
	}
	// 删除评论弹窗
	private void popWindow(View view,final String id ) {
		// Shows a small delete popup below the tapped view, shifted 13 px up. iflong is true while
		// the popup is open; closing it resets the flag and refreshes the list. The delete button
		// closes the popup first, then calls deletePinglun with the comment id.
		iflong=true;
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		this.view = layoutInflater.inflate(R.layout.pop_window, null);
		popupWindow1 = new PopupWindow(this.view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable, together with the background drawable set next, lets a
		// tap outside close the popup.
		popupWindow1.setFocusable(true);
		popupWindow1.setOutsideTouchable(true);
		popupWindow1.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm = ( WindowManager ) getSystemService(Context.WINDOW_SERVICE);
		//设置屏幕背景
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = 1f;//0.0-1.0
		this.getWindow().setAttributes(lp);
		//当PopupWindow消失时,恢复其为原来的颜色
		popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss () {
				WindowManager.LayoutParams lp = LearningCircle_Activity.this.getWindow().getAttributes();
				lp.alpha = 1f;
				LearningCircle_Activity.this.getWindow().setAttributes(lp);
				iflong=false;
				listAdapter.notifyDataSetChanged();
			}
		});
		//以及偏离位置：既距离左边和底部的距离
		popupWindow1.showAsDropDown(view, 0, -13);
		TextView delete_pop_but=(TextView)  this.view.findViewById(R.id.delete_pop_but);
		delete_pop_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow1.dismiss();
				deletePinglun(id);
			}
		});
	}
	//点赞
	public void praiseOpt(String id) {
		// POSTs a praise for post id; the addPraise reply updates row pisition_del, which the
		// caller sets first.
		HashMap<String, String> mapData = new HashMap<String, String>();
		LLAsyPostImageTask request1 = new LLAsyPostImageTask("", true, this, this, true, true);
		HttpQry qry1 = new HttpQry("POST", Static.addPraise,String.format(Static.urladdPraise, id,"0","1"), mapData, null);
		request1.execute(qry1);
	}
	
	//取消点赞
	public void cancelPraiseOpt(String id,String praiseid) {
		// POSTs removal of praise praiseid from post id; the delPraise reply updates row
		// pisition_del.
		HashMap<String, String> mapData = new HashMap<String, String>();
		LLAsyPostImageTask request1 = new LLAsyPostImageTask("", true, this, this, true, true);
		HttpQry qry1 = new HttpQry("POST", Static.delPraise,String.format(Static.urldelPraise, id,"0","1",praiseid), mapData, null);
		request1.execute(qry1);
	}
	
	// 列表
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Binds one post or article row. Every listener is created again on each call so it
			// captures the current position, and the click handlers copy that position into the
			// shared index fields before sending a request.
			ViewHolder viewHodler = null;
			if (convertView == null) {
				viewHodler = new ViewHolder();
				convertView = LayoutInflater.from(LearningCircle_Activity.this).inflate(R.layout.adapter_learningcircle, null);
				viewHodler.mysend_message_liner = (LinearLayout) convertView.findViewById(R.id.mysend_message_liner);
				viewHodler.praise_pl_liner = (LinearLayout) convertView.findViewById(R.id.praise_pl_liner);
				viewHodler.praise_info_liner = (LinearLayout) convertView.findViewById(R.id.praise_info_liner);
				viewHodler.article_title_liner = (LinearLayout) convertView.findViewById(R.id.article_title_liner);
				viewHodler.circle_massage_image = (ImageView)convertView.findViewById(R.id.circle_massage_image);
				viewHodler.circle_peoname_text = (TextView)convertView.findViewById(R.id.circle_peoname_text);
				viewHodler.pl_info_text = (TextView)convertView.findViewById(R.id.pl_info_text);
				viewHodler.article_title_text = (TextView)convertView.findViewById(R.id.article_title_text);
				viewHodler.pl_comment_more = (TextView)convertView.findViewById(R.id.pl_comment_more);
				viewHodler.circle_msgtime_text = (TextView)convertView.findViewById(R.id.circle_msgtime_text);
				viewHodler.circle_content_text = (TextView)convertView.findViewById(R.id.circle_content_text);
				viewHodler.circle_parsename_text=(TextView)convertView.findViewById(R.id.circle_parsename_text);
				viewHodler.photo_message_imagesource=(GridView)convertView.findViewById(R.id.photo_message_imagesource);
				viewHodler.pinglun_date_list=(NoScrollListView)convertView.findViewById(R.id.pinglun_date_list);
				viewHodler.praise_opt_image = (ImageView)convertView.findViewById(R.id.praise_opt_image);
				viewHodler.pinglun_opt_image = (ImageView)convertView.findViewById(R.id.pinglun_opt_image);
				viewHodler.article_title_iamge = (ImageView)convertView.findViewById(R.id.article_title_iamge);
				viewHodler.dsqdel_opt_image = (ImageView)convertView.findViewById(R.id.dsqdel_opt_image);
				convertView.setTag(viewHodler);
			} else {
				viewHodler = (ViewHolder) convertView.getTag();
			}
			// The display name falls back to the default-name string plus the player id when the
			// nickname is null or empty.
			if(totalArrayList.get(position).getNickName() != null && !totalArrayList.get(position).getNickName().equals("")){
				viewHodler.circle_peoname_text.setText(totalArrayList.get(position).getNickName());
			}else{
				viewHodler.circle_peoname_text.setText(getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(position).getPlayerId());
			}
			String dateS=totalArrayList.get(position).getCreateDate();
			String dateS2=DateUtil.getTimeDelSs(dateS);
			// Shows the time string from DateUtil without its first five characters.
			viewHodler.circle_msgtime_text.setText(dateS2.substring(5,dateS2.length()));
			viewHodler.circle_content_text.setText(totalArrayList.get(position).getContent());
			mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getPlayerId()), viewHodler.circle_massage_image, options);
			// hasPraise "0" means not yet praised. It picks the icon here, and the praise listener
			// below uses the same test to choose between praiseOpt and cancelPraiseOpt.
			if(totalArrayList.get(position).getHasPraise().equals("0")){
				viewHodler.praise_opt_image.setImageResource(R.drawable.btn_like_preeesd);
			}else {
				viewHodler.praise_opt_image.setImageResource(R.drawable.btn_like);
			}
			// The delete icon appears only on rows whose author id equals the logged-in uid.
			if((totalArrayList.get(position).getPlayerId().equals(preferencesUtil.getUid()))){
				viewHodler.dsqdel_opt_image.setVisibility(View.VISIBLE);
			}else{
				viewHodler.dsqdel_opt_image.setVisibility(View.GONE);
			}
			//评论
			viewHodler.pinglun_opt_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Logged-in users get the comment bar for this row as a top-level comment
					// (isreply 1), and the list scrolls to the row; other users are sent to
					// LoginActivity.
					if (preferencesUtil.getIsLog() == true) {
						positionnewid=position;
						isreply=1;
						dymId=totalArrayList.get(position).getId();
						edit_vg_lyt.setVisibility(View.VISIBLE);
						onFocusChange(true);
						mListView.setSelection(position);
						mListView.smoothScrollToPosition(position);
					} else {
						Intent intent = new Intent(LearningCircle_Activity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, true);
					}

				}
			});
			//点赞
			viewHodler.praise_opt_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (preferencesUtil.getIsLog() == true) {
						pisition_del=position;
						if(totalArrayList.get(position).getHasPraise().equals("0")){
							praiseOpt(totalArrayList.get(position).getId());
						}else{
							cancelPraiseOpt(totalArrayList.get(position).getId(),totalArrayList.get(position).getPraiseId());
						}
		
					} else {
						Intent intent = new Intent(LearningCircle_Activity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, true);
					}

				}
			});

			//学习圈列表逻辑===============================
			if(totalArrayList.get(position).getType().equals("1")){
				//动态
				viewHodler.article_title_liner.setVisibility(View.GONE);
				// Type "1" is a post: its text and image grid are shown and the article header is
				// hidden. Any other type is an article, shown with a title and one thumbnail.
				viewHodler.photo_message_imagesource.setVisibility(View.VISIBLE);
				viewHodler.circle_content_text.setVisibility(View.VISIBLE);
				if(totalArrayList.get(position).getSourceList()!= null && !totalArrayList.get(position).getSourceList().equals("")){
					// sourceList is turned into text, its square brackets are removed, and the
					// rest is split on commas, so a text form [x,y] gives the two entries x and y.
					// GridAdapter strips double quotes from each entry when it builds the URL.
					String content=totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim();
					if(!content.equals("")){
						viewHodler.photo_message_imagesource.setVisibility(View.VISIBLE);
						String[] str1=content.split(",");
						gridAdapter = new GridAdapter(str1);
						viewHodler.photo_message_imagesource.setAdapter(gridAdapter);
					}else {
						viewHodler.photo_message_imagesource.setVisibility(View.GONE);
					}
				}else{
					viewHodler.photo_message_imagesource.setVisibility(View.GONE);
				}
			}else{
				//文章
				viewHodler.article_title_liner.setVisibility(View.VISIBLE);
				// Articles show only the first source entry as a thumbnail, with width=110 and
				// height=80 appended to the image URL. A missing or empty source passes an empty
				// URI, so options3 shows its placeholder.
				viewHodler.photo_message_imagesource.setVisibility(View.GONE);
				viewHodler.circle_content_text.setVisibility(View.GONE);
				viewHodler.article_title_text.setText(totalArrayList.get(position).getTitle());
				if(totalArrayList.get(position).getSourceList()!= null && !totalArrayList.get(position).getSourceList().equals("")){
					String content=totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim();
					if(!content.equals("")){
						String[] str2=content.split(",");
						String	imgurl= Static.getCircleImageURL(str2[0].toString().replace("\"",""))+"&width=110&height=80";
						mImagerLoader.displayImage(imgurl, viewHodler.article_title_iamge, options3);
					}else{
						mImagerLoader.displayImage("", viewHodler.article_title_iamge, options3);	
					}
				}else{
					mImagerLoader.displayImage("", viewHodler.article_title_iamge, options3);
				}
			}
			//点赞列表
			if(totalArrayList.get(position).getPraiseList().size()>0){
				// Joins the praisers' names with commas and trims the last comma; nickname x and
				// an unnamed player 42 give "x," plus the default name followed by "42".
				StringBuffer  stringBuffer=new StringBuffer();
				for(int i=0;i<totalArrayList.get(position).getPraiseList().size();i++){
					if(totalArrayList.get(position).getPraiseList().get(i).getNickName()!= null && !totalArrayList.get(position).getPraiseList().get(i).getNickName().equals("")){
						stringBuffer.append(totalArrayList.get(position).getPraiseList().get(i).getNickName()+",");
					}else{
						stringBuffer.append(getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(position).getPraiseList().get(i).getPlayerId()+",");
					}
				}
					String str=!stringBuffer.toString().equals("")?stringBuffer.toString().substring(0,stringBuffer.toString().length()-1):null;
				viewHodler.circle_parsename_text.setText(str);
			}else{
				viewHodler.circle_parsename_text.setText("");
			}
			//评论列表
			if(totalArrayList.get(position).getCommentList()!=null && totalArrayList.get(position).getCommentList().size()>0){
				viewHodler.pinglun_date_list.setVisibility(View.VISIBLE);
				// Each bind builds a ListAdapter3 over the row's comment list, passing getIfopen
				// as the collapse flag and the row position for reply handling.
				ListAdapter3  listAdapter3=new ListAdapter3(totalArrayList.get(position).getCommentList(),totalArrayList.get(position).getIfopen(),position);
				viewHodler.pinglun_date_list.setAdapter(listAdapter3);
				// The more/collapse label appears from five comments upward. ifopen null, "" or
				// "0" shows the expand text; any other value shows the collapse text.
				if(totalArrayList.get(position).getCommentList().size()>=5){
					viewHodler.pl_comment_more.setVisibility(View.VISIBLE);
					if(totalArrayList.get(position).getIfopen()!= null ){
						String more=totalArrayList.get(position).getIfopen();
						if(more.equals("") || more.equals("0")){
							viewHodler.pl_comment_more.setText(getResources().getText(R.string.queryall_pl));
						}else{
							viewHodler.pl_comment_more.setText(getResources().getText(R.string.queryall_plshouhui));
						}
					}else {
						viewHodler.pl_comment_more.setText(getResources().getText(R.string.queryall_pl));
					}
				}else{
					viewHodler.pl_comment_more.setVisibility(View.GONE);
				}
			}else{
				viewHodler.pinglun_date_list.setVisibility(View.GONE);
				viewHodler.pl_comment_more.setVisibility(View.GONE);
			}
			//评论点赞列表
			if(totalArrayList.get(position).getPraiseList().size()<=0 && (totalArrayList.get(position).getCommentList()==null || totalArrayList.get(position).getCommentList().size()<=0)){
				// The praise-and-comment block is hidden when the row has neither. Inside it, the
				// praise line needs at least one praise, and pl_info_text shows only when the row
				// has both praises and comments.
				viewHodler.praise_pl_liner.setVisibility(View.GONE);
			}else{
				viewHodler.praise_pl_liner.setVisibility(View.VISIBLE);
				if(totalArrayList.get(position).getPraiseList().size()<=0){
					viewHodler.praise_info_liner.setVisibility(View.GONE);
					viewHodler.pl_info_text.setVisibility(View.GONE);
				}else{
					viewHodler.praise_info_liner.setVisibility(View.VISIBLE);
					viewHodler.pl_info_text.setVisibility(View.VISIBLE);
				
					if(totalArrayList.get(position).getCommentList()==null || totalArrayList.get(position).getCommentList().size()<=0){
						viewHodler.pl_info_text.setVisibility(View.GONE);
					}else{
						viewHodler.pl_info_text.setVisibility(View.VISIBLE);
					}
					
				}
			}
			
			
			//点击
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Articles (type "2") open ArticleDetail_Activity and everything else opens
					// CircleDetail_Activity. Both receive the row id, the viewer id ("-1" when
					// logged out), the row position and the praise list, which must be
					// Serializable to go into the extra.
					if(totalArrayList.get(position).getType().equals("2")){
						Intent intent = new Intent(LearningCircle_Activity.this, ArticleDetail_Activity.class);
						intent.putExtra("id", totalArrayList.get(position).getId());
						intent.putExtra("type", "1");
						if (preferencesUtil.getIsLog() == true) {
							intent.putExtra("playerid",preferencesUtil.getUid());
						} else {
							intent.putExtra("playerid","-1");
						}
						intent.putExtra("position", position);
						intent.putExtra("praiseList", (Serializable) totalArrayList.get(position).getPraiseList());
						ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, true);
					}else{
						Intent intent = new Intent(LearningCircle_Activity.this, CircleDetail_Activity.class);
						intent.putExtra("id", totalArrayList.get(position).getId());
						if (preferencesUtil.getIsLog() == true) {
							intent.putExtra("playerid",preferencesUtil.getUid());
						} else {
							intent.putExtra("playerid","-1");
						}
						intent.putExtra("position", position);
						intent.putExtra("praiseList", (Serializable) totalArrayList.get(position).getPraiseList());
						ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, true);
					}
				}
			});
			//文章点击
			viewHodler.article_title_iamge.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the pager on the article's first image only, at index 0.
					Intent intent = new Intent(LearningCircle_Activity.this, ImagePagerActivity.class);
					String[] imageget = {totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim().split(",")[0].toString().replace("\"","")};
					List<ItemEntity> mDatas = new ArrayList<ItemEntity>();
					ArrayList imageUrl = new ArrayList<String>();
					int l = imageget.length;
					// 初始化图片url集合
					for (int i = 0; i < l; i++) {
						String image2 = Static.getCircleImageURL(imageget[i]);
						imageUrl.add(image2);
					}
					mDatas.add(new ItemEntity("", "", "", imageUrl));
					intent.putExtra("image_urls", mDatas.get(0).getImageUrls());
					intent.putExtra("image_index", 0);
					startActivity(intent);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
				}
			});
			//头像进入点击
			viewHodler.circle_massage_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Logged-in users open ExportiPeopleActivity with the row id, nickname and
					// author id; other users go to LoginActivity.
					if (preferencesUtil.getIsLog() == true) {
						
						Intent intent = new Intent(LearningCircle_Activity.this, ExportiPeopleActivity.class);
						intent.putExtra("id", totalArrayList.get(position).getId());
						intent.putExtra("name",totalArrayList.get(position).getNickName());
						intent.putExtra("playerid", totalArrayList.get(position).getPlayerId());
						ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, true);
					} else {
						Intent intent = new Intent(LearningCircle_Activity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, true);
					}
				}
			});
			

			//删除动态
			viewHodler.dsqdel_opt_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores the row before the confirm dialog, so the delMyArticle reply removes
					// this row.
					pisitionid7=position;
					deleteDialog(totalArrayList.get(position).getId());
				}
			});

			return convertView;
		}
	}

	/**
	 * Shows one post's images in a GridView; image holds the raw comma-split entries, which may
	 * still carry double quotes.
	 */
	class GridAdapter extends BaseAdapter {
		public String[] image;

		public GridAdapter(String[]  image) {
			this.image=image;
		}

		@Override
		public int getCount() {
			return image.length;
		}

		@Override
		public Object getItem(int position) {
			return image[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder1 viewHolder1 = null;
			if (convertView == null) {
				viewHolder1 = new ViewHolder1();
				convertView = LayoutInflater.from(LearningCircle_Activity.this)
						.inflate(R.layout.adapter_anquanimageshow, null);
				
				viewHolder1.image_item = (ImageView) convertView
						.findViewById(R.id.image_item);
				convertView.setTag(viewHolder1);
			} else {
				viewHolder1 = (ViewHolder1) convertView.getTag();
			}
		
			String imageUrl=Static.getCircleImageURL(image[position].toString().replace("\"",""));
			Display display = getWindowManager().getDefaultDisplay();
			int px= display.getWidth(); 
			int py=display.getHeight(); 
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder1.image_item.getLayoutParams();
			// Cells are square at a quarter of the display width; a 1080 px wide display gives 270
			// x 270 cells.
			params.height = params.width =px/4;
			viewHolder1.image_item.setLayoutParams(params);
			mImagerLoader.displayImage(imageUrl, viewHolder1.image_item, options2);
			viewHolder1.image_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens ImagePagerActivity with the URLs of all of this post's images and
					// image_index set to the tapped cell; with three images, tapping the second
					// opens at index 1.
					falg = false;
					Intent intent = new Intent(LearningCircle_Activity.this,
							ImagePagerActivity.class);
					String url = image[position].toString().replace("\"","");
					String urlimage = Static.getCircleImageURL(url);
					System.out.println("urlimage="+urlimage);
					List<ItemEntity> mDatas = new ArrayList<ItemEntity>();
					ArrayList imageUrl = new ArrayList<String>();
					int l = image.length;
					// 初始化图片url集合
					for (int i = 0; i < l; i++) {
						String image2 = Static.getCircleImageURL(image[i].toString().replace("\"",""));
						imageUrl.add(image2);
					}
					mDatas.add(new ItemEntity("", "", "", imageUrl));
					intent.putExtra("image_urls", mDatas.get(0).getImageUrls());// 图片list
					intent.putExtra("image_index", position);
					startActivity(intent);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomin);

				}
			});

			return convertView;
		}
	}
	public class ViewHolder3 {
		private TextView xxpl_massage_name, xxpl_massage_content;
		private LinearLayout click_bg_liner;
	}

	/**
	 * Lists one post's comments, collapsed to five rows unless the row's ifopen flag opens the
	 * list.
	 */
	class ListAdapter3 extends BaseAdapter {
		private List<MicorclassPLBean>  commentList;
		private String type;
		private int posid;
		public ListAdapter3(List<MicorclassPLBean> commentList, String type,int posid) {
			this.commentList=commentList;
			this.type=type;
			this.posid=posid;
		}

		@Override
		public int getCount() {
			// Five or more comments are cut to five when type is null or "0"; any other value, ""
			// included, shows them all. Eight comments with type "0" give 5 rows, and with "1"
			// they give 8.
			if (commentList.size()>=5) {
				if (type != null) {
					if (type.equals("0")) {
						return 5;
					} else {
						return commentList.size();
					}
				}else {
					return 5;
				}
			} else {
				return commentList.size();
			}
		}

		@Override
		public Object getItem(int position) {
			return commentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder3 viewHodler = null;
			if (convertView == null) {
				viewHodler = new ViewHolder3();
				convertView = LayoutInflater.from(LearningCircle_Activity.this).inflate(R.layout.adapter_circleactionitem, null);
				viewHodler.xxpl_massage_name = (TextView) convertView.findViewById(R.id.xxpl_massage_name);
				viewHodler.xxpl_massage_content = (TextView) convertView.findViewById(R.id.xxpl_massage_content);
				viewHodler.click_bg_liner = (LinearLayout) convertView.findViewById(R.id.click_bg_liner);
				convertView.setTag(viewHodler);
			} else {
				viewHodler = (ViewHolder3) convertView.getTag();
			}
			if(commentList.get(position).getType().equals("2")){
				if(commentList.get(position).getNickName() != null && !commentList.get(position).getNickName().equals("")){
					// Type "2" comments render as "name: text", and type "3" comments as "name
					// reply target: text". Names are HTML-escaped before they are wrapped in the
					// coloured font tag.
					String str = "<font color=\"#D4D5D7\" size='44'>"+TextUtils.htmlEncode(commentList.get(position).getNickName())+"</font>:";
					String text = TextUtils.htmlEncode(commentList.get(position).getContent());
					// Content is escaped before the newline handling, so tags typed by users are
					// shown as text. Literal backslash-n pairs become real newlines, and every
					// newline then becomes <br />.
					text=text.replace("\\n","\n").replace("\n","<br />").replace("\n\n", "<br /><br />").replace("\r\r", "\n\n").replace("\r","\n");
					viewHodler.xxpl_massage_name.setText(Html.fromHtml(str+text));
				}else{
					String str = "<font color=\"#D4D5D7\">"+TextUtils.htmlEncode(getResources().getString(R.string.userinfo_normal_string)+""+commentList.get(position).getPlayerId())+"</font>:";
					String text = TextUtils.htmlEncode(commentList.get(position).getContent());
					text=text.replace("\\n","\n").replace("\n","<br />").replace("\n\n", "<br /><br />").replace("\r\r", "\n\n").replace("\r","\n");
					viewHodler.xxpl_massage_name.setText(Html.fromHtml(str+text));
				}
			}else if(commentList.get(position).getType().equals("3")){
				if(commentList.get(position).getNickName() != null && !commentList.get(position).getNickName().equals("")){
					// String.valueOf turns a null target name into the text "null" before
					// escaping.
					String str = "<font color=\"#D4D5D7\">"+TextUtils.htmlEncode(commentList.get(position).getNickName())+"</font>"+" 回复"+" <font color=\"#D4D5D7\">"
							+TextUtils.htmlEncode(String.valueOf(commentList.get(position).getTargetPlayerName()))
							+"</font>"+":";
					String text = TextUtils.htmlEncode(commentList.get(position).getContent());
					text=text.replace("\\n","\n").replace("\n","<br />").replace("\n\n", "<br /><br />").replace("\r\r", "\n\n").replace("\r","\n");
					viewHodler.xxpl_massage_name.setText(Html.fromHtml(str+text));
				}else{
					String str = "<font color=\"#D4D5D7\">"+TextUtils.htmlEncode(getResources().getString(R.string.userinfo_normal_string)+""+commentList.get(position).getPlayerId())+"</font>"+
							"回复"+"<font color=\"#D4D5D7\">"+TextUtils.htmlEncode(String.valueOf(commentList.get(position).getTargetPlayerName()))+"</font>"+":";
					String text = TextUtils.htmlEncode(commentList.get(position).getContent());
					text=text.replace("\\n","\n").replace("\n","<br />").replace("\n\n", "<br /><br />").replace("\r\r", "\n\n").replace("\r","\n");
					viewHodler.xxpl_massage_name.setText(Html.fromHtml(str+text));
				}
			}
			// All text goes into xxpl_massage_name; the content view is emptied so a recycled row
			// shows nothing there.
			viewHodler.xxpl_massage_content.setText("");
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping a comment prepares a reply to it. It records the post row for both
					// posting and deletion, the comment index, the post id, the author as reply
					// target and the comment id as parentId, then sets a "reply to" hint and opens
					// the comment bar. Logged-out users go to LoginActivity.
					if (preferencesUtil.getIsLog() == true) {

						pisitionid7=posid;
						positionnewid=posid;
						pisitionid72=position;
						isreply=2;
						dymId=totalArrayList.get(posid).getId();
						replyId=commentList.get(position).getPlayerId();
						parentId=commentList.get(position).getId();
						if(commentList.get(position).getNickName() != null && !commentList.get(position).getNickName().equals("")){
							replyName=commentList.get(position).getNickName();
						}else{
							replyName=getResources().getString(R.string.userinfo_normal_string)+commentList.get(position).getPlayerId();
						}
						mCommentEdittext.setHint("回复"+replyName+":");
						edit_vg_lyt.setVisibility(View.VISIBLE);
						onFocusChange(true);
					
					} else {
						Intent intent = new Intent(LearningCircle_Activity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, true);
					}
				}
			});

			return convertView;
		}
	}
	//弹框点击输入事件
	private void onFocusChange(final boolean hasFocus) {
		// Runs 100 ms later on a new Handler bound to the calling thread, which is the main thread
		// for every caller here. true focuses the edit text and forces the keyboard up; false
		// hides the keyboard and the whole comment bar.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) mCommentEdittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (hasFocus) {
					mCommentEdittext.requestFocus();
					imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
				} else {
					imm.hideSoftInputFromWindow(mCommentEdittext.getWindowToken(), 0);
					edit_vg_lyt.setVisibility(View.GONE);
				}
			}
		}, 100);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch-down, a tap outside the enlarged box around a focused EditText schedules
		// hiding the keyboard and comment bar, and the event is then dispatched normally. Other
		// actions go straight to the window and fall back to onTouchEvent, the same order the
		// Activity base method uses.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				onFocusChange(false);
			}
			return super.dispatchTouchEvent(ev);
		}
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	public  boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = {0, 0};
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			// The EditText's window position is grown by 50 px left and up, 70 px right and 250 px
			// down. An 800x100 box at (100,1500) keeps taps with 50<x<970 and 1450<y<1850; a null
			// or non-EditText focus never triggers hiding.
			int left = leftTop[0]-50;
			int top = leftTop[1]-50;
			int bottom = top + v.getHeight()+300;
			int right = left + v.getWidth()+120;
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() <bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	private void showPopupWindow(View v) {
		// Builds the publish menu popup. Its width is half the screen plus 70 px, and the x offset
		// from the anchor is half the screen width minus half the popup width: on a 1080 px
		// display that is 610 px wide at offset 235 px, shifted 60 px up.
		View contentView = LayoutInflater.from(this).inflate(R.layout.popupstucirclemeun_searchinfo, null);
		studentcircle_fbxq_liner=(LinearLayout)contentView.findViewById(R.id.studentcircle_fbxq_liner);
		studentcircle_fbwz_liner=(LinearLayout)contentView.findViewById(R.id.studentcircle_fbwz_liner);
		studentcircle_fbxq_liner.setOnClickListener(this);
		studentcircle_fbwz_liner.setOnClickListener(this);
		 //得到屏幕的宽度和高度
		 Display display = this.getWindowManager().getDefaultDisplay();
		 Point size = new Point();
		 display.getSize(size);
		 int screenWidth = size.x;
		 int screenHeight = size.y;
		
		popupWindowcheck = new PopupWindow(contentView,screenWidth/2+70, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindowcheck.setFocusable(true);
		popupWindowcheck.setOutsideTouchable(true);
		//点击空白位置PopupWindow就消失
		popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		//设置屏幕背景
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = 1f;//0.0-1.0
		this.getWindow().setAttributes(lp);
		//当PopupWindow消失的时候,恢复其为原来的颜色
		popupWindowcheck.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = LearningCircle_Activity.this.getWindow().getAttributes();
				lp.alpha = 1f;
				LearningCircle_Activity.this.getWindow().setAttributes(lp);
			}
		});
		//以及偏离位置：既距离左边和底部的距离

		int xPos = wm.getDefaultDisplay().getWidth() / 2 - popupWindowcheck.getWidth() / 2;
		popupWindowcheck.showAsDropDown(v,xPos,-60);
		//测量View的宽高以及可触摸范围，以备PopupWindow的宽高及位置的设定
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// These listeners replace the activity listener set on the same views above, so taps close
		// the popup and open the composer directly.
		studentcircle_fbxq_liner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowcheck.dismiss();
				Intent intent = new Intent(LearningCircle_Activity.this, PostedAction_Activity.class);
				ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this,intent, true);
			}
		});
		
		studentcircle_fbwz_liner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowcheck.dismiss();
				Intent intent = new Intent(LearningCircle_Activity.this, ArticleAddAction_Activity.class);
				ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this,intent, true);
			}
		});
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Results without data are ignored. Code 7 reloads the first page of the active tab, and
		// code 6 copies praise and comment changes made in a detail screen back into the row given
		// by positionOnClick.
		if (intent != null) {
			switch (resultCode) {
		    case 7:
				refreshLayout.setRefreshing(true);
				isRefresh = true;
				start=0;
				end=10;
				doQuery();
				break;//刷新
			case 1:
				intent.getExtras().getString("look");
				break;
			case 6:
				
				if(typeinfo.equals("1")){
					text_line1.setBackgroundColor(getResources().getColor(R.color.studentcircle));
					text_line1.setHeight(4);
					text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
					text_line2.setHeight(4);
					text_line1.setVisibility(View.VISIBLE);
					text_line2.setVisibility(View.INVISIBLE);
					String hasPraise= intent.getExtras().getString("hasPraise");
					String praiseId= intent.getExtras().getString("praiseId");
					int position= intent.getExtras().getInt("positionOnClick");
					List<MicorclassPLBean>  commentlist = (List) intent.getSerializableExtra("commentlist");
					List<CircleDynamicPraiseBean> praiselist = (List) intent.getSerializableExtra("praiseList");
					// Posts tab: the row is updated only when hasPraise is non-empty, and then
					// praiseId, the comment list and the praise list are all replaced from the
					// extras.
					if(hasPraise != null && !hasPraise.equals("")){
						totalArrayList.get(position).setHasPraise(hasPraise);
						totalArrayList.get(position).setPraiseId(praiseId);
						totalArrayList.get(position).setCommentList(commentlist);
						totalArrayList.get(position).setPraiseList(praiselist);
						listAdapter.notifyDataSetChanged();
				}
				}else{
					text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
					text_line1.setHeight(4);
					text_line2.setBackgroundColor(getResources().getColor(R.color.studentcircle));
					text_line2.setHeight(4);
					text_line1.setVisibility(View.INVISIBLE);
					text_line2.setVisibility(View.VISIBLE);	
					//type==2
					int position = intent.getExtras().getInt("positionOnClick");
					String positionMenber = intent.getExtras().getString("positionMenber");
					String haspraise = intent.getExtras().getString("haspraise");
					String praiseId= intent.getExtras().getString("praiseId");
					//点赞数量赋值改变listAdapter2
					if(positionMenber != null && !positionMenber.equals("")){
					  int id = Integer.parseInt(positionMenber);
					  totalArrayList2.get(position).setPraiseNumber(id+"");
					  totalArrayList2.get(position).setHasPraise(haspraise);
					  totalArrayList2.get(position).setPraiseId(praiseId);
					  listAdapter2.notifyDataSetChanged();
					}
				}
				
				break;
			}
		}
	}
	
	/***
	 * 适配器ListAdapter2
	 */
	public class ViewHolder2 {
		private TextView experti_type_text,circle_peoname_text,circle_content_text,experti_content_text
				,praise_number_text;
		private ImageView circle_massage_image,praise_opt_image;
	}
	/**
	 * Lists expert profiles from totalArrayList2; an empty field, self-evaluation or summary falls
	 * back to the info_datetype_string text.
	 */
	class ListAdapter2 extends BaseAdapter {
		
		@Override
		public int getCount() {
			return totalArrayList2.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder2 viewHolder=null;
			if (convertView == null) {
				viewHolder =new ViewHolder2();
				convertView =LayoutInflater.from(LearningCircle_Activity.this).inflate(R.layout.adapter_expertitem, null);
				viewHolder.circle_massage_image=(ImageView) convertView.findViewById(R.id.circle_massage_image);
				viewHolder.circle_peoname_text=(TextView)convertView.findViewById(R.id.circle_peoname_text);
				viewHolder.experti_type_text=(TextView)convertView.findViewById(R.id.experti_type_text);
				viewHolder.circle_content_text=(TextView)convertView.findViewById(R.id.circle_content_text);
				viewHolder.experti_content_text=(TextView)convertView.findViewById(R.id.experti_content_text);
				viewHolder.praise_number_text=(TextView)convertView.findViewById(R.id.praise_number_text);
				viewHolder.praise_opt_image=(ImageView)convertView.findViewById(R.id.praise_opt_image);
				convertView.setTag(viewHolder);
				}else {
				viewHolder=(ViewHolder2) convertView.getTag();
			}
			mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList2.get(position).getPlayerId()), viewHolder.circle_massage_image,options);
			viewHolder.circle_peoname_text.setText(totalArrayList2.get(position).getPlayerName());
			if(totalArrayList2.get(position).getBelongField()!=null && !totalArrayList2.get(position).getBelongField().equals("")){
				viewHolder.experti_type_text.setText(totalArrayList2.get(position).getBelongField());
			}else{
				viewHolder.experti_type_text.setText(getResources().getString(com.hyphenate.easeui.R.string.info_datetype_string));
			}
			if(totalArrayList2.get(position).getSelfEvaluation()!=null && !totalArrayList2.get(position).getSelfEvaluation().equals("")){
				viewHolder.circle_content_text.setText(totalArrayList2.get(position).getSelfEvaluation());
			}else{
				viewHolder.circle_content_text.setText(getResources().getString(com.hyphenate.easeui.R.string.info_datetype_string));
			}
			if(totalArrayList2.get(position).getSummary()!=null && !totalArrayList2.get(position).getSummary().equals("")){
				viewHolder.experti_content_text.setText(totalArrayList2.get(position).getSummary());
			}else{
				viewHolder.experti_content_text.setText(getResources().getString(com.hyphenate.easeui.R.string.info_datetype_string));
			}
			viewHolder.praise_number_text.setText(totalArrayList2.get(position).getPraiseNumber());
			
			//点击
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Opens the expert detail with the row's fields and position; the detail's
					// result code 6 is applied back to this row in onActivityResult.
					Intent intent = new Intent(LearningCircle_Activity.this, CircleExportiDetail_Activity.class);
					intent.putExtra("id", totalArrayList2.get(position).getId());
					intent.putExtra("praiseId", totalArrayList2.get(position).getPraiseId());
					intent.putExtra("playerid", totalArrayList2.get(position).getPlayerId());
					intent.putExtra("name", totalArrayList2.get(position).getPlayerName());
					intent.putExtra("praisenumber", totalArrayList2.get(position).getPraiseNumber());
					intent.putExtra("haspraise", totalArrayList2.get(position).getHasPraise());
					intent.putExtra("expritetype", totalArrayList2.get(position).getBelongField());
					intent.putExtra("expritecontent", totalArrayList2.get(position).getSelfEvaluation());
					intent.putExtra("expritesummary", totalArrayList2.get(position).getSummary());
					intent.putExtra("position", position);
					ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, true);
				}
			});

			return convertView;
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// This request-task callback only redraws the retry and empty state through linkDead; it
		// does not change the isSucceed field.
		linkDead();
		
	}
	private void dataIsEmpty() {
		// After an empty page, shows the retry texts and hides the spinner; linkDead, called just
		// before, has already done the same and set the overlay.
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	private void linkDead() {
		// Settles the view after a reply: the retry texts become visible and the progress bar is
		// hidden. A posts adapter is created and attached only when none exists yet; otherwise it
		// is just notified. initLayout shows only when the active tab's list is empty.
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter==null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else {
			listAdapter.notifyDataSetChanged();
		}
		if(typeinfo.equals("1")){
			if (totalArrayList.size() > 0) {
				initLayout.setVisibility(View.GONE);
			} else {
				initLayout.setVisibility(View.VISIBLE);
			}
		}else{
			if (totalArrayList2.size() > 0) {
				initLayout.setVisibility(View.GONE);
			} else {
				initLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	private void hideKeyboard(IBinder token) {
		// A null token does nothing; otherwise the keyboard of that window is hidden.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
	                           int oldBottom) {
		Rect rect = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// old values are zero on the first run
		if (bottom != 0 && oldBottom != 0) {
			int heightDifference = rect.bottom;
		}
	}
	
	/**
	 * Static, so it holds no implicit reference to the activity; the WeakReference lets the
	 * messages of a collected activity be dropped.
	 */
	static class MHandler extends Handler {
		final WeakReference<LearningCircle_Activity> activityWeakReference;

		MHandler(LearningCircle_Activity activity) {
			activityWeakReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			LearningCircle_Activity activity = activityWeakReference.get();
			if (activity == null) return;
			switch (msg.what){
				//下拉刷新
				case 0:
					// Pull-to-refresh restarts at page 0..10 with countNum reset, then clears
					// isSucceed so that another refresh waits for this reply.
					if(activity.isSucceed){
						activity.countNum = 0;
						activity.isRefresh = true;
						activity.start=0;
						activity.end=10;
						activity.doQuery();
						activity.isSucceed = false;
						activity.onLoad();
					}
					break;
				//加载更多
				case 1:
					if(activity.isSucceed){
						if(activity.typeinfo.equals("1")){
							// Load-more starts the next window at the current row count, so 20
							// rows give 20..30. It is sent only while countNum exceeds start:
							// countNum 23 with 20 rows requests 20..30, and once all 23 rows are
							// loaded the footer is shown instead.
							activity.start=activity.listAdapter.getCount();
							activity.end=activity.start+activity.count;
						}else{
							activity.start=activity.totalArrayList2.size();
							activity.end=activity.start+activity.count;
						}
						if(activity.countNum>activity.start){
							activity.isRefresh = false;
							activity.doQuery();
							activity.isSucceed = false;
							activity.isLoadMore = true;
							activity.onLoad();
						}else{
							activity.mListView.showFootView();
						}
					}
					break;
			}
		}
	}

	/**
	 * Total item count reported by the server, recorded from the first successful page after a
	 * reset and compared with start by load-more.
	 */
	public int countNum=0;
	/**
	 * True while the comment-delete popup is open.
	 */
	public boolean iflong=false;
}
