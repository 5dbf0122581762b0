/*
 * Shows the signed-in user's micro-classes as a paged list split into two tabs, with typeinfo "2"
 * and "1" picking which set the server returns. initView builds the views, then onResume and each
 * tab or retry click reset the paging state and call getInfoList, which starts an
 * LLAsyPostImageTask that reports back through the Qry callbacks showResult and isSucceed.
 * Pull-to-refresh and load-more both post delayed messages to MHandler, which only starts a
 * request when isSucceed shows the previous one has answered. Replies are merged into
 * totalArrayListtz, which ListAdapter renders; tapping a row opens MicroclassDetail_Activity.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyStudentRecordBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*****
 * 我的微课列表
 * 
 */
public class MyMicroclass_Activity extends BaseActivity implements Qry,
		View.OnClickListener, CustomerListView.Callback{
	private RelativeLayout initLayout;
	/**
	 * Paging counter sent as the first format argument of every request: reset to 0 on refresh,
	 * tab switch, retry and resume, raised by one per load-more, and lowered by one when a
	 * load-more reply fails with an unexpected code.
	 */
	private int start=0;
	/**
	 * Fixed second format argument, sent unchanged with every request.
	 */
	private int end=10;
	private CustomizeToast customizeToast;
	private LinearLayout liner_goodstype,menu_image_right,search_image_left;
	private ShowProgress showProgress;
	private TextView restartTextView,restart_textView2,p_textView;
	public TextView text_line2,text_line3;
	private PopupWindow mPopupWindow;
	private ImageView imageView_pop,item_imageView;
	 private ProgressBar progressBar;
	 private Intent intent;
	 private ListAdapter listAdapter;
	 private Handler RefreshHandler,mHandler;
	 private SwipeRefreshLayout refreshLayout;
	 private LinearLayout back_image_left;
	 public LinearLayout liner_info2,liner_info3;
	/**
	 * Rows behind ListAdapter: cleared on a tab switch and on a successful refresh reply, and
	 * appended to on every reply with code 1.
	 */
	private ArrayList<MyStudentRecordBean> totalArrayListtz=new ArrayList<MyStudentRecordBean>();
    private CustomerListView mListView;
    /**
     * True means the next code-1 reply replaces the list and setContent installs a fresh adapter;
     * showResult sets it false afterwards so later replies append.
     */
    private boolean isRefresh=true;
    public TextView text_info2,text_info3;
    /**
     * isSucceed gates MHandler: it starts false, is cleared when the handler starts a request and
     * is set again by showResult or the isSucceed callback. isLoadMore marks that the request in
     * flight came from load-more, so a failing reply can roll start back.
     */
    private boolean isSucceed=false,isLoadMore=false;
	private String type="";
	private int pisition_id=-1;
	private Commonality commonality;
	private DisplayImageOptions options;
	/**
	 * Besides the server status, this value picks the tab underline in onResume and the date label
	 * in each row; any value other than "1" or "2" makes getInfoList send nothing.
	 */
	public String typeinfo="1";//2进行中  1已结束 
	public int typeenter=0;//0初始  1 进入已结束  2进入进行中
	public int typeRefresh=0;//0初始  1进入已结束  2进入进行中
	public int isFirst=0;//0初始  1已执行过获取数据
	/**
	 * The latest list request. getInfoList cancels it, so a reply for an earlier tab or page never
	 * reaches showResult.
	 */
	private LLAsyPostImageTask infoTask;
	@Override
	public void initView() {
		setContentView(R.layout.activity_mystudent);
		// Handler bound to the looper of the thread running initView; downData and loadData post
		// messages 0 and 1 to it.
		RefreshHandler=new MHandler(this);
		// Rounded corners of radius 10 and one placeholder drawable for loading, empty URI and
		// failure; RGB_565 uses half the memory per pixel of ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.img_learningcircle_essay)
		.showImageForEmptyUri(R.drawable.img_learningcircle_essay)
		.showImageOnFail(R.drawable.img_learningcircle_essay)
		.displayer(new RoundedBitmapDisplayer(10)).build();
		customizeToast=new CustomizeToast(this);
		intent=getIntent();
		//获取类型
		if (intent.hasExtra("type")) {
			type=intent.getStringExtra("type");
		}
		// Binds the title bar and the two tab headers; onResume relies on text_line2 and
		// text_line3 being assigned here.
		setTitle();
		initContent();//创建View
		//默认进行中
		typeenter=2;
		typeinfo="2";
	}

	@Override
	protected void onResume() {
		//默认进行中
		if (typeinfo.equals("2")) {
			// Underlines the active tab from the current typeinfo, so coming back from a detail
			// screen keeps the tab last chosen.
			text_line2.setBackgroundColor(getResources()
					.getColor(R.color.mystudent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(getResources()
					.getColor(io.vov.vitamio.R.color.transparent));
			text_line3.setHeight(4);
			text_line2.setVisibility(View.VISIBLE);
			text_line3.setVisibility(View.INVISIBLE);
		} else {
			text_line2.setBackgroundColor(getResources()
					.getColor(io.vov.vitamio.R.color.transparent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(getResources()
					.getColor(R.color.mystudent));
			text_line3.setHeight(4);
			text_line2.setVisibility(View.INVISIBLE);
			text_line3.setVisibility(View.VISIBLE);
		}
		// Every resume reloads the first page of the current tab, and because isRefresh is true
		// the reply replaces the list instead of appending.
		isRefresh=true;
		start=0;
		getInfoList();
		super.onResume();
	}
	/***
	 * 标题
	 */
	private void setTitle() {
		// 设置返回部分
		ImageView back_image_view = (ImageView) findViewById(R.id.item1);
		back_image_view.setVisibility(View.VISIBLE);
		back_image_view.setOnClickListener(this);
		// 设置标题
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources()
				.getString(R.string.myinfo_mystudentwk_title));
		item2.setVisibility(View.VISIBLE);
		back_image_left=(LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left=(LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		item_imageView=(ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.btn_history);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.GONE);
		liner_info2=(LinearLayout) findViewById(R.id.liner_info2);
		liner_info2.setOnClickListener(this);
		liner_info3=(LinearLayout) findViewById(R.id.liner_info3);
		liner_info3.setOnClickListener(this);
		text_info2=(TextView) findViewById(R.id.text_info2);
		text_info3=(TextView) findViewById(R.id.text_info3);
		text_line2=(TextView) findViewById(R.id.text_line2);
		text_line3=(TextView) findViewById(R.id.text_line3);
		// Both the title bar height and the status bar treatment are applied to the same header
		// container.
		Static.setTitleBarHeight_(MyMicroclass_Activity.this, (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		StatusBarUtil.initAfterSetContentView(MyMicroclass_Activity.this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		
	}
	/****
	 * 内容
	 */
	private void initContent() {
		progressBar=(ProgressBar)findViewById(R.id.progress);
		 p_textView=(TextView)findViewById(R.id.p_textView);
		restart_textView2=(TextView) findViewById(R.id.restart_textView2);
		restartTextView=(TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout=(RelativeLayout) findViewById(R.id.initView_layout);
		refreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2,R.color.loading_color3); 
		//刷新
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Swipe refresh goes through downData, so it shares the delayed, gated MHandler
				// path with the list's own refresh callback.
				downData();
			}
		});
		mListView= (CustomerListView) findViewById(R.id.xListView);
		// The list reports pull-down and load-more through the Callback methods downData and
		// loadData.
		mListView.setCallback(this);
		mHandler = new Handler();
	}
    /***
     * 下拉刷新 
     */
	@Override
	public void downData() {
		// After 500 ms MHandler case 0 runs; the request is only started if isSucceed is true at
		// that moment.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	/***
	 *  加载更多
	 */
	@Override
	public void loadData() {
		// Message 1 makes MHandler advance start and fetch the next page, again only when
		// isSucceed is true.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}
	/**
	 * Called only after a code-1 reply: on a refresh a new adapter is set, which redraws from the
	 * top; otherwise the existing adapter is told that rows were appended.
	 */
	private void setContent(){
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter=new ListAdapter();
	    	mListView.setAdapter(listAdapter);
			
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	/****
	 * 停止刷新
	 */
	private void onLoad() {
		// Stops both the swipe spinner and the list footer; showResult and the isSucceed callback
		// each call it when a reply or failure arrives.
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();

	}
	/**
	 * 点击事件 调用
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_image_left:
				// Both back controls leave the same way: ScreenManager is told first, then the
				// activity finishes.
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.item1:
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.item_imageView:
				//历史记录
		    	Intent intent=new Intent(MyMicroclass_Activity.this,MyStudentHistory_Activity.class);
				// The history icon is set GONE in setTitle, so this case only fires if something
				// shows it again.
				ScreenManager.getScreenManager().StartPage(MyMicroclass_Activity.this, intent, true); 
				break;
			case R.id.restart_textView:
				// Retry shows the loading text again and fetches the first page of the current
				// tab, replacing the list.
				progressBar.setVisibility(View.VISIBLE);
				p_textView.setVisibility(View.VISIBLE);
				restartTextView.setVisibility(View.GONE);
				restart_textView2.setVisibility(View.GONE);
				isRefresh=true;
				start=0;
				getInfoList();
				break;
			case R.id.liner_info2:
				//进行中
				progressBar.setVisibility(View.VISIBLE);
				p_textView.setVisibility(View.VISIBLE);
				// Shows the loading overlay over the list area while the other tab's rows are
				// cleared.
				initLayout.setVisibility(View.VISIBLE);
				restartTextView.setVisibility(View.GONE);
				restart_textView2.setVisibility(View.GONE);
				text_line2.setBackgroundColor(getResources()
						.getColor(R.color.mystudent));
				text_line2.setHeight(4);
				text_line3.setBackgroundColor(getResources()
						.getColor(io.vov.vitamio.R.color.transparent));
				text_line3.setHeight(4);
				text_line2.setVisibility(View.VISIBLE);
				text_line3.setVisibility(View.INVISIBLE);
				typeinfo="2";
				isRefresh=true;
				start=0;
				// Clearing here keeps rows of the previous tab from being drawn with the new tab's
				// date label while the request runs.
				totalArrayListtz.clear();
				typeRefresh=0;
				typeenter=2;
				getInfoList();
				// The selected tab is disabled so repeated taps do not start duplicate requests;
				// the other tab is enabled again.
				liner_info2.setEnabled(false);
				liner_info3.setEnabled(true);
				break;
			case R.id.liner_info3:
				progressBar.setVisibility(View.VISIBLE);
				p_textView.setVisibility(View.VISIBLE);
				initLayout.setVisibility(View.VISIBLE);
				restartTextView.setVisibility(View.GONE);
				restart_textView2.setVisibility(View.GONE);
				text_line2.setBackgroundColor(getResources()
						.getColor(io.vov.vitamio.R.color.transparent));
				text_line2.setHeight(4);
				text_line3.setBackgroundColor(getResources()
						.getColor(R.color.mystudent));
				text_line3.setHeight(4);
				text_line2.setVisibility(View.INVISIBLE);
				text_line3.setVisibility(View.VISIBLE);
				typeinfo="1";
				isRefresh=true;
				start=0;
				totalArrayListtz.clear();
				typeRefresh=0;
				typeenter=1;
				getInfoList();
				liner_info2.setEnabled(true);
				liner_info3.setEnabled(false);
				break;
		}
	}

	
	/**
	 * Builds a GET request from Static.urlfindLearnCurriculums with (start, end, status), where
	 * status is 2 or 1 following typeinfo; for example the second load-more on the in-progress tab
	 * sends (2, 10, 2). The request type Static.findLearnCurriculums is what showResult matches
	 * on.
	 */
	public void getInfoList() {
        Map<String, String> params;
        params = new HashMap<String, String>();
        if (infoTask != null) {
        	infoTask.cancel(false);
        }
        // Cleared for every request; MHandler case 1 sets it true only after this method returns,
        // so it stays true only while a load-more is pending.
        isLoadMore = false;
        if (typeinfo.equals("2")) {
        	(infoTask = new LLAsyPostImageTask("1", true, this, MyMicroclass_Activity.this,
    				false, true)).execute(new HttpQry("GET",
					Static.findLearnCurriculums,String.format(
							Static.urlfindLearnCurriculums,
							start,end,2), params, (File[]) null));
		} else if(typeinfo.equals("1")){
			(infoTask = new LLAsyPostImageTask("1", true, this, MyMicroclass_Activity.this,
    				false, true)).execute(new HttpQry("GET",
    						Static.findLearnCurriculums,String.format(
    								Static.urlfindLearnCurriculums,
    								start,end,1), params, (File[]) null));
		}
		
	}
	/******
	 * 显示请求结果
	 * 
	 * @param requestType
	 *            请求类型
	 * @param result
	 *            请求结果
	 */
	@Override
	public void showResult(int requestType, Object result) {
		// Replies for other request types are ignored.
		if (requestType ==Static.findLearnCurriculums){
			onLoad();
			// Any reply of this type, whatever its code, re-opens the MHandler gate so the user
			// can refresh or load more again.
			isSucceed=true;
			Commonality commonality=(Commonality) result;
			if(commonality!=null){
				String messages;
				if(commonality.getCode()==1){
					if (isRefresh) {
						// A refresh reply replaces the previous contents rather than appending to
						// them.
						totalArrayListtz.clear();
					}
					if (commonality.getMyStudentRecordBean().size() != 0) {
						int length = commonality.getMyStudentRecordBean().size();
						for (int i = 0; i < length; i++) {
							// Copies the server rows in order to the end of the list.
							totalArrayListtz.add(commonality.getMyStudentRecordBean().get(i));
							}
						}
					setContent();
					// linkDead also shows or hides the empty-state layout by list size, so a first
					// page with no rows shows the empty state.
					linkDead();
					isRefresh = false;
					// 刷新
				}else if(commonality.getCode()==2){
					// Login status "2" sends the user back to login; any other code-2 reply shows
					// the server's description as a toast.
					if("2".equals(commonality.getLogin_status())){
						returnLogin();
					}else{
						messages = commonality.getDesc();
						customizeToast.SetToastShow(messages);
					}
				}else{
					if (isLoadMore) {
						// Only a failed load-more rolls the counter back, so the next load-more
						// asks for the same value again: with start at 3 after a failure it
						// becomes 2, and the next load-more sends 3 once more.
						start = start - 1;
					}
				}
				// This is reset when the result is non-null. A null result resets it in the branch
				// below.
				isLoadMore = false;
			} else {
				isLoadMore = false;
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	
	class MHandler extends Handler {
		final WeakReference<MyMicroclass_Activity> activityWeakReference;

		MHandler(MyMicroclass_Activity activity) {
			this.activityWeakReference = new WeakReference<MyMicroclass_Activity>(activity);
		}

		@Override
		public void handleMessage(Message message) {
			// Returns without work if the activity has been collected before the delayed message
			// arrived.
			MyMicroclass_Activity activity = activityWeakReference.get();
			if (activity == null) {
				return;
			}
			//下拉刷新
			int index = message.what;
			switch (index) {
				case 0:
					// Refresh runs only once the previous response or failure has arrived, because
					// showResult and isSucceed set isSucceed back to true. Before the first response a
					// pull-to-refresh does nothing, though the swipe spinner is not stopped here.
					if (isSucceed) {
						isRefresh=true;
						start=0;
						getInfoList();
						// Closes the gate until showResult or isSucceed reports back, so several
						// quick swipes start only one request.
						isSucceed=false;
					}
				break;
				case 1:
					//加载更多
					if (isSucceed) {
						isRefresh=false;
						// Advances the counter by one, so a first load-more after a refresh moves
						// start from 0 to 1.
						start=start+1;
						getInfoList();
						isSucceed=false;
						// Set after getInfoList because that call clears the flag; a failing reply
						// then knows to undo the increment above.
						isLoadMore=true;
					}
					break;
			}
		}
	}

	/**
	 * Caches the row's subviews on the inflated view through setTag, so recycled rows skip the
	 * findViewById lookups.
	 */
	public class ViewHolder {
		private TextView mystudent_name_text,//主标题
		    mystudent_kstime_text,title_info_text,title_info_text2,
		    liner_fenge_text,mystudent_jinbinum_text,
		    mystudent_mianfei_text,myxxjindu_info_text;
		private ImageView mystudent_logo_image,mystudent_jinbi_text;//logo图片,金币图片
		private ProgressBar progressBar3;//进度Bar
		private LinearLayout buju_content_liner,zzx_jindu_liner;
	}
	/**
	 * Reads totalArrayListtz and typeinfo as they are at draw time, so a tab switch changes the
	 * date label of rows drawn afterwards.
	 */
	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return totalArrayListtz.size() ;
		}
		@Override
		public Object getItem(int position) {
			
			return totalArrayListtz.get(position);
		}
		@Override
		public long getItemId(int position) {
			return totalArrayListtz == null ? 0 : totalArrayListtz
					.size();
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when the list has no recycled view to reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MyMicroclass_Activity.this).inflate(
						R.layout.adapter_mystudent_item, null);
				holder.mystudent_logo_image = (ImageView) convertView.findViewById(R.id.mystudent_logo_image);
				holder.mystudent_name_text = (TextView) convertView
						.findViewById(R.id.mystudent_name_text);
				holder.mystudent_kstime_text = (TextView) convertView
						.findViewById(R.id.mystudent_kstime_text);
				holder.title_info_text = (TextView) convertView
						.findViewById(R.id.title_info_text);
				holder.title_info_text2 = (TextView) convertView
						.findViewById(R.id.title_info_text2);
				holder.buju_content_liner=(LinearLayout) convertView.findViewById(R.id.buju_content_liner);
				holder.zzx_jindu_liner=(LinearLayout) convertView.findViewById(R.id.zzx_jindu_liner);
				holder.liner_fenge_text=(TextView) convertView.findViewById(R.id.liner_fenge_text);
				holder.mystudent_jinbi_text = (ImageView) convertView.findViewById(R.id.mystudent_jinbi_text);
				holder.mystudent_jinbinum_text = (TextView) convertView
						.findViewById(R.id.mystudent_jinbinum_text);
				holder.mystudent_mianfei_text = (TextView) convertView.findViewById(R.id.mystudent_mianfei_text);
				holder.progressBar3=(ProgressBar) convertView.findViewById(R.id.progressBar3);
				holder.myxxjindu_info_text = (TextView) convertView
						.findViewById(R.id.myxxjindu_info_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Optional parts are hidden on every bind, so a recycled row never shows them from an
			// earlier position.
			holder.mystudent_jinbi_text.setVisibility(View.GONE);
			holder.mystudent_mianfei_text.setVisibility(View.GONE);
			holder.liner_fenge_text.setVisibility(View.GONE);
			holder.liner_fenge_text.setVisibility(View.GONE);
			holder.zzx_jindu_liner.setVisibility(View.GONE);
			//显示布局
			holder.title_info_text2.setVisibility(View.GONE);
			holder.title_info_text.setVisibility(View.GONE);
			holder.buju_content_liner.setVisibility(View.VISIBLE);
			//设置名称和关键字
			holder.mystudent_name_text.setText(totalArrayListtz.get(position).getName());
			holder.mystudent_kstime_text.setText(totalArrayListtz.get(position).getKeyword());
			//学习时间
			if (typeinfo.equals("2")) {
				//进行中
				holder.mystudent_jinbinum_text.setText(getResources().getString(R.string.myinfo_starttime_title)+": "+totalArrayListtz.get(position).getLearnDate());
			} else if(typeinfo.equals("1")){
				holder.mystudent_jinbinum_text.setText(getResources().getString(R.string.myinfo_endtime_title)+": "+totalArrayListtz.get(position).getLearnDate());
			}
			holder.mystudent_jinbi_text.setVisibility(View.GONE);
			holder.mystudent_mianfei_text.setVisibility(View.GONE);
			 // Sizes the logo from the screen width: on a 1080-pixel-wide screen half is 540, so
			 // the width is 540*9/16 = 303 and the height 540*2/5 = 216 pixels.
			 LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)holder.mystudent_logo_image.getLayoutParams();
			 Display display = getWindowManager().getDefaultDisplay();
	    	 Point point=new Point();
	    	 display.getSize(point);
             // 设置高度
			 //横向
			int I=point.x/2;
			int w=point.x/2;
			params2.width=I*9/16;
			params2.height=w*2/5;
			holder.mystudent_logo_image.setLayoutParams(params2);
			// The image path from the row is appended to Static.imageUrl and passed through
			// Static.getURL before loading with the rounded options.
			mImagerLoader.displayImage(Static.getURL(Static.imageUrl+totalArrayListtz.get(position).getImg()),
			holder.mystudent_logo_image, options);
			// A new listener is set on each bind, so it always captures the position currently
			// shown and passes that row's id, name and image to the detail screen.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		    		Intent intent=new Intent(MyMicroclass_Activity.this,MicroclassDetail_Activity.class);
		    		intent.putExtra("wkkcid", totalArrayListtz.get(position).getId());
		    		intent.putExtra("wkkcname", totalArrayListtz.get(position).getName());
		    		intent.putExtra("image", totalArrayListtz.get(position).getImg());
					ScreenManager.getScreenManager().StartPage(MyMicroclass_Activity.this, intent, true);
				}
			});
			return convertView;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		if(!(showProgress==null)){
			showProgress=null;
		}
		// A new progress dialog object is fetched each call and shown on the handler's thread, but
		// only while the activity is not finishing.
		showProgress = ShowProgress.getInstance(this, this
				.getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(MyMicroclass_Activity.this);
				}
			}
		});
	}
	

	@Override
	public void hideSuggestMsg() {
	}

	
	@Override
	public void isSucceed(boolean isSucceed) {
		// The argument is not used: any call reopens the MHandler gate, updates the retry and
		// empty views and stops both spinners.
		this.isSucceed = true;
		linkDead();
		onLoad();
	}

   
	/**
	 * 网络数据故障 方法
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter==null) {
			listAdapter=new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
		// The empty-state layout with the retry text is shown only when no rows are held.
		if (totalArrayListtz.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}
}
