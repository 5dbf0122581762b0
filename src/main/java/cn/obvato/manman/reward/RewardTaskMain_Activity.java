/*
 * Shows a paged list of reward tasks split over three status tabs. A fourth tab is a panel of
 * personal sub-lists. From the list the user can claim a task or toggle a like on it. Tab clicks
 * and activity results go through getList, which resets paging and calls getRewardList. Responses
 * come back through the Qry callbacks showResult and isSucceed, which fill totalArrayList, rebuild
 * or refresh ListAdapter and re-enable the tabs. Swipe and scroll-end gestures post delayed
 * messages to MHandler, which only sends a new page request once isSucceed is true again.
 */
package cn.obvato.manman.reward;

import android.content.Intent;
import android.graphics.Bitmap;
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

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.learningcircle.ExportiPeopleActivity;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.RewardListItemBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Passes itself to each LLAsyPostImageTask it starts as both context and Qry callback. It is also
 * the click listener for the header, tab, entry and retry views, and the CustomerListView callback
 * that triggers load-more.
 */
public class RewardTaskMain_Activity extends BaseActivity implements
		Qry, View.OnClickListener, CustomerListView.Callback {
	/**
	 * Tab views: the back and title buttons, the four tab buttons with their underlines, and the
	 * personal panel with its four entries.
	 */
	private LinearLayout rewardmain_rewardlistlayout,rewardmain_back,rewardmain_new,rewardmain_ing,rewardmain_been,rewardmain_my;
	private ImageView rewardmain_title_btn1,rewardmain_title_btn2;
	private TextView rewardmain_line1,rewardmain_line2,rewardmain_line3,rewardmain_line4;
	private LinearLayout rewardmain_mytitle,rewardmain_mytitle1,rewardmain_mytitle2,rewardmain_mytitle3,rewardmain_mytitle4;
    /**
     * Loading, empty and retry views; getList, dataIsEmpty, linkDead and setContent toggle their
     * visibility.
     */
    private RelativeLayout initLayout;
    private TextView p_textView;
    private TextView restart_textView2;
    private ProgressBar progressBar;
    private CustomerListView mListView;
    private SwipeRefreshLayout refreshLayout;
    private TextView restartTextView;
    private ListAdapter listAdapter;
    private Intent intent;
    private String type="";
    /**
     * start and end fill the first two slots of Static.urlRewardTaskList. count is the page size
     * added to start for load-more. getType is the selected list tab (1 to 3), reused by refresh,
     * retry, search, load-more and a successful claim.
     */
    private int start=0,end=10,count=10,getType=1;
    /**
     * isRefresh makes the next non-empty page replace the rows and install a new adapter.
     * isSucceed gates the swipe and scroll-end requests. isLoadMore marks a request that appends a
     * page.
     */
    private boolean isRefresh=true, isSucceed=false, isLoadMore=false;
    private DisplayImageOptions options;
    private ShowProgress showProgress;
    private Handler RefreshHandler;
    /**
     * Backing list read directly by ListAdapter; pages are appended to it and it is cleared on
     * refresh.
     */
    private ArrayList<RewardListItemBean> totalArrayList = new ArrayList<RewardListItemBean>();
    private CustomizeToast customizeToast;
    /**
     * Row index of the last tapped like button, read by the sendComment and removePraise responses
     * to find the row to patch; -1 until a like button is tapped.
     */
    public int posiotionid=-1;
    /**
     * Claim confirmation dialog; iwantDialog replaces it on each call.
     */
    protected  CustomizeBgDialog m_updateDlg = null;
	@Override
	public void initView() {
		setContentView(R.layout.activity_reward_main);
		// Receives the delayed refresh and load-more messages posted by downData and loadData.
		RefreshHandler = new MHandler(this);
		// Avatars are cached in memory and on disk, downsampled, decoded as RGB_565 and drawn with
		// rounded corners of radius 10. photo_default is shown while loading, for an empty URL and
		// on failure.
		options = new DisplayImageOptions.Builder()
        .cacheInMemory(true).cacheOnDisc(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnLoading(R.drawable.photo_default)
        .showImageForEmptyUri(R.drawable.photo_default)
        .showImageOnFail(R.drawable.photo_default).displayer(new RoundedBitmapDisplayer(10))
        .build();
		customizeToast = new CustomizeToast(RewardTaskMain_Activity.this);
		intent = getIntent();
		// Views must be bound before getList, which toggles their visibility; the first tab loads
		// as soon as the screen opens.
		initContent();
		getList(1);
	}
	
	public void initContent(){
		rewardmain_rewardlistlayout = (LinearLayout) findViewById(R.id.rewardmain_rewardlistlayout);
		rewardmain_back = (LinearLayout) findViewById(R.id.rewardmain_back);
		rewardmain_back.setOnClickListener(this);
		rewardmain_new = (LinearLayout) findViewById(R.id.rewardmain_new);
		rewardmain_ing = (LinearLayout) findViewById(R.id.rewardmain_ing);
		rewardmain_been = (LinearLayout) findViewById(R.id.rewardmain_been);
		rewardmain_my = (LinearLayout) findViewById(R.id.rewardmain_my);
		rewardmain_new.setOnClickListener(this);
		rewardmain_ing.setOnClickListener(this);
		rewardmain_been.setOnClickListener(this);
		rewardmain_my.setOnClickListener(this);		
		rewardmain_line1 = (TextView) findViewById(R.id.rewardmain_line1);
		rewardmain_line2 = (TextView) findViewById(R.id.rewardmain_line2);
		rewardmain_line3 = (TextView) findViewById(R.id.rewardmain_line3);
		rewardmain_line4 = (TextView) findViewById(R.id.rewardmain_line4);		
		rewardmain_mytitle = (LinearLayout) findViewById(R.id.rewardmain_mytitle);
		rewardmain_mytitle1 = (LinearLayout) findViewById(R.id.rewardmain_mytitle1);
		rewardmain_mytitle2 = (LinearLayout) findViewById(R.id.rewardmain_mytitle2);
		rewardmain_mytitle3 = (LinearLayout) findViewById(R.id.rewardmain_mytitle3);
		rewardmain_mytitle4 = (LinearLayout) findViewById(R.id.rewardmain_mytitle4);
		rewardmain_mytitle1.setOnClickListener(this);
		rewardmain_mytitle2.setOnClickListener(this);
		rewardmain_mytitle3.setOnClickListener(this);
		rewardmain_mytitle4.setOnClickListener(this);	
		rewardmain_title_btn1 = (ImageView) findViewById(R.id.rewardmain_title_btn1);
		rewardmain_title_btn2 = (ImageView) findViewById(R.id.rewardmain_title_btn2);
		rewardmain_title_btn1.setOnClickListener(this);
		rewardmain_title_btn2.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mListView = (CustomerListView) findViewById(R.id.xListView);
        // Reaching the list end calls loadData through this callback.
        mListView.setCallback(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		// A swipe only posts a delayed message; the fetch itself is decided in MHandler.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                downData();
            }
        });	
		
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Every view routed here is identified by its id; unknown ids fall through to default and
		// do nothing.
		switch (v.getId()) {
		case R.id.rewardmain_back:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.rewardmain_title_btn1:
			intent = new Intent(RewardTaskMain_Activity.this, RewardTaskSearch_Activity.class);
			// The current list tab goes to the search screen as a string extra.
			intent.putExtra("getType", ""+getType);
			ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this,
					intent, true);
			break;
		case R.id.rewardmain_title_btn2:
			// Creating a task requires login; without it the login screen opens instead.
			if(preferencesUtil.getIsLog()){
				intent = new Intent(RewardTaskMain_Activity.this, AddReward_Activity.class);
				ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this,
						intent, true);
			}else{
				intent = new Intent(RewardTaskMain_Activity.this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this,
						intent, true);				
			}
			break;
		case R.id.rewardmain_new:
			// getList receives the tab number directly, and getType is updated afterwards so that
			// later refresh, load-more and retry reuse this tab.
			getList(1);
			getType=1;
			break;
		case R.id.rewardmain_ing:
			getList(2);
			getType=2;
			break;
		case R.id.rewardmain_been:
			getList(3);
			getType=3;
			break;
		case R.id.rewardmain_my:
			// The personal tab sends no request. It hides the list and every loading and error
			// view and shows the four sub-list entries instead, and getType keeps the last list
			// tab.
			switchTop(4);
			rewardmain_rewardlistlayout.setVisibility(View.GONE);
			rewardmain_mytitle.setVisibility(View.VISIBLE);
			
			progressBar.setVisibility(View.GONE);
			p_textView.setVisibility(View.GONE);
			initLayout.setVisibility(View.GONE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			break;
		case R.id.rewardmain_mytitle1:
			// Each of the four entries opens RewardMyList_Activity with its own type code (7, 4,
			// 5, 6 in that order) when logged in, otherwise the login screen.
			if(preferencesUtil.getIsLog()){
				intent = new Intent(RewardTaskMain_Activity.this, RewardMyList_Activity.class);
				intent.putExtra("type", "7");
				ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this,
						intent, true);
			}else{
				intent = new Intent(RewardTaskMain_Activity.this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this,
						intent, true);				
			}
			break;
		case R.id.rewardmain_mytitle2:
			if(preferencesUtil.getIsLog()){
				intent = new Intent(RewardTaskMain_Activity.this, RewardMyList_Activity.class);
				intent.putExtra("type", "4");
				ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this,
						intent, true);
			}else{
				intent = new Intent(RewardTaskMain_Activity.this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this,
						intent, true);				
			}
			break;
		case R.id.rewardmain_mytitle3:
			if(preferencesUtil.getIsLog()){
				intent = new Intent(RewardTaskMain_Activity.this, RewardMyList_Activity.class);
				intent.putExtra("type", "5");
				ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this,
						intent, true);
			}else{
				intent = new Intent(RewardTaskMain_Activity.this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this,
						intent, true);				
			}
			break;
		case R.id.rewardmain_mytitle4:
			if(preferencesUtil.getIsLog()){
				intent = new Intent(RewardTaskMain_Activity.this, RewardMyList_Activity.class);
				intent.putExtra("type", "6");
				ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this,
						intent, true);
			}else{
				intent = new Intent(RewardTaskMain_Activity.this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this,
						intent, true);				
			}
			break;
		case R.id.restart_textView:
			// Retry reloads the current list tab from its first page.
			getList(getType);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results that carry data reload a list. resultCode -1 (Activity.RESULT_OK) and 1
		// reload tab 1; 2 and 3 reload those tabs; any other code leaves the screen as it is.
		if(data!=null){
			switch(resultCode){
			case -1:
				getList(1);
				getType=1;
				break;
			case 1:
				getList(1);
				getType=1;
				break;
			case 2:
				getList(2);
				getType=2;
				break;
			case 3:
				getList(3);
				getType=3;
				break;
			}
		}
		
	}
	
	public void getList(int i){
		// The tabs stay disabled until a request ends or the list response reaches showResult,
		// which re-enables them. This keeps a second tab click from firing overlapping list requests.
		enabledTop(false);
		// Paging restarts at the first page, and isRefresh makes the response replace whatever
		// rows the previous tab left behind.
		switchTop(i);
		isRefresh=true;
		start=0;
		end=10;
		// Shows the list area in its loading state and hides the personal panel and any retry
		// views that linkDead or dataIsEmpty left visible.
		rewardmain_rewardlistlayout.setVisibility(View.VISIBLE);
		rewardmain_mytitle.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.VISIBLE);
		initLayout.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		restart_textView2.setVisibility(View.GONE);
		getRewardList(i);
	}
	
	// 领取悬赏任务
	public void rushReward(int id) {
		// Claims task id with an empty body. On code 1, showResult reloads the current tab from
		// its first page so the row's new status appears.
		HashMap<String, String> httpBody = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, RewardTaskMain_Activity.this,
				RewardTaskMain_Activity.this, true, true).execute(new HttpQry(
				"POST", Static.rushRewardTask, String.format(
						Static.urlRushRewardTask, id), httpBody, (File[]) null));
	}
	
	public void getRewardList(int i) {
		// Fills the list URL with start, end and the tab number. After getList that is (0, 10, i);
		// after one load-more on a 10-row list it is (10, 20, i). The response arrives in
		// showResult under Static.rewardTaskList.
		Map<String, String> httpBody = new HashMap<String, String>();
		httpBody.put("searchCondition", "");
		new LLAsyPostImageTask("1", true, RewardTaskMain_Activity.this,
				RewardTaskMain_Activity.this, false, true).execute(new HttpQry(
				"POST", Static.rewardTaskList, String.format(
						Static.urlRewardTaskList, start, end, i), httpBody, (File[]) null));

	}
	
	public void sendPraise(String url){
		// The row's like button passes the task id here. It is sent as sourceId with fixed
		// sourceType 4 and type 1, and the response is handled under Static.sendComment.
		Map<String, String> httpBody = new HashMap<String, String>();
		httpBody.put("sourceType", "4");
		httpBody.put("sourceId", url);
		httpBody.put("type", "1");
		new LLAsyPostImageTask("6", true,
				RewardTaskMain_Activity.this, RewardTaskMain_Activity.this,
				true, true).execute(new HttpQry("POST",
				Static.sendComment, Static.urlSendComment, httpBody, (File[]) null));		
	}

	public void removePraise(String id) {
		HashMap<String, String> httpBody = new HashMap<String, String>();
		// The id is parsed to an int for the URL alongside the fixed 4, so a non-numeric id throws
		// NumberFormatException before any request is made.
		new LLAsyPostImageTask("1", true, RewardTaskMain_Activity.this,
				RewardTaskMain_Activity.this, true, true).execute(new HttpQry(
				"POST", Static.removePraise, String.format(
						Static.urlRemovePraise, Integer.parseInt(id), 4), httpBody, (File[]) null));
	}

    @Override
	public void isSucceed(boolean succeed) {
    	// The succeed argument is not read. Every call reopens the swipe gate and re-enables the
    	// tabs. It also shows the retry views through linkDead and stops both refresh indicators.
    	isSucceed=true;
    	enabledTop(true);
    	linkDead();
    	onLoad();		
	}
    
	private void dataIsEmpty() {
		// On a load-more, rows are already on screen, so initLayout is left as is; on a first page
		// it becomes visible. The retry link shows in both cases.
		if(!isLoadMore){
			initLayout.setVisibility(View.VISIBLE);
		}
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
	}
	
	private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        // Attaches an adapter even if no page has loaded yet, so listAdapter is non-null after
        // this runs. initLayout then shows only when there are no rows.
        if (listAdapter == null) {
        	listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
        	listAdapter.notifyDataSetChanged();
        }
        if(totalArrayList.size()>0){
        	initLayout.setVisibility(View.GONE);
        }else{
        	initLayout.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public void showResult(int model, Object result) {
		Commonality commonality;
		// List response. Only code 1 touches the rows: a non-null bean list either replaces the
		// rows (isRefresh) or extends them. The tabs are re-enabled whatever the outcome.
		if (model == Static.rewardTaskList) {
			isSucceed=true;
			commonality = (Commonality) result;
			if (commonality != null) {
				if(commonality.getCode() == 1){
					if(commonality.getRewardListItemBean()!=null){
						// The old rows are dropped and the current adapter is notified first, so
						// an empty first page leaves an empty list rather than the previous tab's
						// rows.
						if (isRefresh) {
							totalArrayList.clear();
							if (listAdapter != null) {
								listAdapter.notifyDataSetChanged();
							}
						}
						if (commonality.getRewardListItemBean().size() != 0) {
							for (int i = 0, length1 = commonality.getRewardListItemBean().size(); i < length1; i++) {
								totalArrayList.add(commonality.getRewardListItemBean().get(i));
								
							}
							// setContent runs while isRefresh is still true for a first page, so
							// it builds a new adapter; later pages only notify.
							setContent();
							isRefresh = false;
						} else {
							dataIsEmpty();
							if(isLoadMore){
								start--;
							}
						}
					}else{
						if("-1".equals(commonality.getCode())){
							Intent intent = new Intent(RewardTaskMain_Activity.this, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this,
                                    intent, false);
							customizeToast.SetToastShow("请您先登录！");
						}else{
							if(isLoadMore){
								start--;
							}
							linkDead();
						}
                    }
					isLoadMore = false;
				}else if(commonality.getLogin_status().equals("2")){
					returnLogin();
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}else{
				linkDead();
			}
			// Pairs with enabledTop(false) in getList and runs for every list response, including
			// a null result.
			enabledTop(true);
		}
		// A successful claim reloads the current tab from the first page without going through
		// getList, so the tabs stay enabled and no loading layout appears.
		if(model == Static.rushRewardTask){
			isSucceed=true;
			commonality = (Commonality) result;
			if (commonality != null) {
				if(commonality.getCode() == 1){
					customizeToast.SetToastShow(getResources().getString(R.string.reward_iwant_tips3));
					isRefresh = true;
					start=0;
					end=10;
					getRewardList(getType);
				}else if(commonality.getLogin_status().equals("2")){
					returnLogin();
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		// A new like adds one to the count at posiotionid and marks the row liked; the count
		// string must parse as an int. Example: "4" becomes "5", and the icon switches on the next
		// bind.
		if(model == Static.sendComment){
			commonality = (Commonality) result;
			if(commonality!=null){
				if (commonality.getCode() == 1) {
					int praise = Integer.parseInt(totalArrayList.get(posiotionid).getPariseCount())+1;
					totalArrayList.get(posiotionid).setPariseCount(praise+"");
					totalArrayList.get(posiotionid).setHasPraise("1");
	        		listAdapter.notifyDataSetChanged();
				}else if(commonality.getLogin_status().equals("2")){
					returnLogin();
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		
		// Reverses a like: "5" becomes "4" and hasPraise becomes "0", so the next tap sends a like
		// again.
		if(model == Static.removePraise){
			commonality = (Commonality) result;
			if(commonality!=null){
				if (commonality.getCode() == 1) {
					int praise = Integer.parseInt(totalArrayList.get(posiotionid).getPariseCount())-1;
					totalArrayList.get(posiotionid).setPariseCount(praise+"");
					totalArrayList.get(posiotionid).setHasPraise("0");
	        		listAdapter.notifyDataSetChanged();
				}else if(commonality.getLogin_status().equals("2")){
					returnLogin();
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		// On a token login, success marks the user logged in both in preferences and in
		// Static.isLog. A failed or null result sends the user to the login screen with a toast.
		if(model == Static.loginByToken){
			commonality = (Commonality) result;
			if(commonality!=null){
				if(commonality.getCode()==1){
					preferencesUtil.setIsLog(true);
					Static.isLog = true;
				}else{
					returnLogin();
					customizeToast.SetToastShow("登录失效！");
				}
			}else{
				returnLogin();
				customizeToast.SetToastShow("登录失效！");
			}
		}
	}
	
	private void setContent() {
		// Hides the loading views. A refresh installs a new adapter, which redraws the list from
		// its top; a later page only notifies, so the scroll position is kept.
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
	 * Reads totalArrayList directly, so each change to that list must be followed by
	 * notifyDataSetChanged or a new adapter.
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
			// Every row reports id 0; rows are addressed by position only.
			return 0;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A newly inflated row stores its ViewHolder in its tag, so a recycled row skips the
			// findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(RewardTaskMain_Activity.this).inflate(
						R.layout.adapter_reward_listitem, null);
				holder.rewarditem_username = (TextView) convertView.findViewById(R.id.rewarditem_username);
				holder.rewarditem_title = (TextView) convertView.findViewById(R.id.rewarditem_title);
				holder.rewarditem_publishdate = (TextView) convertView.findViewById(R.id.rewarditem_publishdate);
				holder.rewarditem_remark = (TextView) convertView.findViewById(R.id.rewarditem_remark);
				holder.rewarditem_gold_num = (TextView) convertView.findViewById(R.id.rewarditem_gold_num);
				holder.rewarditem_crystal_num = (TextView) convertView.findViewById(R.id.rewarditem_crystal_num);
				holder.rewarditem_diamond_num = (TextView) convertView.findViewById(R.id.rewarditem_diamond_num);
				holder.rewarditem_commentnum = (TextView) convertView.findViewById(R.id.rewarditem_commentnum);
				holder.rewarditem_praisenum = (TextView) convertView.findViewById(R.id.rewarditem_praisenum);
				holder.rewarditem_recieveName = (TextView) convertView.findViewById(R.id.rewarditem_recieveName);
				holder.rewarditem_recieveDate = (TextView) convertView.findViewById(R.id.rewarditem_recieveDate);
				holder.rewarditem_iwant_text = (TextView) convertView.findViewById(R.id.rewarditem_iwant_text);
				holder.rewarditem_photoimg = (ImageView) convertView.findViewById(R.id.rewarditem_photoimg);
				holder.rewarditem_recieveimg = (ImageView) convertView.findViewById(R.id.rewarditem_recieveimg);
				holder.rewarditem_praise_icon = (ImageView)convertView.findViewById(R.id.rewarditem_praise_icon);
				holder.rewarditem_gold = (LinearLayout) convertView.findViewById(R.id.rewarditem_gold);
				holder.rewarditem_crystal = (LinearLayout) convertView.findViewById(R.id.rewarditem_crystal);
				holder.rewarditem_diamond = (LinearLayout) convertView.findViewById(R.id.rewarditem_diamond);
				holder.rewarditem_praise_btn = (LinearLayout)convertView.findViewById(R.id.rewarditem_praise_btn);
				holder.rewarditem_iwant_btn = (LinearLayout) convertView.findViewById(R.id.rewarditem_iwant_btn);
				holder.rewarditem_recievePanel = (LinearLayout) convertView.findViewById(R.id.rewarditem_recievePanel);
				holder.rewarditem_success = (RelativeLayout)convertView.findViewById(R.id.rewarditem_success);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A null or empty nickname falls back to the default user label followed by the
			// publisher id.
			if (totalArrayList.get(position).getPublishNickName() != null
					&& !totalArrayList.get(position).getPublishNickName().equals("")) {
				holder.rewarditem_username.setText(totalArrayList.get(position)
						.getPublishNickName());
			} else {
				holder.rewarditem_username
						.setText(getResources().getString(
								R.string.userinfo_normal_string)
								+ totalArrayList.get(position).getPublishPlayerId());
			}
			holder.rewarditem_title.setText(totalArrayList.get(position).getName());
			// Only the first ten characters of the publish date are shown; a shorter value throws
			// StringIndexOutOfBoundsException.
			holder.rewarditem_publishdate.setText(totalArrayList.get(position).getPublishDate()
					.substring(0, 10));
			holder.rewarditem_remark.setText(totalArrayList.get(position).getRemark());
			holder.rewarditem_commentnum.setText(totalArrayList.get(position).getCommentCount());
			holder.rewarditem_praisenum.setText(totalArrayList.get(position).getPariseCount());
			// A recycled row may still show badges from another task, so all three reward badges
			// and the result stamp are hidden first and shown again per entry.
			holder.rewarditem_gold.setVisibility(View.GONE);
			holder.rewarditem_crystal.setVisibility(View.GONE);
			holder.rewarditem_diamond.setVisibility(View.GONE);
			holder.rewarditem_success.setVisibility(View.GONE);
			// Type 1 is gold, 3 crystal and 2 diamond. A badge appears only for a positive amount,
			// which must parse as an int; for example, a gold amount of "0" keeps the gold badge
			// hidden. If two entries share a type, the later one's text wins.
			for (int i = 0; i < totalArrayList.get(position).getRewardList().size(); i++) {
				if (totalArrayList.get(position).getRewardList().get(i)
						.getAmountType().equals("1")) {//金币  
					if(Integer.parseInt(totalArrayList.get(position).getRewardList().get(i).getAmount())>0){
						holder.rewarditem_gold.setVisibility(View.VISIBLE);
						holder.rewarditem_gold_num.setText("x "+totalArrayList.get(position).getRewardList().get(i).getAmount());
					}
				} else if (totalArrayList.get(position).getRewardList().get(i)
						.getAmountType().equals("3")) {//水晶
					if(Integer.parseInt(totalArrayList.get(position).getRewardList().get(i).getAmount())>0){
						holder.rewarditem_crystal.setVisibility(View.VISIBLE);
						holder.rewarditem_crystal_num.setText("x "+totalArrayList.get(position).getRewardList().get(i).getAmount());
					}
				} else if (totalArrayList.get(position).getRewardList().get(i)
						.getAmountType().equals("2")) {//钻石
					if(Integer.parseInt(totalArrayList.get(position).getRewardList().get(i).getAmount())>0){
						holder.rewarditem_diamond.setVisibility(View.VISIBLE);
						holder.rewarditem_diamond_num.setText("x "+totalArrayList.get(position).getRewardList().get(i).getAmount());
					}
				}
			}
			// hasPraise "1" picks btn_like; anything else, null included, picks btn_like_preeesd.
			if(totalArrayList.get(position).getHasPraise()!=null && totalArrayList.get(position).getHasPraise().equals("1")){
				holder.rewarditem_praise_icon
				.setBackgroundResource(R.drawable.btn_like);
			}else{
				holder.rewarditem_praise_icon
				.setBackgroundResource(R.drawable.btn_like_preeesd);
			}
			// The claim button loses its listener and clickability first, so a recycled row never
			// keeps a listener bound to another task. Only statuses 2 and 5 attach one again, and
			// setOnClickListener makes the button clickable again.
			holder.rewarditem_iwant_btn.setOnClickListener(null);
			holder.rewarditem_iwant_btn.setClickable(false);
			// Statuses 2 and 5 show the red claim button. A tap needs login, and a task whose
			// publisher id equals the user's uid is refused with a toast before the confirm dialog
			// opens.
			if(totalArrayList.get(position).getStatus().equals("2") || totalArrayList.get(position).getStatus().equals("5")){//进行中
				holder.rewarditem_iwant_btn.setBackgroundResource(R.drawable.bg_rewarditem_red);
				holder.rewarditem_iwant_text.setVisibility(View.VISIBLE);
				holder.rewarditem_recieveimg.setVisibility(View.GONE);
				holder.rewarditem_recievePanel.setVisibility(View.GONE);
				holder.rewarditem_iwant_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(preferencesUtil.getIsLog()){
							if(preferencesUtil.getUid().equals(totalArrayList.get(position).getPublishPlayerId())){
								customizeToast.SetToastShow(getResources().getString(R.string.reward_iwant_tips4));
							}else{
								iwantDialog(Integer.parseInt(totalArrayList.get(position).getId()));
							}
						}else{
							Intent intent = new Intent(RewardTaskMain_Activity.this, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this,
									intent, true);
						}
					}
				});
			}else if(totalArrayList.get(position).getStatus().equals("3")){//待审核
				holder.rewarditem_iwant_btn.setBackgroundResource(R.drawable.bg_rewarditem_yellow);
				if(totalArrayList.get(position).getRecieveNickName() != null
						&& !totalArrayList.get(position).getRecieveNickName().equals("")) {
					holder.rewarditem_recieveName.setText("猎人："+totalArrayList.get(position).getRecieveNickName());
				} else {
					holder.rewarditem_recieveName.setText("猎人："
							+ getResources().getString(
									R.string.userinfo_normal_string)
							+ totalArrayList.get(position).getRecievePlayerId());
				}
				holder.rewarditem_recieveDate.setText(totalArrayList.get(position).getRecieveDate()
						.substring(0, 10));
				holder.rewarditem_iwant_text.setVisibility(View.GONE);
				holder.rewarditem_recieveimg.setVisibility(View.VISIBLE);
				holder.rewarditem_recievePanel.setVisibility(View.VISIBLE);
			}else if(totalArrayList.get(position).getStatus().equals("6") || totalArrayList.get(position).getStatus().equals("8")){//审核通过
				holder.rewarditem_iwant_btn.setBackgroundResource(R.drawable.bg_rewarditem_green);
				if(totalArrayList.get(position).getRecieveNickName() != null
						&& !totalArrayList.get(position).getRecieveNickName().equals("")) {
					holder.rewarditem_recieveName.setText("猎人："+totalArrayList.get(position).getRecieveNickName());
				} else {
					holder.rewarditem_recieveName.setText("猎人："
							+ getResources().getString(
									R.string.userinfo_normal_string)
							+ totalArrayList.get(position).getRecievePlayerId());
				}
				holder.rewarditem_recieveDate.setText(totalArrayList.get(position).getRecieveDate()
						.substring(0, 10));
				holder.rewarditem_iwant_text.setVisibility(View.GONE);
				holder.rewarditem_recieveimg.setVisibility(View.VISIBLE);
				holder.rewarditem_recievePanel.setVisibility(View.VISIBLE);
				
				holder.rewarditem_success.setBackgroundResource(R.drawable.reward_successful);
				holder.rewarditem_success.setVisibility(View.VISIBLE);
			}else if(totalArrayList.get(position).getStatus().equals("9")){//审核不通过
				holder.rewarditem_iwant_btn.setBackgroundResource(R.drawable.bg_rewarditem_green);
				if(totalArrayList.get(position).getRecieveNickName() != null
						&& !totalArrayList.get(position).getRecieveNickName().equals("")) {
					holder.rewarditem_recieveName.setText("猎人："+totalArrayList.get(position).getRecieveNickName());
				} else {
					holder.rewarditem_recieveName.setText("猎人："
							+ getResources().getString(
									R.string.userinfo_normal_string)
							+ totalArrayList.get(position).getRecievePlayerId());
				}
				holder.rewarditem_recieveDate.setText(totalArrayList.get(position).getRecieveDate()
						.substring(0, 10));
				holder.rewarditem_iwant_text.setVisibility(View.GONE);
				holder.rewarditem_recieveimg.setVisibility(View.VISIBLE);
				holder.rewarditem_recievePanel.setVisibility(View.VISIBLE);
				
				holder.rewarditem_success.setBackgroundResource(R.drawable.reward_failed);
				holder.rewarditem_success.setVisibility(View.VISIBLE);
			}
			// Both avatars load on every bind, even when the receiver panel is hidden.
			mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getPublishPlayerId()),
					holder.rewarditem_photoimg, options);
			mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getRecievePlayerId()),
					holder.rewarditem_recieveimg, options);
			// Tapping an avatar opens that person's page with the task id, name and player id, or
			// the login screen when not logged in.
			holder.rewarditem_photoimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(preferencesUtil.getIsLog()){
						Intent intent = new Intent(RewardTaskMain_Activity.this, ExportiPeopleActivity.class);
						intent.putExtra("id", totalArrayList.get(position).getId());
						intent.putExtra("name", totalArrayList.get(position).getPublishNickName());
						intent.putExtra("playerid", totalArrayList.get(position).getPublishPlayerId());
						ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this, intent, true);
					}else{
						Intent intent = new Intent(RewardTaskMain_Activity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this,
								intent, true);
					}
				}
			});
			holder.rewarditem_recieveimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(preferencesUtil.getIsLog()){
						Intent intent = new Intent(RewardTaskMain_Activity.this, ExportiPeopleActivity.class);
						intent.putExtra("id", totalArrayList.get(position).getId());
						intent.putExtra("name", totalArrayList.get(position).getRecieveNickName());
						intent.putExtra("playerid", totalArrayList.get(position).getRecievePlayerId());
						ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this, intent, true);
					}else{
						Intent intent = new Intent(RewardTaskMain_Activity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this,
								intent, true);
					}
				}
			});
			// posiotionid is set before the request because the response handler reads it to find
			// the row. A liked row sends removePraise; any other row sends sendPraise.
			holder.rewarditem_praise_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					posiotionid=position;
					if("1".equals(totalArrayList.get(position).getHasPraise())){
						removePraise(totalArrayList.get(position).getId());
					}else{
						sendPraise(totalArrayList.get(position).getId());
					}					
				}
			});
			// A row tap opens the task detail. publishPlayerName gets the same fallback label as
			// the list row, rewardList travels as a Serializable, and getType travels as a string.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
                     Intent intent = new Intent(RewardTaskMain_Activity.this,
								RewardContent_Activity.class);
					intent.putExtra("id", totalArrayList.get(position).getId());
					intent.putExtra("remark", totalArrayList.get(position).getRemark());
					intent.putExtra("publishDate", totalArrayList.get(position).getPublishDate());
					intent.putExtra("name", totalArrayList.get(position).getName());
					intent.putExtra("publishPlayerId", totalArrayList.get(position).getPublishPlayerId());
					if(totalArrayList.get(position).getPublishNickName() != null && !totalArrayList.get(position).getPublishNickName().equals("")) {
						intent.putExtra("publishPlayerName", totalArrayList.get(position).getPublishNickName());
					}else{
						intent.putExtra("publishPlayerName", getResources().getString(
								R.string.userinfo_normal_string)+ totalArrayList.get(position).getPublishPlayerId());
					}
					intent.putExtra("type", totalArrayList.get(position).getType());
					intent.putExtra("require", totalArrayList.get(position).getRequire());
					intent.putExtra("rewardList", (Serializable) totalArrayList.get(position).getRewardList());
					intent.putExtra("getType", getType+"");
					ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this,
							intent, true);
				}
			});
			return convertView;
		}
	}	
	
	/**
	 * One row's views, found once at inflation and reused while the row is recycled.
	 */
	public class ViewHolder {
		private TextView rewarditem_username;//用户名
		private TextView rewarditem_title;//标题
		private TextView rewarditem_publishdate;//发布时间
		private TextView rewarditem_remark;//描述
		private TextView rewarditem_commentnum;
		private TextView rewarditem_praisenum;
		private TextView rewarditem_gold_num;
		private TextView rewarditem_crystal_num;
		private TextView rewarditem_diamond_num;
		private TextView rewarditem_recieveName;
		private TextView rewarditem_recieveDate;
		private TextView rewarditem_iwant_text;
		private ImageView rewarditem_photoimg;
		private ImageView rewarditem_recieveimg;
		private LinearLayout rewarditem_gold;
		private LinearLayout rewarditem_crystal;
		private LinearLayout rewarditem_diamond;
		private LinearLayout rewarditem_iwant_btn;
		private LinearLayout rewarditem_recievePanel;
		private LinearLayout rewarditem_praise_btn;
		private ImageView rewarditem_praise_icon;
		private RelativeLayout rewarditem_success;
	}
	

	/**
	 * Confirms before claiming. Cancel only dismisses; OK dismisses and calls rushReward with the
	 * task id captured from the row.
	 */
	public void iwantDialog(final int id){
        m_updateDlg = new CustomizeBgDialog(RewardTaskMain_Activity.this);
        m_updateDlg.setTitle(R.string.reward_cancel_tips1);
        m_updateDlg.setMessage(getResources().getString(R.string.reward_iwant_tips2));
        m_updateDlg.setLeftButton(R.string.common_cancel,
                                  new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										m_updateDlg.dismiss();
									}
								});

        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
				rushReward(id);
			}
		});
        m_updateDlg.FullWithCostomizeShow();
	}

    /**
     * 下拉刷新、上拉加载更多完成
     */
    private void onLoad() {
    	// Stops both the swipe spinner and the list footer, whichever one started the request.
    	refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    /**
     * 下拉
     */
    @Override
    public void downData() {
        // Pull-to-refresh is deferred 500 ms as message 0.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }
    /**
     * 上拉
     */
    @Override
    public void loadData() {
        // Load-more is deferred 500 ms as message 1.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }
    
	/**
	 * Runs the deferred messages on the thread that created it in initView, and does nothing once
	 * the weak reference no longer yields the activity.
	 */
	class MHandler extends Handler {
		final WeakReference<RewardTaskMain_Activity> activityWeakReference;
		MHandler(RewardTaskMain_Activity activity) {
			activityWeakReference = new WeakReference<>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			RewardTaskMain_Activity activity = activityWeakReference.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case 0: // 下拉
				// isSucceed is set true when any request ends, and in showResult for list and claim
				// responses. A pull before that does nothing. It is cleared once a request goes out,
				// so repeated pulls cannot stack requests.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					end = 10;
					getRewardList(getType);
					isSucceed=false;
		        }
				break;
			case 1: // 上拉
                if (isSucceed) {
                	isRefresh = false;
                	// The next page starts after the rows already loaded: with 10 rows, start
                	// becomes 10 and end 20.
                	start = listAdapter.getCount();
                	end = start + count;
                	getRewardList(getType);
                	isSucceed=false;
                    isLoadMore = true;
                }
				break;
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void doQuery() {

	}
	
	@Override
	public void showSuggestMsg() {
		// ShowProgress is fetched on each call and shown through a posted runnable, which skips it
		// if the activity is finishing by the time the runnable runs.
		if(showProgress!=null){
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {

            @Override
            public void run() {
            	if(!isFinishing()){
            		showProgress.showProgress(RewardTaskMain_Activity.this);
            	}
            }
        });

	}

	@Override
	public void hideSuggestMsg() {

	}

	public void switchTop(int i){
		// All four underlines are hidden first, so exactly one shows for 1 to 4; any other value
		// leaves none visible.
		rewardmain_line1.setVisibility(View.INVISIBLE);
		rewardmain_line2.setVisibility(View.INVISIBLE);
		rewardmain_line3.setVisibility(View.INVISIBLE);
		rewardmain_line4.setVisibility(View.INVISIBLE);
		if(i==1){
			rewardmain_line1.setVisibility(View.VISIBLE);
		}else if(i==2){
			rewardmain_line2.setVisibility(View.VISIBLE);
		}else if(i==3){
			rewardmain_line3.setVisibility(View.VISIBLE);
		}else if(i==4){
			rewardmain_line4.setVisibility(View.VISIBLE);
		}
	}
	
	public void enabledTop(boolean b){
		// Only the four tabs are toggled; the title buttons, the retry link and the personal
		// entries stay clickable.
		rewardmain_new.setEnabled(b);
		rewardmain_ing.setEnabled(b);
		rewardmain_been.setEnabled(b);
		rewardmain_my.setEnabled(b);
		
	}
}
