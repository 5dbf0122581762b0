/*
 * Shows a ranking list for one exam, with the current user's own rank row above it, and lets the
 * user open a review of their answers. initView reads the exam id and result id from the intent,
 * binds the views in setTitle and starts the rank query. The async task answers through
 * showResult, which fills the shared examinationBean list that ListAdapter renders.
 * Pull-to-refresh and the retry button both go through downData, which posts message 0 to MHandler
 * after 500 ms so the query runs again with isRefresh set. The review button fetches the exam
 * paper and the stored answers, merges them per question, and starts
 * ExaminationQueryErrorOption_Activity with the merged data.
 */
package cn.obvato.manman;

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
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationBean;
import cn.obvato.mvc.model.OptsBean;
import cn.obvato.mvc.model.QuestionListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.util.StringUtil;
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
import java.util.List;
import java.util.Map;

public class ExaminationRankList_Activity extends BaseActivity implements Qry,
		View.OnClickListener,CustomerListView.Callback {
	private LinearLayout back_image_left,menu_image_right,search_image_left;
	private LinearLayout liner_goodstype;
	/**
	 * Exam id taken from the "id" extra; it stays empty when the extra is absent and is formatted
	 * into both request URLs.
	 */
	public String idinfo="";
	/**
	 * Result id from the "resultid" extra; only the review URL uses it.
	 */
	public String resultid="";
	private CustomerListView xListView;
	private ListAdapter listAdapter;
	private Handler RefreshHandler;
	private Intent intent;
	private TextView p_textView,restartTextView,restart_textView2;
	private ProgressBar progressBar;
	private int start=0,end=20;
	public Commonality commonality;
	private SwipeRefreshLayout refreshLayout;
	private boolean isSucceed=false;
	private boolean isLoadMore=false;
	/**
	 * When true, the next rank result empties the list and setContent builds a new adapter. It
	 * starts true so the first load creates the adapter that later updates only notify.
	 */
	private boolean isRefresh=true;
	public ImageView item1,item_imageView;
	public TextView item2;
	public TextView myrank_ph_text,myrank_name_text,myrank_score_text,myrank_time_text;
	public ImageView myrank_phphoto_image;
	private RelativeLayout initLayout;
	private LinearLayout myrank_ph_bg,myrank_liner;
	private DisplayImageOptions options;
	private CustomizeToast customizeToast;
    private ShowProgress showProgress;

	@Override
	public void initView() {
		setContentView(R.layout.activity_examinationranklist);
		// Created before any downData or loadData call, because both post their delayed messages
		// to this handler.
		RefreshHandler = new MHandler( this);
		options = new DisplayImageOptions.Builder()
	    .cacheInMemory(true)   
	    .cacheOnDisc(true)      
	    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	    .bitmapConfig(Bitmap.Config.RGB_565)  
	    .showImageOnLoading(R.drawable.photo_default)
	    .showImageForEmptyUri(R.drawable.photo_default)
	    .showImageOnFail(R.drawable.photo_default)
	    .displayer(new RoundedBitmapDisplayer(10))
	    .build();
		intent=getIntent();
		if(intent.hasExtra("id")){
			idinfo=intent.getStringExtra("id");
		}
		if(intent.hasExtra("resultid")){
			resultid=intent.getStringExtra("resultid");
		}
		// setTitle has to run before the next line, because it is what assigns refreshLayout and
		// the other views.
		setTitle();
		refreshLayout.setRefreshing(true);
		getExaminationRank();
	}
	
	private void setTitle() {
		customizeToast=new CustomizeToast(this);
		TextView titleText=(TextView)findViewById(R.id.item2);
		titleText.setText(getResources().getString(R.string.examination_rankph_title));
		titleText.setVisibility(View.VISIBLE);
		item1=(ImageView)findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout)findViewById(R.id.liner_goodstype);
		search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		progressBar=(ProgressBar)this.findViewById(R.id.progress);
		p_textView=(TextView)findViewById(R.id.p_textView);
		restart_textView2=(TextView)findViewById(R.id.restart_textView2);
		restartTextView=(TextView)findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		item_imageView=(ImageView)findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.huigu_image);
		myrank_ph_text=(TextView)findViewById(R.id.myrank_ph_text);
		myrank_name_text=(TextView)findViewById(R.id.myrank_name_text);
		myrank_score_text=(TextView)findViewById(R.id.myrank_score_text);
		myrank_time_text=(TextView)findViewById(R.id.myrank_time_text);
		myrank_phphoto_image=(ImageView)findViewById(R.id.myrank_phphoto_image);
		myrank_liner=(LinearLayout)findViewById(R.id.myrank_liner);
		initLayout=(RelativeLayout)findViewById(R.id.initView_layout);
		refreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});
		xListView = (CustomerListView)this.findViewById(R.id.xListView);
		xListView.setCallback(this);
		Static.setTitleBarHeight_(this,(LinearLayout)this.findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		StatusBarUtil.initAfterSetContentView(this, this.findViewById(com.hyphenate.easeui.R.id.liner_changdu));
	}
	@Override
	public void downData() {
          // Posts message 0 after 500 ms; MHandler then sets isRefresh and repeats the rank query,
          // so the fresh result replaces the list.
          RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}
	@Override
	public void loadData() {
          // Posts message 1 after 500 ms, which only ends the loading indicators; no further page
          // is requested here.
          RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}
	/**
	 * Ends both the swipe spinner and the list footer; it runs on success, on failure and before
	 * each reload.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		xListView.hideFootView();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_image_left:
			// The back area and the item1 icon both leave the page the same way.
			ScreenManager.getScreenManager().goBlackPage();
           finish();
			break;
		case R.id.item1:
			   ScreenManager.getScreenManager().goBlackPage();
				finish();
			break;
		case R.id.item_imageView:
			  getHuiGu();
			break;
		// Retry puts the loading views back in place of the retry text, then reloads through the
		// same delayed path as pull-to-refresh.
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			downData();
			break;
		default:
			break;
		}
	}
	public void getHuiGu(){
		Map<String, String> params = new HashMap<String, String>();
		// The second HttpQry argument is the type value that showResult checks, so this response
		// goes to the review branch.
		new LLAsyPostImageTask("1",true, this,this, true, true)
		.execute(new HttpQry("GET", Static.huigu, String.format(Static.urlhuigu,idinfo,resultid), params, (File[]) null));
	}
	private void getExaminationRank(){
		Map<String, String> params = new HashMap<String, String>();
		// Same task setup as the review request except for the fifth argument; the response comes
		// back typed as Static.findRankPage.
		new LLAsyPostImageTask("1",true, this,this, false, true)
		.execute(new HttpQry("GET", Static.findRankPage, String.format(Static.urlfindRankPage,idinfo), params, (File[]) null));
	}
	@SuppressWarnings("unchecked")
	@Override
	public void showResult(int type, Object object) {
		// Both branches cast the result to Commonality and do nothing when it is null; onLoad and
		// isSucceed still run for a null rank result.
		if (type == Static.findRankPage) {
			onLoad();
			isSucceed=true;
			Commonality commonality=(Commonality)object;
			if(commonality!=null){
				myrank_liner.setVisibility(View.VISIBLE);
				// A rank of null, "", "0" or "null" shows "-". Ranks "1" to "3" show a medal icon
				// with empty text, and any other value, such as "7", is shown as plain text with
				// no background.
				if(commonality.getRankNo()!=null&&!commonality.getRankNo().equals("")&&!commonality.getRankNo().equals("0")&&!commonality.getRankNo().equals("null")){
					 if(commonality.getRankNo().equals("1")){
						 myrank_ph_text.setBackgroundResource(R.drawable.icon_1);
						 myrank_ph_text.setText("");
					 }else if(commonality.getRankNo().equals("2")){
						 myrank_ph_text.setBackgroundResource(R.drawable.icon_2);
						 myrank_ph_text.setText("");
					 }else if(commonality.getRankNo().equals("3")){
						 myrank_ph_text.setBackgroundResource(R.drawable.icon_3);
						 myrank_ph_text.setText("");
					 }else{
						 myrank_ph_text.setBackgroundResource(0);
						 myrank_ph_text.setText(commonality.getRankNo());
					 }
				}else{
					myrank_ph_text.setBackgroundResource(0);
					myrank_ph_text.setText("-");
				}
				myrank_name_text.setText(preferencesUtil.getTruename());
				// Removes ".0" from the score, so "85.0" becomes "85", then appends the score unit
				// string.
				myrank_score_text.setText(commonality.getScore().replace(".0","")+getResources().getString(R.string.examination_rankscore_title));
				mImagerLoader.displayImage(preferencesUtil.getHeadImgUrl(),myrank_phphoto_image, options); 
				// Clearing only on refresh means a result that arrives without a prior refresh is
				// appended to the current rows instead of replacing them.
				if(isRefresh){
					examinationBean.clear();
				}
				examinationBean.addAll(commonality.getExaminationRankBean());
				setContent();
				isRefresh=false;
				isLoadMore=false;
			}
		}
		if(type==Static.huigu){
			Commonality commonality=(Commonality)object;
			if(commonality!=null){
				if(commonality.getCode()==1){
					ExaminationBean examinationSJBean=commonality.getExaminationSJBean();
					// Answers come as "questionId@letters" entries
					List<OptsBean> jsonName=new ArrayList<OptsBean>();
				    if(commonality.getExaminationResultBean().getAnswers()!=null){
				    	// Strips quotes and brackets and then splits on commas, for example
				    	// ["12@AC","13@B"] becomes 12@AC,13@B and gives the pairs (12, AC) and
				    	// (13, B).
				    	String info=commonality.getExaminationResultBean().getAnswers().replace("\"","").replace("[", "").replace("]", "");
						if(!info.equals("")){
							String jsoninfos[]=info.split(",");
							for(int i=0;i<jsoninfos.length;i++){
								// Limit -1 keeps a trailing empty part, so "12@" gives id 12 with
								// no letters. An entry without "@" has only one element, and index
								// 1 then throws.
								String jsonName1[]=jsoninfos[i].toString().split("@", -1);
								OptsBean useQuestionBean=new OptsBean();
								useQuestionBean.setId(jsonName1[0]);
								useQuestionBean.setResultInfo(jsonName1[1]);
								jsonName.add(useQuestionBean);
							}
						}
				    }
					// Each question's options string is parsed the same way. Every option becomes
					// an OptsBean that carries the question id and the option text, in list order.
					for (int i = 0; i < examinationSJBean.getQuestions().size(); i++) {
						String info=examinationSJBean.getQuestions().get(i).getOptions().replace("\"","").replace("[", "").replace("]", "");
						String[] head = info.split(",");
			            List<OptsBean> qData=new ArrayList<OptsBean>();
			            qData.clear();
						for(int j=0;j<head.length;j++){
							OptsBean useQuestionBean=new OptsBean();
							useQuestionBean.setId(examinationSJBean.getQuestions().get(i).getId());
							useQuestionBean.setContent(head[j]);
							qData.add(useQuestionBean);
						}
						examinationSJBean.getQuestions().get(i).setOpts(qData);
					}
					// For each question, the first answer entry with the same id supplies its
					// letters; a question without a match keeps rinfo empty and marks no option.
					for (int i = 0; i < examinationSJBean.getQuestions().size(); i++) {
						String questionId=examinationSJBean.getQuestions().get(i).getId();
						String rinfo="";
						for(int j=0;j<jsonName.size();j++){
							if(questionId.equals(jsonName.get(j).getId())){
								rinfo=jsonName.get(j).getResultInfo();
								examinationSJBean.getQuestions().get(i).setResultInfo(jsonName.get(j).getResultInfo());
								break;
							}
						}
						// Letters A to H map to option indexes 0 to 7. For example, "AC" marks
						// options 0 and 2. A letter needs at least that many options, or get
						// throws.
						if(rinfo.contains("A")){
							examinationSJBean.getQuestions().get(i).getOpts().get(0).setResultInfo("A");
						}
						if(rinfo.contains("B")){
							examinationSJBean.getQuestions().get(i).getOpts().get(1).setResultInfo("B");
						}
						if(rinfo.contains("C")){
							examinationSJBean.getQuestions().get(i).getOpts().get(2).setResultInfo("C");
						}
						if(rinfo.contains("D")){
							examinationSJBean.getQuestions().get(i).getOpts().get(3).setResultInfo("D");
						}
						if(rinfo.contains("E")){
							examinationSJBean.getQuestions().get(i).getOpts().get(4).setResultInfo("E");
						}
						if(rinfo.contains("F")){
							examinationSJBean.getQuestions().get(i).getOpts().get(5).setResultInfo("F");
						}
						if(rinfo.contains("G")){
							examinationSJBean.getQuestions().get(i).getOpts().get(6).setResultInfo("G");
						}
						if(rinfo.contains("H")){
							examinationSJBean.getQuestions().get(i).getOpts().get(7).setResultInfo("H");
						}
					}
					Intent intent=new Intent(this,ExaminationQueryErrorOption_Activity.class);
					intent.putExtra("jsoninfo",examinationSJBean);
					intent.putExtra("name",commonality.getExaminationDetailBean().getTitle());
					intent.putExtra("id",commonality.getExaminationDetailBean().getId());
					intent.putExtra("resultid",commonality.getExaminationResultBean().getId());
					intent.putExtra("score",commonality.getExaminationResultBean().getScore());
					intent.putExtra("pass",commonality.getExaminationResultBean().getPass());
					intent.putExtra("learnStatus",commonality.getExaminationResultBean().getStatus());
					// Remaining attempts are the allowed count minus the used count, for example 3
					// - 1 = 2; the allowed count must parse as an integer or parseInt throws, and a
					// missing used count counts as 0.
					intent.putExtra("againtime",Integer.parseInt(commonality.getExaminationDetailBean().getAgainTime())-(int) StringUtil.handlingEmpty(commonality.getExaminationResultBean().getAgainTime()));
					intent.putExtra("kstime",commonality.getKstime());
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				}else{
					// A code other than 1 shows the server's description as a toast, and no page
					// is opened.
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}
	/**
	 * The first result after a refresh sets a new adapter, and later results only notify the
	 * existing one. It also hides the progress bar and the placeholder layout.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if(isRefresh){
			listAdapter = new ListAdapter();
			xListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
	}
	public class ViewHolder { 
		private TextView rank_ph_text,rank_name_text,rank_score_text,rank_time_text;
		private ImageView rank_phphoto_image;
	}
	/**
	 * Shared by showResult, which fills it, by ListAdapter, which reads it for every row, and by
	 * linkDead, which checks whether it is empty.
	 */
	private ArrayList<ExaminationBean> examinationBean=new ArrayList<ExaminationBean>();
	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return examinationBean.size();
		}
		public Object getItem(int i) {
			return examinationBean.get(i);
		}
		@Override
		public long getItemId(int i) {
			return 0;
		}
		@Override
		public View getView(final int i, View view, ViewGroup arg2) {
			// Rows are reused: a new view gets a ViewHolder stored in its tag, and a recycled view
			// gets its holder back from the tag.
			final ViewHolder hold;
			View Gview = view;
			if (Gview == null) {
				hold = new ViewHolder();
				Gview = LayoutInflater.from(ExaminationRankList_Activity.this).inflate(R.layout.adapter_ranklist_item, null);
				hold.rank_ph_text = (TextView)Gview.findViewById(R.id.rank_ph_text);
				hold.rank_name_text = (TextView)Gview.findViewById(R.id.rank_name_text);
				hold.rank_score_text = (TextView)Gview.findViewById(R.id.rank_score_text);
				hold.rank_time_text = (TextView)Gview.findViewById(R.id.rank_time_text);
				hold.rank_phphoto_image = (ImageView)Gview.findViewById(R.id.rank_phphoto_image);
				Gview.setTag(hold);
			} else {
				hold = (ViewHolder) Gview.getTag();
			}
			// A recycled row may still carry a medal from an earlier position, so the background
			// is cleared before this row's rank is applied.
			hold.rank_ph_text.setBackgroundResource(0);
			// Same rank rule as the user's own row. For ranks 1 to 3 the text is set empty so that
			// a number left from a reused row does not show over the medal.
			if(examinationBean.get(i).getRank()!=null&&!examinationBean.get(i).getRank().equals("")&&!examinationBean.get(i).getRank().equals("0")&&!examinationBean.get(i).getRank().equals("null")){
				hold.rank_ph_text.setBackgroundResource(0);
				hold.rank_ph_text.setText("");
				String ph=examinationBean.get(i).getRank();
				if(ph.equals("1")){
					hold.rank_ph_text.setBackgroundResource(0);
					hold.rank_ph_text.setBackgroundResource(R.drawable.icon_1);
				}else if(ph.equals("2")){
					hold.rank_ph_text.setBackgroundResource(0);
					hold.rank_ph_text.setBackgroundResource(R.drawable.icon_2);
				}else if(ph.equals("3")){
					hold.rank_ph_text.setBackgroundResource(0);
					hold.rank_ph_text.setBackgroundResource(R.drawable.icon_3);
				}else{
					hold.rank_ph_text.setBackgroundResource(0);
					hold.rank_ph_text.setText(examinationBean.get(i).getRank()+"");
				}
			}else{
				hold.rank_ph_text.setBackgroundResource(0);
				hold.rank_ph_text.setText("-");
			}
			hold.rank_name_text.setText(examinationBean.get(i).getUsername());
			// Unlike the user's own row, the score is shown as received, with no ".0" removed.
			hold.rank_score_text.setText(examinationBean.get(i).getScore()+ getResources().getString(R.string.examination_rankscore_title));
			mImagerLoader.displayImage(examinationBean.get(i).getHeadImgUrl(),hold.rank_phphoto_image, options); 
			
			hold.rank_phphoto_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
			Gview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
			return Gview;
		}
	}
	@Override
	protected void onDestroy() {
        if (showProgress != null){
            showProgress.dismissProgress(this);
        }
		super.onDestroy();
	}
	/**
	 * Holds the activity through a WeakReference and returns early once that reference is cleared.
	 * The cases then work on the activity's fields directly.
	 */
	class MHandler extends Handler {
		final WeakReference<ExaminationRankList_Activity> activityWeakReference;
		MHandler(ExaminationRankList_Activity activity) {
			activityWeakReference = new WeakReference<ExaminationRankList_Activity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			ExaminationRankList_Activity activity = activityWeakReference.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			// Reload: ends the indicators, sets isRefresh so the result replaces the list, sets
			// start back to 0, shows the spinner again and repeats the rank query.
			case 0: {
				onLoad();
				isRefresh=true;
				start=0;
				refreshLayout.setRefreshing(true);
				getExaminationRank();
				isSucceed=false;
			}
				break;
			case 1: {
				onLoad();
			}
				break;
				
			default:
				break;
			}
		}
	}
	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void showSuggestMsg() {
        // A new progress dialog instance is taken for each query. Showing it is posted to handler
        // and skipped once the activity is finishing, and any exception thrown while showing is
        // ignored.
        if (showProgress != null)
            showProgress = null;
        showProgress = ShowProgress.getInstance(this,ExaminationRankList_Activity.this.getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (showProgress != null && !isFinishing())
                        showProgress.showProgress(ExaminationRankList_Activity.this);
                } catch (Exception e) {
                }
            }
        });
	}
	@Override
	public void doQuery() {

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Splits a count of seconds into hours, minutes and seconds joined by a full-width colon. For
	 * example, 3725 gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, so the result is
	 * "1：2：5".
	 */
	public String formatLongToTimeStr(Long l) {
		int hour = 0;
		int minute = 0;
		int second = 0;
		second = l.intValue();
		if (second > 60) {
			minute = second / 60;
			second = second % 60;
		}
		if (minute > 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		return (hour+"："+minute+"："+second);
	}
	@Override
	public void isSucceed(boolean isSucceed) {
		linkDead();
		onLoad();
	}
	/**
	 * Shows the retry text in place of the progress views. It also makes sure an adapter is
	 * attached, so rows loaded earlier stay visible.
	 */
	private void linkDead(){
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if(listAdapter==null){
			 listAdapter = new ListAdapter();
			 xListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
		// The placeholder layout, which holds the retry controls, covers the list only when no
		// rows are loaded. With rows present it is hidden, so old data stays visible.
		if(examinationBean.size()>0){
			initLayout.setVisibility(View.GONE);
		}else{
			initLayout.setVisibility(View.VISIBLE);
		}
	}
}
