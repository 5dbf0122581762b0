/*
 * Shows a finished exam one question at a time for review, with the user's recorded answers, the
 * reference answers and the analysis. initView reads the question JSON and the answer list from
 * the launching Intent. setTitle then binds the header, parses both with fastjson and org.json,
 * merges each answer into its question and renders question 0. getExaminationInfo picks a renderer
 * by question type, and each renderer inflates a layout into add_layout and rebinds the view
 * fields it uses. Buttons, horizontal flings and the answer card move examinationNumber, clearing
 * the containers and view lists before each re-render.
 */
package cn.obvato.manman.myexam;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.ExaminationDaTiKa_Activity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationResultBean;
import cn.obvato.mvc.model.ExaminationaAllTiXingBean;
import cn.obvato.mvc.model.ExaminationaXuanZheTXBean;
import cn.obvato.util.Static;
import cn.obvato.wight.APPDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的考试结果页
 */
public class MyExamResult_Activity extends BaseActivity implements  Qry,View.OnClickListener,GestureDetector.OnGestureListener{
	
	/**
	 * Created in setTitle and used by showResult to show server messages.
	 */
	private CustomizeToast customizeToast;

	public LinearLayout guide_root;
	private LinearLayout liner_changdu;
	private ViewFlipper rs_viewFlipper;
	private Intent intent;
	private LinearLayout examinationoption_btn_layout;
	private LinearLayout examination_bg;

	private LinearLayout menu_image_right;
	private LinearLayout liner_goodstype;
	private LinearLayout back_image_left;

	public ImageView item_imageView;
	private LinearLayout search_image_left;


    public LinearLayout add_childlayout;

	private DisplayImageOptions options;

	private LinearLayout add_layout;
	private LinearLayout examination_showtime_liner;

	/**
	 * Parsed exam built in setTitle. Its question list carries the merged answers, every renderer
	 * reads it, and the answer card receives it whole.
	 */
	public ExaminationaAllTiXingBean response;
	public TextView examination_tixing_text;
	public ImageView examination_tixing_image;
	public ImageView examination_pd_image;
	public TextView examination_munbertitle_text;

	public Button up_examination_but;
	public Button down_examination_but;

	public TextView examination_pdcontent_text;
	public ImageView examination_pdcorrect_image;
	public ImageView examination_pdincorrect_image;

	public LinearLayout jiangjie_danxuan2_liner;
	public TextView danxuan_jiangjie2_text;
	public TextView cankaoda_info1_text;
	public TextView cankaoda_info1_textjd;

	public EditText examination_jdtcontent_text;

	public Commonality commonality;
	public TextView examination_jdttitle_text;
	public TextView examination_jdyoudatitle_text;
	public LinearLayout jiangjie_danxuan3_liner;
	public TextView danxuan_jiangjie3_text;
	public ImageView examination_jdt_image;

	public TextView examination_tkttitle_text;
	public TextView examination_youdatitle_text;
	public EditText examination_tktcontent_text;

	public LinearLayout jiangjie_danxuan4_liner;
	public TextView danxuan_jiangjie4_text;

	public ImageView examination_tk_image;

	public TextView examination_content_text;

	public ImageView examination_selectinfo_image1;
	public ImageView examination_selectinfo_image2;
	public TextView examination_selectinfo_text;
	public TextView result_type_text;
	/**
	 * Collects the chosen letters of one choice question while setTitle merges answers; it is
	 * rebuilt for each question.
	 */
	public StringBuffer simple;
	public StringBuffer strSelect;
	public LinearLayout jiangjie_danxuan_liner;
	public TextView danxuan_jiangjie_text;

	public ImageView examination_danxuan_select;
	public ImageView examination_xz_image;

    public String jsoninfo="";
    public String name="";
    public String idinfo="";

    /**
     * Holds the page view of the question on screen. getJianDaTi searches it for the answer
     * EditText, so clearing it means nothing is saved on the next step.
     */
    ArrayList<View> allView = new ArrayList<View>();
    /**
     * Option rows of the current choice question in display order, so position i is option i.
     * returnResult looks rows up by that index, which is why navigation clears this list before
     * every re-render.
     */
    ArrayList<View> allView2 = new ArrayList<View>();
    /**
     * Zero-based index into response.getQuestionsList() of the question on screen. The counter
     * shows it plus one, so index 2 of 10 questions reads "3/10".
     */
    public int examinationNumber =0 ;
    /**
     * Tag value for the page widgets. The judge, short-answer and fill-in renderers reset it to 0,
     * and so does navigation.
     */
    private int num=0;
	/**
	 * Running tag for option-row widgets. It counts rows since the last reset, so after a reset
	 * row i carries tag i.
	 */
	private int num2=0;
    public ArrayList<String> jsonStr=new ArrayList<String>();
    public ArrayList<String> jsonList=new ArrayList<String>();
	public String selectPanduan="";
	public StringBuffer str;
	private int simpleSelectNum=0;

	public String endTime = "";
	public String curDate = "";
    public String resultjson="";
    public String status="";
    public String typeinfo="";
	/**
	 * Starts as "1". While it is "1", unanswered questions of every type still show the reference
	 * answer and the analysis.
	 */
	public String lxresult="1";
    private APPDialog sharedialog2;

	public ImageView item1;
	public TextView item2;
    @Override
    public void initView() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_myexaminationoption);
		// Images are cached in memory and on disk, downsampled and decoded as RGB_565. One
		// placeholder drawable is used while loading, for an empty URI and on failure.
		this.options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.mainpage_iamgyulan_image).showImageForEmptyUri(R.drawable.mainpage_iamgyulan_image)
				.showImageOnFail(R.drawable.mainpage_iamgyulan_image).build();
		// Each extra is read only when present, so a missing key keeps the empty-string default.
		// An empty resultjson makes setTitle skip the answer merge.
		intent=this.getIntent();
		if(intent.hasExtra("jsoninfo")) {
			jsoninfo=intent.getStringExtra("jsoninfo");
		}
		if (intent.hasExtra("name")) {
			name=intent.getStringExtra("name");

		}
        if (intent.hasExtra("id")) {
            idinfo=intent.getStringExtra("id");

        }

        if(intent.hasExtra("endTime")) {
			endTime =intent.getStringExtra("endTime");
        }
		if (intent.hasExtra("curDate")) {
			curDate=intent.getStringExtra("curDate");

		}
        if (intent.hasExtra("resultjson")) {
            resultjson=intent.getStringExtra("resultjson");

        }
        if (intent.hasExtra("status")) {
            status=intent.getStringExtra("status");

        }
        if (intent.hasExtra("typeinfo")) {
            typeinfo=intent.getStringExtra("typeinfo");

        }
		// The detector is fed from dispatchTouchEvent and onTouchEvent, and its onFling callback
		// drives question navigation.
		mGestureDetector = new GestureDetector(getApplicationContext(), this);
		// Must run after the extras are read, because setTitle parses jsoninfo and resultjson.
		setTitle();
    }


	/**
	 * Created as a daemon timer, so its thread does not keep the process alive. onDestroy cancels
	 * it.
	 */
	private Timer timer = new Timer(true);
	/**
	 * Posts a message with arg1 = 1 to handlerrefresh, which hands the work from the timer thread
	 * to the handler's looper thread.
	 */
	private TimerTask task = new TimerTask(){
		public void run() {
			Message message = new Message();
			message.arg1 = 1;
			handlerrefresh.sendMessage(message);
		}
	};

	/**
	 * Created while the activity is constructed and bound to that thread's looper.
	 */
	private Handler handlerrefresh = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int arg = msg.arg1;
		}
	};

	@Override
	protected void onDestroy() {
		// Cancelling ends the timer thread and drops any scheduled task once the activity is
		// destroyed.
		timer.cancel();
		super.onDestroy();
	}



	/**
	 * Besides the title bar, this binds the navigation buttons, hides the option buttons and the
	 * timer row, builds response from the Intent JSON and renders the first question.
	 */
	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		item2=(TextView) findViewById(R.id.item2);
		item2.setText("查看试卷");
		item2.setVisibility(View.VISIBLE);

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

		examinationoption_btn_layout=(LinearLayout)findViewById(R.id.examinationoption_btn_layout);
		examinationoption_btn_layout.setVisibility(View.GONE);
		examination_bg=(LinearLayout)findViewById(R.id.examination_bg);
		examination_bg.setBackground(getResources().getDrawable(R.drawable.transparent_bg_image));
		rs_viewFlipper=(ViewFlipper)findViewById(R.id.rs_ViewFlipper);
		item_imageView =(ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.btn_result_card);

		up_examination_but=(Button)findViewById(R.id.up_examination_but);
		up_examination_but.setOnClickListener(this);

		down_examination_but=(Button)findViewById(R.id.down_examination_but);
		down_examination_but.setOnClickListener(this);

		examination_munbertitle_text=(TextView)findViewById(R.id.examination_munbertitle_text);
		add_layout=(LinearLayout)findViewById(R.id.add_layout);

		examination_showtime_liner=(LinearLayout)findViewById(R.id.examination_showtime_liner);
		examination_showtime_liner.setVisibility(View.GONE);

		liner_changdu=(LinearLayout)findViewById(com.hyphenate.easeui.R.id.liner_changdu);
		examination_tixing_image=(ImageView)findViewById(R.id.examination_tixing_image);
		examination_tixing_text=(TextView)findViewById(R.id.examination_tixing_text);
// With a non-empty answer list, the saved answers are merged into the parsed questions. Otherwise
// only the questions are parsed, and each keeps whatever resultInfo its JSON carried.
if(!resultjson.equals("")){
	List<ExaminationResultBean> list = null;
	try {
		JSONObject jsonObj = new JSONObject(jsoninfo);
		System.out.print("jsonObj1=="+jsonObj);
		response=JSON.parseObject(jsonObj.toString(),ExaminationaAllTiXingBean.class);
		System.out.print(""+response);
		// resultjson is an array of two-element arrays, each holding [questionId, answer]. For
		// example, [["q7","AC"]] becomes one bean with id q7 and answer AC, and a numeric id
		// becomes its string form.
		JSONArray re= new JSONArray(resultjson);
		System.out.print("jsonObj1=="+re);
		list=new ArrayList<ExaminationResultBean>();
		for (int i = 0; i < re.length(); i++) {
			ExaminationResultBean exresultbean=new ExaminationResultBean();
			final String object1 = re.get(i).toString().toString();
			JSONArray exam = new JSONArray(object1);
			final String resultid = exam.get(0).toString();
			final String resultinfo = exam.get(1).toString();
			exresultbean.setResultid(resultid);
			exresultbean.setResultinfo(resultinfo);
			list.add(exresultbean);

		}
		System.out.print("list=="+list.size());

	} catch (JSONException e) {
	}

	// Each answer is checked against every question by id, so an id that matches no question is
	// ignored. If an id appears twice, the later entry overwrites the question's resultInfo but
	// leaves the option marks set by the earlier one.
	for (int i = 0; i < list.size(); i++) {
		String resultid=list.get(i).getResultid();
		String resultinfo=list.get(i).getResultinfo();
		for (int j = 0; j <response.getQuestionsList().size(); j++) {
			// Rebuilt for every question so letters from one question do not carry into the next.
			simple = new StringBuffer();
			String questionsid=response.getQuestionsList().get(j).getId();
			String type=response.getQuestionsList().get(j).getType();

			if(resultid.equals(questionsid)){

				// A null or empty answer leaves the question untouched.
				if(resultinfo!=null&&!resultinfo.equals("")){
					// For single and multiple choice, letters A to G mark the options at index 0
					// to 6, and simple collects them in alphabetical order whatever the stored
					// order. For example, "CA" marks options 0 and 2 and stores "AC". Each matched
					// index must exist in the option list.
					if(type.equals("1")||type.equals("2")){
						if(resultinfo.contains("A")){
							response.getQuestionsList().get(j).getOpts().get(0).setResultInfo("A");
							simple.append("A");
						}
						if(resultinfo.contains("B")){
							response.getQuestionsList().get(j).getOpts().get(1).setResultInfo("B");
							simple.append("B");
						}
						if(resultinfo.contains("C")){
							response.getQuestionsList().get(j).getOpts().get(2).setResultInfo("C");
							simple.append("C");
						}
						if(resultinfo.contains("D")){
							response.getQuestionsList().get(j).getOpts().get(3).setResultInfo("D");
							simple.append("D");
						}

						if(resultinfo.contains("E")){
							response.getQuestionsList().get(j).getOpts().get(4).setResultInfo("E");
							simple.append("E");
						}


						if(resultinfo.contains("F")){
							response.getQuestionsList().get(j).getOpts().get(5).setResultInfo("F");
							simple.append("F");
						}

						if(resultinfo.contains("G")){
							response.getQuestionsList().get(j).getOpts().get(6).setResultInfo("G");
							simple.append("G");
						}


						response.getQuestionsList().get(j).setResultInfo(simple.toString());
					}else{
						// Other types keep the stored answer text as it is.
						response.getQuestionsList().get(j).setResultInfo(resultinfo);
					}
					}
			}

		}
	}



}else{
	try {
		JSONObject jsonObj = new JSONObject(jsoninfo);
		System.out.print("jsonObj1=="+jsonObj);
		response=JSON.parseObject(jsonObj.toString(),ExaminationaAllTiXingBean.class);
		System.out.print(""+response);


	} catch (JSONException e) {
	}
}

		// -1 matches neither animation code, so the first page appears without a slide.
		getExaminationInfo(-1);

		// The guide appears only while the preference is null or empty. Saving "1" stops it on
		// later launches.
		if (this.preferencesUtil.getGuideShow() == null || this.preferencesUtil.getGuideShow().equals("")) {
			showGuideSlide();
			this.preferencesUtil.setGuideShow("1");
		}
    }
	
	/**
	 * Opens the swipe guide as a dialog. Touching outside it or tapping its root dismisses it.
	 */
	private void showGuideSlide() {
		sharedialog2 = new APPDialog(this, R.style.DialogStyle);
		sharedialog2.setContentView(R.layout.view_examinationpage);
		sharedialog2.setCanceledOnTouchOutside(true);
		sharedialog2.show();
		guide_root = (LinearLayout) sharedialog2.findViewById(R.id.guide_root);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = sharedialog2.getWindow().getAttributes();
		// The dialog window is set to the display's full width and height so the guide covers the
		// screen.
		lp.height = display.getHeight();
		lp.width = display.getWidth();
		sharedialog2.getWindow().setAttributes(lp);

		guide_root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sharedialog2.dismiss();
			}
		});

	}



	/**
	 * Draws the question at examinationNumber. code picks the entry animation: upStartShiTiInfo
	 * passes 1 for push_ksright_in, nextExamination passes 0 for push_ksleft_in, and any other
	 * value gives none. Types 1 and 2 share the choice renderer and types 5 and 6 the short-answer
	 * one. An unknown type draws nothing but still updates the counter.
	 */
	public void getExaminationInfo( int code){

		String type = response.getQuestionsList().get(examinationNumber).getType();

		if (type.equals("1")) {//单选题
			examination_tixing_image.setImageResource(R.drawable.icon_sigle_choice);
			examination_tixing_text.setText(getResources().getString(R.string.return_dxtitle_title));
			getSimpleSelect(response,code);
		} else if (type.equals("2")) {//多选题
			examination_tixing_image.setImageResource(R.drawable.icon_multi_choice);
			examination_tixing_text.setText(getResources().getString(R.string.return_duoxtitle_title));
			getSimpleSelect(response,code);
		} else if (type.equals("3")) {//填空题
			examination_tixing_image.setImageResource(R.drawable.icon_filling);
			examination_tixing_text.setText(getResources().getString(R.string.return_tktitle_title));
			getTianKongInfo(response,code);
		} else if (type.equals("4")) {//判断题
			examination_tixing_image.setImageResource(R.drawable.panduanti_image);
			examination_tixing_text.setText(getResources().getString(R.string.return_pdtitle_title));
			getJudgeInfo(response,code);
		} else if (type.equals("5")) {//简答题
			examination_tixing_image.setImageResource(R.drawable.icon_frq);
			examination_tixing_text.setText(getResources().getString(R.string.return_jdtitle_title));
			getJianDaInfo(response,code);
		}else if (type.equals("6")) {
			examination_tixing_image.setImageResource(R.drawable.icon_frq);
			examination_tixing_text.setText(getResources().getString(R.string.return_jdtitle_title));
			getJianDaInfo(response,code);
		}
		// For example, index 4 of 12 questions shows "5/12".
		int nuum=examinationNumber+1;
		examination_munbertitle_text.setText(nuum+"/"+response.getQuestionsList().size());
	}

	/**
	 * Renders a single or multiple choice question: a view_danxuan page plus one view_danxuan_item
	 * row per option. Unlike the other renderers it does not clear add_layout, allView or num
	 * itself. Callers must clear them and allView2 first, or rows from the previous question stay
	 * and returnResult indices shift.
	 */
	public void getSimpleSelect(ExaminationaAllTiXingBean response, int code){
		int size = response.getQuestionsList().size();
		final LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.view_danxuan, null);
		if (code==1){
			view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
		}else if (code==0){
			view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
		}
		examination_content_text=(TextView)view.findViewById(R.id.examination_content_text);
		examination_content_text.setTag(num);

		examination_xz_image=(ImageView)view.findViewById(R.id.examination_xz_image);
		examination_xz_image.setTag(num);

		add_childlayout=(LinearLayout)view.findViewById(R.id.add_childlayout);
		add_childlayout.setTag(num);

		jiangjie_danxuan_liner=(LinearLayout)view.findViewById(R.id.jiangjie_danxuan_liner);
		jiangjie_danxuan_liner.setTag(num);

		danxuan_jiangjie_text=(TextView)view.findViewById(R.id.danxuan_jiangjie_text);
		danxuan_jiangjie_text.setTag(num);

		cankaoda_info1_text=(TextView)view.findViewById(R.id.cankaoda_info1_text);
		cankaoda_info1_text.setTag(num);
		// Registering the page in allView lets getJianDaTi find it, and num advances so the next
		// page gets the next tag.
		add_layout.addView(view);
		allView.add(view);
		num ++;
    	int nunber=examinationNumber+1;
		// The question text is prefixed with its 1-based number and "、".
		examination_content_text.setText(nunber+"、"+response.getQuestionsList().get(examinationNumber).getAsk_content());

		// A non-empty content image URL is shown. A URL containing "http" is loaded as given, and
		// any other URL goes through Static.getImageURL first.
		if(response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
			examination_xz_image.setVisibility(View.VISIBLE);
			this.setImage(examination_xz_image);
			if(response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
				mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(),examination_xz_image,options);
			}else{
				mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()),examination_xz_image,options);
			}

		}else{
			examination_xz_image.setVisibility(View.GONE);
		}
		String type = response.getQuestionsList().get(examinationNumber).getType();
		// Each option row is inflated, tagged with num2 and appended to both add_childlayout and
		// allView2. After a clear, the allView2 index therefore equals the option index.
		for (int i = 0; i < response.getQuestionsList().get(examinationNumber).getOpts().size(); i++) {
			View view2 = inflater.inflate(R.layout.view_danxuan_item, null);
			examination_selectinfo_text=(TextView)view2.findViewById(R.id.examination_selectinfo_text);
			examination_selectinfo_text.setTag(num2);

			examination_selectinfo_image1=(ImageView)view2.findViewById(R.id.examination_selectinfo_image1);
			examination_selectinfo_image1.setTag(num2);

			examination_selectinfo_image2=(ImageView)view2.findViewById(R.id.examination_selectinfo_image2);
			examination_selectinfo_image2.setTag(num2);



			result_type_text=(TextView)view2.findViewById(R.id.result_type_text);
			result_type_text.setTag(num2);

			examination_danxuan_select=(ImageView)view2.findViewById(R.id.examination_danxuan_select);
			// The unchecked icon is round for single choice and square-style for multiple choice,
			// chosen by type.
			if (type.equals("1")) {
				examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_uncheck);
			} else if (type.equals("2")) {
				examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_uncheck);
			}
			examination_danxuan_select.setTag(num2);

			add_childlayout.addView(view2);
			allView2.add(view2);
			num2 ++;
			examination_selectinfo_text.setText(response.getQuestionsList().get(examinationNumber).getOpts().get(i).getContent());

			// A non-empty resultInfo on an option means setTitle marked it as chosen. Chosen rows
			// swap image1 for image2 and get the checked icon.
			if (response.getQuestionsList().get(examinationNumber).getOpts().get(i).getResultInfo()!=null&&!response.getQuestionsList().get(examinationNumber).getOpts().get(i).getResultInfo().equals("")){

				examination_selectinfo_image1.setVisibility(View.INVISIBLE);
				examination_selectinfo_image2.setVisibility(View.VISIBLE);
				if (type.equals("1")) {
					examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_select);
				} else if (type.equals("2")) {
					examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_select);
				}

				if (type.equals("1")) {
					// The question's resultInfo is replaced with the solution here, so the marking
					// pass after the loop highlights the solution's option. If the letters are
					// equal, the analysis panel and this row's mark are hidden. If they differ,
					// the panel, the reference answer, the analysis and a close mark on this row
					// are shown.
					String ckOptions=response.getQuestionsList().get(examinationNumber).getSolution();
					String ownOptions=response.getQuestionsList().get(examinationNumber).getOpts().get(i).getResultInfo();
					response.getQuestionsList().get(examinationNumber).setResultInfo(ckOptions);

					if (ownOptions.equals(ckOptions)){//我的答案和参考答案比较，如果相同
						jiangjie_danxuan_liner.setVisibility(View.GONE);
						result_type_text.setVisibility(View.GONE);
					}else {
						if(!ownOptions.equals("")){
							jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
							result_type_text.setVisibility(View.VISIBLE);
							result_type_text.setBackgroundResource(R.drawable.btn_close);
							cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+ckOptions);
							danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());

						}else {
							cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+ckOptions);
							danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());

						}
					}

				}else if (type.equals("2")) {
					// ownOptions is this option's single letter and ckOptions is the full
					// solution. If the solution is "B" and "B" was chosen, the panel and mark are
					// hidden. If the solution is "AB" and "C" was chosen, the row gets the close
					// mark. A correct letter of a longer solution, such as "A", gets no mark here.
					// Both non-equal cases fill in the reference answer and the analysis.
					String ckOptions=response.getQuestionsList().get(examinationNumber).getSolution();
					String ownOptions=response.getQuestionsList().get(examinationNumber).getOpts().get(i).getResultInfo();
					response.getQuestionsList().get(examinationNumber).setResultInfo(ckOptions);

					if (ownOptions.contains(ckOptions)){//我的答案和参考答案比较，如果相同
						jiangjie_danxuan_liner.setVisibility(View.GONE);
						result_type_text.setVisibility(View.GONE);
					}else {
						if(!ckOptions.contains(ownOptions)){
							jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
							result_type_text.setVisibility(View.VISIBLE);
							result_type_text.setBackgroundResource(R.drawable.btn_close);
							examination_selectinfo_image2.setVisibility(View.VISIBLE);
							examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_select);
							}
						cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+ckOptions);
						danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());

						}

					}

			}else {
				// Unchosen rows show image1 and the unchecked icon. With lxresult "1" the
				// reference panel stays visible, and each unchosen row rewrites the same panel
				// text.
				examination_selectinfo_image1.setVisibility(View.VISIBLE);
				examination_selectinfo_image2.setVisibility(View.INVISIBLE);
				if (type.equals("1")) {
					examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_uncheck);
				} else if (type.equals("2")) {
					examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_uncheck);
				}

				if(lxresult.equals("1")){
					String ckOptions=response.getQuestionsList().get(examinationNumber).getSolution();
					cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+ckOptions);
					danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
					cankaoda_info1_text.setVisibility(View.VISIBLE);
					danxuan_jiangjie_text.setVisibility(View.VISIBLE);
					jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
				}



			}

		}



		// Marks the rows named in the question's resultInfo with btn_submit through returnResult.
		// Once an option was chosen, this holds the solution set above. Type 1 needs exactly one
		// letter, while type 2 tests each letter A to K, so "BD" marks rows 1 and 3.
		if (response.getQuestionsList().get(examinationNumber).getResultInfo() != null && !response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")) {//选中对应的item
			if (type.equals("1")) {
				String str=response.getQuestionsList().get(examinationNumber).getResultInfo();
			// Letters A to K map to row indices 0 to 10.
			if (str.equals("A")) {
				returnResult(0);
			}
			if (str.equals("B")) {
				returnResult(1);
			}
			if (str.equals("C")) {
				returnResult(2);
			}
			if (str.equals("D")) {
				returnResult(3);
			}
				if (str.equals("E")) {
					returnResult(4);
				}
				if (str.equals("F")) {
					returnResult(5);
				}
				if (str.equals("G")) {
					returnResult(6);
				}
				if (str.equals("H")) {
					returnResult(7);
				}
				if (str.equals("I")) {
					returnResult(8);
				}
				if (str.equals("J")) {
					returnResult(9);
				}
				if (str.equals("K")) {
					returnResult(10);
				}

			}else if (type.equals("2")) {
				String str=response.getQuestionsList().get(examinationNumber).getResultInfo();
				if (str.contains("A")) {
					returnResult(0);
				}
				if (str.contains("B")) {
					returnResult(1);
				}
				if (str.contains("C")) {
					returnResult(2);
				}
				if (str.contains("D")) {
					returnResult(3);
				}
				if (str.contains("E")) {
					returnResult(4);
				}
				if (str.contains("F")) {
					returnResult(5);
				}
				if (str.contains("G")) {
					returnResult(6);
				}
				if (str.contains("H")) {
					returnResult(7);
				}
				if (str.contains("I")) {
					returnResult(8);
				}
				if (str.contains("J")) {
					returnResult(9);
				}
				if (str.contains("K")) {
					returnResult(10);
				}

			}

		}


	}

	/**
	 * 选中
	 * @param index
	 */
	public void returnResult(int index) {

			// Looks the row up in allView2 by option index and shows its result mark with the
			// btn_submit background. The index must be below the number of rows drawn for the
			// current question, because after a clear allView2 holds only those rows.
			LinearLayout layout = (LinearLayout) allView2.get(index);
			TextView result_type_text = (TextView) layout.findViewById(R.id.result_type_text);
			result_type_text.setVisibility(View.VISIBLE);
			result_type_text.setBackgroundResource(R.drawable.btn_submit);


	}


	/**
	 * Renders a true/false question. It clears add_layout and allView and resets num itself, so it
	 * can follow any other page.
	 */
	public void getJudgeInfo(ExaminationaAllTiXingBean response, int code ){
		num=0;
		add_layout.removeAllViews();
		allView.clear();
		int size = response.getQuestionsList().size();
		final LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.view_panduanti, null);
		if (code==1){
			view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
		}else if (code==0){
			view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
		}

		examination_pdcontent_text=(TextView)view.findViewById(R.id.examination_pdcontent_text);
		examination_pdcontent_text.setTag(num);

		examination_pdcorrect_image=(ImageView)view.findViewById(R.id.examination_pdcorrect_image);
		examination_pdcorrect_image.setTag(num);

		examination_pd_image=(ImageView)view.findViewById(R.id.examination_pd_image);
		examination_pd_image.setTag(num);

		jiangjie_danxuan2_liner=(LinearLayout)view.findViewById(R.id.jiangjie_danxuan2_liner);
		jiangjie_danxuan2_liner.setTag(num);

		danxuan_jiangjie2_text=(TextView)view.findViewById(R.id.danxuan_jiangjie2_text);
		danxuan_jiangjie2_text.setTag(num);

		cankaoda_info1_text=(TextView)view.findViewById(R.id.cankaoda_info1_text);
		cankaoda_info1_text.setTag(num);

		examination_pdincorrect_image=(ImageView)view.findViewById(R.id.examination_pdincorrect_image);
		examination_pdincorrect_image.setTag(num);

		add_layout.addView(view);
		allView.add(view);
		num ++;
		int nunber=examinationNumber+1;
		examination_pdcontent_text.setText(nunber+"、"+response.getQuestionsList().get(examinationNumber).getAsk_content());

		if(response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
			examination_pd_image.setVisibility(View.VISIBLE);
			this.setImage(examination_pd_image);
			if(response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
				mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(),examination_pd_image,options);
			}else{
				mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()),examination_pd_image,options);
			}

		}else{
			examination_pd_image.setVisibility(View.GONE);
		}

		// A recorded answer of exactly "A" highlights the correct button. Any other non-empty
		// answer highlights the incorrect one.
		if (response.getQuestionsList().get(examinationNumber).getResultInfo() != null && !response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")) {
			if(response.getQuestionsList().get(examinationNumber).getResultInfo().equals("A")){
				examination_pdcorrect_image.setImageResource(R.drawable.btn_correct_selected);
				examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);
			}else{
				examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
				examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect_selceted);
			}
			// Stripping ".0" turns a numeric solution such as "1.0" into "1". "1" labels the
			// reference answer correct and "2" incorrect, and any other value leaves the label as
			// inflated. The panel is shown whether or not the answer matches.
			String str=response.getQuestionsList().get(examinationNumber).getSolution().replace(".0","");
			String nextAnswer=response.getQuestionsList().get(examinationNumber).getResultInfo();
			jiangjie_danxuan2_liner.setVisibility(View.VISIBLE);
			if(str.equals("1")) {//判断题正确(1：正确，2：错误)
				cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_zhegnque_title));
			}else if(str.equals("2")){//判断题错误(1：正确，2：错误)
				cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_cuowu_title));
			}
			danxuan_jiangjie2_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
			} else {
				// An unanswered question still shows the reference and the analysis while lxresult
				// is "1".
				if (lxresult.equals("1")) {
					String str = response.getQuestionsList().get(examinationNumber).getSolution().replace(".0", "");
					jiangjie_danxuan2_liner.setVisibility(View.VISIBLE);
					if (str.equals("1")) {//判断题正确(1：正确，2：错误)

						cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + getResources().getString(R.string.examination_zhegnque_title));

					} else if (str.equals("2")) {//判断题错误(1：正确，2：错误)
						cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)
								+ getResources().getString(R.string.examination_cuowu_title));
					}
					danxuan_jiangjie2_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
				}
			}

		}

	/**
	 * Renders a short-answer question, used for types 5 and 6, in a read-only EditText. It clears
	 * add_layout and allView and resets num before inflating.
	 */
	public void getJianDaInfo(ExaminationaAllTiXingBean response, int code){
		num=0;
		add_layout.removeAllViews();
		allView.clear();
		int size = response.getQuestionsList().size();
		final LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.view_jiandati, null);
		if (code==1){
			view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
		}else if (code==0){
			view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
		}
		examination_jdttitle_text=(TextView)view.findViewById(R.id.examination_jdttitle_text);
		examination_jdttitle_text.setTag(num);
		examination_jdt_image=(ImageView)view.findViewById(R.id.examination_jdt_image);
		examination_jdt_image.setTag(num);

		examination_jdtcontent_text=(EditText)view.findViewById(R.id.examination_jdtcontent_text);
		examination_jdtcontent_text.setTag(num);

		examination_jdyoudatitle_text=(TextView)view.findViewById(R.id.examination_jdyoudatitle_text);
		examination_jdyoudatitle_text.setTag(num);

		jiangjie_danxuan3_liner=(LinearLayout)view.findViewById(R.id.jiangjie_danxuan3_liner);
		jiangjie_danxuan3_liner.setTag(num);

		danxuan_jiangjie3_text=(TextView)view.findViewById(R.id.danxuan_jiangjie3_text);
		danxuan_jiangjie3_text.setTag(num);

		cankaoda_info1_textjd=(TextView)view.findViewById(R.id.cankaoda_info1_textjd);
		cankaoda_info1_textjd.setTag(num);

		// Making the field unfocusable keeps the recorded answer from being edited during review.
		examination_jdtcontent_text.setFocusable(false);
        add_layout.addView(view);
		allView.add(view);
		num ++;

		int nunber=examinationNumber+1;
		examination_jdttitle_text.setText(nunber+"、"+response.getQuestionsList().get(examinationNumber).getAsk_content());

		if(response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
			examination_jdt_image.setVisibility(View.VISIBLE);
			this.setImage(examination_jdt_image);
			if(response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
				mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(),examination_jdt_image,options);
			}else{
				mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()),examination_jdt_image,options);
			}

		}else{
			examination_jdt_image.setVisibility(View.GONE);
		}

		// With an answer, the text is shown and compared with the solution by exact string
		// equality. Any difference, even in spacing, opens the reference and analysis panel, and a
		// match hides it.
		if (response.getQuestionsList().get(examinationNumber).getResultInfo() != null && !response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")) {

			examination_jdyoudatitle_text.setVisibility(View.VISIBLE);
			examination_jdtcontent_text.setText(response.getQuestionsList().get(examinationNumber).getResultInfo());
			examination_jdtcontent_text.setFocusable(false);
			String ckanswer = response.getQuestionsList().get(examinationNumber).getSolution();
			String answer = response.getQuestionsList().get(examinationNumber).getResultInfo();
			if (!ckanswer.equals(answer)) {//如果答案不相同
				jiangjie_danxuan3_liner.setVisibility(View.VISIBLE);
				cankaoda_info1_textjd.setText(getResources().getString(R.string.examination_ckda_title)+ckanswer);
				danxuan_jiangjie3_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
			} else {
				jiangjie_danxuan3_liner.setVisibility(View.GONE);
			}

		}else{
			// Without an answer, the panel shows the reference and the analysis only while
			// lxresult is "1".
			if(lxresult.equals("1")) {
				jiangjie_danxuan3_liner.setVisibility(View.VISIBLE);
				String ckanswer = response.getQuestionsList().get(examinationNumber).getSolution();
				cankaoda_info1_textjd.setText(getResources().getString(R.string.examination_ckda_title)+ckanswer);
				danxuan_jiangjie3_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
			}

			}

		}



	/**
	 * Renders a fill-in question like getJianDaInfo, but shows the reference and analysis panel
	 * whenever an answer exists, matching or not. Both comparison branches fill the panel the same
	 * way.
	 */
	public void getTianKongInfo(ExaminationaAllTiXingBean response, int code){
		num=0;
		add_layout.removeAllViews();
		allView.clear();
		int size = response.getQuestionsList().size();
		final LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.view_tiankongti, null);
		if (code==1){
			view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
		}else if (code==0){
			view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
		}
		examination_tkttitle_text=(TextView)view.findViewById(R.id.examination_tkttitle_text);
		examination_tkttitle_text.setTag(num);

		examination_youdatitle_text=(TextView)view.findViewById(R.id.examination_youdatitle_text);
		examination_youdatitle_text.setTag(num);

		examination_tktcontent_text=(EditText)view.findViewById(R.id.examination_tktcontent_text);
		examination_tktcontent_text.setTag(num);

		examination_tk_image=(ImageView)view.findViewById(R.id.examination_tk_image);
		examination_tk_image.setTag(num);

		jiangjie_danxuan4_liner=(LinearLayout)view.findViewById(R.id.jiangjie_danxuan4_liner);
		jiangjie_danxuan4_liner.setTag(num);

		danxuan_jiangjie4_text=(TextView)view.findViewById(R.id.danxuan_jiangjie4_text);
		danxuan_jiangjie4_text.setTag(num);

		cankaoda_info1_text=(TextView)view.findViewById(R.id.cankaoda_info1_text);
		cankaoda_info1_text.setTag(num);

		// Unfocusable so the recorded fill-in answer cannot be edited.
		examination_tktcontent_text.setFocusable(false);
		add_layout.addView(view);
		allView.add(view);
		num ++;
		int number = examinationNumber + 1;
		examination_tkttitle_text.setText(number + "、" + response.getQuestionsList().get(examinationNumber).getAsk_content());
		if(response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
			examination_tk_image.setVisibility(View.VISIBLE);
			this.setImage(examination_tk_image);
			if(response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
				mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(),examination_tk_image,options);
			}else{
				mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()),examination_tk_image,options);
			}

		}else{
			examination_tk_image.setVisibility(View.GONE);
		}
		if (response.getQuestionsList().get(examinationNumber).getResultInfo() != null && !response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")) {

			examination_youdatitle_text.setVisibility(View.VISIBLE);
			examination_tktcontent_text.setText(response.getQuestionsList().get(examinationNumber).getResultInfo());
			examination_tktcontent_text.setFocusable(false);
			String ckanswer = response.getQuestionsList().get(examinationNumber).getSolution();
			String answer = response.getQuestionsList().get(examinationNumber).getResultInfo();
			if (!ckanswer.equals(answer)) {//如果答案不相同
				jiangjie_danxuan4_liner.setVisibility(View.VISIBLE);
				cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+ckanswer);
				danxuan_jiangjie4_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
			} else {
				jiangjie_danxuan4_liner.setVisibility(View.VISIBLE);
				cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+ckanswer);
				danxuan_jiangjie4_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
			}

		}else{
			if(lxresult.equals("1")){
				jiangjie_danxuan4_liner.setVisibility(View.VISIBLE);
				String ckanswer = response.getQuestionsList().get(examinationNumber).getSolution();
				cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+ckanswer);
				danxuan_jiangjie4_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
			}

			}

		}


    /**
     * Called before each content image loads and takes no action, so sizing is left to the layout.
     */
    public void setImage(ImageView jdImage) {
    }

	/**
	 * Required by Qry. This page issues no query of its own.
	 */
	@Override
	public void doQuery() {
	}

	@Override
	public void isSucceed(boolean succeed) {
	}

	@Override
	public void onClick(View v) {
    	// The answer-card icon, the previous and next buttons, and the two close controls are the
    	// only handled ids.
    	switch (v.getId()) {
			//答题卡
			case R.id.item_imageView:
				// Opens the answer card with the current question list, answers merged in.
				Intent intent2=new Intent(MyExamResult_Activity.this,ExaminationDaTiKa_Activity.class);
				Bundle b2 =new Bundle();
					// The answer card receives the questions with the merged answers, and
					// "ismyexam" marks the call as coming from this results page.
					b2.putSerializable("response",(java.io.Serializable) response.getQuestionsList());
					intent2.putExtras(b2);

					intent2.putExtra("ismyexam","ismyexam");

				ScreenManager.getScreenManager().StartPage(this,intent2,true);

				break;
			//上一题
			case R.id.up_examination_but:
				upStartShiTiInfo();
				break;
			//下一题
			case R.id.down_examination_but:
				nextExamination();
				break;
			//返回列表
			case R.id.item1:
				// Both item1 and the back control report result code 1 to the launching activity
				// and close this page.
				setResult(1,new Intent());
				finish();
				break;
			//返回列表
			case R.id.back_image_left:
				setResult(1,new Intent());
				finish();
				break;

		}
	}
	/**
	 * Steps back one question. On any page but the first, both buttons first get their green
	 * background and previous/next labels back, because reaching either end grays one button. At
	 * index 0 nothing moves. After stepping to 0, the previous button gets the first-question
	 * label and a gray background.
	 */
	public void upStartShiTiInfo(){

    	if(examinationNumber!=0){
			up_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
			down_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
			up_examination_but.setText(getResources().getString(R.string.return_startti_title));
			down_examination_but.setText(getResources().getString(R.string.return_nextti_title));
		}
        if(examinationNumber>0){
            examinationNumber--;
			// Counters, containers and both view lists are reset before rendering, so tags restart
			// at 0 and allView2 indices match the new options.
			num = 0;
			num2=0;
            add_layout.removeAllViews();
            if(add_childlayout != null) {
                add_childlayout.removeAllViews();
            }
            allView.clear();
            allView2.clear();
			getExaminationInfo(1);
			if(examinationNumber==0){
				up_examination_but.setText(getResources().getString(R.string.examination_oneshiti_title));
				up_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
			}
        }
    }
	/**
	 * Steps forward one question, first saving any fill-in or type 5 text on screen into
	 * resultInfo through getJianDaTi. On the last question nothing moves. Arriving at the last one
	 * relabels the next button as submit and grays it.
	 */
	public void nextExamination(){

		if(examinationNumber!=response.getQuestionsList().size()-1){
			up_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
			down_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
			up_examination_but.setText(getResources().getString(R.string.return_startti_title));
			down_examination_but.setText(getResources().getString(R.string.return_nextti_title));

		}

		 // Only types 3 and 5 are saved. The views read come from allView, so an empty allView
		 // saves nothing.
		 if (examinationNumber != -1){
		 	String type = response.getQuestionsList().get(examinationNumber).getType();
			 if (type.equals("3")) {

				 getJianDaTi();//获取填空题答案
			 } else if (type.equals("5")) {

				 getJianDaTi();//获取简答题答案
			 }
		 }
        if(examinationNumber<response.getQuestionsList().size()-1){
            examinationNumber++;
			// Reset in the same order as upStartShiTiInfo before rendering with code 0.
			num = 0;
			num2=0;
            add_layout.removeAllViews();
            if (add_childlayout != null) {
                add_childlayout.removeAllViews();
            }
            allView.clear();
            allView2.clear();
            getExaminationInfo(0);
			// With 10 questions, for example, reaching index 9 swaps in the submit label.
			if (examinationNumber==response.getQuestionsList().size()-1) {
				down_examination_but.setText(getResources().getString(R.string.return_submitst_title));
				down_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
			}

        }

	}

	/**
	 * Copies the text of the answer EditText found in each allView page into the current
	 * question's resultInfo. findViewById returns null when a page lacks that field, and such
	 * pages are skipped.
	 */
	public String getJianDaTi(){
		str = new StringBuffer();
		for (int i = 0; i < allView.size(); i++) {
			LinearLayout linear =  (LinearLayout) allView.get(i);

			String type = response.getQuestionsList().get(examinationNumber).getType();
			if (type.equals("3")) {
				EditText examination_tktcontent_text = (EditText) linear.findViewById(R.id.examination_tktcontent_text);
				if(examination_tktcontent_text != null) {
					String askinfo = examination_tktcontent_text.getText().toString();
					response.getQuestionsList().get(examinationNumber).setResultInfo(askinfo);
				}
			}else if(type.equals("5")){
				EditText examination_jdtcontent_text = (EditText) linear.findViewById(R.id.examination_jdtcontent_text);
				if(examination_jdtcontent_text != null) {
					String askinfo = examination_jdtcontent_text.getText().toString();
					response.getQuestionsList().get(examinationNumber).setResultInfo(askinfo);
				}
			}

		}
		String strStr  = str.toString();
		if (!strStr.equals("")) {
			return strStr.substring(0, strStr.length() - 1);
		}

		return null;
	}

	@Override
	public void showResult(int flag, Object data) {
		// Handles only evaluationActivity results, and only when no exam detail came back. Login
		// status "2" calls returnLogin, and any other status shows the response's desc as a toast.
		if(flag == Static.evaluationActivity) {
			Commonality commonality = (Commonality) data;
			if(commonality != null) {
				if (commonality.getExaminationDetailBean() == null) {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
	}
	private ShowProgress showProgress;
	@Override
	public void showSuggestMsg() {
		if(showProgress!=null){
			showProgress=null;
		}
		// A fresh progress instance is requested each time. Showing it is posted to handler so it
		// runs after the current work, and it is skipped if the activity is finishing by then.
		showProgress =ShowProgress.getInstance(MyExamResult_Activity.this, this.getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(!MyExamResult_Activity.this.isFinishing()){
					showProgress.showProgress(MyExamResult_Activity.this);
				}
			}
		});
	}
	@Override
	public void hideSuggestMsg() {
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results that carry data are handled. Code 1 passes result 1 on to this page's
		// caller and finishes, and code 2 jumps to a picked question.
		if(data!=null){
			switch (resultCode) {
				case 1:
					setResult(1,new Intent());
					finish();
					break;
				case 2:
					// The answer card returns the picked index in "position". The displayed views
					// are dropped from allView, so nextExamination saves nothing into that index,
					// then moves forward by one. For
					// example, position 4 ends on index 5, labelled "6/N", unless 4 is the last
					// index.
					int position =data.getIntExtra("position", 0);
					examinationNumber=position;
					allView.clear();
					nextExamination();
					break;

				default:
					break;
			}
		}
	}
	
	 /**
	  * Created in initView, and null before it runs.
	  */
	 GestureDetector mGestureDetector;
	final int FLIP_DISTANCE=100;
	

	@Override
	public void onShowPress(MotionEvent e) {
		System.out.print("1111");
	}

	@Override
	public void onLongPress(MotionEvent e) {
		System.out.print("2222");
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		 // A horizontal drag of more than 250 px moves between questions and sets the flipper's
		 // animations. Right to left goes to the next question and left to right to the previous
		 // one. A press at x=800 released at x=500 is 300 px leftward and calls nextExamination.
		 // Vertical distance and velocity are not checked, and returning false leaves the event
		 // unconsumed.
		 if(e1.getX()-e2.getX()>250){
		 rs_viewFlipper.setInAnimation(this,R.anim.push_left_in);
		rs_viewFlipper.setOutAnimation(this,R.anim.push_right_out);
		 nextExamination();
		 }
		 if(e2.getX()-e1.getX()>250){
		 rs_viewFlipper.setInAnimation(this, R.anim.push_right_in);
		 rs_viewFlipper.setOutAnimation(this, R.anim.push_left_out);
		 upStartShiTiInfo();
		 }
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While any view has focus, a touch here only hides the keyboard and returns that call's
		// result, skipping the detector.
		if (this.getCurrentFocus() != null) {
			InputMethodManager manager = ((InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE));
			return manager.hideSoftInputFromWindow(this.getCurrentFocus()
					.getWindowToken(), 0);
		}
	  return mGestureDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event before the child views, so a fling is detected even when
		// it starts over clickable or scrolling content.
		mGestureDetector.onTouchEvent(ev);
		// On each press, a touch outside the question flipper's bounds hides the keyboard.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = rs_viewFlipper;
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * Returns true when the event lies outside v's rectangle in window coordinates, and false for
	 * a null view. The bounds are strict, so a point on an edge counts as outside. With v at
	 * (0,200) sized 1080x1500, y must be strictly between 200 and 1700, so y=1750 returns true.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null ) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			System.out.println("位置:("+left+","+top+")("+right+","+bottom+")");
			System.out.println("event-x:"+event.getX());
			System.out.println("event-y:"+event.getY());
			if (event.getX() > left && event.getX() < right && event.getY() > top
					&& event.getY() < bottom) {
				
				return false;
			} else {
				return true;
			}
		}
		return false;
	}


	
	/**
	 * A null token is ignored. HIDE_NOT_ALWAYS hides the keyboard unless it was shown with
	 * SHOW_FORCED.
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
