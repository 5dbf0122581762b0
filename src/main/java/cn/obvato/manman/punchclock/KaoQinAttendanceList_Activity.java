/*
 * Shows a paged attendance ranking for the id passed in the launching intent, with the current
 * user's own rank summary in a list header. initView builds the views and makes the first request.
 * Pull-to-refresh and the list's load-more callback post a message to MHandler after a delay;
 * MHandler resets or moves the start/end window and calls getPunchAttendance. The async task
 * answers through showResult, or through isSucceed on failure. The isSucceed flag gates MHandler:
 * while a request is pending, new messages are dropped. totalArrayList is shared between
 * showResult, which fills it, and ListAdapter, which reads it directly.
 */
package cn.obvato.manman.punchclock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.PunchClockRankBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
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

public class KaoQinAttendanceList_Activity extends BaseActivity implements Qry,View.OnClickListener, CustomerListView.Callback{

	/**
	 * Row window sent in the request URL. After a reset it is 0 to 10, so end minus start equals
	 * count.
	 */
	private int start = 0;
	private int end = 10;
	/**
	 * Page size, used to build a window and to roll it back.
	 */
	private int count = 10;
	private ListAdapter listAdapter;
	private SwipeRefreshLayout refreshLayout;	
	private CustomerListView mListView;
	public ImageView item1;//item1的左侧图标
	private Intent intent;
	private Handler RefreshHandler;
	private RelativeLayout initLayout;

	public String id = "";
	
	private CustomizeToast customizeToast;			//Toast提示	
	private DisplayImageOptions options;
	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restart_textView2;
	private TextView restartTextView;
	public ImageView myrank_image;
	private TextView myrank_name_text,myrank_new_text,punch_normal_text,punch_exceptional_text;
	private LinearLayout liner_goodstype,back_image_left,search_image_left,menu_image_right;
	
	/**
	 * Set true when a ranking reply or a failure arrives. MHandler only sends a request while it
	 * is true, and then clears it.
	 */
	private boolean isSucceed = false;	
	/**
	 * Marks that the pending request is a load-more, so a failed or empty reply also rolls back
	 * start.
	 */
	private boolean isLoadMore = false;		// 判断是否是加载更多
	/**
	 * When true, the next successful reply replaces the list and a new adapter is created. When
	 * false, rows are appended and the existing adapter is notified.
	 */
	private boolean isRefresh = true;		// 判断是否是刷新
	
	private  ArrayList<PunchClockRankBean> totalArrayList = new ArrayList<PunchClockRankBean>();
	private ShowProgress showProgress;
	
	@Override
	public void initView() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		setContentView(R.layout.activity_kaoqinattendance);
		
		RefreshHandler = new MHandler(this);
		
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.photo_default).showImageForEmptyUri(R.drawable.photo_default).showImageOnFail(R.drawable.photo_default).displayer(new RoundedBitmapDisplayer(10)).build();
		
		intent = getIntent();
		// Without the extra, id stays empty. It is the first value formatted into the ranking URL.
		if(intent.hasExtra("id")){
			id = intent.getStringExtra("id");
		}
		
		setTitle();
		
		// The first load is treated as a refresh with the window 0 to 10. isSucceed starts false,
		// so swipes before this reply are ignored.
		isRefresh = true;
		start = 0;
		refreshLayout.setRefreshing(true);
		getPunchAttendance(); 
	}
	
	/**
	 * 设置头部
	 */
	private void setTitle() {
		
		customizeToast = new CustomizeToast(this);
		
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.punchclock_kqphbinfo_title));
		item2.setVisibility(View.VISIBLE);
		
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
	
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
	
		//点击刷新
		restartTextView.setOnClickListener(this);
		
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		
		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		// 设置下拉进度的主题颜色
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1,
				R.color.loading_color2, R.color.loading_color3);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Goes through the delayed handler message rather than fetching directly, so the
				// isSucceed gate applies.
				downData();
			}
		});

		// The summary header is inflated on its own and added to the list. Its fields are filled
		// later from each ranking reply.
		View view = View.inflate(KaoQinAttendanceList_Activity.this,R.layout.view_kaoqiniteminfo, null);
		
		myrank_image = (ImageView)view.findViewById(R.id.myrank_image);
		myrank_name_text = (TextView) view.findViewById(R.id.myrank_name_text);
		myrank_new_text = (TextView) view.findViewById(R.id.myrank_new_text);
		punch_normal_text = (TextView)view.findViewById(R.id.punch_normal_text);
		punch_exceptional_text = (TextView)view.findViewById(R.id.punch_exceptional_text);
		
		mListView.addHeaderView(view);
		
	}

	@Override
	public void downData() {
		// Message 0 means refresh and message 1 means load more; MHandler handles both after 500
		// ms.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);	
	}
	
	@Override
	public void loadData() {
		RefreshHandler.sendEmptyMessageDelayed(1, 500);	
	}
	
	/**
	 * 结束下拉刷新并隐藏底部加载视图
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			// Both back controls leave the screen the same way.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:
			downData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取排行列表
	 */
	private void getPunchAttendance(){
	
		 Map<String,String> maps = new HashMap<String,String>();		
		 HttpQry qry = null;		
		 // Fills id, start and end into the URL and sends no parameters or files.
		 // Static.signRecordRank is the request id that showResult matches the reply against.
		 qry = new HttpQry("GET",Static.signRecordRank,String.format(Static.urlsignRecordRank, id,start,end),maps,(File[]) null);		
		 new LLAsyPostImageTask("6",true,this,this,false,true).execute(qry);	
	}
	
	private void setContent(){
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
	
		// A refresh installs a new adapter so the list starts over. Load-more only notifies,
		// because the adapter reads totalArrayList itself.
		if (isRefresh) {		
			listAdapter = new ListAdapter();			
			mListView.setAdapter(listAdapter);			
		} else {			
			listAdapter.notifyDataSetChanged();			
		}
	}
	
	@Override
	public void showResult(int id, Object data) {
		if (id == Static.signRecordRank) {
			// Stops the spinner and footer whatever the reply contains.
			onLoad();			
			isSucceed = true;			
			Commonality bean = (Commonality) data;

			if (bean != null) {

				if (bean.getCode()== 1) {
					if (isRefresh) {
						// Cleared only on refresh, so load-more replies append to the rows already
						// loaded.
						totalArrayList.clear();
					}					
					if (bean.getPunchClockRankBean().size() != 0 ) {
						int size = bean.getPunchClockRankBean().size();					
						for (int i = 0; i < size; i++) {
							totalArrayList.add(bean.getPunchClockRankBean().get(i));		
					
						}
						
						// The header is filled from stored preferences and from the reply's
						// own-rank item. This is done on both the non-empty and the empty branch.
						mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()),myrank_image,options);
						if(preferencesUtil.getNickname() != null
								&& !preferencesUtil.getNickname().equals("")){
							myrank_name_text.setText(preferencesUtil.getNickname());
						}else{
							// Falls back to a resource string followed by the uid when there is no
							// nickname.
							myrank_name_text.setText(getResources().getString(R.string.userinfo_normal_string)+preferencesUtil.getUid());
						}
						myrank_new_text.setText(bean.getPunchClockRankItem().getMyRank());
						punch_normal_text.setText(bean.getPunchClockRankItem().getNormalCount());
						punch_exceptional_text.setText(bean.getPunchClockRankItem().getExceptionalCount());
						
						setContent();
					
						// Later successful replies notify the adapter until a swipe sets isRefresh
						// back to true.
						isRefresh = false;
					} else {
						
						mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()),myrank_image,options);
						if(preferencesUtil.getNickname() != null
								&& !preferencesUtil.getNickname().equals("")){
							myrank_name_text.setText(preferencesUtil.getNickname());
						}else{
							myrank_name_text.setText(getResources().getString(R.string.userinfo_normal_string)+preferencesUtil.getUid());
						}
						myrank_new_text.setText(bean.getPunchClockRankItem().getMyRank());
						punch_normal_text.setText(bean.getPunchClockRankItem().getNormalCount());
						punch_exceptional_text.setText(bean.getPunchClockRankItem().getExceptionalCount());
						
						setContent();
						// An empty page shows the restart text so the user can tap to reload.
						dataIsEmpty();
						
						// Rolls the window back because no rows arrived. For example, a load-more
						// from 20 rows asked for 20 to 30; it now leaves end at 20 and start at
						// 10. On an empty first page, only end drops, to 0, and the next refresh
						// restores it to count.
						end -= count;
						if (isLoadMore) {
							start -= count;
						}
					}
					
				} else {
					if (bean.getCode() == 2) {
						// A login status of "2" sends the user to log in. Any other code-2 reply
						// shows the server's description.
						if("2".equals(bean.getLogin_status())){
							returnLogin();		
						}else{
							customizeToast.SetToastShow(bean.getDesc());
						}
					}else{
						// Other codes roll back the window as on an empty page and show the
						// failure view.
						end -= count;
						if (isLoadMore) {
							start -= count;
						}
						linkDead();
					}
				}
				// Reached only when a reply object was parsed.
				isLoadMore = false;
			}
		}	
		
        // Token login reply: code 1 marks the user as logged in, both in preferences and in the
        // static flag. Anything else, including no reply, returns to login with a toast.
        if (id == Static.loginByToken) {
			
			Commonality bean = (Commonality) data;

			if (bean != null) {

				if (bean.getCode()== 1 ) {
					
					preferencesUtil.setIsLog(true);			
					Static.isLog = true;
					
				} else {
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
		if(showProgress!= null){
			showProgress = null;
		}
		// A new progress dialog is taken each time. It is shown on the UI handler only if the
		// activity is not finishing.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if(!KaoQinAttendanceList_Activity.this.isFinishing()){
					showProgress.showProgress(KaoQinAttendanceList_Activity.this);
			}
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
	public void isSucceed(boolean isSucceed) {
		// Opens the gate whatever the argument is, so a later swipe or load-more can retry. It
		// then shows the failure view.
		this.isSucceed = true;
		onLoad();
		linkDead();
	}

	/**
	 * 数据为空
	 */
	private void dataIsEmpty(){
		
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	
	/**
	 *  网络异常
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		
		// Creates the adapter if a failure comes before any successful reply, so the list and its
		// header are still attached.
		if(listAdapter == null){
			listAdapter = new ListAdapter();	
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
	
		if (totalArrayList.size() > 0) {	
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.GONE);
		}
	}
	
	// 刷新
	class MHandler extends Handler {
		
		final WeakReference<KaoQinAttendanceList_Activity> activityWeakReference;	
		MHandler(KaoQinAttendanceList_Activity activity) {
			activityWeakReference = new WeakReference<KaoQinAttendanceList_Activity>(activity);      
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Drops the message once the activity has been garbage collected.
			if (activityWeakReference.get() == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				// 刷新
				if (isSucceed) {
					// Refresh resets to the first page, for example start 0 and end 10, and closes
					// the gate until the reply arrives.
					isRefresh = true;
					start = 0;
					end = count;
					refreshLayout.setRefreshing(true);
					getPunchAttendance();
					
					isSucceed = false;
				}
				break;
			case 1: {
				// 加载更多
				if (isSucceed) {
					isRefresh = false;
					// The next page starts after the rows already held. With 10 rows it asks for
					// 10 to 20.
					start = listAdapter.getCount();
					end = start + count;	
					getPunchAttendance();
					isSucceed = false;
					isLoadMore = true;
				}
				break;
			}
			default:
				break;
			}
		}
	}
	
	class ListAdapter extends BaseAdapter {
		public int getCount() {
			return totalArrayList.size();
		}
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}
		public long getItemId(int position) {
			return 0;
		}
		public View getView(int position, View view, ViewGroup arg2) {		
			// Reuses a recycled row's holder so the child views are looked up only when a row is
			// inflated.
			ViewHolder holder = null;
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(KaoQinAttendanceList_Activity.this).inflate(R.layout.adapter_punchrank_item, null);
				holder.punchrank_ph_text = (TextView)view.findViewById(R.id.punchrank_ph_text);
				holder.punchrank_name_text = (TextView)view.findViewById(R.id.punchrank_name_text);
				holder.punchrank_score_text = (TextView)view.findViewById(R.id.punchrank_score_text);
				holder.punchrank_phphoto_image = (ImageView)view.findViewById(R.id.punchrank_phphoto_image);
			
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			
			// The rank shown is the position plus one, so the first row reads 1.
			holder.punchrank_ph_text.setText((position+1) + "");
			if(totalArrayList.get(position).getNickName() != null 
					&& !totalArrayList.get(position).getNickName().equals("")){
				holder.punchrank_name_text.setText(totalArrayList.get(position).getNickName());
			}else{
				// Rows without a nickname show a resource string followed by the player id.
				holder.punchrank_name_text.setText(getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(position).getPlayerId());
			}
			holder.punchrank_score_text.setText(totalArrayList.get(position).getSignInDate());
		   
			// The avatar URL is built from the player id and uses the same rounded image options
			// as the header.
			mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getPlayerId()),holder.punchrank_phphoto_image,options);
		
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
					
			});
			return view;
		}
	
	}
	public class ViewHolder{
		private TextView punchrank_ph_text,punchrank_name_text,punchrank_score_text;
		private ImageView punchrank_phphoto_image;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && resultCode == 1) {
			data.getExtras().getString("sex");
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		 // On each touch down, hides the keyboard if the touch falls outside the focused view.
		 if (ev.getAction() == MotionEvent.ACTION_DOWN) {
	            View v = getCurrentFocus();
	            if (isShouldHideKeyboard(v, ev)) {
	                hideKeyboard(v.getWindowToken());
	            }
	        }
	        return super.dispatchTouchEvent(ev);
	}

	/**
	    * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
	    */
	    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
	        if (v != null) {
	            // Compares the touch point with the focused view's bounds in window coordinates.
	            // The test is strict, so a view at left 100 and width 200 keeps the keyboard for x
	            // 150, but x 100 hides it.
	            int[] l = {0, 0};
	            v.getLocationInWindow(l);
	            int left = l[0],
	                    top = l[1],
	                    bottom = top + v.getHeight(),
	                    right = left + v.getWidth();
	            if (event.getX() > left && event.getX() < right
	                    && event.getY() > top && event.getY() < bottom) {
	                // 点击EditText的事件，忽略它。
	                return false;
	            } else {
	                return true;
	            }
	        }
	        // 没有获得焦点的视图时忽略
	        return false;
	    }

	/**
	    * 获取InputMethodManager，隐藏软键盘
	    */
	private void hideKeyboard(IBinder token) {
	        // A view that is not attached has no token, and then nothing is hidden.
	        if (token != null) {
	            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
	        }
	    }
}
