/*
 * Shows an expert's detail page: a header built from the launching intent's extras, and below it a
 * paged list of that expert's articles loaded from the server. Pull-to-refresh and load-more only
 * post delayed messages to MHandler, which recomputes the start/end window and calls courserList.
 * Replies come back through showResult, which fills totalArrayList, redraws the list and rolls the
 * window back when a page is empty. The praise button sends a praise or cancel request and updates
 * the count locally. Leaving after any successful praise change returns result code 6 with the new
 * state.
 */
package cn.obvato.manman.learningcircle;

import android.annotation.SuppressLint;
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
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.DateUtil;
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

/**
 * Implements Qry so the network tasks started here report back through showResult, showSuggestMsg
 * and isSucceed, and CustomerListView.Callback so the list can be wired with setCallback(this).
 */
public class CircleExportiDetail_Activity extends BaseActivity implements Qry,View.OnClickListener,CustomerListView.Callback{
	/**
	 * options draws the avatar with corner radius 10; options2 draws article thumbnails stretched
	 * and unrounded, each with its own placeholder.
	 */
	private DisplayImageOptions options,options2;
	private LinearLayout liner_goodstype,menu_image_right,back_image_left;
	private CustomizeToast customizeToast;
	private Handler mHandler;
	private Intent intent;
	private ProgressBar progressBar;
	private TextView restart_textView2,restartTextView,p_textView;
	private SwipeRefreshLayout refreshLayout;
	private CustomerListView mListView;
	private ListAdapter listAdapter;
	/**
	 * start and end are the offsets formatted into the article list URL, and count is the page
	 * size: the first page asks for 0..10, and a load-more after 10 rows asks for 10..20.
	 */
	private int start=0,end=10,count=10;
	/**
	 * isRefresh makes the next reply replace the list and rebuild the adapter. isSucceed is set
	 * when a list reply arrives and cleared when MHandler starts a request, so a pull or scroll
	 * made while a request is pending is dropped. isLoadMore tells an empty reply to roll start
	 * back as well as end.
	 */
	private boolean  isRefresh=true,isSucceed=false,isLoadMore=false;
	/**
	 * Rows accumulated across all pages; the adapter reads it directly.
	 */
	private ArrayList<CircleDynamicBean>totalArrayList=new ArrayList<CircleDynamicBean>();
	private Handler RefreshHandler;
	private RelativeLayout initLayout;
	private ShowProgress showProgress;
	private Commonality commonality;
	private ImageView imageView_pop;
	private PopupWindow mPopupWindow;
	public ImageView circledetail_massage_image,praisedetail_opt_image;
	public TextView circledetail_peoname_text,praisedetail_number_text,expertidetail_type_text,circledetail_content_text,expertidetail_content_text;
	private String id="";
	private String playerid="";
	private String name="";
	/**
	 * Decimal count string; the praise replies parse it with Integer.parseInt, so it must hold a
	 * plain integer.
	 */
	private String praisenumber="0";
	/**
	 * Server id of the current praise, needed by cancelPraiseOpt; a successful praise replaces it
	 * with the reply's desc.
	 */
	private String praiseId="";
	private String expritetype="";
	private String expritecontent="";
	private String expritesummary="";
	/**
	 * "0" means not praised; any other value, including the empty default, is treated as praised.
	 */
	private String haspraise="";
	/**
	 * When this is "2", a load-more request only closes the loading indicators and fetches
	 * nothing.
	 */
	public String typeinfo="1";
	/**
	 * Becomes "1" after any successful praise or cancel, which makes the back actions return
	 * result 6 instead of just closing.
	 */
	public String typepraise="0";
	/**
	 * List position of the caller's row, echoed back in the result; stays -1 when no "position"
	 * extra was passed.
	 */
	private int positionOnClick=-1;
	@Override
	public void initView() {
		setContentView(R.layout.activity_circleexportidetail);
		/**标题时间刷新处理*/
		RefreshHandler=new MHandler(this);
		this.options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		//设置图片在下载期间显示的图片
		.showImageOnLoading(R.drawable.photo_default)
		//设置图片Uri为空或是错误的时候显示的图片
		.showImageForEmptyUri(R.drawable.photo_default)
		//设置图片加载/解码过程中错误时候显示的图片
		.showImageOnFail(R.drawable.photo_default)
		.displayer(new RoundedBitmapDisplayer(10))
		.build();
		
		this.options2 = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		//设置图片在下载期间显示的图片
		.showImageOnLoading(R.drawable.img_learningcircle_essay)
		//设置图片Uri为空或是错误的时候显示的图片
		.showImageForEmptyUri(R.drawable.img_learningcircle_essay)
		//设置图片加载/解码过程中错误时候显示的图片
		.showImageOnFail(R.drawable.img_learningcircle_essay)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();

		customizeToast=new CustomizeToast(this);
		intent=getIntent();
		// Each extra is read only when present, so absent keys keep the field defaults above.
		if(intent.hasExtra("id")){
			id=intent.getStringExtra("id");
		}
		if(intent.hasExtra("praiseId")){
			praiseId=intent.getStringExtra("praiseId");
		}
		if(intent.hasExtra("haspraise")){
			haspraise=intent.getStringExtra("haspraise");
		}
		if(intent.hasExtra("name")){
			name=intent.getStringExtra("name");
		}
		if(intent.hasExtra("playerid")){
			playerid=intent.getStringExtra("playerid");
		}
		if(intent.hasExtra("praisenumber")){
			praisenumber=intent.getStringExtra("praisenumber");
		}
		if(intent.hasExtra("expritetype")){
			expritetype=intent.getStringExtra("expritetype");
		}
		if(intent.hasExtra("expritecontent")){
			expritecontent=intent.getStringExtra("expritecontent");
		}
		if(intent.hasExtra("expritesummary")){
			expritesummary=intent.getStringExtra("expritesummary");
		}
		if(intent.hasExtra("position")){
			positionOnClick=intent.getIntExtra("position", 0);
		}
		// initContent fills the header from the extras just read, so it has to run after them.
		setTitle();
		initContent();
	}
	private void setTitle(){
		((ImageView)findViewById(R.id.item1)).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.item1)).setOnClickListener(this);
		((TextView)findViewById(R.id.item2)).setText(getResources().getString(R.string.exporti_detailtitle_string));
		((TextView)findViewById(R.id.item2)).setVisibility(View.VISIBLE);
		// Both this area and item1 go to onClick, where they behave identically.
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout)findViewById(R.id.liner_goodstype);
		menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
	}
	@SuppressLint("InflateParams")
	private void initContent(){
		progressBar=(ProgressBar)this.findViewById(R.id.progress);
		p_textView=(TextView)this.findViewById(R.id.p_textView);
		restart_textView2=(TextView)this.findViewById(R.id.restart_textView2);
		restartTextView=(TextView)this.findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout=(RelativeLayout)this.findViewById(R.id.initView_layout);
		refreshLayout=(SwipeRefreshLayout)this.findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(
				R.color.loading_color1, R.color.loading_color1,
				R.color.loading_color2, R.color.loading_color3);
		// The pull only schedules a refresh; MHandler decides whether it actually runs.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData(); 
			}
		});
		mListView=(CustomerListView)this.findViewById(R.id.xListView);
		mListView.setCallback(this);
		
		// The header is added before any adapter is set; ListView on older Android releases
		// requires addHeaderView to come before setAdapter.
		View v= View.inflate(this, R.layout.view_exportidetail, null);
		circledetail_massage_image = (ImageView)v.findViewById(R.id.circledetail_massage_image);
		circledetail_massage_image.setOnClickListener(this);
		circledetail_peoname_text = (TextView)v.findViewById(R.id.circledetail_peoname_text);
		praisedetail_number_text = (TextView)v.findViewById(R.id.praisedetail_number_text);
		expertidetail_type_text = (TextView)v.findViewById(R.id.expertidetail_type_text);
		circledetail_content_text = (TextView)v.findViewById(R.id.circledetail_content_text);
		expertidetail_content_text = (TextView)v.findViewById(R.id.expertidetail_content_text);
		praisedetail_opt_image = (ImageView)v.findViewById(R.id.praisedetail_opt_image);;
		praisedetail_opt_image.setOnClickListener(this);
		mListView.addHeaderView(v);
		mHandler=new Handler();
		// The first page is requested directly rather than through MHandler, so the isSucceed gate
		// does not apply to it.
		refreshLayout.setRefreshing(true);
		courserList();
		mImagerLoader.displayImage(Static.getPhotoURL(playerid), circledetail_massage_image, options);
		circledetail_peoname_text.setText(name);
		praisedetail_number_text.setText(praisenumber);
		// Null or empty texts fall back to the same shared resource string.
		if(expritetype!=null && !expritetype.equals("")){
			expertidetail_type_text.setText(expritetype);
		}else{
			expertidetail_type_text.setText(this.getResources().getString(com.hyphenate.easeui.R.string.info_datetype_string));
		}
		if(expritecontent!=null && !expritecontent.equals("")){
			circledetail_content_text.setText(expritecontent);
		}else{
			circledetail_content_text.setText(this.getResources().getString(com.hyphenate.easeui.R.string.info_datetype_string));
		}
		if(expritesummary!=null && !expritesummary.equals("")){
			expertidetail_content_text.setText(expritesummary);
		}else{
			expertidetail_content_text.setText(this.getResources().getString(com.hyphenate.easeui.R.string.info_datetype_string));
		}
		// The not-praised image is btn_like_preeesd; btn_like is the praised image, the same one
		// set after a successful praise.
		if(haspraise.equals("0")){
			praisedetail_opt_image.setImageResource(R.drawable.btn_like_preeesd);
		}else{
			praisedetail_opt_image.setImageResource(R.drawable.btn_like);
		}
	}
	/**
	 * Caches a row's views in the row's tag so recycled rows skip findViewById.
	 */
	public class ViewHolder{
        private ImageView myarticle_image;
        private TextView myarticle_title_text;
        private TextView myarticle_content_text;
        private TextView myarticle_gz_text;
        private TextView myarticle_dz_text;
        private TextView myarticle_pl_text;
        private LinearLayout dz_sc_pl_liner;
    }
	/**
	 * Reads totalArrayList on every call, so callers must call notifyDataSetChanged, or set a new
	 * adapter, after changing it.
	 */
	class ListAdapter extends BaseAdapter{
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
			// Every row reports id 0; rows are looked up by position instead.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view=null;
			ViewHolder viewHolder=null;
			// A null convertView means a new row is inflated and its holder stored as the tag;
			// otherwise the recycled row's holder is reused.
			if(convertView==null){
				viewHolder=new ViewHolder();
				view=LayoutInflater.from(CircleExportiDetail_Activity.this).inflate(R.layout.adapter_exportiarticle_item, null);
				viewHolder.myarticle_image=(ImageView)view.findViewById(R.id.myarticle_image);
				viewHolder.myarticle_title_text=(TextView)view.findViewById(R.id.myarticle_title_text);
				viewHolder.myarticle_content_text=(TextView)view.findViewById(R.id.myarticle_content_text);
				viewHolder.myarticle_gz_text=(TextView)view.findViewById(R.id.myarticle_gz_text);
				viewHolder.myarticle_dz_text=(TextView)view.findViewById(R.id.myarticle_dz_text);
				viewHolder.myarticle_pl_text=(TextView)view.findViewById(R.id.myarticle_pl_text);
				viewHolder.dz_sc_pl_liner=(LinearLayout)view.findViewById(R.id.dz_sc_pl_liner);
				view.setTag(viewHolder);
			}else{
				view=convertView;
				viewHolder=(ViewHolder)view.getTag();
			}
			viewHolder.myarticle_title_text.setText(totalArrayList.get(position).getTitle());
			viewHolder.myarticle_content_text.setText(DateUtil.getTimeDelsfm(totalArrayList.get(position).getCreateDate()));
			viewHolder.myarticle_gz_text.setText(totalArrayList.get(position).getCollectNum());
			viewHolder.myarticle_dz_text.setText(totalArrayList.get(position).getPraiseNumber());
			viewHolder.myarticle_pl_text.setText(totalArrayList.get(position).getCommentNumber());
			// The collect, praise and comment counts are set above, but their container is hidden,
			// so they are not shown.
			viewHolder.dz_sc_pl_liner.setVisibility(View.GONE);
			if(totalArrayList.get(position).getSourceList()!=null && !totalArrayList.get(position).getSourceList().equals("")){
				// Takes the first image name from the list's string form: a source list printing
				// as ["a.jpg","b.jpg"] becomes "a.jpg","b.jpg", then its first item a.jpg once the
				// quotes are stripped.
				String image_items = totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim();
				if(!image_items.equals("")){
					String imageURL = Static.getCircleImageURL(image_items.split(",")[0].toString().replace("\"", ""));
					mImagerLoader.displayImage(imageURL, viewHolder.myarticle_image, options2);
				}else{
					// An empty URL makes the image loader show options2's empty-URI placeholder.
					mImagerLoader.displayImage("", viewHolder.myarticle_image, options2);
				}
			}else{
				mImagerLoader.displayImage("", viewHolder.myarticle_image, options2);				
			}
			/**对图片项目的操作*/
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the article with type "1", passing the user id when logged in or "-1"
					// otherwise; this path checks Static.isLog, while onClick checks
					// preferencesUtil.getIsLog.
					Intent intent = new Intent(CircleExportiDetail_Activity.this,ArticleDetail_Activity.class);
					intent.putExtra("id", totalArrayList.get(position).getId());
					intent.putExtra("type", "1");
					if(Static.isLog){
						intent.putExtra("playerid", preferencesUtil.getUid());
					}else{
						intent.putExtra("playerid", "-1");
					}
					ScreenManager.getScreenManager().StartPage(CircleExportiDetail_Activity.this, intent, true);
				}
			});
			viewHolder.myarticle_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CircleExportiDetail_Activity.this,ImagePagerActivity.class);
					// Rows without a source list open nothing.
					if(totalArrayList.get(position).getSourceList()==null){
						return;
					}
					// Only the first image is sent, so the pager always opens on a one-item list
					// at index 0.
					String image_items = totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim();
					String imageURL = image_items.split(",")[0].toString().replace("\"", "");
					ArrayList<ItemEntity>itemEntities=new ArrayList<ItemEntity>();
					ArrayList<String>strings=new ArrayList<String>();
					strings.add(Static.getCircleImageURL(imageURL));
					ItemEntity itemEntity=new ItemEntity("", "", "", strings);
					itemEntities.add(itemEntity);
					intent.putExtra("image_urls", itemEntities.get(0).getImageUrls());
					intent.putExtra("image_index", 0);
					startActivity(intent);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
				}
			});
			return view;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Runs the refresh and load-more steps on the main thread after the 500 ms delay set in
	 * downData and loadData.
	 */
	class MHandler extends Handler{
		final WeakReference<CircleExportiDetail_Activity> activityWeakReference;
		MHandler(CircleExportiDetail_Activity orderFragmentActivity){
			activityWeakReference=new WeakReference<CircleExportiDetail_Activity>(orderFragmentActivity);
		}
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the referenced activity has been collected are ignored.
			if (activityWeakReference.get() == null) {
				return;
			}
			switch (msg.what) {
			case 0:/**刷新数据*/
				// Resets the window to 0..10 and sets isRefresh, so the reply replaces the whole
				// list.
				if (isSucceed) {
					isRefresh=true;
					start=0;
					end=10;
					courserList();
					isSucceed=false;
				}
				break;
			case 1:/**加载更多数据*/
				if(typeinfo.equals("2")){
					onLoad();
				}else{
					if (isSucceed) {
						isRefresh=false;
						// The next page starts after the rows already held: with 10 rows it asks
						// for 10..20. listAdapter must already exist here.
						start=listAdapter.getCount();
						end=start+count;
						courserList();
						isSucceed=false;
						isLoadMore=true;
					}
				}
				break;

			default:
				break;
			}
		}
	} 
	/**下拉刷新数据*/
	public void downData() {
		// what = 0 selects the refresh branch in MHandler.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}
	/**
	 * 加载更多数据
	 */
	public void loadData() {
		// what = 1 selects the load-more branch in MHandler.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}
	/**
	 * Stops the swipe spinner and hides the list footer; called on every list reply and when
	 * load-more is skipped.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}
	@Override
	public void onClick(View v) {
		// item1 and back_image_left both return result 6 with position, displayed count, haspraise
		// and praiseId once typepraise is "1"; otherwise they go back through ScreenManager and
		// finish.
		switch (v.getId()) {
		case R.id.item1:
			if(typepraise.equals("1")){
				Intent intent = new Intent();
				intent.putExtra("positionOnClick", positionOnClick);
				intent.putExtra("positionMenber", praisedetail_number_text.getText().toString());
				intent.putExtra("haspraise", haspraise);
				intent.putExtra("praiseId", praiseId);
				setResult(6, intent);
				finish();;
			}else{
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
			break;
		case R.id.back_image_left:
			if(typepraise.equals("1")){
				Intent intent = new Intent();
				intent.putExtra("positionOnClick", positionOnClick);
				intent.putExtra("positionMenber", praisedetail_number_text.getText().toString());
				intent.putExtra("haspraise", haspraise);
				intent.putExtra("praiseId", praiseId);
				setResult(6, intent);
				finish();;
			}else{
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
			break;
		case R.id.restart_textView:
			// Only swaps the retry texts for the progress views.
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			break;
		case R.id.circledetail_massage_image:
			// Logged-in users open the expert's people page with id, name and playerid; others are
			// sent to LoginActivity.
			if(preferencesUtil.getIsLog()){
				Intent intent = new Intent(CircleExportiDetail_Activity.this,ExportiPeopleActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("name", name);
				intent.putExtra("playerid", playerid);
				ScreenManager.getScreenManager().StartPage(CircleExportiDetail_Activity.this, intent, true);
			}else{
				Intent intent=new Intent(CircleExportiDetail_Activity.this,LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(CircleExportiDetail_Activity.this, intent,true);
			}
			break;
		case R.id.praisedetail_opt_image:
			if(preferencesUtil.getIsLog()){
				// With haspraise "0" a praise is sent; any other value sends a cancel.
				if (haspraise.equals("0")) {
					exportiPrise();
				} else {
					cancelPraiseOpt();
				}
			}else{
				Intent intent=new Intent(CircleExportiDetail_Activity.this,LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(CircleExportiDetail_Activity.this, intent,true);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Sends a GET with the current start, end and playerid formatted into the list URL; the reply
	 * arrives in showResult under Static.articleList. The parameter map stays empty.
	 */
	private void courserList() {
		HashMap<String, String> param = new HashMap<String, String>();// POST键值对参数必填
		new LLAsyPostImageTask("1", true, this, CircleExportiDetail_Activity.this, false, true).execute(new HttpQry[] {
				new HttpQry("GET", Static.articleList,String.format(Static.urlarticleList,start,end, playerid), (Map) param,(File[]) null)});
	}
	//点赞
	private void exportiPrise() {
		// Posts a praise for id with two fixed "1" arguments in the URL; the reply arrives in
		// showResult under Static.zjaddPraiseOrCollect.
		HashMap<String, String> param = new HashMap<String, String>();// POST键值对参数必填
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry[] { new HttpQry("POST", Static.zjaddPraiseOrCollect, 
			String.format(Static.urlzjaddPraiseOrCollect, id,"1","1"), (Map) param, (File[]) null) });
	}
	//取消点赞或者收藏
	public void cancelPraiseOpt() {
		// Also formats praiseId into the URL, so it needs the id from the intent or from the last
		// successful praise.
		HashMap<String, String> param = new HashMap<String, String>();// POST键值对参数必填
		new LLAsyPostImageTask("", true, this, this, true, true).execute(new HttpQry[] { new HttpQry("POST", Static.delPraise, 
			String.format(Static.urldelPraise, id,"1","1",praiseId), (Map) param, (File[]) null) });
	}
	/**
	 * Dispatches on requestType; each of the three blocks handles one of the request types started
	 * in this class.
	 */
	@Override
	public void showResult(int requestType, Object result) {
		if(requestType==Static.articleList){
			// Indicators stop and isSucceed is set before the reply is checked, so a failed reply
			// still lets the next pull or scroll start a request.
			onLoad();
			isSucceed=true;
			Commonality commonality=(Commonality)result;
			if(commonality!=null){
				if(isRefresh){
					// On a refresh the old rows are dropped before the new page is checked, so an
					// empty refresh leaves the list empty.
					totalArrayList.clear();
				}
				if(commonality.getCircleDynamicBean()!=null){
					if(commonality.getCircleDynamicBean().size()!=0){
						totalArrayList.addAll(commonality.getCircleDynamicBean());
						// setContent still sees isRefresh true on a refresh and builds a fresh
						// adapter; only then is the flag cleared for later pages.
						setContent();
						isRefresh=false;
					}else{
						linkDead();
						// Rolls the window back after an empty page: a load-more from 20 rows asks
						// for 20..30, and an empty reply leaves start 10 and end 20. The next
						// load-more recomputes start from the row count.
						this.end=this.end-this.count;
						if(isLoadMore){
							this.start=this.start-this.count;
						}
					}
				}else if(commonality.getCode()==2){
					// A code of 2 with no list is handled as a session problem: login status "2"
					// calls returnLogin, and any other status shows desc as a toast.
					if(commonality.getLogin_status().equals("2")){
						returnLogin();
					}else{
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}else{
					this.end=this.end-this.count;
					if(isLoadMore){
						this.start=this.start-this.count;
					}
					linkDead();
				}
				// Cleared after every non-null list reply so a later refresh does not roll start
				// back.
				isLoadMore=false;
			}
		}
		if(requestType==Static.zjaddPraiseOrCollect){
			Commonality commonality=(Commonality)result;
			// On success desc carries the new praiseId. The count goes up by one, so "5" becomes
			// "6", and haspraise becomes "1".
			if(commonality.getCode()==1){
				praiseId=commonality.getDesc();
				praisedetail_opt_image.setImageResource(R.drawable.btn_like);
				typepraise="1";
				
				int sixteenBit = Integer.parseInt(praisenumber);  
				int eightBit = sixteenBit + 1;  
				praisenumber=eightBit+"";
				haspraise="1";
				praisedetail_number_text.setText(eightBit+"");
			}else{
				if(commonality.getLogin_status().equals("2")){
					returnLogin();
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if(requestType==Static.delPraise){
			Commonality commonality=(Commonality)result;
			if(commonality.getCode()==1){
				// Cancelling lowers the count by one, so "6" becomes "5", and resets haspraise to
				// "0"; praiseId keeps its old value.
				praisedetail_opt_image.setImageResource(R.drawable.btn_like_preeesd);
				typepraise="1";
				
				int sixteenBit = Integer.parseInt(praisenumber);  
				int eightBit = sixteenBit - 1;  
				praisenumber=eightBit+"";
				haspraise="0";
				praisedetail_number_text.setText(eightBit+"");
			}else{
				if(commonality.getLogin_status().equals("2")){
					returnLogin();
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}
	/**设置内容*/
	private void setContent(){
		// A refresh installs a new adapter; a later page only notifies the existing one.
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if(isRefresh){
			listAdapter=new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void showSuggestMsg() {
		// Replaces any earlier progress instance, then shows the new one from a posted Runnable,
		// skipping it if the activity is finishing.
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(CircleExportiDetail_Activity.this);
				}
			}
		});
	}
	@Override
	public void isSucceed(boolean isSucceed) {
		// Every call redraws the list through linkDead, whatever the flag says.
		linkDead();
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void hideSuggestMsg() {
	}
	
	/**
	 * 网络数据为空布局
	 */
	private void dataIsEmpty(){
		// Shows the retry text and hides the progress bar.
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	/**加载网络失败布局,刷新失败*/
	private void linkDead(){
		// Hides every loading and retry view, attaches an adapter if none exists or notifies the
		// current one, and leaves initLayout hidden whether or not there are rows.
		restartTextView.setVisibility(View.GONE);
		restart_textView2.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if(listAdapter==null){
			listAdapter=new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
		if(totalArrayList.size()>0){
			initLayout.setVisibility(View.GONE);
		}else{
			initLayout.setVisibility(View.GONE);
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
