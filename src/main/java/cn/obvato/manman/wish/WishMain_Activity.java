/*
 * Screen that shows two wish lists loaded from a server: the user's own wishes and a public wish
 * list, switched by two header tabs. Every request goes out through LLAsyPostImageTask with this
 * activity as callback, and showResult routes each reply by its request id into the shared
 * totalArrayList. One ListAdapter renders that list with a different row layout depending on
 * typeinfo. Paging values (start, end, count) and the isRefresh, isSucceed and isLoadMore flags
 * are shared by MHandler, the click handlers and showResult: a refresh resets paging and clears
 * the list when the reply arrives, while a load-more appends to it. Row buttons open confirmation
 * dialogs whose confirm actions send apply, delete, reward, add and praise requests.
 */
package cn.obvato.manman.wish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.learningcircle.ExportiPeopleActivity;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyWishListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;
import cn.obvato.wight.WishRewardDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *  心愿页面
 * */
public class WishMain_Activity extends BaseActivity implements Qry,
		OnClickListener,CustomerListView.Callback{

	/**
	 * Header tabs: info1 switches to the user's own wishes and info2 to the public wish list. Both
	 * are disabled while a list request is pending.
	 */
	public LinearLayout wish_liner_info1;
	public LinearLayout wish_liner_info2;
	public LinearLayout wish_image_left;
	public LinearLayout mywish_titletop;
	/**
	 * Underline bars under the two tabs. The active tab's bar gets the examinationliner color and
	 * is visible; the other is transparent and invisible.
	 */
	public TextView wish_text_line1;
	public TextView wish_text_line2;

	public ImageView wish_back_btn;//返回按钮
	public ImageView wish_title_btn1;//查看心愿的筛选
	public ImageView wish_title_btn2;//添加心愿
	public TextView wish_mywish_titletips;//心愿提示

	public LinearLayout wishmain_mywishlayout;//我的心愿layout
	public LinearLayout wishmain_wishlistlayout;//心愿列表layout
	public ListView wishmain_mywishlist;//我的心愿列表

	public LinearLayout wish_screen_layout;//筛选
	public LinearLayout wish_screen_date;
	public LinearLayout wish_screen_praise;
	public ImageView wish_screen_date_red;
	public ImageView wish_screen_praise_red;

	// 刷新ui
	private Handler RefreshHandler;
	private ShowProgress showProgress;
	private Intent intent;//意图

	/**
	 * Paging window formatted into urlWishGetWishs. A refresh sets 0..10, and a load-more sets
	 * start to the current row count and end to start + count. For example, 25 rows give start 25
	 * and end 35.
	 */
	private int start = 0;// 分页开始位置
	private int end = 10;// 分业结束为止
	private int count = 10;// 每页个数
	/**
	 * Single backing list for both tabs. It is cleared only when a reply arrives while isRefresh
	 * is true; otherwise new rows are appended.
	 */
	private ArrayList<MyWishListBean> totalArrayList = new ArrayList<MyWishListBean>();

	// 控件布局
	private CustomerListView mListView;
	private SwipeRefreshLayout refreshLayout;
	private TextView restart_textView2;
	private TextView restartTextView;
	private TextView p_textView;
	private ProgressBar progressBar;
	private RelativeLayout initLayout;

	private CustomizeToast customizeToast;
	private ListAdapter listAdapter;
	private DisplayImageOptions options;
	/**
	 * Number of the user's own wishes. It is set from the list size on each my-wishes reply,
	 * decremented after a delete and incremented after an add. iwantDialog only adds while it is
	 * below 3.
	 */
	public int wishnumner = 0;



	/**
	 * When true, the next list reply replaces totalArrayList, and for tab 2 setContent attaches a
	 * fresh adapter. It is set false after each successful fill.
	 */
	private boolean isRefresh = true;
	/**
	 * Gate for swipe refresh and load-more. It is set true when a list reply arrives and cleared
	 * when MHandler sends the next request, so triggers that come before the reply do nothing.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks a paging request, so that a failed or empty page steps start back by one. It is reset
	 * after every list reply that has a body.
	 */
	private boolean isLoadMore = false;

	private String type="";
	/**
	 * "1" means the user's own wishes and "2" means the public list. Both setContent and getView
	 * read it on every call to pick a layout.
	 */
	public String typeinfo="1";//类型(1查看我的心愿,2查看心愿列表)
	/**
	 * Reward amounts taken from each public-list reply. They are handed to the reward dialog and
	 * to the detail screen.
	 */
	public String level1,level2,level3;//赠送价格
	/**
	 * Amount sent by sendReward. It starts at level1 whenever the dialog opens or a public list
	 * arrives, and the level buttons change it.
	 */
	public String rewardGold;//赠送金币数
	public String rewardUsername;//赠送人名字
	/**
	 * Third argument of urlWishGetWishs. The filter rows set it to CREATE_DATE or PRAISE_NUM.
	 */
	public String screenType="CREATE_DATE";//筛选类型 ,CREATE_DATE=按创建时间
	/**
	 * Row index of the last tapped praise button. The praise and unpraise replies update the row
	 * at this index.
	 */
	public int posiotionid=-1;
	/**
	 * Set by each my-wishes reply. It stays false until the first reply, so the add button shows
	 * the limit toast before then.
	 */
	public boolean canAddWish=false;//是否可以添加心愿

	protected CustomizeBgDialog m_updateDlg = null; // 提示窗体
	protected WishRewardDialog rewardDlg = null; // 打赏窗口


	/**
	 * Sets the layout first because setTitle and initContent look up views inside it. The handler
	 * is created before any view can post refresh messages. The first request loads the user's own
	 * wishes, which matches the default typeinfo "1".
	 */
	@Override
	public void initView() {

		setContentView(R.layout.activity_wish_main);

		RefreshHandler = new MHandler(this);

		// 初始化ImageLoader
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		// Image options are used only for the round-cornered avatars in public-list rows. Loading,
		// empty and failed images all fall back to photo_default.
		customizeToast=new CustomizeToast(this);

		// 获取界面跳转意图
		intent = getIntent();
		// type keeps "" when the launching intent has no "type" extra.
		if(intent.hasExtra("type")){
			type=intent.getStringExtra("type");
		}

		setTitle();
		initContent();

		// The reply goes to the wishGetMyWishs branch of showResult. That branch sets isSucceed
		// and re-enables the tabs.
		getWishList(1);
	}

	/**
	 * Binds the header, the tabs and the filter panel, and gives each clickable view this activity
	 * as its listener.
	 */
	private void setTitle() {

		wish_back_btn=(ImageView)findViewById(R.id.wish_back_btn);
		wish_back_btn.setOnClickListener(this);

		wish_image_left=(LinearLayout)findViewById(R.id.wish_image_left);
		wish_image_left.setOnClickListener(this);
		wish_liner_info1=(LinearLayout)findViewById(R.id.wish_liner_info1);
		wish_liner_info1.setOnClickListener(this);
		wish_liner_info2=(LinearLayout)findViewById(R.id.wish_liner_info2);
		wish_liner_info2.setOnClickListener(this);
		mywish_titletop=(LinearLayout)findViewById(R.id.mywish_titletop);

		wish_text_line1=(TextView)findViewById(R.id.wish_text_line1);
		wish_text_line2=(TextView)findViewById(R.id.wish_text_line2);
		wish_mywish_titletips=(TextView)findViewById(R.id.wish_mywish_titletips);

		// Starts with tab 1 marked active. getMyWishList and getWishsList repeat this swap of
		// color and visibility for their own tab.
		wish_text_line1.setBackgroundColor(getResources().getColor(R.color.examinationliner));
		wish_text_line1.setHeight(4);
		wish_text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
		wish_text_line2.setHeight(4);
		wish_text_line1.setVisibility(View.VISIBLE);
		wish_text_line2.setVisibility(View.INVISIBLE);

		wish_title_btn1=(ImageView)findViewById(R.id.wish_title_btn1);
		wish_title_btn1.setOnClickListener(this);
		wish_title_btn2=(ImageView)findViewById(R.id.wish_title_btn2);
		wish_title_btn2.setOnClickListener(this);

		wishmain_mywishlayout=(LinearLayout)findViewById(R.id.wishmain_mywishlayout);
		wishmain_wishlistlayout=(LinearLayout)findViewById(R.id.wishmain_wishlistlayout);
		wishmain_mywishlist=(ListView)findViewById(R.id.wishmain_mywishlist);

		// Tapping the panel's backdrop closes it, and the date and praise rows pick the sort
		// order. The red marks show the current choice when the panel opens.
		wish_screen_layout=(LinearLayout)findViewById(R.id.wish_screen_layout);
		wish_screen_layout.setOnClickListener(this);
		wish_screen_date=(LinearLayout)findViewById(R.id.wish_screen_date);
		wish_screen_date.setOnClickListener(this);
		wish_screen_praise=(LinearLayout)findViewById(R.id.wish_screen_praise);
		wish_screen_praise.setOnClickListener(this);

		wish_screen_date_red=(ImageView)findViewById(R.id.wish_screen_date_red);
		wish_screen_praise_red=(ImageView)findViewById(R.id.wish_screen_praise_red);

	}

	/**
	 * 初始化相关设置
	 */
	private void initContent() {

		// Binds the loading and retry views and the paged list. CustomerListView reports reaching
		// its end through the Callback (loadData), and the swipe layout calls downData.
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,R.color.loading_color1,R.color.loading_color2,R.color.loading_color3);
		// Pull-to-refresh goes through downData, so it shares the isSucceed gate with load-more.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});
	}

	/**
	 * Hides the loading overlay, then shows the rows. Tab 1 uses the plain wishmain_mywishlist and
	 * keeps its adapter. Tab 2 uses mListView, builds a new adapter on a refresh and only notifies
	 * the existing one when a page is appended.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if(typeinfo.equals("1")){//查看我的心愿
			if(listAdapter==null){
				listAdapter = new ListAdapter();
			}
			wishmain_mywishlist.setAdapter(listAdapter);
		}else{//查看心愿列表
			if(isRefresh){
				listAdapter = new ListAdapter();
				mListView.setAdapter(listAdapter);
			}else{
				listAdapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	public void downData() {
		// Refresh request: message 0 after 500 ms, handled in MHandler.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		// Load-more request: message 1 after 500 ms.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * Stops the swipe spinner and hides the list footer. It runs on every public-list reply and in
	 * the isSucceed callback.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	/**
	 * Turns delayed messages into list requests. Message 0 reloads from the first page and message
	 * 1 fetches the page after the rows already shown; both also use the current screenType.
	 */
	class MHandler extends Handler {
		final WeakReference<WishMain_Activity> activityWeakReference;

		MHandler(WishMain_Activity activity) {
			activityWeakReference = new WeakReference<WishMain_Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			WishMain_Activity wishMain_Activity = activityWeakReference.get();
			// Returns early if the weakly referenced activity has already been collected.
			if (wishMain_Activity == null) {
				return;
			}
			switch (msg.what) {
				case 0:
					// The request only goes out if the previous list reply has arrived, and
					// isSucceed is cleared at once, so repeated pulls before the reply are
					// ignored.
					if(isSucceed){
						isRefresh=true;
						start = 0;
						end = 10;
						getWishList(2);
						isSucceed=false;
					}
					break;
				case 1:
					if(isSucceed){
						isRefresh=false;
						// The next page starts after the rows already held. For example, 20 rows
						// give start 20 and end 30.
						start = listAdapter.getCount();
						end = start + count;
						getWishList(2);
						isSucceed=false;
						isLoadMore=true;
					}
					break;
				default:
					break;
			}
		}
	}

	/***
	 * 页面返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Nothing happens unless the closed screen returned data. Result codes 1 and 2 reload the
		// user's own wishes and 3 switches to the public list; any other code is ignored.
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}else{
			switch (resultCode) {
				case 1:
					wish_title_btn1.setVisibility(View.INVISIBLE);
					getMyWishList();
					break;
				case 2:
					// getMyWishList hides the filter button again anyway.
					wish_title_btn1.setVisibility(View.INVISIBLE);
					getMyWishList();
					break;
				case 3:
					// getWishsList makes the filter button visible again right after this line.
					wish_title_btn1.setVisibility(View.INVISIBLE);
					getWishsList();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Routes every click registered in setTitle and initContent. Both back controls leave
		// through ScreenManager and then finish.
		switch (v.getId()) {
			case R.id.restart_textView:
				doQuery();
				break;
			case R.id.wish_back_btn:
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.wish_image_left:
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.wish_liner_info1://查看我的心愿
				// Both tabs stay disabled until the reply calls enabledTop(true), so a second tap
				// cannot start a second overlapping load.
				enabledTop(false);
				getMyWishList();
				break;
			case R.id.wish_liner_info2://心愿列表
				enabledTop(false);
				getWishsList();
				break;
			case R.id.wish_title_btn1://筛选//CREATE_DATE=按创建时间;PRAISE_NUM=按点赞数
				// Toggles the filter panel. When it opens, the current screenType is marked in
				// red; any other value leaves both marks hidden.
				if(wish_screen_layout.getVisibility()==View.VISIBLE){
					wish_screen_layout.setVisibility(View.GONE);
				}else{
					wish_screen_date_red.setVisibility(View.INVISIBLE);
					wish_screen_praise_red.setVisibility(View.INVISIBLE);
					if(screenType.equals("CREATE_DATE")){
						wish_screen_date_red.setVisibility(View.VISIBLE);
					}else if(screenType.equals("PRAISE_NUM")){
						wish_screen_praise_red.setVisibility(View.VISIBLE);
					}
					wish_screen_layout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.wish_screen_layout:
				wish_screen_layout.setVisibility(View.GONE);
				break;
			// Choosing a sort order resets paging and fetches at once with the spinner showing.
			// This path does not check the isSucceed gate.
			case R.id.wish_screen_date:
				screenType="CREATE_DATE";
				isRefresh=true;
				start = 0;
				end = 10;
				refreshLayout.setRefreshing(true);
				getWishList(2);
				wish_screen_layout.setVisibility(View.GONE);
				break;
			case R.id.wish_screen_praise:
				screenType="PRAISE_NUM";
				isRefresh=true;
				start = 0;
				end = 10;
				refreshLayout.setRefreshing(true);
				getWishList(2);
				wish_screen_layout.setVisibility(View.GONE);
				break;
			case R.id.wish_title_btn2://添加心愿
				// canAddWish reflects the last my-wishes reply. While it is false, only the limit
				// toast appears.
				if(canAddWish){
					Intent intent = new Intent(this,AddWish_Activity.class);
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				}else{
					customizeToast.SetToastShow(getResources().getString(R.string.wishmain_tips4));
				}
				break;
			default:
				break;
		}

	}



	/**
	 * 我的心愿
	 */
	public void getMyWishList(){
		// Switches the UI to tab 1: shows its layout and title tips, hides the filter button,
		// shows the loading overlay, moves the underline, then reloads from the first page.
		wish_title_btn1.setVisibility(View.INVISIBLE);
		wishmain_mywishlayout.setVisibility(View.VISIBLE);
		wishmain_wishlistlayout.setVisibility(View.GONE);
		mywish_titletop.setVisibility(View.VISIBLE);

		progressBar.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.VISIBLE);
		initLayout.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		restart_textView2.setVisibility(View.GONE);
		wish_text_line1.setBackgroundColor(getResources().getColor(R.color.examinationliner));
		wish_text_line1.setHeight(4);
		wish_text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
		wish_text_line2.setHeight(4);
		wish_text_line1.setVisibility(View.VISIBLE);
		wish_text_line2.setVisibility(View.INVISIBLE);
		typeinfo="1";
		isRefresh=true;
		start = 0;
		end = 10;
		getWishList(1);
	}
	/**
	 * Reloads the user's own wishes without changing any views. It runs after a successful delete.
	 */
	public void getMyWishList2(){
		isRefresh=true;
		start = 0;
		end = 10;
		getWishList(1);
	}
	/**
	 * 心愿列表
	 */
	public void getWishsList(){
		// Switches the UI to tab 2: shows the filter button and the list layout, hides tab 1's
		// title tips, shows the loading overlay, moves the underline and reloads page one.
		wish_title_btn1.setVisibility(View.VISIBLE);
		wishmain_mywishlayout.setVisibility(View.GONE);
		wishmain_wishlistlayout.setVisibility(View.VISIBLE);
		mywish_titletop.setVisibility(View.GONE);

		progressBar.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.VISIBLE);
		initLayout.setVisibility(View.VISIBLE);

		restartTextView.setVisibility(View.GONE);
		restart_textView2.setVisibility(View.GONE);
		wish_text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
		wish_text_line1.setHeight(4);
		wish_text_line2.setBackgroundColor(getResources().getColor(R.color.examinationliner));
		wish_text_line2.setHeight(4);
		wish_text_line1.setVisibility(View.INVISIBLE);
		wish_text_line2.setVisibility(View.VISIBLE);
		typeinfo="2";
		isRefresh=true;
		start = 0;
		end = 10;
		getWishList(2);
	}



	//查询心愿信息(1查询我的心愿,2查询心愿列表)
	public void getWishList(int wishType){
		// Type 1 fetches the user's own wishes with no paging. Type 2 formats start, end and
		// screenType into the public-list URL. Any other value sends nothing. The reply's id
		// (wishGetMyWishs or wishGetWishs) picks the branch in showResult.
		HashMap<String, String> params = new HashMap<String, String>();//定义输出信息
		if(wishType==1){
			new LLAsyPostImageTask("1", true, this, this,
					false, true).execute(new HttpQry("POST",
					Static.wishGetMyWishs, Static.urlWishGetMyWishs, params, (File[]) null));
		}else if(wishType==2){
			new LLAsyPostImageTask("1", true, this, this,
					false, true).execute(new HttpQry("POST",
					Static.wishGetWishs, String.format(Static.urlWishGetWishs,start,end,screenType), params, (File[]) null));
		}

	}

	/**
	 * wishApply 申请梦想飞起
	 */
	public void getApply(int id){
		// The wish id goes into the URL, and the reply is handled in the wishApplyComeTrue branch
		// of showResult.
		HashMap<String, String> params = new HashMap<String, String>();//定义输出信息
		new LLAsyPostImageTask("1", true, this, this,
				true, true).execute(new HttpQry("POST",
				Static.wishApplyComeTrue, String.format(Static.urlWishApplyComeTrue,id), params, (File[]) null));
	}

	/**
	 * wishDelete 删除心愿
	 */
	public void getDelete(int id){
		// The wish id goes into the URL. A successful reply lowers wishnumner and reloads tab 1.
		HashMap<String, String> params = new HashMap<String, String>();//定义输出信息
		new LLAsyPostImageTask("1", true, this, this,
				true, true).execute(new HttpQry("POST",
				Static.wishDeleteWish, String.format(Static.urlWishDeleteWish,id), params, (File[]) null));
	}

	/**
	 * wishReward  打赏愿望
	 * @param i1
	 */
	public void sendReward(int i1){
		// The body carries the amount chosen in the reward dialog, and i1 (the wish id) goes into
		// the URL.
		Map<String,String> map = new HashMap<String, String>();
		map.put("rewardGold", rewardGold);
		LLAsyPostImageTask llAsyPostImageTask=
				new LLAsyPostImageTask("1", true, this, this,
						true, true);
		HttpQry httpQry= new HttpQry("POST", Static.wishReward, String.format(Static.urlWishReward,i1) ,map, (File[]) null);
		llAsyPostImageTask.execute(httpQry);
	}

	/**
	 *  wishAddWish  添加心愿---我想要
	 */
	public void getIWant(String s1,String s2,String s3,String s4){
		// Adds a new wish built from the fields of the wish the user tapped. A successful reply
		// increments wishnumner.
		Map<String,String> map = new HashMap<String, String>();
		map.put("content", s1);
		map.put("goodsWorth", s2);
		map.put("remark", s3);
		map.put("goodsWebsite", s4);
		new LLAsyPostImageTask("1", true, this, this,
				true, true).execute(new HttpQry("POST",
				Static.wishAddWish, Static.urlWishAddWish, map, (File[]) null));
	}

	/**
	 * 刷新用户信息
	 */
	public void refreshUserInfo(){
		// GET request whose reply only matters on failure: showResult then sends the user to login
		// or shows the server message.
		HashMap<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this,
				false, true).execute(new HttpQry("GET",
				Static.playerinfo, Static.urlplayerinfo, params, (File[]) null));
	}


	@Override
	public void showSuggestMsg() {
		// Builds a new progress instance on each call and posts the show step to the handler, so
		// it runs on that handler's thread. The dialog is skipped if the activity is already
		// finishing.
		if (showProgress != null)
			showProgress = null;
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing())
					showProgress.showProgress(WishMain_Activity.this);
			}
		});
	}

	/**
	 * 申请提示弹框
	 */
	public void applyDialog(final int index){

		// index is the wish id parsed from the row. Confirming dismisses the dialog first, then
		// sends the apply request.
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.wish_apply_tips1);
		m_updateDlg.setMessage(getResources().getString(R.string.wish_apply_tips2));

		// 设置左边按钮的单击事件
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}
				});
		// 设置右边按钮的单击事件
		m_updateDlg.setRightButton(R.string.dilog_ok,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						getApply(index);
					}
				});

		m_updateDlg.FullWithCostomizeShow();
	}

	/***
	 * 删除心愿提示弹框
	 */
	public void deleteDialog(final int index){
		// Same two-button flow as applyDialog, but confirming sends the delete request for the
		// wish id.
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.wish_delete_tips1);
		m_updateDlg.setMessage(getResources().getString(R.string.wish_delete_tips2));

		// 设置左边按钮的单击事件
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}
				});
		// 设置右边按钮的单击事件
		m_updateDlg.setRightButton(R.string.dilog_ok,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						getDelete(index);
					}
				});

		m_updateDlg.FullWithCostomizeShow();
	}

	/***
	 * 打赏心愿提示弹框
	 * @param id
	 * @param name
	 */
	public void rewardDialog(final int id,final String name){
		// Each opening resets the selection to level1, so an earlier choice does not carry over.
		// For example, with levels 10, 50 and 100, tapping level 2 and then confirming sends
		// rewardGold 50. The name is kept so the follow-up dialog can show it.
		rewardUsername = name;
		rewardGold = level1;
		rewardDlg = new WishRewardDialog(this,1);
		rewardDlg.setLevel(level1, level2, level3);
		rewardDlg.setRewardName(rewardUsername);


		// 设置1级金币按钮的单击事件
		rewardDlg.setLevel1Button(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rewardDlg.changeLevelButton(1);
				// Only the level 1 button sets the reward name again; the other two keep the name
				// set when the dialog opened.
				rewardDlg.setRewardName(name);
				rewardGold = level1;
			}
		});

		// 设置2级金币按钮的单击事件
		rewardDlg.setLevel2Button(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rewardDlg.changeLevelButton(2);
				rewardGold = level2;

			}
		});

		// 设置3级金币按钮的单击事件
		rewardDlg.setLevel3Button(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rewardDlg.changeLevelButton(3);
				rewardGold = level3;
			}
		});
		// 设置左边按钮的单击事件
		rewardDlg.setLeftButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rewardDlg.dismiss();
			}
		});
		// 设置右边按钮的单击事件
		rewardDlg.setRightButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request is sent before the dialog closes. The mode-2 dialog shown on success
				// reads rewardUsername and rewardGold.
				sendReward(id);
				rewardDlg.dismiss();
			}
		});

		rewardDlg.WishRewardShow();
	}

	/***
	 * 我想要提示弹框
	 */
	public void iwantDialog(final String s1,final String s2,final String s3,final String s4){
		// The limit is checked when the user confirms, not when the dialog opens. With wishnumner
		// at 3 or more, the limit toast appears and no request is sent.
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.wish_iwant_tips1);
		m_updateDlg.setMessage(getResources().getString(R.string.wish_iwant_tips2));

		// 设置左边按钮的单击事件
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}
				});
		// 设置右边按钮的单击事件
		m_updateDlg.setRightButton(R.string.dilog_ok,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						if(wishnumner < 3){
							getIWant(s1,s2,s3,s4);
						}else{
							customizeToast.SetToastShow(getResources().getString(R.string.wishmain_tips4));
						}
					}
				});

		m_updateDlg.FullWithCostomizeShow();
	}

	/**
	 * 发送赞
	 * @param sourceId
	 */
	public void sendPraise(String sourceId) {
		// Sends a praise for the wish id with sourceType 7 and type 1. The reply arrives under the
		// sendComment id and updates the row stored in posiotionid.
		Map<String, String> params = new HashMap<String, String>();
		params.put("sourceType", "7");
		params.put("sourceId", sourceId);
		params.put("type", "1");
		new LLAsyPostImageTask("6", true, this, this,
				true, true).execute(new HttpQry("POST", Static.sendComment,
				Static.urlSendComment, params, (File[]) null));
	}

	/**
	 * 删除赞
	 * @param id
	 */
	public void removePraise(String id) {
		// Integer.parseInt throws on an id that is not numeric. The parsed id and the value 7 are
		// formatted into the URL.
		HashMap<String, String> params = new HashMap<String, String>();
		int index=Integer.parseInt(id);
		new LLAsyPostImageTask("1", true, this, this,
				true, true).execute(new HttpQry("POST", Static.removePraise,
				String.format(Static.urlRemovePraise, index,7), params, (File[]) null));
	}

	@Override
	public void showResult(int id, Object object) {
		// Handles the user's own wishes. isSucceed is set even when the reply is null. A count of
		// "0" allows adding; a count equal to quarterCounts blocks it (count 3 and quarterCounts 3
		// mean no more adds). Otherwise adding is allowed and progress "1" picks tips2, while any
		// other progress picks tips3.
		if (id == Static.wishGetMyWishs){
			isSucceed=true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if(commonality.getCount().equals("0")){
					wish_mywish_titletips.setText(getResources().getText(R.string.wishmain_tips6));
					canAddWish=true;
				}else{
					if(commonality.getQuarterCounts().equals(commonality.getCount())){
						wish_mywish_titletips.setText(getResources().getText(R.string.wishmain_tips4));
						canAddWish=false;
					}else{
						canAddWish=true;
						if(commonality.getProgress().equals("1")){
							wish_mywish_titletips.setText(getResources().getText(R.string.wishmain_tips2));
						}else if(commonality.getProgress().equals("2")){
							wish_mywish_titletips.setText(getResources().getText(R.string.wishmain_tips3));
						}else{
							wish_mywish_titletips.setText(getResources().getText(R.string.wishmain_tips3));
						}
					}
				}

				// A refresh first clears the old rows. wishnumner then becomes the full row count,
				// which the add limit relies on.
				if (commonality.getMyWishListBean()!=null){
					if(isRefresh){
						totalArrayList.clear();
					}
					int size = commonality.getMyWishListBean().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getMyWishListBean().get(i));
					}
					wishnumner=totalArrayList.size();
					setContent();
					isRefresh=false;
				}else{
					// getCode is compared as text, so code 2 with login_status "2" goes to login,
					// other code-2 replies show the server message, and anything else counts as a
					// connection failure.
					if ("2".equals(String.valueOf(commonality.getCode()))) {
						if (commonality.getLogin_status().equals("2")) {
							returnLogin();
						}else {
							customizeToast.SetToastShow( commonality.getDesc());
						}
					}else{
						if(isLoadMore){
							start--;
						}
						linkDead();
					}
				}
				isLoadMore=false;
			}
			// Runs whether or not the reply was null, so the tabs are always re-enabled.
			enabledTop(true);
		}
		// Handles the public list. The spinners stop first, then the reward levels are stored and
		// rewardGold is reset to level1 before the rows are processed.
		if (id == Static.wishGetWishs){
			onLoad();
			isSucceed=true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				level1=commonality.getRewardGoldsCount1();
				rewardGold=level1;
				level2=commonality.getRewardGoldsCount2();
				level3=commonality.getRewardGoldsCount3();
				if (commonality.getMyWishListBean()!=null){
					if(isRefresh){
						totalArrayList.clear();
					}
					// An empty page still redraws the list (a refresh has just cleared it), shows
					// the empty message and steps start back if it was a load-more.
					if(commonality.getMyWishListBean().size()!=0){
						int size = commonality.getMyWishListBean().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getMyWishListBean().get(i));
						}
						setContent();
						isRefresh=false;
					}else{
						if(listAdapter!=null){
							listAdapter.notifyDataSetChanged();
						}
						dataIsEmpty();
						if(isLoadMore){
							start--;
						}
					}

				}else{
					if ("2".equals(String.valueOf(commonality.getCode()))) {
						if (commonality.getLogin_status().equals("2")) {
							returnLogin();
						}else {
							customizeToast.SetToastShow( commonality.getDesc());
						}
					}else{
						if(isLoadMore){
							start--;
						}
						linkDead();
					}
				}
				isLoadMore=false;
			}
			enabledTop(true);
		}

		// Code 1 means the apply succeeded. Any other code either sends the user to login or shows
		// the server description, and a null reply shows a network error toast.
		if (id == Static.wishApplyComeTrue) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if(commonality.getCode()==1){
					customizeToast.SetToastShow( getResources().getString(R.string.wish_apply_tips3));
				}else{
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					}else {
						customizeToast.SetToastShow( commonality.getDesc());
					}
				}
			}else{
				customizeToast.SetToastShow("网络异常！");
			}
		}
		if (id == Static.wishDeleteWish) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// wishnumner is lowered at once, and then replaced by the reloaded list's size
				// when getMyWishList2's reply arrives.
				if(commonality.getCode()==1){
					wishnumner--;
					customizeToast.SetToastShow( getResources().getString(R.string.wish_delete_tips3));
					getMyWishList2();
				}else{
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					}else {
						customizeToast.SetToastShow( commonality.getDesc());
					}
				}
			}else{
				customizeToast.SetToastShow("网络异常！");
			}
		}
		if (id == Static.sendComment) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// Updates the tapped row locally instead of reloading: the praise count goes up by
				// one (for example "4" becomes "5") and hasPraise becomes "1".
				if(commonality.getCode()==1){
					int praisenum=Integer.parseInt(totalArrayList.get(posiotionid).getPraiseNumber())+1;
					totalArrayList.get(posiotionid).setPraiseNumber(praisenum+"");
					totalArrayList.get(posiotionid).setHasPraise("1");
					listAdapter.notifyDataSetChanged();
				}else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow( commonality.getDesc());
				}
			} else {
				customizeToast.SetToastShow("网络异常！");
			}
		}
		if (id == Static.removePraise) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// Local undo of a praise: the count goes down by one and hasPraise becomes "0".
				if(commonality.getCode()==1){
					int praisenum=Integer.parseInt(totalArrayList.get(posiotionid).getPraiseNumber())-1;
					totalArrayList.get(posiotionid).setPraiseNumber(praisenum+"");
					totalArrayList.get(posiotionid).setHasPraise("0");
					listAdapter.notifyDataSetChanged();
				}else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
			 	} else {
					customizeToast.SetToastShow( commonality.getDesc());
				}
			}
		}

		if(id == Static.wishReward){
			Commonality  commonality=(Commonality)object;
			if(commonality != null){
				// On success the user info is reloaded, and a second dialog in mode 2 shows the
				// recipient and the amount sent.
				if(commonality.getCode()==1){
					refreshUserInfo();
					rewardDlg = new WishRewardDialog(this,2);
					rewardDlg.setRewardName(rewardUsername);
					rewardDlg.setRewardNum(rewardGold);
					rewardDlg.WishRewardShow();
				}else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				}else{
					customizeToast.SetToastShow( commonality.getDesc());
				}
			}
		}

		if (id == Static.playerinfo) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// A successful player-info reply needs no action here; only failures are handled.
				if (commonality.getCode()==1) {

				} else if (commonality.getLogin_status().equals("2")) {// 账号过期
					returnLogin();
				}else {
					customizeToast.SetToastShow( commonality.getDesc());
				}
			}
		}
		if (id == Static.wishAddWish){
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode()==1) {
					wishnumner++;
					customizeToast.SetToastShow( getResources().getString(R.string.wish_addwishok2));
				} else if (commonality.getLogin_status().equals("2")) {// 账号过期
					returnLogin();
				}else {
					customizeToast.SetToastShow( commonality.getDesc());
				}
			}
		}
		// A successful token login marks the user as logged in, both in preferences and in Static.
		// A failure or a null reply sends the user to login with a toast.
		if(id== Static.loginByToken){//token登录
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode()==1) {
					preferencesUtil.setIsLog(true);
					Static.isLog=true;
				}else{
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
	public void doQuery() {

	}

	@Override
	public void hideSuggestMsg() {

	}

	/**
	 * One holder type serves both row layouts. Tab 1 rows fill the first group of fields, and tab
	 * 2 rows fill the shared fields plus the second group; fields a layout does not use stay null.
	 */
	public class ViewHolder {
		private TextView mywish_item_title;//心愿标题
		private TextView mywish_item_date;//创建时间
		private TextView mywish_item_worth;//心愿价值
		private ProgressBar mywish_progressbar;//心愿价值百分比
		private TextView wish_progress_text;//百分比
		private ImageView wish_apply_btn;//申请按钮
		private ImageView wish_delete_btn;//删除按钮
		private TextView wish_cometrue_text;//已经飞起文本


		//心愿列表信息
		private TextView wish_item_praisenum;//点赞数
		private TextView wish_item_commentnum;//评论数
		private TextView wish_username;//用户名字
		private ImageView wishuser_photo_image;//头像
		private LinearLayout wish_reward_btn;//打赏按钮
		private LinearLayout wish_praise_btn;//点赞按钮
		private LinearLayout wish_iwant_btn;//我想要按钮
		private ImageView wish_praise_icon;//点赞图标
	}

	/**
	 * Reads totalArrayList and typeinfo on every call, so the same class draws either tab.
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
		 * Reuses the holder stored in the view's tag when a recycled view is passed in. Click
		 * listeners are bound again on every call so they capture the current position.
		 */
		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			View view = convertView;
			ViewHolder holder;
			if(typeinfo.equals("1")){//查看我的心愿
				if (view == null) {
					holder = new ViewHolder();
					view = LayoutInflater.from(WishMain_Activity.this).inflate(R.layout.adapter_wish_mywishitem, null);
					holder.mywish_item_title= (TextView) view.findViewById(R.id.mywish_item_title);
					holder.mywish_item_date = (TextView) view.findViewById(R.id.mywish_item_date);
					holder.mywish_item_worth=(TextView)view.findViewById(R.id.mywish_item_worth);
					holder.mywish_progressbar=(ProgressBar)view.findViewById(R.id.mywish_progressbar);
					holder.wish_progress_text=(TextView)view.findViewById(R.id.wish_progress_text);
					holder.wish_apply_btn=(ImageView)view.findViewById(R.id.wish_apply_btn);
					holder.wish_delete_btn=(ImageView)view.findViewById(R.id.wish_delete_btn);

					holder.wish_cometrue_text=(TextView)view.findViewById(R.id.wish_cometrue_text);
					view.setTag(holder);
				}else {//初始化过了直接取出holder
					holder = (ViewHolder) view.getTag();
				}
				holder.mywish_item_title.setText(totalArrayList.get(position).getContent());
				// Shows the first ten characters of createDate, so the value must be at least ten
				// characters long.
				holder.mywish_item_date.setText(totalArrayList.get(position).getCreateDate().substring(0,10));
				holder.mywish_item_worth.setText("价值"+totalArrayList.get(position).getGoodsWorth()+"元");
				// completePercent must be numeric text, because it is parsed to set the bar.
				holder.mywish_progressbar.setProgress(Integer.parseInt(totalArrayList.get(position).getCompletePercent()));
				holder.wish_progress_text.setText(totalArrayList.get(position).getCompletePercent()+"%");
				// An isComeTrue value of "2" shows the come-true label and hides the apply and
				// delete buttons.
				if(totalArrayList.get(position).getIsComeTrue().equals("2")){//已经飞起
					holder.wish_cometrue_text.setVisibility(View.VISIBLE);
					holder.wish_apply_btn.setVisibility(View.GONE);
					holder.wish_delete_btn.setVisibility(View.GONE);
				}else{
					holder.wish_cometrue_text.setVisibility(View.GONE);
					holder.wish_apply_btn.setVisibility(View.VISIBLE);
					holder.wish_delete_btn.setVisibility(View.VISIBLE);
				}
				holder.wish_apply_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Applying is only allowed at exactly "100". A value such as "99" only
						// shows the progress toast.
						if(totalArrayList.get(position).getCompletePercent().equals("100")){
							applyDialog(Integer.parseInt(totalArrayList.get(position).getId()));
						}else{
							customizeToast.SetToastShow( getResources().getString(R.string.wish_progress_tips));
						}
					}
				});
				holder.wish_delete_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteDialog(Integer.parseInt(totalArrayList.get(position).getId()));
					}
				});
			}else if(typeinfo.equals("2")){//查看心愿列表
				if (view == null) {
					holder = new ViewHolder();
					view = LayoutInflater.from(WishMain_Activity.this).inflate(R.layout.adapter_wish_listitem, null);
					holder.mywish_item_title= (TextView) view.findViewById(R.id.mywish_item_title);
					holder.mywish_item_date = (TextView) view.findViewById(R.id.mywish_item_date);
					holder.mywish_item_worth=(TextView)view.findViewById(R.id.mywish_item_worth);
					holder.mywish_progressbar=(ProgressBar)view.findViewById(R.id.mywish_progressbar);
					holder.wish_progress_text=(TextView)view.findViewById(R.id.wish_progress_text);
					holder.wish_item_praisenum=(TextView)view.findViewById(R.id.wish_item_praisenum);
					holder.wish_item_commentnum=(TextView)view.findViewById(R.id.wish_item_commentnum);
					holder.wish_username=(TextView)view.findViewById(R.id.wish_username);
					holder.wishuser_photo_image=(ImageView)view.findViewById(R.id.wishuser_photo_image);
					holder.wish_reward_btn=(LinearLayout)view.findViewById(R.id.wish_reward_btn);
					holder.wish_praise_btn=(LinearLayout)view.findViewById(R.id.wish_praise_btn);
					holder.wish_iwant_btn=(LinearLayout)view.findViewById(R.id.wish_iwant_btn);
					holder.wish_cometrue_text=(TextView)view.findViewById(R.id.wish_cometrue_text);
					holder.wish_praise_icon=(ImageView)view.findViewById(R.id.wish_praise_icon);
					view.setTag(holder);
				}else {//初始化过了直接取出holder
					holder = (ViewHolder) view.getTag();
				}
				holder.mywish_item_title.setText(totalArrayList.get(position).getContent());
				holder.mywish_item_date.setText(totalArrayList.get(position).getCreateDate().substring(0,10));
				holder.mywish_item_worth.setText("价值"+totalArrayList.get(position).getGoodsWorth()+"元");
				holder.mywish_progressbar.setProgress(Integer.parseInt(totalArrayList.get(position).getCompletePercent()));
				holder.wish_progress_text.setText(totalArrayList.get(position).getCompletePercent()+"%");

				holder.wish_item_praisenum.setText(totalArrayList.get(position).getPraiseNumber());
				holder.wish_item_commentnum.setText(totalArrayList.get(position).getCommentNumber());


				// Without a nickname, the name falls back to the default user string followed by
				// the player id.
				if(totalArrayList.get(position).getGmPlayer().getNickName()!=null
						&&!totalArrayList.get(position).getGmPlayer().getNickName().equals("")){
					holder.wish_username.setText(totalArrayList.get(position).getGmPlayer().getNickName());
				}else {
					holder.wish_username.setText(getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(position).getGmPlayer().getId());
				}

				mImagerLoader.displayImage(Static.getPhotoURL(
						totalArrayList.get(position).getGmPlayer().getId()),
						holder.wishuser_photo_image, options);
				holder.wishuser_photo_image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the avatar opens the login screen when the user is not logged
						// in. Otherwise it opens the owner's page with the wish id, nickname and
						// player id.
						if (!preferencesUtil.getIsLog()){
							Intent intent = new Intent(WishMain_Activity.this, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(WishMain_Activity.this, intent, true);
						}else {
							Intent intent = new Intent(WishMain_Activity.this, ExportiPeopleActivity.class);
							intent.putExtra("id", totalArrayList.get(position).getId());
							intent.putExtra("name", totalArrayList.get(position).getGmPlayer().getNickName());
							intent.putExtra("playerid", totalArrayList.get(position).getGmPlayer().getId());
							ScreenManager.getScreenManager().StartPage(WishMain_Activity.this, intent, true);
						}
					}
				});
				// The filled like icon appears only when hasPraise is "1"; null or any other value
				// shows the empty icon.
				if(totalArrayList.get(position).getHasPraise()!=null&&totalArrayList.get(position).getHasPraise().equals("1")){
					holder.wish_praise_icon.setBackgroundResource(R.drawable.btn_like_s);
				}else{
					holder.wish_praise_icon.setBackgroundResource(R.drawable.btn_like_s_defout);
				}



				if(totalArrayList.get(position).getIsComeTrue().equals("2")){//已经飞起
					holder.wish_cometrue_text.setVisibility(View.VISIBLE);
					holder.wish_progress_text.setVisibility(View.GONE);
				}else{
					holder.wish_cometrue_text.setVisibility(View.GONE);
					holder.wish_progress_text.setVisibility(View.VISIBLE);
				}
				if(preferencesUtil.getUid().equals(totalArrayList.get(position).getGmPlayer().getId())){//自己
					holder.wish_iwant_btn.setVisibility(View.INVISIBLE);
				}else{
					holder.wish_iwant_btn.setVisibility(View.VISIBLE);
				}




				holder.wish_reward_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Players cannot reward their own wish. Otherwise the dialog gets the wish
						// id and the owner's getName value, not the nickname.
						if(preferencesUtil.getUid().equals(totalArrayList.get(position).getGmPlayer().getId())){//自己不可以赠送自己
							customizeToast.SetToastShow(getResources().getString( R.string.wish_reward_nosend));
						}else{
							rewardDialog(Integer.parseInt(totalArrayList.get(position).getId()),totalArrayList.get(position).getGmPlayer().getName());
						}
					}
				});


				holder.wish_praise_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is stored before the request, so the reply updates this
						// row. Whether to praise or unpraise is decided by hasPraise.
						posiotionid=position;
						if("1".equals(totalArrayList.get(position).getHasPraise())){//已点赞则取消
							removePraise(totalArrayList.get(position).getId());
						}else{
							sendPraise(totalArrayList.get(position).getId());
						}
					}
				});

				holder.wish_iwant_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						iwantDialog(totalArrayList.get(position).getContent(),
								totalArrayList.get(position).getGoodsWorth(),
								totalArrayList.get(position).getRemark(),
								totalArrayList.get(position).getGoodsWebsite());
					}
				});
			}
			// Tapping a row opens the detail screen with the wish fields, the display name (with
			// the same fallback), the current tab and the reward levels.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(WishMain_Activity.this, WishContent_Activity.class);
					intent.putExtra("id", totalArrayList.get(position).getId());
					intent.putExtra("content", totalArrayList.get(position).getContent());
					intent.putExtra("createDate", totalArrayList.get(position).getCreateDate());
					intent.putExtra("remark", totalArrayList.get(position).getRemark());
					intent.putExtra("wishuserid", totalArrayList.get(position).getGmPlayer().getId());

					if(totalArrayList.get(position).getGmPlayer().getNickName()!=null
							&&!totalArrayList.get(position).getGmPlayer().getNickName().equals("")){
						intent.putExtra("wishusername", totalArrayList.get(position).getGmPlayer().getNickName());
					}else {
						intent.putExtra("wishusername", getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(position).getGmPlayer().getId());
					}

					intent.putExtra("hasPraise", totalArrayList.get(position).getHasPraise());

					intent.putExtra("typeinfo", typeinfo);
					intent.putExtra("level1", level1);
					intent.putExtra("level2", level2);
					intent.putExtra("level3", level3);
					ScreenManager.getScreenManager().StartPage(WishMain_Activity.this, intent, true);
				}
			});
			return view;// 返回一个view给listview展示
		}
	}

	/**
	 * @method dataIsEmpty
	 * @description 数据为空
	 */
	private void dataIsEmpty() {
		// Shows the second retry text and hides the spinner. The loading overlay's visibility is
		// left unchanged.
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/***
	 * @method linkDead
	 * @description 连接超时
	 */
	private void linkDead() {
		// Shows both retry texts and attaches an adapter to mListView if there is none yet. The
		// overlay stays visible only for tab 2 when no rows are held.
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if(listAdapter==null){
			listAdapter=new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		}else{
			if(typeinfo.equals("2")){
				initLayout.setVisibility(View.VISIBLE);
			}else{
				initLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 网络数据返回是否成功——用于之后的响应
	 */
	@Override
	public void isSucceed(boolean succeed) {
		// Runs linkDead and onLoad whatever value is passed in.
		linkDead();
		onLoad();
	}

	/**
	 * 顶部按钮是否可用
	 */
	public void enabledTop(boolean isEnabled){
		// Turns both header tabs on or off together.
		wish_liner_info1.setEnabled(isEnabled);
		wish_liner_info2.setEnabled(isEnabled);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



}
