/*
 * Shows a daily check-in screen. On start it requests the sign records with a GET, and showResult
 * fills totalArrayList, builds the grid adapter and colours the sign button from the first record.
 * A tap on the sign button sends a POST only when a record is loaded and its hasSign value is "0".
 * A successful reply starts a fresh GET and opens a full-screen reward popup that dims the window
 * and closes after three seconds. Both requests go through LLAsyPostImageTask with this activity
 * as the Qry callback, and the request code in each HttpQry is what showResult uses to tell the
 * replies apart.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.SignBean;
import cn.obvato.mvc.model.rewardList;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.MyGridView;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *  签到页面
 */
public class Sign_Activity extends BaseActivity implements Qry, View.OnClickListener {

	/**
	 * Public. sign_click_but is both the check-in trigger and the status indicator whose
	 * background showResult switches between green and gray.
	 */
	public TextView textView, sign_click_but;
	public ImageView sign_msg_image;
	private Intent intent;
	private ProgressBar progressBar;
	private TextView restartTextView, sign_daynumber_text;
	private RelativeLayout initLayout;
	private LinearLayout back_image_left, search_image_left,
			menu_image_right, liner_goodstype;  // 返回
	private ListAdapter listAdapter;
	private MyGridView application_gridview;
	private DisplayImageOptions options;
	private Handler mHandler;
	private int start = 0, end = 20;   // 页数
	/**
	 * Holds the records from the latest successful GET and is cleared and refilled on each one.
	 * The click handler, the popup and the adapter only ever read index 0.
	 */
	private ArrayList<SignBean> totalArrayList = new ArrayList<SignBean>();
	private boolean isRefresh = true;
	/**
	 * Recreated on every successful sign. The delayed runnable and both close listeners act on
	 * whichever instance the field holds when they run.
	 */
	private PopupWindow popupWindow;

	private CustomizeToast customizeToast;
	private ShowProgress showProgress;

	private Commonality commonality;
	public TextView sign_msg_text;


	/**
	 * Order matters: setTitle and initContent look up views that exist only after setContentView.
	 * doQuery comes last so the views showResult touches are already bound.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_sign);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).build();
		customizeToast = new CustomizeToast(Sign_Activity.this);
		intent = getIntent();
		setTitle();
		initContent();
		doQuery(); // 请求数据
		
	}

	// 初始化标题
	private void setTitle() {
		// item1 and back_image_left both route to onClick, where either one pops the screen stack
		// and finishes the page.
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.sign_info_title));
		textView.setVisibility(View.VISIBLE);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(Sign_Activity.this);
		liner_goodstype  = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	}

	// 初始化内容
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		
		application_gridview = (MyGridView) findViewById(R.id.application_gridview);
		mHandler = new Handler();
		
		sign_daynumber_text = (TextView) findViewById(R.id.sign_daynumber_text);
		sign_click_but = (TextView) findViewById(R.id.sign_click_but);
		sign_click_but.setOnClickListener(this);
		
		Static.setTitleBarHeight_(Sign_Activity.this, (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));   // 适配内部
		StatusBarUtil.initAfterSetContentView(Sign_Activity.this,	findViewById(com.hyphenate.easeui.R.id.liner_changdu));  // 适配顶部
	}

	/**
	 * 获取数据后调用，已经获取数据后的初始化界面
	 * 
	 */
	private void setContent() {
		// Hides the loading spinner and the init layout, then attaches a new adapter. It runs
		// again on each successful GET, so the grid is rebuilt rather than notified.
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		
		listAdapter = new ListAdapter();
		application_gridview.setAdapter(listAdapter);

		

	}

	/**
	 * button 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:         // 返回
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item1:         // 返回
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.sign_click_but:         // 签到
			// Taps are ignored until the GET has stored a record, and again whenever the held
			// record's hasSign is not "0". Repeated taps therefore send no POST while the record
			// says signed.
			if (totalArrayList.size() > 0){										  // 已获取数据
				if (totalArrayList.get(0).getHasSign().equals("0")){              // 0 还没有签到,1 已经签到 
					signOpt();   													
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void showResult(int requestCode, Object result) {
		// 签到明细列表
		if (requestCode == Static.signRecords) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Clearing before copying keeps each refresh from piling duplicate records
					// onto the list.
					totalArrayList.clear();
					if (commonality.getSignBean().size() != 0) {
						int count = commonality.getSignBean().size();
						for (int i = 0; i < count; i++) {
							totalArrayList.add(commonality.getSignBean().get(i));
							
						}
						
						if (commonality.getSignBean().get(0).getRewardList() != null && commonality.getSignBean().get(0).getRewardList().size() > 0){ // 签到列表存在
							// Two filler entries are appended to the first record's reward list,
							// with ids "011" and "111" (b followed by "11"). The adapter blanks
							// any position above 6, so with seven real days the fillers become
							// empty cells at positions 7 and 8.
							for (int b = 0 ; b < 2; b ++){               // 前端添加数据条目（两条）方便显示
								rewardList gridBean = new rewardList();
								gridBean.setId(b+"11");
								commonality.getSignBean().get(0).getRewardList().add(gridBean);
							}
							
							setContent();
							// Times "0" and "1" use the sign_daynumner_title format, and any other
							// count uses sign_daynumner_title2. Either way the raw times string
							// fills the placeholder.
							if (totalArrayList.get(0).getTimes().equals("1") || totalArrayList.get(0).getTimes().equals("0")){   // 已签到次数 为1时 和为 0 时 
								String a2 = String.format(getResources().getString(R.string.sign_daynumner_title), totalArrayList.get(0).getTimes()+"");   // 今日签到天数
								sign_daynumber_text.setText(a2);
							}else{
								String a2 = String.format(getResources().getString(R.string.sign_daynumner_title2), totalArrayList.get(0).getTimes()+"");   // 今日签到天数
								sign_daynumber_text.setText(a2);
							}
							if (totalArrayList.get(0).getHasSign().equals("0")){    // 0 还没有签到
								sign_click_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
							}else{													// 已经签到  灰色背景  不可点击
								sign_click_but.setBackgroundResource(R.drawable.gray_bg);
							}
						}else{
							// With no reward list the grid is never built and the button is
							// grayed. onClick still checks only hasSign.
							sign_click_but.setBackgroundResource(R.drawable.gray_bg);
						}
					}
					
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		
		// 签到
		if (requestCode == Static.signRecord) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// doQuery only starts the refresh, and times is then parsed from the records
					// already in totalArrayList. For example, times "2" parses to 2, and
					// showPopupWindow reads reward index 2, the third day's entry.
					doQuery();  // 刷新列表
					int times = Integer.parseInt(totalArrayList.get(0).getTimes());
					
					showPopupWindow(sign_click_but,times);

				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}

		
	}
	
	/**
	 * Shows the reward at index c of the first record's reward list, so c must be a valid index
	 * into that list. The view argument is not read.
	 */
	private void showPopupWindow(View view,int c) {

		// 一个自定义的布局，作为显示的内容
		View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popupwindow_signmsg, null);

		sign_msg_image = (ImageView) contentView.findViewById(R.id.sign_msg_image);
		sign_msg_text = (TextView) contentView.findViewById(R.id.sign_msg_text);
		

		// Filling the whole window lets a tap anywhere on contentView reach its click listener and
		// close the popup.
		popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT);

		popupWindow.setOutsideTouchable(true);

		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setFocusable(true); 	
		
		
		// The window is dimmed before showing. Each close path (the dismiss listener, a content
		// tap and the three-second runnable) sets alpha back to 1f.
		setBackgroundAlpha(0.5f);
		
		// 设置好参数之后再show
		popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0); // 带上了位置
		
		// 显示信息
		// 金币 1 
		// 钻石 2 
		// 经验值 50
		// 晶石
		String rewardType = totalArrayList.get(0).getRewardList().get(c).getRewardType();
		// Any type other than "1", "2" or "50" falls to the crystal icon and title, matching the
		// else branch in the grid.
		if (rewardType.equals("1")){
			sign_msg_image.setImageResource(R.drawable.icon_coin_big);
			sign_msg_text.setText(getResources().getString(R.string.sign_jbinfo_title)+totalArrayList.get(0).getRewardList().get(c).getRewardCount());
		}else if (rewardType.equals("2")){
			sign_msg_image.setImageResource(R.drawable.icon_diamond_big);
			sign_msg_text.setText(getResources().getString(R.string.sign_zsinfo_title)+totalArrayList.get(0).getRewardList().get(c).getRewardCount());
		}else if (rewardType.equals("50")){
			sign_msg_image.setImageResource(R.drawable.icon_exprience_big);
			sign_msg_text.setText(getResources().getString(R.string.sign_jyzinfo_title)+totalArrayList.get(0).getRewardList().get(c).getRewardCount());
		}else{
			sign_msg_image.setImageResource(R.drawable.icon_crystal_big);
			sign_msg_text.setText(getResources().getString(R.string.sign_sjinfo_title)+totalArrayList.get(0).getRewardList().get(c).getRewardCount());
		}

		// 窗口关闭时恢复背景透明度
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow.dismiss();
				setBackgroundAlpha(1f);
			}
		});
		contentView.setOnClickListener(new View.OnClickListener() { // 点击内容关闭窗口
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					setBackgroundAlpha(1f);
				}
			}
		});
		// Posted on every popup, whether or not the user closes it first. Calling dismiss on a
		// PopupWindow that is no longer showing does nothing.
		timehandler.postDelayed(runnable, 3*1000);
	}
	
	/**
	 * The runnable reads popupWindow, sign_msg_image and sign_msg_text at run time, so it acts on
	 * the latest popup built.
	 */
	Handler timehandler = new Handler();
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			popupWindow.dismiss();
			setBackgroundAlpha(1f);
			sign_msg_image.setVisibility(View.GONE); // 3秒后消失
			sign_msg_text.setVisibility(View.GONE); // 3秒后消失
		}

	}; 

	/*
	 * 添加黑色半透明背景
	 *
	 * 不透明 1f -- 0 透明 0f
	 */
	public void setBackgroundAlpha(float bgAlpha) {
		// Changes the alpha attribute of the activity's own window, so the whole screen behind the
		// popup fades. 0.5f gives the dimmed look and 1f restores it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	
	/**
	 * 签到明细列表   请求数据
	 */
	@Override
	public void doQuery() {
		// No parameters are sent. The request code Static.signRecords routes the reply to the
		// first branch of showResult.
		Map<String, String> map = new HashMap<String, String>();
		LLAsyPostImageTask task = new LLAsyPostImageTask("1",
				true, this, this, true, true); // this接口 this所在类
		task.execute(new HttpQry("GET", Static.signRecords, Static.urlsignRecords, map, (File[]) null));

	}
	
	/**
	 * 签到  请求数据
	 */
	public void signOpt() {
		// Same task setup as doQuery, but sent as a POST tagged Static.signRecord, which
		// showResult handles in its second branch.
		Map<String, String> map = new HashMap<String, String>();
		LLAsyPostImageTask task = new LLAsyPostImageTask("1",
				true, this, this, true, true); // this接口 this所在类
		task.execute(new HttpQry("POST", Static.signRecord, Static.urlsignRecord, map, (File[]) null));

	}
	
	
	/**
	 * gridview适配器
	 * 
	 */
	class ListAdapter extends BaseAdapter {

		/**
		 * getCount and getItem read the first record's reward list. The adapter may only be
		 * attached after showResult has stored a record with a non-empty reward list, which is
		 * when setContent is called.
		 */
		@Override
		public int getCount() {
			return totalArrayList.get(0).getRewardList().size();  // 取出其自己列表长度

		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(0).getRewardList().get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are not used; every position returns 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = null;
			ViewHolder viewHolder;
			// Views are looked up once per inflated cell and kept in its tag. Recycled cells reuse
			// the holder instead of calling findViewById again.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(Sign_Activity.this).inflate(R.layout.adapter_sign_item, null);
				
				viewHolder.sign_day_text = (TextView) convertView.findViewById(R.id.sign_day_text);
				viewHolder.sign_jiangli_text = (TextView) convertView.findViewById(R.id.sign_jiangli_text);
				viewHolder.sign_makesure_text = (TextView) convertView.findViewById(R.id.sign_makesure_text);
				viewHolder.sign_rewardtype_image = (ImageView) convertView.findViewById(R.id.sign_rewardtype_image);
				
				
 

				view = convertView;
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();

			}
			
			// 7天的天数显示  0-6
			if (position == 0){
				viewHolder.sign_day_text.setText(""+getResources().getString(R.string.sign_dyt_title));
			}else if (position == 1){
				viewHolder.sign_day_text.setText(""+getResources().getString(R.string.sign_drt_title));
			}else if (position == 2){
				viewHolder.sign_day_text.setText(""+getResources().getString(R.string.sign_dst_title));
			}else if (position == 3){
				viewHolder.sign_day_text.setText(""+getResources().getString(R.string.sign_dsit_title));
			}else if (position == 4){
				viewHolder.sign_day_text.setText(""+getResources().getString(R.string.sign_dwt_title));
			}else if (position == 5){
				viewHolder.sign_day_text.setText(""+getResources().getString(R.string.sign_dlt_title));
			}else if (position == 6){
				viewHolder.sign_day_text.setText(""+getResources().getString(R.string.sign_dqt_title));
			}
			
			// Positions 0 to 6 are the seven real days. Anything beyond, such as the two fillers,
			// is drawn as an empty cell.
			if (position <= 6){
				
				// 图片显示
				if (totalArrayList.get(0).getRewardList().get(position).getRewardType().equals("1")){       // 1 金币  2 钻石  
					viewHolder.sign_rewardtype_image.setImageResource(com.hyphenate.easeui.R.drawable.sign_icon_coin);
				}else if (totalArrayList.get(0).getRewardList().get(position).getRewardType().equals("2")){
					viewHolder.sign_rewardtype_image.setImageResource(com.hyphenate.easeui.R.drawable.sign_icon_zhuanshi);
				}else if (totalArrayList.get(0).getRewardList().get(position).getRewardType().equals("50")){   // 50 经验值 其余 晶石
					viewHolder.sign_rewardtype_image.setImageResource(com.hyphenate.easeui.R.drawable.sign_icon_jingyan);
				}else{
					viewHolder.sign_rewardtype_image.setImageResource(com.hyphenate.easeui.R.drawable.sign_icon_shuijing);
				}
				viewHolder.sign_jiangli_text.setText("X "+totalArrayList.get(0).getRewardList().get(position).getRewardCount());
				
				// The check mark shows on the first times cells. With times 3, positions 0, 1 and
				// 2 pass position + 1 <= times and position 3 does not. A times of 0 hides every
				// mark.
				int times = Integer.parseInt(totalArrayList.get(0).getTimes());   // 需要比较 签到天数      
				if (times > 0){
					if (position + 1 <= times){                                  // 0 为第一天，已签到的天数显示标记
						viewHolder.sign_makesure_text.setVisibility(View.VISIBLE);
					}else{
						viewHolder.sign_makesure_text.setVisibility(View.INVISIBLE);
					}
				}else{
					viewHolder.sign_makesure_text.setVisibility(View.INVISIBLE);

				}
				
			}else {   // 其余的显示为空
				// INVISIBLE rather than GONE, so the filler cells keep their space in the grid.
				viewHolder.sign_day_text.setVisibility(View.INVISIBLE);
				viewHolder.sign_jiangli_text.setVisibility(View.INVISIBLE);
				viewHolder.sign_makesure_text.setVisibility(View.INVISIBLE);
				viewHolder.sign_rewardtype_image.setVisibility(View.INVISIBLE);
			}

	
			// 条目点击不做处理
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			return convertView;
		}


	}

	/**
	 * Caches the four views of one grid cell between getView calls.
	 */
	public class ViewHolder {                               // 签到条目 holder	
		private TextView sign_day_text, sign_jiangli_text, sign_makesure_text;
		private ImageView sign_rewardtype_image;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void showSuggestMsg() {
		// A fresh ShowProgress instance is fetched on each call. It is shown through a posted
		// runnable, which is skipped if the activity is already finishing by the time it runs.
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(Sign_Activity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {

				if (!isFinishing()) {
					showProgress.showProgress(Sign_Activity.this);
				}

			}
		});

	}

	@Override
	public void hideSuggestMsg() {
		
	}

	@Override
	public void isSucceed(boolean result) {
		
	}
}
