/*
 * Runs an answering screen for a list of quiz questions, showing one question at a time in
 * add_layout and keeping every answer on the MicroClassCePingList entries in cpList. initView
 * reads the paper and its settings from the launching Intent; when no paper is passed it first
 * fetches the earlier result and the paper, opens an answering screen for them and closes itself.
 * Option taps, the judge buttons, text watchers and getJianDaTi write answers into cpList, while
 * nextExamination, upStartShiTiInfo, flings and the answer card change examinationNumber and
 * rebuild the question views through getExaminationInfo. submitResultInfo turns cpList into a
 * bracketed string for the commit request, and showResult routes each server reply by its request
 * id. With resultType "3" the screen turns read-only and shows the stored answers next to the
 * solution.
 */
package cn.obvato.manman.microclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.ExaminationResult_Activity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicroClassCePingList;
import cn.obvato.mvc.model.MicroClassCePingResource;
import cn.obvato.mvc.model.MicroClassZuoyeList;
import cn.obvato.mvc.model.MicroclassCurriculumBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.APPDialog;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class MicroclassCePingOption_Activity extends BaseActivity implements Qry, OnClickListener, OnGestureListener {

	private LinearLayout back_image_left, menu_image_right,
			search_image_left;

	private LinearLayout show_page_liner;

	/**
	 * Questions of the paper in display order. examinationNumber indexes it, and each entry and
	 * its option list hold the answers that the handlers write and submitResultInfo reads. It
	 * stays null when the Intent carries no resourceList, which sends initView down the loading
	 * path.
	 */
	public List<MicroClassCePingList> cpList;
	public TextView examination_munbertitle_text,
	microclass_grade_tip,
	microclass_time_text;
	/**
	 * Position returned to the caller with result 13 and forwarded to the next screen; read from
	 * the Intent only when isEnd is present, with 1 as the default there.
	 */
	public int positioninfo;
	public LinearLayout add_childlayout;
	public TextView cankaoda_info1_text, danxuan_jiangjie_text,
			danxuan_jiangjie2_text,
			danxuan_jiangjie2_title, danxuan_jiangjie3_text,
			danxuan_jiangjie3_title, danxuan_jiangjie4_text,
			danxuan_jiangjie4_title,
			jiangjie_danxuan_jj_title;
	public TextView cankaoda_info1_textdanxuan, cankaoda_info1_textpd,
			cankaoda_info1_textjd;
	private ViewFlipper rs_viewFlipper;

	public EditText examination_tktcontent_text, examination_jdtcontent_text;
	private Intent intent;
	public Button up_examination_but, down_examination_but,
			submit_examination_but;
	private LinearLayout add_layout;

	private DisplayImageOptions options;

	private LinearLayout qr_neum_liner, examination_showtime_liner;

	public Commonality commonality;
	GestureDetector mGestureDetector; // 用户按下触摸屏、快速移动后松开
	final int FLIP_DISTANCE = 100;

	public LinearLayout guide_root;
	public String idinfo = "";

	public TextView item2;

	/**
	 * Pass flag from the Intent or from the earlier result; here it is only forwarded to the next
	 * screen.
	 */
	public boolean isPassed;
	
	public LinearLayout jiangjie_danxuan2_liner,
			jiangjie_danxuan3_liner, jiangjie_danxuan4_liner,
			jiangjie_danxuan_liner;

	public String isEnd;

	/**
	 * Stored answers for review mode, one inner array per question in cpList order, whose element
	 * 2 holds that question's answer.
	 */
	public JSONArray resultJsonArray;

	public StringBuffer simple;

	public String typeType;
	public TextView examination_selectinfo_text,
			examination_jdyoudatitle_text, examination_jdttitle_text,
			result_type_text, examination_tkttitle_text,
			examination_tixing_text, examination_endtime_text,
			examination_endtime2_text, examination_youdatitle_text,
			examination_content_text, examination_pdcontent_text;
	public ImageView examination_selectinfo_image1,
			examination_selectinfo_image2,
			examination_pd_image, examination_xz_image, examination_jdt_image,
			examination_tk_image, examination_tixing_image,
			examination_danxuan_select, examination_pdcorrect_image,
			examination_pdincorrect_image;

	public StringBuffer str;

	public StringBuffer strSelect;

	public String jsoninfo = "", name = "";

	/**
	 * Root views of the question now on screen. The judge, fill-in and free-text builders clear it
	 * and add one view, and getJianDaTi finds the edit boxes through it.
	 */
	ArrayList<View> allView = new ArrayList<View>();
	/**
	 * Option rows of the current choice question in option order, so an option's tag is also its
	 * index here; cleared whenever the question changes.
	 */
	ArrayList<View> allView2 = new ArrayList<View>();
	/**
	 * Index into cpList of the question on screen, starting at 0. The answer card may set it to -1
	 * so that nextExamination lands on question 0.
	 */
	public int examinationNumber = 0;
	/**
	 * Tag counter for question views; getJudgeInfo, getJianDaInfo and getTianKongInfo reset it to
	 * 0 first, so their single view gets tag 0 and sits at allView index 0.
	 */
	private int num = 0;
	/**
	 * Tag counter for option rows; reset to 0 on every question change, so tags run 0, 1, 2 in the
	 * same order as the question's option list.
	 */
	private int num2 = 0;

	public String selectPanduan = "";

	/**
	 * One entry per question built by submitResultInfo; its toString, an outer bracketed list,
	 * becomes the posted resultJson.
	 */
	public ArrayList<String> jsonStr = new ArrayList<String>();
	/**
	 * Scratch list for the four fields of one question, cleared at the start of each question in
	 * submitResultInfo.
	 */
	public ArrayList<String> jsonList = new ArrayList<String>();
	private int simpleSelectNum = 0;

	/**
	 * Creation time of the activity in epoch milliseconds, sent as startTime by updateWkTime.
	 */
	public String startTime = System.currentTimeMillis() + "";

	public String resultjson = "";

	public String status = "";

	public String typeinfo = "";

	public String lxresult = "";

	public ImageView item1;
	public ImageView item_imageView;

	// 选项点击
	private OnClickListener selectItem = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// In review mode answers are fixed, so option taps are ignored.
			if (resultType.equals("3")) {
				return;
			}

			// Type "1" acts as single choice: the tapped row becomes the only selected one and the
			// screen moves on. Type "2" toggles the tapped row and stays on the question.
			String nameinfo = cpList.get(examinationNumber).getType();
			if (nameinfo.equals("1")) {
				// The tag set in getSimpleSelect is the option's position in the question's option
				// list and in allView2.
				int number = Integer.parseInt(v.getTag().toString());

				String result_type_text = cpList.get(examinationNumber)
						.getResultInfo();
				// Changes apply only while the question-level answer is null or empty; the
				// selection itself is stored on the options, not on the question.
				if (result_type_text == null || result_type_text.equals("")) {
					LinearLayout ll = (LinearLayout) allView.get(0);

					LinearLayout ll_next = (LinearLayout) allView2.get(number);
					TextView examination_selectinfo_text = (TextView) ll_next
							.findViewById(R.id.examination_selectinfo_text);
					ImageView examination_selectinfo_image1 = (ImageView) ll_next
							.findViewById(R.id.examination_selectinfo_image1);
					ImageView examination_selectinfo_image2 = (ImageView) ll_next
							.findViewById(R.id.examination_selectinfo_image2);
					ImageView examination_xz_image = (ImageView) ll_next
							.findViewById(R.id.examination_danxuan_select);

					TextView result_type_text_next = (TextView) ll_next
							.findViewById(R.id.result_type_text);
					LinearLayout jiangjie_danxuan_liner = (LinearLayout) ll
							.findViewById(R.id.jiangjie_danxuan_liner);
					TextView cankaoda_info1_text = (TextView) ll
							.findViewById(R.id.cankaoda_info1_text);
					TextView danxuan_jiangjie_text = (TextView) ll
							.findViewById(R.id.danxuan_jiangjie_text);

					// Resets every row and clears every option's stored letter first, so at most
					// one option keeps a letter after the tap.
					for (int i = 0; i < allView2.size(); i++) {
						LinearLayout llnext = (LinearLayout) allView2.get(i);
						TextView examination_selectinfo_textnext = (TextView) llnext
								.findViewById(R.id.examination_selectinfo_text);
						ImageView examination_selectinfo_image1next = (ImageView) llnext
								.findViewById(R.id.examination_selectinfo_image1);
						ImageView examination_selectinfo_image2next = (ImageView) llnext
								.findViewById(R.id.examination_selectinfo_image2);
						ImageView examination_xz_imagenext = (ImageView) llnext
								.findViewById(R.id.examination_danxuan_select);

						examination_selectinfo_image1next
								.setVisibility(View.VISIBLE);
						examination_selectinfo_image2next
								.setVisibility(View.INVISIBLE);
						examination_xz_imagenext
								.setBackgroundResource(R.drawable.danxuan_uncheck);
						// The letter is cleared on the option model as well as on screen, since
						// submitResultInfo reads only the model.
						cpList.get(examinationNumber).getQoList().get(i)
								.setResultInfo("");
					}

					examination_selectinfo_image1.setVisibility(View.INVISIBLE);
					examination_selectinfo_image2.setVisibility(View.VISIBLE);
					examination_xz_image
							.setBackgroundResource(R.drawable.danxuan_select);
					simpleSelectNum = number;
					String xuanxiang = "";
					// Maps the option position to its letter, 0 to "A" up to 10 to "K"; for
					// example tag 2 stores "C" on option 2. A position above 10 stores an empty
					// string, which submitResultInfo treats as unselected.
					if (number == 0) {
						xuanxiang = "A";
					} else if (number == 1) {
						xuanxiang = "B";
					} else if (number == 2) {
						xuanxiang = "C";
					} else if (number == 3) {
						xuanxiang = "D";
					} else if (number == 4) {
						xuanxiang = "E";
					} else if (number == 5) {
						xuanxiang = "F";
					} else if (number == 6) {
						xuanxiang = "G";
					} else if (number == 7) {
						xuanxiang = "H";
					} else if (number == 8) {
						xuanxiang = "I";
					} else if (number == 9) {
						xuanxiang = "J";
					} else if (number == 10) {
						xuanxiang = "K";
					}

					cpList.get(examinationNumber).getQoList().get(number)
							.setResultInfo(xuanxiang);

				}
				// Moves on after every single-choice tap; choice answers are already stored, so
				// nextExamination saves nothing for them. On the last question it does not move.
				nextExamination(1);
			} else if (nameinfo.equals("2")) {
				int number = Integer.parseInt(v.getTag().toString());

				String result_type_text = cpList.get(examinationNumber)
						.getResultInfo();
				if (result_type_text == null || result_type_text.equals("")) {
					LinearLayout ll_next = (LinearLayout) allView2.get(number);
					TextView examination_selectinfo_text = (TextView) ll_next
							.findViewById(R.id.examination_selectinfo_text);
					ImageView examination_selectinfo_image1 = (ImageView) ll_next
							.findViewById(R.id.examination_selectinfo_image1);
					ImageView examination_selectinfo_image2 = (ImageView) ll_next
							.findViewById(R.id.examination_selectinfo_image2);
					ImageView examination_xz_image = (ImageView) ll_next
							.findViewById(R.id.examination_danxuan_select);

					examination_xz_image
							.setBackgroundResource(R.drawable.duoxuan_uncheck);

					// isShown reports whether the unselected marker is visible on screen; if so
					// the row is switched on and given its letter, otherwise switched off and its
					// letter cleared.
					if (examination_selectinfo_image1.isShown()) {
						examination_selectinfo_image1
								.setVisibility(View.INVISIBLE);
						examination_selectinfo_image2
								.setVisibility(View.VISIBLE);
						examination_xz_image
								.setBackgroundResource(R.drawable.duoxuan_select);
						// Same position-to-letter mapping as the single-choice branch; toggling A
						// and then C leaves "A" on option 0 and "C" on option 2, submitted
						// together as "AC".
						String xuanxiang = "";
						if (number == 0) {
							xuanxiang = "A";
						} else if (number == 1) {
							xuanxiang = "B";
						} else if (number == 2) {
							xuanxiang = "C";
						} else if (number == 3) {
							xuanxiang = "D";
						} else if (number == 4) {
							xuanxiang = "E";
						} else if (number == 5) {
							xuanxiang = "F";
						} else if (number == 6) {
							xuanxiang = "G";
						} else if (number == 7) {
							xuanxiang = "H";
						} else if (number == 8) {
							xuanxiang = "I";
						} else if (number == 9) {
							xuanxiang = "J";
						} else if (number == 10) {
							xuanxiang = "K";
						}
						cpList.get(examinationNumber).getQoList().get(number)
								.setResultInfo(xuanxiang);
					} else {
						examination_selectinfo_image2
								.setVisibility(View.INVISIBLE);
						examination_selectinfo_image1
								.setVisibility(View.VISIBLE);
						examination_xz_image
								.setBackgroundResource(R.drawable.duoxuan_uncheck);
						cpList.get(examinationNumber).getQoList().get(number)
								.setResultInfo("");
					}
				}
			}
		}
	};

	private APPDialog sharedialog2;

	private Handler handlerrefresh = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.arg1;
		}
	};

	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.arg1 = 1;
			handlerrefresh.sendMessage(message);
		}
	};
	
	/**
	 * Daemon timer, cancelled in onDestroy and when the back or item1 button closes the screen.
	 */
	private Timer timer = new Timer(true);
	private ShowProgress showProgress;
	private ArrayList<MicroclassCurriculumBean> totalArrayList = new ArrayList<MicroclassCurriculumBean>();
	public String score = "";

	private CustomizeToast customizeToast;

	// 判断题选择正确
	private OnClickListener selectSuccess = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Review mode keeps the stored judge answer unchanged.
			if (resultType.equals("3")) {
				return;
			}

			// The tag indexes allView; getJudgeInfo resets num to 0, so it selects the single
			// judge view.
			int number = Integer.parseInt(v.getTag().toString());

			String result_type_text = cpList.get(examinationNumber)
					.getResultInfo();
			LinearLayout ll = (LinearLayout) allView.get(number);
			ImageView examination_pdcorrect_image = (ImageView) ll
					.findViewById(R.id.examination_pdcorrect_image);
			ImageView examination_pdincorrect_image = (ImageView) ll
					.findViewById(R.id.examination_pdincorrect_image);
			LinearLayout jiangjie_danxuan2_liner = (LinearLayout) ll
					.findViewById(R.id.jiangjie_danxuan2_liner);
			TextView cankaoda_info1_text = (TextView) ll
					.findViewById(R.id.cankaoda_info1_text);
			TextView danxuan_jiangjie2_text = (TextView) ll
					.findViewById(R.id.danxuan_jiangjie2_text);
			examination_pdcorrect_image
					.setImageResource(R.drawable.btn_correct_selected);
			examination_pdincorrect_image
					.setImageResource(R.drawable.btn_incorrect);
			// Stores "0" for this button; getJudgeInfo uses it to highlight the correct button on
			// rebuild and submitResultInfo sends it as the answer.
			cpList.get(examinationNumber).setResultInfo("0");

		}
	};

	// 判断题选择错误
	private OnClickListener selectFailes = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (resultType.equals("3")) {
				return;
			}

			// Same tag lookup as in selectSuccess: index 0 of allView holds the judge view.
			int number = Integer.parseInt(v.getTag().toString());

			String result_type_text = cpList.get(examinationNumber)
					.getResultInfo();
			LinearLayout ll = (LinearLayout) allView.get(number);
			ImageView examination_pdcorrect_image = (ImageView) ll
					.findViewById(R.id.examination_pdcorrect_image);
			ImageView examination_pdincorrect_image = (ImageView) ll
					.findViewById(R.id.examination_pdincorrect_image);
			LinearLayout jiangjie_danxuan2_liner = (LinearLayout) ll
					.findViewById(R.id.jiangjie_danxuan2_liner);
			TextView cankaoda_info1_text = (TextView) ll
					.findViewById(R.id.cankaoda_info1_text);
			TextView danxuan_jiangjie2_text = (TextView) ll
					.findViewById(R.id.danxuan_jiangjie2_text);
			examination_pdcorrect_image
					.setImageResource(R.drawable.btn_correct);
			examination_pdincorrect_image
					.setImageResource(R.drawable.btn_incorrect_selceted);
			// Stores "1", the value getJudgeInfo uses to highlight the incorrect button when the
			// question is rebuilt.
			cpList.get(examinationNumber).setResultInfo("1");

		}
	};

	/**
	 * Course identifiers placed into every request URL and forwarded to the next screens.
	 */
	public String wkkcid = "", courseId = "";
	public String isFinish = "";
	public String title = "";
	public String timeExam = "";
	public String passScore = "";
	/**
	 * Mode from the Intent or from the earlier result. "3" makes the option and judge handlers
	 * ignore taps, hides submit, disables the text boxes and shows the reference answer.
	 */
	public String resultType = "";
	public String resultJson = "";
	public String isscore = "";
	public String grade = "";

	public boolean updatesubmit = false;

	@Override
	public void initView() {
		// Resize mode lets the window shrink above the soft keyboard so the answer boxes stay
		// reachable.
		getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_microclass_ceping);

		// Image loader options: memory and disk caching, subsampled RGB_565 bitmaps, and one
		// placeholder for loading, empty and failed images.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.mainpage_iamgyulan_image)
				.showImageForEmptyUri(R.drawable.mainpage_iamgyulan_image)
				.showImageOnFail(R.drawable.mainpage_iamgyulan_image)
				.build();

		intent = getIntent();
		// Each extra is read only when present, so a missing one keeps its field default, mostly
		// an empty string.
		if (intent.hasExtra("wkkcid")) {
			wkkcid = intent.getStringExtra("wkkcid");
		}
		if (intent.hasExtra("courseId")) {
			courseId = intent.getStringExtra("courseId");
		}
		if (intent.hasExtra("isFinish")) {
			isFinish = getIntent().getStringExtra("isFinish");
		}
		if (intent.hasExtra("title")) {
			title = intent.getStringExtra("title");
		}
		if (intent.hasExtra("timeExam")) {
			timeExam = intent.getStringExtra("timeExam");
		}
		if (intent.hasExtra("passScore")) {
			passScore = intent.getStringExtra("passScore");
		}
		if (intent.hasExtra("resourceList")) {
			cpList = (List<MicroClassCePingList>) intent
					.getSerializableExtra("resourceList");
		}
		if (intent.hasExtra("resultType")) {
			resultType = intent.getStringExtra("resultType");
		}
		if (intent.hasExtra("resultJson")) {
			resultJson = intent.getStringExtra("resultJson");
		}
		if (intent.hasExtra("isscore")) {
			isscore = intent.getStringExtra("isscore");
		}
		if (intent.hasExtra("isPassed")) {
			isPassed = intent.getBooleanExtra("isPassed", false);
		}
		// totalArrayList and positioninfo are read only together with isEnd; without it they keep
		// the empty list and 0.
		if (intent.hasExtra("isEnd")) {
			isEnd = intent.getStringExtra("isEnd");
			totalArrayList = (ArrayList<MicroclassCurriculumBean>) intent
					.getSerializableExtra("totalArrayList");
			positioninfo = intent.getIntExtra("positioninfo", 1);
		}
		// Opened from the course catalog without a paper: load the earlier result and the paper of
		// item type typeType first (getWkQuestionResult, then getWkQuestion opens the answering
		// screen and closes this one).
		if (cpList == null) {
			typeType = intent.getStringExtra("typeType");
			customizeToast = new CustomizeToast(this);
			getWkQuestionResult();
			return;
		}
		// Created only on the display path, so the touch handlers check it for null while the
		// loading path is running.
		mGestureDetector = new GestureDetector(getApplicationContext(), this);
		setTitle();
	}
	
	@Override
	protected void onDestroy() {
		// Stops the timer's background thread before the activity goes away.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Binds the header, navigation buttons and question area, restores stored answers in review
	 * mode, renders the first question and shows the guide once; cpList must be non-empty here.
	 */
	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		item2 = (TextView) findViewById(R.id.item2);
		item2.setText(title);
		item2.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		back_image_left = (LinearLayout) this.findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) this
				.findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) this
				.findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) this
				.findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		microclass_time_text = (TextView) findViewById(R.id.microclass_time_text);
		// timeExam is shown exactly as received, followed by the unit suffix.
		microclass_time_text.setText(timeExam+"分钟");
		microclass_grade_tip = (TextView) findViewById(R.id.microclass_grade_tip);
		microclass_grade_tip.setVisibility(View.GONE);

		rs_viewFlipper = (ViewFlipper) findViewById(R.id.rs_ViewFlipper);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);

		item_imageView.setImageResource(R.drawable.btn_result_card);

		up_examination_but = (Button) findViewById(R.id.up_examination_but);
		up_examination_but.setOnClickListener(this);
		down_examination_but = (Button) findViewById(R.id.down_examination_but);
		down_examination_but.setOnClickListener(this);

		examination_munbertitle_text = (TextView) findViewById(R.id.examination_munbertitle_text);

		add_layout = (LinearLayout) findViewById(R.id.add_layout);

		examination_showtime_liner = (LinearLayout) findViewById(R.id.examination_showtime_liner);
		qr_neum_liner = (LinearLayout) findViewById(R.id.qr_neum_liner);
		submit_examination_but = (Button) findViewById(R.id.submit_examination_but);
		submit_examination_but.setOnClickListener(this);

		// Review mode hides submit, since the answers cannot change.
		if (resultType.equals("3")) {
			submit_examination_but.setVisibility(View.GONE);
		}

		show_page_liner = (LinearLayout) findViewById(R.id.show_page_liner);

		examination_endtime_text = (TextView) findViewById(R.id.examination_endtime_text);
		examination_endtime2_text = (TextView) findViewById(R.id.examination_endtime2_text);

		examination_tixing_image = (ImageView) findViewById(R.id.examination_tixing_image);
		examination_tixing_text = (TextView) findViewById(R.id.examination_tixing_text);

		if (resultType.equals("3")) {
			try {
				resultJsonArray = new JSONArray(resultJson);
				// Answers are matched to questions by position, so resultJsonArray must list them
				// in cpList order.
				for (int i = 0; i < cpList.size(); i++) {
					// For single choice element 2 is one letter: "A" through "I" set that letter
					// on options 0 to 8, and any other value leaves the question unanswered. For
					// example "C" sets "C" on option 2.
					if (cpList.get(i).getType().equals("1")) {
						if (resultJsonArray
								.getJSONArray(i)
								.get(2)
								.equals("A")) {
							cpList.get(i).getQoList()
									.get(0)
									.setResultInfo("A");
						} else if (resultJsonArray
								.getJSONArray(i)
								.get(2)
								.equals("B")) {
							cpList.get(i).getQoList()
									.get(1)
									.setResultInfo("B");
						} else if (resultJsonArray
								.getJSONArray(i)
								.get(2)
								.equals("C")) {
							cpList.get(i).getQoList()
									.get(2)
									.setResultInfo("C");
						} else if (resultJsonArray
								.getJSONArray(i)
								.get(2)
								.equals("D")) {
							cpList.get(i).getQoList()
									.get(3)
									.setResultInfo("D");
						} else if (resultJsonArray
								.getJSONArray(i)
								.get(2)
								.equals("E")) {
							cpList.get(i).getQoList()
									.get(4)
									.setResultInfo("E");
						} else if (resultJsonArray
								.getJSONArray(i)
								.get(2)
								.equals("F")) {
							cpList.get(i).getQoList()
									.get(5)
									.setResultInfo("F");
						} else if (resultJsonArray
								.getJSONArray(i)
								.get(2)
								.equals("G")) {
							cpList.get(i).getQoList()
									.get(6)
									.setResultInfo("G");
						} else if (resultJsonArray
								.getJSONArray(i)
								.get(2)
								.equals("H")) {
							cpList.get(i).getQoList()
									.get(7)
									.setResultInfo("H");
						} else if (resultJsonArray
								.getJSONArray(i)
								.get(2)
								.equals("I")) {
							cpList.get(i).getQoList()
									.get(8)
									.setResultInfo("I");
						}
					} else if (cpList.get(i).getType().equals("2")) {
						// For multiple choice each character of the stored string selects one
						// option, so "AD" marks options 0 and 3.
						char[] strchar = resultJsonArray.getJSONArray(i)
								.get(2).toString().toCharArray();
						for (int j = 0; j < strchar.length; j++) {
							if ((strchar[j] + "").equals("A")) {
								cpList.get(i).getQoList()
										.get(0)
										.setResultInfo("A");
							} else if ((strchar[j] + "").equals("B")) {
								cpList.get(i).getQoList()
										.get(1)
										.setResultInfo("B");
							} else if ((strchar[j] + "").equals("C")) {
								cpList.get(i).getQoList()
										.get(2)
										.setResultInfo("C");
							} else if ((strchar[j] + "").equals("D")) {
								cpList.get(i).getQoList()
										.get(3)
										.setResultInfo("D");
							} else if ((strchar[j] + "").equals("E")) {
								cpList.get(i).getQoList()
										.get(4)
										.setResultInfo("E");
							} else if ((strchar[j] + "").equals("F")) {
								cpList.get(i).getQoList()
										.get(5)
										.setResultInfo("F");
							} else if ((strchar[j] + "").equals("G")) {
								cpList.get(i).getQoList()
										.get(6)
										.setResultInfo("G");
							} else if ((strchar[j] + "").equals("H")) {
								cpList.get(i).getQoList()
										.get(7)
										.setResultInfo("H");
							} else if ((strchar[j] + "").equals("I")) {
								cpList.get(i).getQoList()
										.get(8)
										.setResultInfo("I");
							}
						}
					} else if (cpList.get(i).getType().equals("3")) {
						// Text and judge answers are stored on the question as strings, unchanged.
						cpList.get(i).setResultInfo(
								resultJsonArray.getJSONArray(i)
										.get(2).toString());
					} else if (cpList.get(i).getType().equals("4")) {
						cpList.get(i).setResultInfo(
								resultJsonArray.getJSONArray(i)
										.get(2).toString());
					} else if (cpList.get(i).getType().equals("5")) {
						cpList.get(i).setResultInfo(
								resultJsonArray.getJSONArray(i)
										.get(2).toString());
					}
				}
			} catch (JSONException e) {
			}
		}

		// -1 renders the first question without a slide-in animation.
		getExaminationInfo(-1);

		// The guide shows only while the stored flag is null or empty, and the flag is set right
		// after, so it appears once.
		if (preferencesUtil.getGuideShow() == null
				|| preferencesUtil.getGuideShow().equals("")) {
			showGuideSlide();
			preferencesUtil.setGuideShow("1");
		}
	}

	/**
	 * Picks the builder for the current question's type and sets the type icon and label. The
	 * argument picks the slide-in: 0 when coming from next, 1 from previous, any other value none.
	 * Types "5" and "6" share the free-text builder, and other types only update the counter.
	 */
	public void getExaminationInfo(int type) {
		String nameinfo = cpList.get(examinationNumber).getType();
		if (nameinfo.equals("1")) {
			examination_tixing_image
					.setImageResource(R.drawable.icon_sigle_choice);
			examination_tixing_text.setText(getResources().getString(
					R.string.return_dxtitle_title));
			getSimpleSelect(type);
		} else if (nameinfo.equals("2")) {
			examination_tixing_image
					.setImageResource(R.drawable.icon_multi_choice);
			examination_tixing_text.setText(getResources().getString(
					R.string.return_duoxtitle_title));
			getSimpleSelect(type);
		} else if (nameinfo.equals("3")) {
			examination_tixing_image
					.setImageResource(R.drawable.icon_filling);
			examination_tixing_text.setText(getResources().getString(
					R.string.return_tktitle_title));
			getTianKongInfo(type);
		} else if (nameinfo.equals("4")) {
			examination_tixing_image.setImageResource(R.drawable.panduanti_image);
			examination_tixing_text.setText(getResources().getString(
					R.string.return_pdtitle_title));
			getJudgeInfo(type);
		} else if (nameinfo.equals("5")) {
			examination_tixing_image
					.setImageResource(R.drawable.icon_frq);
			examination_tixing_text.setText(getResources().getString(
					R.string.return_jdtitle_title));
			getJianDaInfo(type);
		} else if (nameinfo.equals("6")) {
			examination_tixing_image
					.setImageResource(R.drawable.icon_frq);
			examination_tixing_text.setText(getResources().getString(
					R.string.return_jdtitle_title));
			getJianDaInfo(type);
		}

		// The counter is one-based, so index 2 of 10 questions shows "3/10".
		examination_munbertitle_text.setText((examinationNumber + 1) + "/"
				+ cpList.size());
	}

	private void showGuideSlide() {
		sharedialog2 = new APPDialog(this, R.style.DialogStyle);
		sharedialog2.setContentView(R.layout.view_examinationpage);
		sharedialog2.setCanceledOnTouchOutside(true);
		sharedialog2.show();
		guide_root = (LinearLayout) sharedialog2
				.findViewById(R.id.guide_root);

		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = sharedialog2.getWindow()
				.getAttributes();
		// Sizes the dialog to the whole display; a tap on its root closes it, as does a touch
		// outside.
		lp.height = display.getHeight();
		lp.width = display.getWidth(); // 设置宽度
		sharedialog2.getWindow().setAttributes(lp);

		guide_root.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				sharedialog2.dismiss();
			}
		});
	}

	/**
	 * Builds a choice question. Unlike the other builders it does not clear add_layout or reset
	 * num, relying on the caller having done so before.
	 */
	public void getSimpleSelect(int type) {

		LayoutInflater li = LayoutInflater.from(MicroclassCePingOption_Activity.this);
		View view = li.inflate(R.layout.view_danxuan, null);
		if (type == 1) {
			view.setAnimation(AnimationUtils
					.loadAnimation(this, R.anim.push_ksright_in));
		} else if (type == 0) {
			view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
		}
		examination_content_text = (TextView) view
				.findViewById(R.id.examination_content_text);
		// Every view of the question gets the same tag num, which is 0 after a question change.
		examination_content_text.setTag(num);

		examination_xz_image = (ImageView) view.findViewById(R.id.examination_xz_image);
		examination_xz_image.setTag(num);

		jiangjie_danxuan_liner = (LinearLayout) view.findViewById(R.id.jiangjie_danxuan_liner);
		jiangjie_danxuan_liner.setTag(num);

		cankaoda_info1_textdanxuan = (TextView) view
				.findViewById(R.id.cankaoda_info1_text);
		cankaoda_info1_textdanxuan.setTag(num);

		jiangjie_danxuan_jj_title = (TextView) view
				.findViewById(R.id.jiangjie_danxuan_jj_title);
		jiangjie_danxuan_jj_title.setTag(num);
		jiangjie_danxuan_jj_title.setVisibility(View.GONE);
		danxuan_jiangjie_text = (TextView) view
				.findViewById(R.id.danxuan_jiangjie_text);
		danxuan_jiangjie_text.setTag(num);
		danxuan_jiangjie_text.setVisibility(View.GONE);

		add_childlayout = (LinearLayout) view
				.findViewById(R.id.add_childlayout);
		add_childlayout.setTag(num);
		
		// The question view lands at allView index 0, which the single-choice branch of selectItem
		// reads.
		add_layout.addView(view);
		allView.add(view);

		num++;

		examination_content_text
				.setText((examinationNumber + 1)
						+ "."
						+ "  ("
						+ cpList.get(examinationNumber).getScore()
						+ "分) "
						+ cpList.get(examinationNumber)
								.getAsk_content());
		
		String nameinfo = cpList.get(examinationNumber).getType();
		
		// One row per option in list order, each tagged with num2 so its tag equals its index in
		// allView2 and in getQoList.
		for (int i = 0; i < cpList.get(examinationNumber).getQoList()
				.size(); i++) {
			
			LayoutInflater li2 = LayoutInflater.from(MicroclassCePingOption_Activity.this);
			View view2 = li2.inflate(R.layout.view_danxuan_item, null);
			
			examination_selectinfo_text = (TextView) view2
					.findViewById(R.id.examination_selectinfo_text);
			examination_selectinfo_text.setTag(num2);
			// Only the option text gets the listener; the marker images share the tag but are not
			// clickable here.
			examination_selectinfo_text.setOnClickListener(selectItem);
			
			examination_selectinfo_image1 = (ImageView) view2
					.findViewById(R.id.examination_selectinfo_image1);
			examination_selectinfo_image1.setTag(num2);
			examination_selectinfo_image2 = (ImageView) view2
					.findViewById(R.id.examination_selectinfo_image2);
			examination_selectinfo_image2.setTag(num2);
			examination_danxuan_select = (ImageView) view2
					.findViewById(R.id.examination_danxuan_select);
			if (nameinfo.equals("1")) {
				examination_danxuan_select
						.setBackgroundResource(R.drawable.danxuan_uncheck);
			} else if (nameinfo.equals("2")) {
				examination_danxuan_select
						.setBackgroundResource(R.drawable.duoxuan_uncheck);
			}
			examination_danxuan_select.setTag(num2);
			
			result_type_text = (TextView) view2
					.findViewById(R.id.result_type_text);
			result_type_text.setTag(num2);
			
			add_childlayout.addView(view2);
			allView2.add(view2);
			
			
			num2++;
			
			examination_selectinfo_text.setText(cpList
					.get(examinationNumber).getQoList().get(i)
					.getContent());

			// A non-empty letter on the option means it was picked, so the selected marker is
			// shown.
			if (cpList.get(examinationNumber).getQoList().get(i)
					.getResultInfo() != null
					&& !cpList.get(examinationNumber).getQoList()
							.get(i).getResultInfo()
							.equals("")) {
				examination_selectinfo_image1.setVisibility(View.INVISIBLE);
				examination_selectinfo_image2.setVisibility(View.VISIBLE);
				if (nameinfo.equals("1")) {
					examination_danxuan_select
							.setBackgroundResource(R.drawable.danxuan_select);
				} else if (nameinfo.equals("2")) {
					examination_danxuan_select
							.setBackgroundResource(R.drawable.duoxuan_select);
				}
				// In review mode a picked option is marked right when its letter appears in the
				// solution and wrong otherwise. With solution "AC" and picks A and B, row A gets
				// btn_submit and row B gets btn_close.
				if (resultType.equals("3")) {
					char[] strchar = cpList.get(examinationNumber)
							.getSolution().toCharArray();
					for (int j = 0; j < strchar.length; j++) {
						if ((strchar[j] + "").equals(cpList.get(
								examinationNumber).getQoList().get(i)
								.getResultInfo())) {
							result_type_text
									.setBackgroundResource(R.drawable.btn_submit);
							result_type_text.setVisibility(View.VISIBLE);
							break;
						} else {
							result_type_text
									.setBackgroundResource(R.drawable.btn_close);
							result_type_text.setVisibility(View.VISIBLE);
						}
					}
				}
			} else {
				examination_selectinfo_image1.setVisibility(View.VISIBLE);
				examination_selectinfo_image2.setVisibility(View.INVISIBLE);
				if (nameinfo.equals("1")) {
					examination_danxuan_select
							.setBackgroundResource(R.drawable.danxuan_uncheck);
				} else if (nameinfo.equals("2")) {
					examination_danxuan_select
							.setBackgroundResource(R.drawable.duoxuan_uncheck);
				}
				// An unpicked option whose letter is in the solution gets its marker shown with
				// the layout's own background, so with solution "AC" row C is flagged as missed.
				// Only options 0 to 8 are checked.
				if (resultType.equals("3")) {
					char[] strchar = cpList.get(examinationNumber)
							.getSolution().toCharArray();
					for (int j = 0; j < strchar.length; j++) {
						if (i == 0) {
							if ((strchar[j] + "").equals("A")) {
								result_type_text.setVisibility(View.VISIBLE);
								break;
							}
						} else if (i == 1) {
							if ((strchar[j] + "").equals("B")) {
								result_type_text.setVisibility(View.VISIBLE);
								break;
							}
						} else if (i == 2) {
							if ((strchar[j] + "").equals("C")) {
								result_type_text.setVisibility(View.VISIBLE);
								break;
							}
						} else if (i == 3) {
							if ((strchar[j] + "").equals("D")) {
								result_type_text.setVisibility(View.VISIBLE);
								break;
							}
						} else if (i == 4) {
							if ((strchar[j] + "").equals("E")) {
								result_type_text.setVisibility(View.VISIBLE);
								break;
							}
						} else if (i == 5) {
							if ((strchar[j] + "").equals("F")) {
								result_type_text.setVisibility(View.VISIBLE);
								break;
							}
						} else if (i == 6) {
							if ((strchar[j] + "").equals("G")) {
								result_type_text.setVisibility(View.VISIBLE);
								break;
							}
						} else if (i == 7) {
							if ((strchar[j] + "").equals("H")) {
								result_type_text.setVisibility(View.VISIBLE);
								break;
							}
						} else if (i == 8) {
							if ((strchar[j] + "").equals("I")) {
								result_type_text.setVisibility(View.VISIBLE);
								break;
							}
						}

					}
				}
			}
		}

		// Review mode shows the label followed by the solution string.
		if (resultType.equals("3")) {
			jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
			cankaoda_info1_textdanxuan.setText(getResources().getString(
					R.string.examination_ckda_title)
					+ cpList.get(examinationNumber).getSolution());
		}
	}

	/**
	 * Builds a judge question as the only view in add_layout, its two buttons wired to
	 * selectSuccess and selectFailes.
	 */
	public void getJudgeInfo(int type) {
		num = 0;
		add_layout.removeAllViews();
		allView.clear();

		LayoutInflater li = LayoutInflater.from(MicroclassCePingOption_Activity.this);
		View view = li.inflate(R.layout.view_panduanti, null);
		if (type == 1) {
			view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
		} else if (type == 0) {
			view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
		}
		examination_pdcontent_text = (TextView) view
				.findViewById(R.id.examination_pdcontent_text);
		examination_pdcontent_text.setTag(num);
		examination_pdcorrect_image = (ImageView) view
				.findViewById(R.id.examination_pdcorrect_image);
		examination_pdcorrect_image.setTag(num);
		examination_pdcorrect_image.setOnClickListener(selectSuccess);
		examination_pd_image = (ImageView) view
				.findViewById(R.id.examination_pd_image);
		examination_pd_image.setTag(num);

		jiangjie_danxuan2_liner = (LinearLayout) view
				.findViewById(R.id.jiangjie_danxuan2_liner);
		cankaoda_info1_textpd = (TextView) view
				.findViewById(R.id.cankaoda_info1_text);

		danxuan_jiangjie2_title = (TextView) view
				.findViewById(R.id.danxuan_jiangjie2_title);
		danxuan_jiangjie2_title.setVisibility(View.GONE);
		danxuan_jiangjie2_text = (TextView) view
				.findViewById(R.id.danxuan_jiangjie2_text);
		danxuan_jiangjie2_text.setVisibility(View.GONE);

		examination_pdincorrect_image = (ImageView) view
				.findViewById(R.id.examination_pdincorrect_image);
		examination_pdincorrect_image.setTag(num);
		examination_pdincorrect_image.setOnClickListener(selectFailes);

		add_layout.addView(view);
		allView.add(view);

		num++;

		examination_pdcontent_text.setText((examinationNumber + 1) + "."
				+ "  (" + cpList.get(examinationNumber).getScore() + "分) "
				+ cpList.get(examinationNumber).getAsk_content());

		// Answer "0" highlights the correct button and "1" the incorrect one; anything else,
		// including null, highlights neither.
		if ("0".equals(cpList.get(examinationNumber).getResultInfo())) {
			examination_pdcorrect_image
					.setImageResource(R.drawable.btn_correct_selected);
			examination_pdincorrect_image
					.setImageResource(R.drawable.btn_incorrect);
		} else if ("1".equals(cpList.get(examinationNumber).getResultInfo())) {
			examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
			examination_pdincorrect_image
					.setImageResource(R.drawable.btn_incorrect_selceted);
		} else {
			examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
			examination_pdincorrect_image
					.setImageResource(R.drawable.btn_incorrect);
		}

		// The solution uses its own codes: "1" shows the correct-answer text and "2" the
		// wrong-answer text; other values leave the label unset.
		if (resultType.equals("3")) {
			jiangjie_danxuan2_liner.setVisibility(View.VISIBLE);
			String resultInfo = cpList.get(examinationNumber).getSolution();
			if (resultInfo.equals("1")) {
				cankaoda_info1_textpd.setText(getResources().getString(
						R.string.examination_ckda_title)
						+ getResources().getString(
								R.string.examination_zhegnque_title));
			} else if (resultInfo.equals("2")) {
				cankaoda_info1_textpd.setText(getResources().getString(
						R.string.examination_ckda_title)
						+ getResources().getString(
								R.string.examination_cuowu_title));
			}
		}
	}

	/**
	 * Builds a free-text question, used for types "5" and "6", with an edit box that can be
	 * prefilled from the stored answer.
	 */
	public void getJianDaInfo(int type) {
		num = 0;
		add_layout.removeAllViews();
		allView.clear();
		LayoutInflater li = LayoutInflater
				.from(MicroclassCePingOption_Activity.this);
		View view = li.inflate(R.layout.view_jiandati, null);
		if (type == 1) {
			view.setAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_ksright_in));
		} else if (type == 0) {
			view.setAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_ksleft_in));
		}

		examination_jdttitle_text = (TextView) view
				.findViewById(R.id.examination_jdttitle_text);
		examination_jdttitle_text.setTag(num);
		examination_jdyoudatitle_text = (TextView) view
				.findViewById(R.id.examination_jdyoudatitle_text);
		examination_jdyoudatitle_text.setTag(num);
		examination_jdt_image = (ImageView) view
				.findViewById(R.id.examination_jdt_image);
		examination_jdt_image.setTag(num);
		examination_jdtcontent_text = (EditText) view
				.findViewById(R.id.examination_jdtcontent_text);
		examination_jdtcontent_text.setTag(num);

		jiangjie_danxuan3_liner = (LinearLayout) view
				.findViewById(R.id.jiangjie_danxuan3_liner);
		cankaoda_info1_textjd = (TextView) view
				.findViewById(R.id.cankaoda_info1_textjd);
		danxuan_jiangjie3_text = (TextView) view
				.findViewById(R.id.danxuan_jiangjie3_text);
		danxuan_jiangjie3_text.setVisibility(View.GONE);
		danxuan_jiangjie3_title = (TextView) view
				.findViewById(R.id.danxuan_jiangjie3_title);
		danxuan_jiangjie3_title.setVisibility(View.GONE);

		add_layout.addView(view);
		allView.add(view);

		num++;

		examination_jdttitle_text.setText((examinationNumber + 1) + "."
				+ "  (" + cpList.get(examinationNumber).getScore() + "分) "
				+ cpList.get(examinationNumber).getAsk_content());

		// Prefills only a non-empty stored answer. Typed text is saved back by getJianDaTi, which
		// reads this box only for type "5".
		if (cpList.get(examinationNumber).getResultInfo() != null
				&& !cpList.get(examinationNumber).getResultInfo().equals("")) {
			examination_jdtcontent_text.setText(cpList.get(examinationNumber)
					.getResultInfo());
		}

		// Review mode locks the box by turning off click, focus and input, then shows the
		// solution.
		if (resultType.equals("3")) {
			examination_jdtcontent_text.setClickable(false);
			examination_jdtcontent_text.setFocusable(false);
			examination_jdtcontent_text.setEnabled(false);
			jiangjie_danxuan3_liner.setVisibility(View.VISIBLE);
			cankaoda_info1_textjd.setText(getResources().getString(
					R.string.examination_ckda_title)
					+ cpList.get(examinationNumber).getSolution());
		}

	}

	/**
	 * Builds a fill-in question (type "3") whose edit box saves its text on every change.
	 */
	public void getTianKongInfo(int type) {
		num = 0;
		add_layout.removeAllViews();
		allView.clear();

		LayoutInflater li = LayoutInflater
				.from(MicroclassCePingOption_Activity.this);
		View view = li.inflate(R.layout.view_tiankongti, null);
		if (type == 1) {
			view.setAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_ksright_in));
		} else if (type == 0) {
			view.setAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_ksleft_in));
		}

		examination_tkttitle_text = (TextView) view
				.findViewById(R.id.examination_tkttitle_text);
		examination_tkttitle_text.setTag(num);
		examination_youdatitle_text = (TextView) view
				.findViewById(R.id.examination_youdatitle_text);
		examination_youdatitle_text.setTag(num);
		examination_tktcontent_text = (EditText) view
				.findViewById(R.id.examination_tktcontent_text);
		examination_tktcontent_text.setTag(num);

		jiangjie_danxuan4_liner = (LinearLayout) view
				.findViewById(R.id.jiangjie_danxuan4_liner);
		cankaoda_info1_text = (TextView) view
				.findViewById(R.id.cankaoda_info1_text);
		danxuan_jiangjie4_text = (TextView) view
				.findViewById(R.id.danxuan_jiangjie4_text);
		danxuan_jiangjie4_text.setVisibility(View.GONE);
		danxuan_jiangjie4_title = (TextView) view
				.findViewById(R.id.danxuan_jiangjie4_title);
		danxuan_jiangjie4_title.setVisibility(View.GONE);
		examination_tk_image = (ImageView) view
				.findViewById(R.id.examination_tk_image);
		examination_tk_image.setTag(num);

		add_layout.addView(view);

		allView.add(view);

		num++;

		examination_tkttitle_text.setText((examinationNumber + 1) + "."
				+ "  (" + cpList.get(examinationNumber).getScore() + "分) "
				+ cpList.get(examinationNumber).getAsk_content());

		// Each edit calls getJianDaTi, which copies the trimmed text into the current question, so
		// the answer is kept without pressing next. The watcher is added before the prefill below,
		// so restoring an answer also writes it back, trimmed.
		examination_tktcontent_text
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						getJianDaTi();
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}

				});

		if (cpList.get(examinationNumber).getResultInfo() != null
				&& !cpList.get(examinationNumber).getResultInfo().equals("")) {
			examination_tktcontent_text.setText(cpList.get(examinationNumber)
					.getResultInfo());
		}

		// Review mode locks the box and shows the solution, as in getJianDaInfo.
		if (resultType.equals("3")) {
			examination_tktcontent_text.setClickable(false);
			examination_tktcontent_text.setFocusable(false);
			examination_tktcontent_text.setEnabled(false);
			jiangjie_danxuan4_liner.setVisibility(View.VISIBLE);
			cankaoda_info1_text.setText(getResources().getString(
					R.string.examination_ckda_title)
					+ cpList.get(examinationNumber).getSolution());
		}
	}

	private LinearLayout liner_goodstype;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Back and item1 both close the screen with result 1 for the caller.
		case R.id.back_image_left:
			setResult(1, new Intent());
			finish();
			timer.cancel();
			break;
		case R.id.item1:
			setResult(1, new Intent());
			finish();
			timer.cancel();
			break;
		case R.id.up_examination_but:
			upStartShiTiInfo();
			break;
		case R.id.down_examination_but:
			nextExamination(0);
			break;
		case R.id.submit_examination_but:
			// Saves the open text answer before collecting, since submitResultInfo reads answers
			// only from cpList.
			updatesubmit = true;
			getJianDaTi();
			submitResultInfo(0);
			break;
		default:
			break;
		}
	}

	/**
	 * Moves back one question; at index 0 nothing happens.
	 */
	public void upStartShiTiInfo() {
		if (examinationNumber > 0) {
			examinationNumber--;

			// Resets both tag counters and view lists so the rebuilt question's tags start at 0
			// again, which the click handlers depend on.
			num = 0;
			num2 = 0;
			add_layout.removeAllViews();
			if (add_childlayout != null) {
				add_childlayout.removeAllViews();
			}
			allView.clear();
			allView2.clear();
			getExaminationInfo(1);

			// Relabels the button once the first question is reached.
			if (examinationNumber == 0) {
				up_examination_but.setText(getResources().getString(
						R.string.examination_oneshiti_title));
				up_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
			}
		}
	}

	// 下一题
	public void nextExamination(int which) {
		// Saves the text of fill-in and type "5" questions before leaving; choice and judge
		// answers are already stored by their handlers. Index -1 comes from the answer card when
		// it picks question 0 and has nothing to save.
		if (examinationNumber != -1) {
			String nameinfo = cpList.get(examinationNumber).getType();
			if (nameinfo.equals("1")) {

			} else if (nameinfo.equals("2")) {

			} else if (nameinfo.equals("3")) {
				getJianDaTi();
			} else if (nameinfo.equals("4")) {

			} else if (nameinfo.equals("5")) {
				getJianDaTi();
			}
		}
		// On the last question nothing moves. Otherwise the index advances and the view state is
		// reset as in upStartShiTiInfo before the next question is built.
		if (examinationNumber < cpList.size() - 1) {
			 examinationNumber++;
			num = 0;
			num2 = 0;
			add_layout.removeAllViews();
			if (add_childlayout != null) {
				add_childlayout.removeAllViews();
			}
			allView.clear();
			allView2.clear();
			getExaminationInfo(0);
			// Relabels the button once the last question is reached.
			if (examinationNumber == cpList.size() - 1) {
				down_examination_but.setText(getResources().getString(
						R.string.return_submitst_title));
				down_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
			}
		}
	}

	/**
	 * Collects every answer from cpList into jsonStr and posts it, or shows a tip and posts
	 * nothing when any answer is missing.
	 */
	public void submitResultInfo(int submitType) {
		int result = -1;
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}

		jsonStr.clear();

		// Each question adds one entry [questionId, type, quoted answer, score] via
		// ArrayList.toString. For id 12, type 2, picks A and C and score 5 the entry is [12, 2,
		// "AC", 5], and two entries post as [[12, 2, "AC", 5], [13, 4, "0", 5]]. Types other than
		// "1" to "5" add nothing.
		for (int i = 0; i < cpList.size(); i++) {
			String type = cpList.get(i).getType();

			 // A new buffer per question, so letters from one question never carry into the next.
			 strSelect = new StringBuffer();

			jsonList.clear();
			// 单选题
			if (type.equals("1")) {
				// Concatenates picked letters in option order, so picking C before A still yields
				// "AC"; single choice yields at most one letter.
				for (int j = 0; j < cpList.get(i).getQoList().size(); j++) {
					String resultInfo = cpList.get(i).getQoList().get(j)
							.getResultInfo();
					if (resultInfo != null && !resultInfo.equals("")) {
						strSelect.append(resultInfo);
					} 
				}
				
				jsonList.add(cpList.get(i).getQuestionId());
				jsonList.add("1");
				// JSON.toJSONString puts quotes around the letters and escapes special characters
				// inside them.
				jsonList.add(JSON.toJSONString(strSelect.toString()));
				jsonList.add(cpList.get(i).getScore());
				// An empty answer sets result to 3 and stops the loop at the first unanswered
				// question; the partial jsonStr is then not posted.
				if (strSelect.toString().equals("")) {
					jsonStr.add(jsonList.toString().replace("null", ""));
					result = 3;
					break;
				}
				jsonStr.add(jsonList.toString());

			} else if (type.equals("2")) {
				for (int j = 0; j < cpList.get(i).getQoList().size(); j++) {
					String resultInfo = cpList.get(i).getQoList().get(j)
							.getResultInfo();
					if (resultInfo != null && !resultInfo.equals("")) {
						strSelect.append(resultInfo);
					} 
				}
				
				jsonList.add(cpList.get(i).getQuestionId());
				jsonList.add("2");
				jsonList.add(JSON.toJSONString(strSelect.toString()));
				jsonList.add(cpList.get(i).getScore());
				if (strSelect.toString().equals("")) {
					jsonStr.add(jsonList.toString().replace("null", ""));
					result = 3;
					break;
				}
				jsonStr.add(jsonList.toString());

			} else if (type.equals("3")) {
				jsonList.add(cpList.get(i).getQuestionId());
				jsonList.add("3");
				// Text and judge answers are quoted the same way; a null answer is caught by the
				// empty check below.
				jsonList.add(JSON.toJSONString(cpList.get(i).getResultInfo()));
				jsonList.add(cpList.get(i).getScore());
				if (cpList.get(i).getResultInfo() == null
						|| cpList.get(i).getResultInfo().equals("")) {
					jsonStr.add(jsonList.toString().replace("null", "\"\""));
					result = 3;
					break;
				}
				jsonStr.add(jsonList.toString());
			} else if (type.equals("4")) {
				jsonList.add(cpList.get(i).getQuestionId());
				jsonList.add("4");
				jsonList.add(JSON.toJSONString(cpList.get(i).getResultInfo()));
				jsonList.add(cpList.get(i).getScore());
				if (cpList.get(i).getResultInfo() == null
						|| cpList.get(i).getResultInfo().equals("")) {
					jsonStr.add(jsonList.toString().replace("null", "\"\""));
					result = 3;
					break;
				}
				jsonStr.add(jsonList.toString());
			} else if (type.equals("5")) {
				jsonList.add(cpList.get(i).getQuestionId());
				jsonList.add("5");
				jsonList.add(JSON.toJSONString(cpList.get(i).getResultInfo()));
				jsonList.add(cpList.get(i).getScore());
				if (cpList.get(i).getResultInfo() == null
						|| cpList.get(i).getResultInfo().equals("")) {
					jsonStr.add(jsonList.toString().replace("null", "\"\""));
					result = 3;
					break;
				}
				jsonStr.add(jsonList.toString());
			}
		}

		// Posts only when every question had an answer; otherwise the tip is shown and the user
		// stays on the screen.
		if (result == -1) {
			getExaminationUpdate(jsonStr.toString());
		} else {
			customizeToast.SetToastShow(getResources().getString(R.string.microclass_ceping_tips3));
		}
	}

	protected CustomizeBgDialog m_updateDlg = null;

	/**
	 * Confirmation dialog whose right button runs submitResultInfo; the left one just closes it.
	 */
	public void submitKaoShi() {
		m_updateDlg = new CustomizeBgDialog(MicroclassCePingOption_Activity.this);
		m_updateDlg.setTitle(R.string.examination_titlets_title);
		m_updateDlg.setMessage(getResources().getString(R.string.examination_titletscontent_title));

		m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						m_updateDlg.dismiss();
					}// 取消
				});
		m_updateDlg.setRightButton(R.string.examination_submit_title, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						m_updateDlg.dismiss();
						submitResultInfo(1);
					}
				});
		m_updateDlg.FullWithCostomizeShow();
	}
	
	/**
	 * Shows the returned grade and lets the user leave with result 11, 10 or, when isEnd is "1",
	 * 13 together with the course list and position. Each choice first reports the study time.
	 */
	public void submitOk() {
		m_updateDlg = new CustomizeBgDialog(MicroclassCePingOption_Activity.this);
		m_updateDlg.setTitle(R.string.microclass_doc_tips3);
		m_updateDlg.setMessage(getResources().getString(R.string.microclass_doc_tips4) + grade +"分");
		m_updateDlg.setLeftButton(R.string.microclass_doc_tips1, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						m_updateDlg.dismiss();
						updateWkTime();
						
						Intent result = new Intent();
						setResult(11, result);
						ScreenManager.getScreenManager().goBlackPage();
						finish();
					}
				});
		if("1".equals(isEnd)){
			m_updateDlg.setRightButton(R.string.reward_myitem_btntext1, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					updateWkTime();
					
					Intent result = new Intent();
					result.putExtra("totalArrayList", totalArrayList);
					result.putExtra("positioninfo", positioninfo);
					setResult(13, result);
					ScreenManager.getScreenManager().goBlackPage();
					finish();
					m_updateDlg.dismiss();
				}
			});
		}else{
			m_updateDlg.setRightButton(R.string.microclass_doc_tips2, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					updateWkTime();
					
					Intent result = new Intent();
					setResult(10, result);
					ScreenManager.getScreenManager().goBlackPage();
					finish();
					m_updateDlg.dismiss();
				}
			});
		}
		m_updateDlg.setCancelable(false);
		m_updateDlg.FullWithCostomizeShow();
	}
	
	// 微课文档图片接口
	private void getWkDocImg(String docImage) {
		Map<String, String> mapParam = new HashMap<String, String>();
		// Each request carries a Static id constant, the same one showResult checks to route the
		// reply.
		LLAsyPostImageTask httpTask = new LLAsyPostImageTask("1", true,
				this, this, true, true);
		httpTask
				.execute(new HttpQry[] { new HttpQry(
						"GET", Static.getWkDocImg,
						String.format(Static.urlGetWkDocImg, docImage), mapParam,
						(File[]) null) });
	}
	
	// 微课测评接口
	private void getWkQuestion(String resourceId) {
		Map<String, String> mapParam = new HashMap<String, String>();
		LLAsyPostImageTask httpTask = new LLAsyPostImageTask("1", true,
				this, this, true, true);
		// Fetches the paper for resourceId in this course; the reply is handled in the
		// getWkQuestion branch of showResult.
		httpTask
				.execute(new HttpQry[] { new HttpQry(
						"GET", Static.getWkQuestion,
						String.format(Static.urlGetWkQuestion, wkkcid, courseId,
								resourceId), mapParam,
						(File[]) null) });
	}
	
	// 远程测评结果接口
	private void getWkQuestionResult() {
		Map<String, String> mapParam = new HashMap<String, String>();
		LLAsyPostImageTask httpTask = new LLAsyPostImageTask("1", true,
				this, this, true, true);
		// Fetches the earlier result of this course; its reply triggers the paper request.
		httpTask
				.execute(new HttpQry[] { new HttpQry(
						"GET", Static.getWkQuestionResult,
						String.format(Static.urlGetWkQuestionResult, wkkcid, courseId), mapParam,
						(File[]) null) });
	}

	/**
	 * Posts the collected answers as the resultJson form field; the third URL argument is fixed at
	 * "3".
	 */
	private void getExaminationUpdate(String resultJson) {
		Map<String, String> mapParam = new HashMap<String, String>();
		mapParam.put("resultJson", resultJson);
		LLAsyPostImageTask httpTask = new LLAsyPostImageTask("1", true,
				this, this, false, true);
		httpTask
				.execute(new HttpQry[] { new HttpQry(
						"POST", Static.wkCommitResult,
						String.format(Static.urlWkCommitResult,wkkcid,courseId,"3"), mapParam,
						(File[]) null) });
	}
	
	/**
	 * Reports the start and end time with status "2", but only when isFinish is "0"; otherwise
	 * nothing is sent.
	 */
	private void updateWkTime() {
		if (isFinish.equals("0")) {
			Map<String, String> mapParam = new HashMap<String, String>();
			mapParam.put("startTime",startTime);
			mapParam.put("endTime",System.currentTimeMillis()+"");
			mapParam.put("status","2");
			LLAsyPostImageTask httpTask = new LLAsyPostImageTask("1", true, this, this, false,true);
			httpTask.execute(new HttpQry[] {new HttpQry("POST",Static.updateWkTime,String.format(Static.urlUpdateWkTime,wkkcid,courseId),
							mapParam, (File[]) null) });
		}
	}
	

	/**
	 * Copies the trimmed text of the current fill-in (type "3") or type "5" edit box into the
	 * question's answer, finding the box through allView. Other types and an empty allView change
	 * nothing.
	 */
	public String getJianDaTi() {
		str = new StringBuffer();
		for (int i = 0; i < allView.size(); i++) {
			LinearLayout questionView = (LinearLayout) allView.get(i);
			String nameinfo = cpList.get(examinationNumber).getType();

			if (nameinfo.equals("3")) {

				EditText er = (EditText) questionView
						.findViewById(R.id.examination_tktcontent_text);
				// A box missing from the view in allView gives null and is skipped.
				if (er != null) {
					String editresultinfo = er.getText().toString().trim();
					cpList.get(examinationNumber).setResultInfo(editresultinfo);
				}
			} else if (nameinfo.equals("5")) {
				EditText er = (EditText) questionView
						.findViewById(R.id.examination_jdtcontent_text);
				if (er != null) {
					String editresultinfo = er.getText().toString().trim();
					cpList.get(examinationNumber).setResultInfo(editresultinfo);
				}
			}
		}

		// The return value is built from str, dropping its last character, or is null when str is
		// empty.
		String resultinfo = str.toString();
		if (!resultinfo.equals("")) {
			resultinfo = resultinfo
					.substring(0, resultinfo.length() - 1);
		} else {
			resultinfo = null;
		}
		return resultinfo;
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showResult(int id, Object result) {

		// Every block below matches one request id, casts the reply to Commonality and ignores a
		// null reply.
		if (id == Static.evaluationActivity) {
			Commonality rc = (Commonality) result;

			if (rc != null) {
				if (rc.getExaminationDetailBean() == null) {
					// Login status "2" sends the user to login; any other failure shows the
					// server's message.
					if (rc.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(rc.getDesc());
					}
				}
			}
		}
		
		if (id == Static.wkCommitResult) {
			Commonality rc = (Commonality) result;
			if (rc != null) {
				// A response with code 1 carries the grade in the vote count field, which
				// submitOk displays.
				if (rc.getCode() == 1) {
					grade = rc.getVoteCount();
					submitOk();
				} else if ("2".equals(rc.getLogin_status())) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(rc.getDesc());
				}
			}
		}

		if (id == Static.commitResult) {
			Commonality rc = (Commonality) result;

			if (rc != null) {
				// typeinfo "1" or "3" opens the result page for idinfo, and "2" closes with result
				// 1.
				if (typeinfo.equals("3")) {
					Intent sr = new Intent(this,
							ExaminationResult_Activity.class);
					sr.putExtra("id", idinfo);
					ScreenManager.getScreenManager().StartPage(this, sr, true);
				} else if (typeinfo.equals("1")) {
					Intent sr = new Intent(this,
							ExaminationResult_Activity.class);
					sr.putExtra("id", idinfo);
					ScreenManager.getScreenManager().StartPage(this, sr, true);

				} else if (typeinfo.equals("2")) {
					setResult(1, new Intent());
					finish();
				}
			}
		}
		
		if (id == Static.getWkDocImg) {
			Commonality rc = (Commonality) result;

			if (rc != null) {
				if (rc.getCode() == 1) {
					// Turns each returned path into a full image URL, opens the document viewer at
					// the first image with the course data, then closes this screen.
					List<String> url = rc.getMainSearchSuggest();
					Intent currentIntent = new Intent(this,
							MicroclassDoc_Activity.class);
					ArrayList<ItemEntity> mAllList = new ArrayList<ItemEntity>();
					ArrayList<String> mMapList = new ArrayList<String>();
					
					for (int i = 0; i < url.size(); i++) {
						mMapList.add(Static
								.getResourceImageURL(url
										.get(i)));
					}
					mAllList.add(new ItemEntity("", "", "", mMapList));
					
					currentIntent.putExtra("image_urls", mAllList.get(0).getImageUrls());
					currentIntent.putExtra("image_index", 0);
					currentIntent.putExtra("wkkcid", wkkcid);
					currentIntent.putExtra("courseId", courseId);
					currentIntent.putExtra("totalArrayList", totalArrayList);
					currentIntent.putExtra("positioninfo", positioninfo);
					startActivityForResult(currentIntent, 1002);
					finish();
				} else if (rc.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(rc.getDesc());
				}
			}
		}
		
		if (id == Static.getWkQuestion) {
			Commonality rc = (Commonality) result;

			if (rc != null) {
				if (rc.getCode() == 1) {
					// A reply without a CePing resource but with a Zuoye list opens the Zuoye
					// answering screen; otherwise this activity starts again with the paper in
					// resourceList, so initView takes the display path. The current instance
					// finishes either way, even when neither is present.
					if(rc.getMicroClassCePingResource() == null){
						if(rc.getMicroClassZuoyeList() != null){
							MicroClassZuoyeList microClassZuoyeList = rc.getMicroClassZuoyeList();
							Intent intent2 = new Intent(this,MicroclassZuoYeOption_Activity.class);
							intent2.putExtra("wkkcid",wkkcid);
							intent2.putExtra("courseId",courseId);
							intent2.putExtra("title",microClassZuoyeList.getTools().getToolName());
							intent2.putExtra("timeExam",microClassZuoyeList.getTools().getTimeExam());
							intent2.putExtra("resourceList",microClassZuoyeList);
							intent2.putExtra("resultType",resultType);
							intent2.putExtra("resultJson",resultJson);
							// The earlier score is forwarded under the isscore key.
							intent2.putExtra("isscore",score);
							intent2.putExtra("isPassed",isPassed);
							intent2.putExtra("totalArrayList",totalArrayList);
							intent2.putExtra("positioninfo",positioninfo);
							startActivityForResult(intent2, 1000);
						}
					}else{
						MicroClassCePingResource microClassCePingResource = rc.getMicroClassCePingResource();
						Intent intent2 = new Intent(this,MicroclassCePingOption_Activity.class);
						intent2.putExtra("wkkcid",wkkcid);
						intent2.putExtra("courseId",courseId);
						intent2.putExtra("title",microClassCePingResource.getTitle());
						intent2.putExtra("timeExam",microClassCePingResource.getTimeExam());
						intent2.putExtra("passScore",microClassCePingResource.getPassScore());
						intent2.putExtra("resourceList",(Serializable) rc.getMicroClassCePingList());
						intent2.putExtra("resultType",resultType);
						intent2.putExtra("resultJson",resultJson);
						intent2.putExtra("isscore",score);
						intent2.putExtra("isPassed",isPassed);
						intent2.putExtra("totalArrayList",totalArrayList);
						intent2.putExtra("positioninfo",positioninfo);
						startActivityForResult(intent2, 10001);

					}
					finish();
				} else if (rc.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(rc.getDesc());
				}
			}
		}
		
		if (id == Static.getWkQuestionResult) {
			Commonality rc = (Commonality) result;

			if (rc != null) {
				if (rc.getCode() == 1) {
					// Only the first result entry is read. For resultType "1" just the type is
					// kept; otherwise the stored answers, score and pass flag are kept as well,
					// and getWkQuestion forwards them so the next screen can show the review.
					if(rc.getMicroClassCePingResult().get(0).getResultType().equals("1")){
						resultType = rc.getMicroClassCePingResult().get(0).getResultType();
					}else{
						resultType = rc.getMicroClassCePingResult().get(0).getResultType();
						resultJson = rc.getMicroClassCePingResult().get(0).getResultJson();
						score = rc.getMicroClassCePingResult().get(0).getScore();
						isPassed = rc.getMicroClassCePingResult().get(0).isPassed();
					}
					// The paper is requested only after the result arrives, so the forwarded
					// extras are set by then.
					getWkQuestion(typeType);
				} else if (rc.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(rc.getDesc());
				}
			}
		}
	}

	@Override
	public void isSucceed(boolean result) {

	}

	@Override
	public void showSuggestMsg() {

		if (showProgress != null) {
			showProgress = null;
		}

		// A fresh progress instance is taken on each call, replacing any earlier one.
		showProgress = ShowProgress.getInstance(
				MicroclassCePingOption_Activity.this,
				getResources().getString(R.string.loading));
		// Showing is posted to run later, and isFinishing keeps the progress from appearing over a
		// screen that is closing.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					showProgress
							.showProgress(MicroclassCePingOption_Activity.this);
				}
			}
		});

	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		System.out.print("1111");
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		System.out.print("2222");
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A horizontal drag of more than 250 px counts: right-to-left goes to the next question,
		// left-to-right to the previous one. Vertical distance and velocity play no part.
		if (e1.getX() - e2.getX() > 250) {
			rs_viewFlipper.setInAnimation(this, R.anim.push_left_in);
			rs_viewFlipper.setOutAnimation(this, R.anim.push_right_out);
			nextExamination(0);
		}
		if (e2.getX() - e1.getX() > 250) {
			rs_viewFlipper.setInAnimation(this, R.anim.push_right_in);
			rs_viewFlipper.setOutAnimation(this, R.anim.push_left_out);

			upStartShiTiInfo();

		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 隐藏软键盘
		View view = getCurrentFocus();
		// While a view has focus, a touch only hides the keyboard and is not passed to the gesture
		// detector.
		if (getCurrentFocus() != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			return im.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		return mGestureDetector != null && mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Feeds every event to the gesture detector before the children see it, so flings register
		// even over clickable or scrollable children.
		if (mGestureDetector != null) {
			mGestureDetector.onTouchEvent(ev);
		}
		// On each press outside rs_viewFlipper the keyboard is hidden.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = this.rs_viewFlipper;
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Tests whether the touch lies outside v's rectangle in the window. For v at (0,200) sized
	 * 1080 by 1400 the box is (0,200)-(1080,1600), so a touch at y 150 returns true. Touches on
	 * the edges count as outside, and a null v returns false.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null) {
			int[] leftTop = { 0, 0 };
			// 获取视图当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();

			System.out.println("位置:(" + left + "," + top + ")(" + right + ","
					+ bottom + ")");
			System.out.println("event-x:" + event.getX());
			System.out.println("event-y:" + event.getY());
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击在视图区域内，不隐藏键盘
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideKeyboard(IBinder token) {
		// A null token skips the call, since there is no window to hide the keyboard from.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Result 1 from a child screen closes this one with result 1 too, passing the close up
			// the chain; result 2 comes from the answer card.
			if(resultCode == 1){
				setResult(1, new Intent());
				finish();
			}else if(resultCode == 2){
				int position = data.getIntExtra("position",0);
				// The answer card sends its cell index minus one. The current answer is saved
				// into its own question before nextExamination moves onto the picked cell.
				getJianDaTi();
				// Clearing allView makes the save step in nextExamination find no edit box, so the
				// old question's text is not written into the question at position.
				allView.clear();
				examinationNumber = position;
				// For example, picking question 5 (index 4) sends 3; examinationNumber becomes 3
				// and nextExamination shows index 4 with its tag counters reset.
				nextExamination(1);
			}
		}
	}
}
