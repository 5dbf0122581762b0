/*
 * Runs one homework session: the question set arrives in the intent, one question at a time is
 * drawn into add_layout, and the learner's answers are written straight onto the question and
 * option objects through setResultInfo. Choice answers are stored as option letters (A for the
 * first option), text answers on the question itself, and the free text of a type "3" question as
 * "#" plus the text on its last option, which initView appends. Option taps, horizontal flings and
 * the answer-card result all change examinationNumber, after which the views are rebuilt from the
 * stored answers. Submitting turns every answer into a bracketed list string, stops with a toast
 * while any type 1 to 4 question is empty, and posts it; showResult handles that reply and the
 * other server replies. When resultType is "3", the submitted answers are restored from resultJson
 * and answer input is ignored.
 */
package cn.obvato.manman.microclass;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicroClassCePingResource;
import cn.obvato.mvc.model.MicroClassZuoyeList;
import cn.obvato.mvc.model.MicroClassZuoyeQuestionOp;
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

/**
 * Acts as its own click listener for the submit and exit controls, its own gesture listener for
 * flings, and the Qry target whose showResult receives the server replies for the requests made
 * below.
 */
public class MicroclassZuoYeOption_Activity extends BaseActivity implements
		Qry, View.OnClickListener, GestureDetector.OnGestureListener {
	public Commonality commonality;
	private LinearLayout search_image_left, menu_image_right,back_image_left;
	public ImageView item1, item_imageView;
	public TextView item2;
	public TextView microclass_time_text, microclass_grade_text,
			microclass_time_tip, microclass_grade_tip;
	public TextView examination_endtime_text, examination_endtime2_text,
			examination_tixing_text;
	public Button submit_examination_but;
	private LinearLayout add_layout, examination_showtime_liner,
			qr_neum_liner, liner_goodstype, show_page_liner;
	private ViewFlipper rs_viewFlipper;
	public LinearLayout add_childlayout, add_childlayout2;
	public ImageView examination_tixing_image;
	private APPDialog sharedialog2;
	public TextView examination_munbertitle_text;// 题号
	public TextView examination_content_text,examination_content_text2;//题目
	public ImageView examination_xz_image,examination_xz_image2;//问卷测评中 是否有附件
	public TextView examination_selectinfo_text,examination_selectinfo_text2;//选择题选项
	public ImageView examination_selectinfo_image1,examination_selectinfo_image12;
	public ImageView examination_selectinfo_image2,examination_selectinfo_image22;
	public TextView result_type_text,result_type_text2;// 答案解析
	public LinearLayout jiangjie_danxuan_liner,jiangjie_danxuan4_liner;
	public TextView cankaoda_info1_text,danxuan_jiangjie_text;// 答案解析参考答案描述
	public TextView danxuan_jiangjie4_text;// 答案解析简答
	public ImageView examination_danxuan_select,examination_danxuan_select2;// 选择按钮选中
	public TextView examination_tkttitle_text, examination_youdatitle_text;//填空题
	public EditText examination_tktcontent_text,examination_tktcontent_edit;// 填空内容
	public LinearLayout examination_tktcontent_wk2;
	public ImageView examination_tk_image;// 填空类型
	public Button up_examination_but, down_examination_but;

	public String jsoninfo = "";
	public String name = "";
	public String idinfo = "";
	public String selectPanduan = "";
	private int simpleSelectNum = 0;
	public boolean isPassed;

	public StringBuffer str, str2,strSelect;
	/**
	 * Views of the question on screen, normally just one. The tap handlers reach the question's
	 * edit box through allView.get(0), so this list must be cleared whenever a question is
	 * redrawn.
	 */
	ArrayList<View> allView = new ArrayList<View>();
	/**
	 * Option row views of the question on screen, in option order. A row's tag is therefore both
	 * its index here and its index in the option list, which holds only because the list is
	 * cleared together with num2 before each redraw.
	 */
	ArrayList<View> allView2 = new ArrayList<View>();
	/**
	 * Zero-based index of the question on screen. It is -1 only briefly, when the answer card asks
	 * for the first question and nextExamination then moves it to 0.
	 */
	public int examinationNumber = 0;
	private Intent intent;

	public StringBuffer simple;

	/**
	 * Tag counters for question views and option rows. num2 must start at 0 for each question so
	 * that every row's tag equals its option index.
	 */
	private int num = 0, num2 = 0;// 问卷调查
	private DisplayImageOptions options;

	/**
	 * One string per question, filled by submitResultInfo; the toString of the whole list is the
	 * resultJson value that is posted.
	 */
	public ArrayList<String> jsonStr = new ArrayList<String>();
	/**
	 * Scratch list holding one question's id, type and answer. It is cleared for every question,
	 * which works because only its string form is copied into jsonStr.
	 */
	public ArrayList<String> jsonList = new ArrayList<String>();
	/**
	 * Milliseconds captured when the activity object is created; updateWkTime sends it as the
	 * start of the study time.
	 */
	public String startTime = System.currentTimeMillis() + "";
	public String status = "";
	public String typeType;
	public String typeinfo = "";
	public String wkkcid = "";
	public String courseId = "";
	public String isFinish = "";// 是否完成
	public String title = "";
	public String timeExam = "";
	/**
	 * Question set from the "resourceList" extra. initView iterates it with no null check, so
	 * every launch of this screen must supply that extra.
	 */
	public MicroClassZuoyeList cpList;
	/**
	 * When "3", previously submitted answers are shown, the submit button is hidden and option
	 * taps and text boxes do nothing.
	 */
	public String resultType = "";
	public String resultJson = "";
	final int FLIP_DISTANCE = 100;
	public String isscore = "";
	public boolean updatesubmit = false;
	public LinearLayout guide_root;
	/**
	 * Only "1" changes the right button of submitOk; the "1".equals form there keeps a missing
	 * value from throwing.
	 */
	public String isEnd;// 是否是最后一个题
	/**
	 * Defaults to 1 when isEnd is present without it, and is handed on unchanged to whichever
	 * screen opens next.
	 */
	public int positioninfo;// 当前知识节点的位置
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	/**
	 * Outer array of the submitted answers. Entry i belongs to question i, and the answer sits in
	 * the first element of the entry's inner index 2.
	 */
	public JSONArray resultJsonArray;

	@Override
	public void initView() {
		// Adjust-resize lets the window shrink when the soft keyboard opens, so the answer boxes
		// are not hidden behind it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_microclass_ceping);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.mainpage_iamgyulan_image)
				.showImageForEmptyUri(R.drawable.mainpage_iamgyulan_image)
				.showImageOnFail(R.drawable.mainpage_iamgyulan_image).build();
		intent = getIntent();
		// Each extra is read only when present, so any missing one keeps the field default
		// declared above, such as an empty string.
		if (intent.hasExtra("wkkcid")) {
			wkkcid = intent.getStringExtra("wkkcid");
		}
		// 课程ID
		if (intent.hasExtra("courseId")) {
			courseId = intent.getStringExtra("courseId");
		}
		// 是否完成
		if (intent.hasExtra("isFinish")) {
			isFinish = getIntent().getStringExtra("isFinish");
		}
		if (intent.hasExtra("title")) {
			title = intent.getStringExtra("title");
		}
		if (intent.hasExtra("timeExam")) {
			timeExam = intent.getStringExtra("timeExam");
		}
		if (intent.hasExtra("resourceList")) {
			// The cast is unchecked; a value of another serializable type here would throw
			// ClassCastException at launch.
			cpList = (MicroClassZuoyeList) intent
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
		if (intent.hasExtra("isEnd")) {
			isEnd = intent.getStringExtra("isEnd");
			// totalArrayList and positioninfo are read only together with isEnd; without it
			// totalArrayList stays the empty list and positioninfo stays 0.
			totalArrayList = (ArrayList<MicroclassCurriculumBean>) intent
					.getSerializableExtra("totalArrayList");
			positioninfo = intent.getIntExtra("positioninfo", 1);
		}
		if (intent.hasExtra("isPassed")) {
			isPassed = intent.getBooleanExtra("isPassed", false);
		}

		// 选择填空题追加“其他”选项
		for (int i = 0; i < cpList.getQuestionsList().size(); i++) {
			// The appended "其他" option becomes the last entry of every type "3" question. The
			// restore code, selectOther, getSelectEdit and the drawing code all locate it by the
			// last index rather than by its id "0".
			if (cpList.getQuestionsList().get(i).getQuestionType()
					.equals("3")) {
				MicroClassZuoyeQuestionOp item = new MicroClassZuoyeQuestionOp();
				item.setId("0");
				item.setResult("其他");
				cpList.getQuestionsList().get(i).getOptionList().add(item);
			}
		}
		// Built from the application context and fed from dispatchTouchEvent and onTouchEvent, so
		// it must exist before the first touch reaches the window.
		mGestureDetector = new GestureDetector(getApplicationContext(), this);
		// setTitle binds the views, restores submitted answers and draws the first question, so it
		// has to run after every extra, and the "其他" options, are in place.
		setTitle();

	}

	/**
	 * The timer is cancelled before the base class tears the activity down; a second cancel after
	 * an exit click has no further effect.
	 */
	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Daemon timer, so its thread never keeps the process alive; onDestroy and both exit clicks
	 * cancel it.
	 */
	private Timer timer = new Timer(true);
	private ArrayList<MicroclassCurriculumBean> totalArrayList = new ArrayList<MicroclassCurriculumBean>();

	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.arg1 = 1;
			handlerrefresh.sendMessage(message);
		}
	};

	private Handler handlerrefresh = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.arg1;
		}
	};

	/**
	 * Performs all screen setup despite the name: binds the header and question views, shows the
	 * time limit, restores submitted answers when resultType is "3", draws the first question and
	 * shows the guide once.
	 */
	private void setTitle() {
		// Created first because the submit path and every failing reply use this toast.
		customizeToast = new CustomizeToast(this);
		item2 = (TextView) findViewById(R.id.item2);
		item2.setText(title);
		item2.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		// 课程大纲LinearLayout
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		// 搜索LinearLayout
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		// item3(右边图片)LinearLayout
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		// 上一页
		back_image_left.setVisibility(View.VISIBLE);
		// 搜索
		search_image_left.setVisibility(View.GONE);

		microclass_time_text = (TextView) findViewById(R.id.microclass_time_text);
		microclass_grade_text = (TextView) findViewById(R.id.microclass_grade_text);
		microclass_time_tip = (TextView) findViewById(R.id.microclass_time_tip);
		microclass_grade_tip = (TextView) findViewById(R.id.microclass_grade_tip);

		microclass_grade_tip.setVisibility(View.GONE);
		microclass_time_tip.setText(R.string.microclass_ceping_tips1);
		// timeExam is a number of seconds; integer division gives whole minutes, so "1800" shows
		// "30分钟" and "90" shows "1分钟". Integer.parseInt throws on the empty default, so the extra
		// is needed too.
		microclass_time_text.setText((Integer.parseInt(timeExam) / 60) + "分钟");

		rs_viewFlipper = (ViewFlipper) findViewById(R.id.rs_ViewFlipper);
		// item3(右边图片)
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.btn_result_card);

		examination_munbertitle_text = (TextView) findViewById(R.id.examination_munbertitle_text);
		add_layout = (LinearLayout) findViewById(R.id.add_layout);
		examination_showtime_liner = (LinearLayout) findViewById(R.id.examination_showtime_liner);
		qr_neum_liner = (LinearLayout) findViewById(R.id.qr_neum_liner);

		submit_examination_but = (Button) findViewById(R.id.submit_examination_but);
		submit_examination_but.setOnClickListener(this);
		// Without the submit button there is no way to post again from this screen.
		if (resultType.equals("3")) {
			submit_examination_but.setVisibility(View.GONE);
		}

		show_page_liner = (LinearLayout) findViewById(R.id.show_page_liner);

		// 已用时间
		examination_endtime_text = (TextView) findViewById(R.id.examination_endtime_text);
		// 剩余时间
		examination_endtime2_text = (TextView) findViewById(R.id.examination_endtime2_text);

		examination_tixing_image = (ImageView) findViewById(R.id.examination_tixing_image);
		examination_tixing_text = (TextView) findViewById(R.id.examination_tixing_text);
		// 查看结果时把已提交的答案回填到选项中
		if (resultType.equals("3")) {
			// Each stored answer is written into the same field the tap handlers use, so the
			// drawing code shows it selected without a separate review path.
			try {
				// A parse failure or any missing entry jumps to the empty catch below, so that
				// question and every later one simply appear unanswered.
				resultJsonArray = new JSONArray(resultJson);
				for (int i = 0; i < cpList.getQuestionsList().size(); i++) {
					if (cpList.getQuestionsList().get(i).getQuestionType()
							.equals("1")) {

						if (resultJsonArray.getJSONArray(i).getJSONArray(2)
								.get(0).toString().equals("A")) {
							cpList.getQuestionsList().get(i).getOptionList()
									.get(0).setResultInfo("A");
						}
						if (resultJsonArray.getJSONArray(i).getJSONArray(2)
								.get(0).toString().equals("B")) {
							cpList.getQuestionsList().get(i).getOptionList()
									.get(1).setResultInfo("B");
						}
						if (resultJsonArray.getJSONArray(i).getJSONArray(2)
								.get(0).toString().equals("C")) {
							cpList.getQuestionsList().get(i).getOptionList()
									.get(2).setResultInfo("C");
						}
						if (resultJsonArray.getJSONArray(i).getJSONArray(2)
								.get(0).toString().equals("D")) {
							cpList.getQuestionsList().get(i).getOptionList()
									.get(3).setResultInfo("D");
						}
						if (resultJsonArray.getJSONArray(i).getJSONArray(2)
								.get(0).toString().equals("E")) {
							cpList.getQuestionsList().get(i).getOptionList()
									.get(4).setResultInfo("E");
						}
						if (resultJsonArray.getJSONArray(i).getJSONArray(2)
								.get(0).toString().equals("F")) {
							cpList.getQuestionsList().get(i).getOptionList()
									.get(5).setResultInfo("F");
						}
						if (resultJsonArray.getJSONArray(i).getJSONArray(2)
								.get(0).toString().equals("G")) {
							cpList.getQuestionsList().get(i).getOptionList()
									.get(6).setResultInfo("G");
						}
						if (resultJsonArray.getJSONArray(i).getJSONArray(2)
								.get(0).toString().equals("H")) {
							cpList.getQuestionsList().get(i).getOptionList()
									.get(7).setResultInfo("H");
						}
						if (resultJsonArray.getJSONArray(i).getJSONArray(2)
								.get(0).toString().equals("I")) {
							cpList.getQuestionsList().get(i).getOptionList()
									.get(8).setResultInfo("I");
						}
					} else if (cpList.getQuestionsList().get(i)
							.getQuestionType().equals("2")) {
						// Text questions keep their answer on the question itself rather than on
						// an option, so getTianKongInfo can put it back into the box.
						cpList.getQuestionsList()
								.get(i)
								.setResultInfo(
										resultJsonArray.getJSONArray(i)
												.getJSONArray(2).get(0)
												.toString());
					} else if (cpList.getQuestionsList().get(i)
							.getQuestionType().equals("3")) {
						if(resultJsonArray.getJSONArray(i).getJSONArray(2)
								.get(0).toString().length()>1){
							// Last index, which initView guarantees is the appended "其他" option;
							// substring(0, info) keeps the whole text, "#" included, for the
							// drawing code to strip.
							int len=cpList.getQuestionsList().get(i).getOptionList()
									.size() - 1;
							int info=resultJsonArray.getJSONArray(i).getJSONArray(2)
									.get(0).toString().length();
							cpList.getQuestionsList().get(i).getOptionList()
							.get(len).setResultInfo(resultJsonArray.getJSONArray(i).getJSONArray(2)
									.get(0).toString().substring(0, info));
						}else{
							if (resultJsonArray.getJSONArray(i).getJSONArray(2)
									.get(0).toString().equals("A")) {
								cpList.getQuestionsList().get(i).getOptionList()
										.get(0).setResultInfo("A");
							}
							if (resultJsonArray.getJSONArray(i).getJSONArray(2)
									.get(0).toString().equals("B")) {
								cpList.getQuestionsList().get(i).getOptionList()
										.get(1).setResultInfo("B");
							}
							if (resultJsonArray.getJSONArray(i).getJSONArray(2)
									.get(0).toString().equals("C")) {
								cpList.getQuestionsList().get(i).getOptionList()
										.get(2).setResultInfo("C");
							}
							if (resultJsonArray.getJSONArray(i).getJSONArray(2)
									.get(0).toString().equals("D")) {
								cpList.getQuestionsList().get(i).getOptionList()
										.get(3).setResultInfo("D");
							}
							if (resultJsonArray.getJSONArray(i).getJSONArray(2)
									.get(0).toString().equals("E")) {
								cpList.getQuestionsList().get(i).getOptionList()
										.get(4).setResultInfo("E");
							}
							if (resultJsonArray.getJSONArray(i).getJSONArray(2)
									.get(0).toString().equals("F")) {
								cpList.getQuestionsList().get(i).getOptionList()
										.get(5).setResultInfo("F");
							}
							if (resultJsonArray.getJSONArray(i).getJSONArray(2)
									.get(0).toString().equals("G")) {
								cpList.getQuestionsList().get(i).getOptionList()
										.get(6).setResultInfo("G");
							}
							if (resultJsonArray.getJSONArray(i).getJSONArray(2)
									.get(0).toString().equals("H")) {
								cpList.getQuestionsList().get(i).getOptionList()
										.get(7).setResultInfo("H");
							}
							if (resultJsonArray.getJSONArray(i).getJSONArray(2)
									.get(0).toString().equals("I")) {
								cpList.getQuestionsList().get(i).getOptionList()
										.get(8).setResultInfo("I");
							}
						}
					} else if (cpList.getQuestionsList().get(i)
							.getQuestionType().equals("4")) {
						// Here the whole index-2 entry is read as text, for example ["AC"], and
						// walked character by character. Brackets and quotes match no branch, so
						// only A and C mark options 0 and 2.
						char[] r = resultJsonArray.getJSONArray(i).get(2)
								.toString().toCharArray();
						for (int j = 0; j < r.length; j++) {

							if ((r[j] + "").equals("A")) {
								cpList.getQuestionsList().get(i).getOptionList()
										.get(0).setResultInfo("A");
							} else if ((r[j] + "").equals("B")) {
								cpList.getQuestionsList().get(i).getOptionList()
										.get(1).setResultInfo("B");
							} else if ((r[j] + "").equals("C")) {
								cpList.getQuestionsList().get(i).getOptionList()
										.get(2).setResultInfo("C");
							} else if ((r[j] + "").equals("D")) {
								cpList.getQuestionsList().get(i).getOptionList()
										.get(3).setResultInfo("D");
							} else if ((r[j] + "").equals("E")) {
								cpList.getQuestionsList().get(i).getOptionList()
										.get(4).setResultInfo("E");
							} else if ((r[j] + "").equals("F")) {
								cpList.getQuestionsList().get(i).getOptionList()
										.get(5).setResultInfo("F");
							} else if ((r[j] + "").equals("G")) {
								cpList.getQuestionsList().get(i).getOptionList()
										.get(6).setResultInfo("G");
							} else if ((r[j] + "").equals("H")) {
								cpList.getQuestionsList().get(i).getOptionList()
										.get(7).setResultInfo("H");
							} else if ((r[j] + "").equals("I")) {
								cpList.getQuestionsList().get(i).getOptionList()
										.get(8).setResultInfo("I");
							}
						}
					} else if (cpList.getQuestionsList().get(i)
							.getQuestionType().equals("5")) {

					}

				}
			} catch (JSONException e) {
			}
		}
		// -1 matches neither animation branch, so the first question appears without a slide.
		getExaminationInfo(-1);
		// The guide is shown while the stored flag is null or empty; setting it to "1" right after
		// keeps it from opening again on later visits.
		if ((preferencesUtil.getGuideShow() == null)
				|| (preferencesUtil.getGuideShow().equals(""))) {
			showGuideSlide();
			preferencesUtil.setGuideShow("1");
		}
	}

	/**
	 * Draws the question at examinationNumber; sum only selects the slide-in animation and is
	 * passed through to the builder unchanged.
	 */
	public void getExaminationInfo(int sum) {

		String type = cpList.getQuestionsList().get(examinationNumber)
				.getQuestionType();

		// Types 1, 4 and 5 share the choice layout, type 2 uses the text layout and type 3 the
		// choice layout with the extra text box. Any other type draws nothing new but the counter
		// below is still updated.
		if (type.equals("1")) {
			examination_tixing_image
					.setImageResource(R.drawable.icon_sigle_choice);
			examination_tixing_text.setText(getResources().getString(
					R.string.return_dxtitle_title));
			getSimpleSelect(sum);
		} else if (type.equals("2")) {
			examination_tixing_image.setImageResource(R.drawable.icon_filling);
			examination_tixing_text.setText(getResources().getString(
					R.string.return_tktitle_title));
			getTianKongInfo(sum);
		} else if (type.equals("3")) {
			examination_tixing_image.setImageResource(R.drawable.icon_filling);
			examination_tixing_text.setText(getResources().getString(
					R.string.return_dxtktitle_title));
			getSimpleSelectTiankong(sum);
		} else if (type.equals("4")) {
			examination_tixing_image
					.setImageResource(R.drawable.icon_multi_choice);
			examination_tixing_text.setText(getResources().getString(
					R.string.return_duoxtitle_title));
			getSimpleSelect(sum);
		} else if (type.equals("5")) {
			examination_tixing_image.setImageResource(R.drawable.icon_filling);
			examination_tixing_text.setText(getResources().getString(
					R.string.return_fjtitle_title));
			getSimpleSelect(sum);
		}
		// One-based position over the total, so the third of ten questions shows "3/10".
		examination_munbertitle_text.setText((examinationNumber + 1) + "/"
				+ cpList.getQuestionsList().size());

	}
	
	/**
	 * 显示导航条Guide
	 */
	private void showGuideSlide() {
		// The dialog is resized to the full display so the overlay covers the screen; a tap on
		// guide_root or anywhere outside closes it.
		sharedialog2 = new APPDialog(MicroclassZuoYeOption_Activity.this,R.style.DialogStyle);
		sharedialog2.setContentView(R.layout.view_examinationpage);
		sharedialog2.setCanceledOnTouchOutside(true);
		sharedialog2.show();
		guide_root = (LinearLayout) sharedialog2.findViewById(R.id.guide_root);
		Display disp = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = sharedialog2.getWindow()
				.getAttributes();
		p.height = disp.getHeight();
		p.width = disp.getWidth();
		sharedialog2.getWindow().setAttributes(p);
		guide_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharedialog2.dismiss();
			}
		});
	}

	/**
	 * 单选题、多选题的选项
	 */
	public void getSimpleSelect(int inAnimation) {
		// Does not clear add_layout itself. Callers clear it and reset num and num2 first, except
		// on the very first draw, where both counters still hold their initial 0.
		View view = LayoutInflater.from(MicroclassZuoYeOption_Activity.this)
				.inflate(R.layout.view_danxuan, null);
		// 1 uses push_ksright_in, which upStartShiTiInfo passes when going back; 0 uses
		// push_ksleft_in, passed when going forward; any other value adds no animation.
		if (inAnimation == 1) {
			view.setAnimation(AnimationUtils.loadAnimation(
					MicroclassZuoYeOption_Activity.this,
					R.anim.push_ksright_in));
		} else if (inAnimation == 0) {
			view.setAnimation(AnimationUtils.loadAnimation(
					MicroclassZuoYeOption_Activity.this,
					R.anim.push_ksleft_in));
		}
		// 题目
		examination_content_text = (TextView) view
				.findViewById(R.id.examination_content_text);
		examination_content_text.setTag(num);
		// 描述 是否有附件
		examination_xz_image = (ImageView) view
				.findViewById(R.id.examination_xz_image);
		examination_xz_image.setTag(num);
		// 选择项LinearLayout
		add_childlayout = (LinearLayout) view
				.findViewById(R.id.add_childlayout);
		add_childlayout.setTag(num);

		// Added both to the screen and to allView, where the tap handlers later find it as the
		// first element.
		add_layout.addView(view);
		allView.add(view);
		num++;

		// 问卷内容
		examination_content_text.setText((examinationNumber + 1)
				+ "、"
				+ cpList.getQuestionsList().get(examinationNumber)
						.getContents());
		String type = cpList.getQuestionsList().get(examinationNumber)
				.getQuestionType();

		// One inflated row per option, so a question with five options produces five rows with
		// tags 0 to 4.
		for (int i = 0; i < cpList.getQuestionsList().get(examinationNumber)
				.getOptionList().size(); i++) {
			View danxuan_view = LayoutInflater.from(
					MicroclassZuoYeOption_Activity.this).inflate(
					R.layout.view_danxuan_item, null);
			// These fields are reassigned for every row and end up pointing at the last option's
			// views; the handlers therefore look rows up through allView2 instead.
			examination_selectinfo_text = (TextView) danxuan_view
					.findViewById(R.id.examination_selectinfo_text);
			// The tag equals the option index because num2 was reset to 0 before this question and
			// grows by one per row.
			examination_selectinfo_text.setTag(num2);
			examination_selectinfo_text.setOnClickListener(selectItem);
			examination_selectinfo_image1 = (ImageView) danxuan_view
					.findViewById(R.id.examination_selectinfo_image1);
			examination_selectinfo_image1.setTag(num2);
			examination_selectinfo_image2 = (ImageView) danxuan_view
				.findViewById(R.id.examination_selectinfo_image2);
			examination_selectinfo_image2.setTag(num2);
			// 问答答案选项
			result_type_text = (TextView) danxuan_view
					.findViewById(R.id.result_type_text);
			result_type_text.setTag(num2);
			examination_danxuan_select = (ImageView) danxuan_view
					.findViewById(R.id.examination_danxuan_select);
			examination_danxuan_select.setTag(num2);
			// Type 1 gets the round drawable and type 4 the square one; type 5 rows get neither,
			// and their taps are ignored by selectItem.
			if(type.equals("1")){
				examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_uncheck);
			}else if(type.equals("4")){
				examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_uncheck);
			}
			add_childlayout.addView(danxuan_view);
			allView2.add(danxuan_view);
			num2++;
			// 设置选择内容
			examination_selectinfo_text.setText(cpList.getQuestionsList()
					.get(examinationNumber).getOptionList().get(i)
					.getResult());

			// Any non-empty stored value, a letter in practice, draws the row as selected. This is
			// how answers reappear after moving between questions and after the restore in review
			// mode.
			if (cpList.getQuestionsList().get(examinationNumber)
					.getOptionList().get(i).getResultInfo() != null
					&& !cpList.getQuestionsList().get(examinationNumber)
							.getOptionList().get(i).getResultInfo()
							.equals("")) {
				examination_selectinfo_image1
						.setVisibility(View.INVISIBLE);
				examination_selectinfo_image2
						.setVisibility(View.VISIBLE);
				if(type.equals("1")){
					examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_select);
				}else if(type.equals("4")){
					examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_select);
				}
			} else {
				examination_selectinfo_image1.setVisibility(View.VISIBLE);
				examination_selectinfo_image2.setVisibility(View.INVISIBLE);
				if(type.equals("1")){
					examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_uncheck);
				}else if(type.equals("4")){
					examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_uncheck);
				}
			}

		}
	}

	/**
	 * 选择填空的选项
	 */
	public void getSimpleSelectTiankong(int inAnimation) {
		// Builds a type "3" question: one choice per row as for single choice, plus a text box
		// that belongs to the appended last option; taps go to selectOther instead of selectItem.
		View view = LayoutInflater.from(MicroclassZuoYeOption_Activity.this)
				.inflate(R.layout.view_danxuan, null);
		if (inAnimation == 1) {
			view.setAnimation(AnimationUtils.loadAnimation(
					MicroclassZuoYeOption_Activity.this,
					R.anim.push_ksright_in));
		} else if (inAnimation == 0) {
			view.setAnimation(AnimationUtils.loadAnimation(
					MicroclassZuoYeOption_Activity.this,
					R.anim.push_ksleft_in));
		}
		// 题目
		examination_content_text2 = (TextView) view
				.findViewById(R.id.examination_content_text);
		examination_content_text2.setTag(num);
		// 描述 是否有附件
		examination_xz_image2 = (ImageView) view
				.findViewById(R.id.examination_xz_image);
		examination_xz_image2.setTag(num);
		examination_tktcontent_wk2 = (LinearLayout) view.findViewById(R.id.examination_tktcontent_wk);
		examination_tktcontent_wk2.setTag(num);
		examination_tktcontent_edit = (EditText) view.findViewById(R.id.examination_tktcontent_edit);
		examination_tktcontent_edit.setTag(num);
		// 选择项LinearLayout
		add_childlayout2 = (LinearLayout) view
				.findViewById(R.id.add_childlayout);
		add_childlayout2.setTag(num);

		add_layout.addView(view);
		allView.add(view);
		num++;

		// 问卷内容
		examination_content_text2.setText((examinationNumber + 1)
				+ "、"
				+ cpList.getQuestionsList().get(examinationNumber)
						.getContents());
		// Every keystroke stores the text, so typed answers survive navigation without a separate
		// save. Because it is attached before the option loop, restoring the text below also fires
		// it and rewrites the same "#" value.
		examination_tktcontent_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				getSelectEdit();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		
		for (int i = 0; i < cpList.getQuestionsList().get(examinationNumber)
				.getOptionList().size(); i++) {
			View danxuan_view = LayoutInflater.from(
					MicroclassZuoYeOption_Activity.this).inflate(
					R.layout.view_danxuan_item, null);
			examination_selectinfo_text2 = (TextView) danxuan_view
					.findViewById(R.id.examination_selectinfo_text);
			examination_selectinfo_text2.setTag(num2);
			// Taps here go to selectOther, which also manages the text box, instead of selectItem.
			examination_selectinfo_text2.setOnClickListener(selectOther);
			examination_selectinfo_image12 = (ImageView) danxuan_view
					.findViewById(R.id.examination_selectinfo_image1);
			examination_selectinfo_image12.setTag(num2);
			examination_selectinfo_image22 = (ImageView) danxuan_view
				.findViewById(R.id.examination_selectinfo_image2);
			examination_selectinfo_image22.setTag(num2);
			// 问答答案选项
			result_type_text2 = (TextView) danxuan_view
					.findViewById(R.id.result_type_text);
			result_type_text2.setTag(num2);
			examination_danxuan_select2 = (ImageView) danxuan_view
					.findViewById(R.id.examination_danxuan_select);
			examination_danxuan_select2.setTag(num2);
			// Type "3" always behaves as single choice, so only the round drawable is used.
			examination_danxuan_select2.setBackgroundResource(R.drawable.danxuan_uncheck);
			add_childlayout2.addView(danxuan_view);
			allView2.add(danxuan_view);
			num2++;
			// 设置选择内容
			examination_selectinfo_text2.setText(cpList.getQuestionsList()
					.get(examinationNumber).getOptionList().get(i)
					.getResult());

			if (cpList.getQuestionsList().get(examinationNumber)
					.getOptionList().get(i).getResultInfo() != null
					&& !cpList.getQuestionsList().get(examinationNumber)
							.getOptionList().get(i).getResultInfo()
							.equals("")) {
				examination_selectinfo_image12
						.setVisibility(View.INVISIBLE);
				examination_selectinfo_image22
						.setVisibility(View.VISIBLE);
				examination_danxuan_select2.setBackgroundResource(R.drawable.danxuan_select);
				// 最后一项为“其他”，答案以“#”开头
				if(i==(cpList.getQuestionsList()
						.get(examinationNumber).getOptionList().size()-1)){
					// The stored value is "#" followed by the text, for example "#blue", and
					// substring(1) puts just "blue" back into the box.
					examination_tktcontent_wk2.setVisibility(View.VISIBLE);
					String res=cpList.getQuestionsList()
					.get(examinationNumber).getOptionList().get(i).getResultInfo();
					examination_tktcontent_edit.setText(res.substring(1,res.length()));
				}else{
					// A selected lettered option hides the box; when no option is selected at all,
					// the box keeps the visibility given by the layout.
					examination_tktcontent_wk2.setVisibility(View.GONE);
				}
			} else {
				examination_selectinfo_image12.setVisibility(View.VISIBLE);
				examination_selectinfo_image22.setVisibility(View.INVISIBLE);
				examination_danxuan_select2.setBackgroundResource(R.drawable.danxuan_uncheck);
			}
		}
		// In review mode the box shows the restored text but cannot be focused or edited.
		if(resultType.equals("3")){
			examination_tktcontent_edit.setClickable(false);
			examination_tktcontent_edit.setFocusable(false);
			examination_tktcontent_edit.setEnabled(false);
		}
	}
	
	/**
	 * 填空题
	 */
	public void getTianKongInfo(int inAnimation) {
		// Unlike the choice builders, it clears add_layout, allView and num itself, so it draws
		// correctly even without the caller's reset.
		num = 0;
		add_layout.removeAllViews();
		allView.clear();
		View view = LayoutInflater.from(MicroclassZuoYeOption_Activity.this)
				.inflate(R.layout.view_tiankongti, null);
		if (inAnimation == 1) {
			view.setAnimation(AnimationUtils.loadAnimation(
					MicroclassZuoYeOption_Activity.this,
					R.anim.push_ksright_in));
		} else if (inAnimation == 0) {
			view.setAnimation(AnimationUtils.loadAnimation(
					MicroclassZuoYeOption_Activity.this,
					R.anim.push_ksleft_in));
		}
		// 描述
		examination_tkttitle_text = (TextView) view
				.findViewById(R.id.examination_tkttitle_text);
		examination_tkttitle_text.setTag(num);
		// 内部问题
		examination_youdatitle_text = (TextView) view
				.findViewById(R.id.examination_youdatitle_text);
		examination_youdatitle_text.setTag(num);
		// 输入填空的内容
		examination_tktcontent_text = (EditText) view
				.findViewById(R.id.examination_tktcontent_text);
		examination_tktcontent_text.setTag(num);
		// 图片
		examination_tk_image = (ImageView) view
				.findViewById(R.id.examination_tk_image);
		examination_tk_image.setTag(num);

		add_layout.addView(view);
		allView.add(view);
		num++;
		examination_tkttitle_text.setText((examinationNumber + 1)
				+ "、"
				+ cpList.getQuestionsList().get(examinationNumber)
						.getContents());

		// Each change stores the trimmed text as the question's answer through getJianDaTi, so an
		// entry of only spaces saves "" and still counts as unanswered.
		examination_tktcontent_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				getJianDaTi();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Restored only when non-empty; setText fires the watcher above, which stores the same
		// trimmed text again.
		if (cpList.getQuestionsList().get(examinationNumber).getResultInfo() != null
				&& !cpList.getQuestionsList().get(examinationNumber)
						.getResultInfo().equals("")) {
			examination_tktcontent_text.setText(cpList.getQuestionsList()
					.get(examinationNumber).getResultInfo());
		}
		
		// Review mode shows the restored answer but blocks editing.
		if(resultType.equals("3")){
			examination_tktcontent_text.setClickable(false);
			examination_tktcontent_text.setFocusable(false);
			examination_tktcontent_text.setEnabled(false);
		}

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// updatesubmit is set before submitting, whether or not submitResultInfo later stops at an
		// unanswered question.
		switch (v.getId()) {
		case R.id.submit_examination_but:
			updatesubmit =true;
			submitResultInfo(0);
			break;
		case R.id.item1:
			// Result code 1 is also what onActivityResult forwards when a child screen returns 1,
			// so an exit passes up through every stacked screen.
			setResult(1, new Intent());
			finish();
			timer.cancel();
			break;
		case R.id.back_image_left:
			setResult(1, new Intent());
			finish();
			timer.cancel();
			break;
		}
	}

	/**
	 * 上一道题
	 */
	public void upStartShiTiInfo() {
		// On the first question nothing happens. Typed answers were already stored by the text
		// watchers, so nothing needs saving before the views are dropped.
		if (examinationNumber > 0) {
			examinationNumber--;
			num = 0;
			num2 = 0;
			add_layout.removeAllViews();
			if (add_childlayout != null) {
				add_childlayout.removeAllViews();
			}
			allView.clear();
			allView2.clear();
			// 1 selects the animation used when going back.
			getExaminationInfo(1);
		}
	}

	/**
	 * 下一道题目
	 */
	public void nextExamination(int sumnext) {
		// -1 occurs only after an answer-card jump to the first question; skipping the save then
		// avoids reading question -1.
		if (examinationNumber != -1) {
			String type = cpList.getQuestionsList().get(examinationNumber)
					.getQuestionType();
			if (type.equals("1")) {

			} else if (type.equals("2")) {
				// Copies the on-screen text into the stored answer once more before the views are
				// discarded.
				getJianDaTi();
			} else if (type.equals("3")) {
				getSelectEdit();
			} else if (type.equals("4")) {
			} else if (type.equals("5")) {

			}
		}
		// On the last question nothing is redrawn, so an option tap there only saves. The argument
		// does not pick the animation: a forward move always draws with 0.
		if (examinationNumber < (cpList.getQuestionsList().size() - 1)) {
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
		}
	}

	/**
	 * 答案提交
	 */
	public void submitResultInfo(int istishi) {
		// The keyboard is hidden first so the toast or the result dialog is not covered.
		InputMethodManager imm = (InputMethodManager) getSystemService(MicroclassZuoYeOption_Activity.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(MicroclassZuoYeOption_Activity.this.getWindow().getDecorView().getWindowToken(), 0);
		}
		// Index of the first unanswered question, or -1 when all were answered.
		int isExamination = -1;//题目是否做完
		jsonStr.clear();
		// For a question with id "17" and type "4" whose options A and C are selected, the text
		// added is [17, 4, ["AC"]]; the posted value is the list of these, such as [[17, 4,
		// ["AC"]], [18, 2, ["text"]]].
		for (int I = 0; I < cpList.getQuestionsList().size(); I++) {
			ArrayList<String> str3 = new ArrayList<String>();
			String type = cpList.getQuestionsList().get(I).getQuestionType();
			// Rebuilt for each question so letters never carry over from the previous one.
			strSelect = new StringBuffer();
			// The shared scratch list is cleared before the id, type and answer of this question
			// are added.
			jsonList.clear();
			if (type.equals("1")) {
				for (int J = 0; J < cpList.getQuestionsList().get(I)
						.getOptionList().size(); J++) {
					String strinfo = cpList.getQuestionsList().get(I)
							.getOptionList().get(J).getResultInfo();
					if (strinfo != null && !strinfo.equals("")) {
						strSelect.append(strinfo);
					}
				}

				// The id is written unquoted because ArrayList.toString joins the raw strings with
				// ", ".
				jsonList.add(cpList.getQuestionsList().get(I).getId());
				jsonList.add("1");
				str3.add(JSON.toJSONString(strSelect.toString()));
				jsonList.add(str3.toString());
				// The single-choice handler clears every other option before storing, so strSelect
				// holds at most one letter here.
				if (strSelect.toString().equals("")) {
					jsonStr.add(jsonList.toString().replace("null", ""));
					isExamination = I;
					break;
				} else {
					jsonStr.add(jsonList.toString());
				}
			} else if (type.equals("2")) {
				jsonList.add(cpList.getQuestionsList().get(I).getId());
				jsonList.add("2");
				str3.add(JSON.toJSONString(cpList.getQuestionsList().get(I)
						.getResultInfo()));
				jsonList.add(str3.toString());
				if (cpList.getQuestionsList().get(I).getResultInfo() == null
						|| cpList.getQuestionsList().get(I).getResultInfo()
								.equals("")) {

					// With no answer, JSON.toJSONString(null) yields null, giving [17, 2, [null]];
					// the replace turns that into [17, 2, [""]] before the loop stops.
					jsonStr.add(jsonList.toString().replace("null", "\"\""));
					isExamination = I;
					break;
				} else {
					jsonStr.add(jsonList.toString());
				}
			} else if (type.equals("3")) {
				for (int J = 0; J < cpList.getQuestionsList().get(I)
						.getOptionList().size(); J++) {
					String strinfo = cpList.getQuestionsList().get(I)
							.getOptionList().get(J).getResultInfo();
					if (strinfo != null && !strinfo.equals("")) {
						strSelect.append(strinfo);
					}
				}
				
				jsonList.add(cpList.getQuestionsList().get(I).getId());
				jsonList.add("3");
				str3.add(JSON.toJSONString(strSelect.toString()));
				jsonList.add(str3.toString());
				// A lone "#" also counts as unanswered, since it carries the free-text marker with
				// no text after it.
				if (strSelect.toString().equals("")||strSelect.toString().equals("#")) {
					jsonStr.add(jsonList.toString().replace("null", ""));
					isExamination = I;
					break;
				} else {
					jsonStr.add(jsonList.toString());
				}
			}else if (type.equals("4")) {
				for (int J = 0; J < cpList.getQuestionsList().get(I)
						.getOptionList().size(); J++) {
					String strinfo = cpList.getQuestionsList().get(I)
							.getOptionList().get(J).getResultInfo();
					if (strinfo != null && !strinfo.equals("")) {
						strSelect.append(strinfo);
					}
				}

				jsonList.add(cpList.getQuestionsList().get(I).getId());
				jsonList.add("4");
				str3.add(JSON.toJSONString(strSelect.toString()));
				jsonList.add(str3.toString());
				if (strSelect.toString().equals("")) {
					jsonStr.add(jsonList.toString().replace("null", ""));
					isExamination = I;
					break;
				} else {
					jsonStr.add(jsonList.toString());
				}
			} else if (type.equals("5")) {
				// Type 5 never blocks submission, and its answer goes in as a bare JSON string
				// with no inner brackets, such as [20, 5, "text"] or [20, 5, null].
				jsonList.add(cpList.getQuestionsList().get(I).getId());
				jsonList.add("5");
				jsonList.add(JSON.toJSONString(cpList.getQuestionsList().get(I)
						.getResultInfo()));
				jsonStr.add(jsonList.toString());
			}
		}

		Log.v("jsList==", jsonStr.toString());
		// Nothing is posted while any question is unanswered, and only the first gap is found
		// because the loop breaks there.
		if(isExamination!=-1){
			customizeToast.SetToastShow(getResources().getString(R.string.microclass_ceping_tips3));
		}else{
			getExaminationUpdate(jsonStr.toString());
		}
	}

	/**
	 * Kept as a field so the button listeners can dismiss the same dialog they belong to.
	 */
	protected CustomizeBgDialog m_updateDlg = null;

	/**
	 * Shown after a successful commit and not cancelable, so one of the buttons must be chosen.
	 * Each button records the study time, sets a result code and finishes: 11 for the left button,
	 * 13 for the right one when isEnd is "1", and 10 otherwise.
	 */
	public void submitOk() {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.article_submittitle_string);
		m_updateDlg.setMessage(getResources().getString(R.string.microclass_doc_tips3));
		m_updateDlg.setLeftButton(R.string.microclass_doc_tips1,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						updateWkTime();
						Intent intent = new Intent();
						setResult(11, intent);
						ScreenManager.getScreenManager().goBlackPage();
						finish();
					}
				});
		if("1".equals(isEnd)){
			m_updateDlg.setRightButton(R.string.reward_myitem_btntext1,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							updateWkTime();
							Intent intent = new Intent();
							setResult(13, intent);
							ScreenManager.getScreenManager().goBlackPage();
							finish();
							m_updateDlg.dismiss();
						}
					});
		}else{
			m_updateDlg.setRightButton(R.string.microclass_doc_tips2,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							updateWkTime();
							Intent intent = new Intent();
							setResult(10, intent);
							ScreenManager.getScreenManager().goBlackPage();
							finish();
							m_updateDlg.dismiss();
						}
					});
		}
		m_updateDlg.setCancelable(false);
		m_updateDlg.FullWithCostomizeShow();
	}

	/*
	 * 单选题、多选题选项点击
	 */
	private View.OnClickListener selectItem = new View.OnClickListener() {
		// In review mode taps change nothing.
		public void onClick(View v) {
			if (resultType.equals("3")) {
				return;
			}
			String type = cpList.getQuestionsList().get(examinationNumber).getQuestionType();
			if (type.equals("1")) {//单选题
				// The tag is the option index, since num2 restarts at 0 for every question.
				int position = (Integer) v.getTag();
				String type2 = cpList.getQuestionsList().get(examinationNumber).getResultInfo();
				// Changes are made only while the question-level answer is empty; for choice
				// questions this class stores answers on the options, not on the question.
				if (type2 == null || type2.equals("")) {
					LinearLayout questionView = (LinearLayout) allView.get(0);
					LinearLayout allLayout = (LinearLayout) allView2.get(position);
					TextView selectText = (TextView) allLayout
							.findViewById(R.id.examination_selectinfo_text);
					ImageView select_image1 = (ImageView) allLayout
							.findViewById(R.id.examination_selectinfo_image1);
					ImageView select_image2 = (ImageView) allLayout
							.findViewById(R.id.examination_selectinfo_image2);
					ImageView danxuan_select = (ImageView) allLayout
							.findViewById(R.id.examination_danxuan_select);
					TextView right_text = (TextView) allLayout
							.findViewById(R.id.result_type_text);
					LinearLayout jiangjie_danxuan_liner = (LinearLayout) questionView
							.findViewById(R.id.jiangjie_danxuan_liner);
					TextView cankaoda_info1_text = (TextView) questionView
							.findViewById(R.id.cankaoda_info1_text);
					TextView danxuan_jiangjie_text = (TextView) questionView
							.findViewById(R.id.danxuan_jiangjie_text);
					// Clears every row's look and stored letter first, which keeps at most one
					// letter per single-choice question. allView2 holds only this question's rows,
					// so i indexes the option list directly.
					for (int i = 0; i < allView2.size(); i++) {
						LinearLayout allLayout2 = (LinearLayout) allView2.get(i);
						TextView selectText2 = (TextView) allLayout2
								.findViewById(R.id.examination_selectinfo_text);
						ImageView select_image12 = (ImageView) allLayout2
								.findViewById(R.id.examination_selectinfo_image1);
						ImageView select_image22 = (ImageView) allLayout2
								.findViewById(R.id.examination_selectinfo_image2);
						ImageView danxuan_select2 = (ImageView) allLayout2
								.findViewById(R.id.examination_danxuan_select);
						select_image12.setVisibility(View.VISIBLE);
						select_image22.setVisibility(View.INVISIBLE);
						danxuan_select2.setBackgroundResource(R.drawable.danxuan_uncheck);
						cpList.getQuestionsList().get(examinationNumber).getOptionList().get(i).setResultInfo("");
					}
					select_image1.setVisibility(View.INVISIBLE);
					select_image2.setVisibility(View.VISIBLE);
					danxuan_select.setBackgroundResource(R.drawable.danxuan_select);
					// Position 0 gives "A", 3 gives "D", and so on up to 10 giving "K"; a higher
					// index leaves an empty string, which is stored as unselected.
					simpleSelectNum = position;
					String str="";
					if (position == 0) {
						str="A";
					} else if (position == 1) {
						str="B";
					} else if (position == 2) {
						str="C";
					} else if (position == 3) {
						str="D";
					} else if (position == 4) {
						str="E";
					} else if (position == 5) {
						str="F";
					} else if (position == 6) {
						str="G";
					} else if (position == 7) {
						str="H";
					} else if (position == 8) {
						str="I";
					} else if (position == 9) {
						str="J";
					} else if (position == 10) {
						str="K";
					}
					cpList.getQuestionsList().get(examinationNumber)
							.getOptionList().get(position).setResultInfo(str);
				}
				// A single-choice tap moves on to the next question right away, even when the
				// guard above skipped the change.
				nextExamination(1);
			} else if (type.equals("4")) {//多选题
				int position = (Integer) v.getTag();
				String type2 = cpList.getQuestionsList().get(examinationNumber).getResultInfo();
				if (type2 == null || type2.equals("")) {
					LinearLayout allLayout = (LinearLayout) allView2.get(position);
					TextView selectText = (TextView) allLayout.findViewById(R.id.examination_selectinfo_text);
					ImageView select_image1 = (ImageView) allLayout
							.findViewById(R.id.examination_selectinfo_image1);
					ImageView select_image2 = (ImageView) allLayout
							.findViewById(R.id.examination_selectinfo_image2);
					ImageView danxuan_select = (ImageView) allLayout
							.findViewById(R.id.examination_danxuan_select);
					// isShown reports whether the unselected marker is visible, which makes each
					// tap a toggle; a multiple-choice tap never moves on by itself.
					if (select_image1.isShown()) {
						select_image1.setVisibility(View.INVISIBLE);
						select_image2.setVisibility(View.VISIBLE);
						danxuan_select.setBackgroundResource(R.drawable.duoxuan_select);
						String str="";
						if (position == 0) {
							str="A";
						} else if (position == 1) {
							str="B";
						} else if (position == 2) {
							str="C";
						} else if (position == 3) {
							str="D";
						} else if (position == 4) {
							str="E";
						} else if (position == 5) {
							str="F";
						} else if (position == 6) {
							str="G";
						} else if (position == 7) {
							str="H";
						} else if (position == 8) {
							str="I";
						} else if (position == 9) {
							str="J";
						} else if (position == 10) {
							str="K";
						}
						cpList.getQuestionsList().get(examinationNumber)
								.getOptionList().get(position).setResultInfo(str);
					} else {
						select_image1.setVisibility(View.VISIBLE);
						select_image2.setVisibility(View.INVISIBLE);
						danxuan_select.setBackgroundResource(R.drawable.duoxuan_uncheck);
						// Clearing to "" removes this option from the concatenated answer built in
						// submitResultInfo.
						cpList.getQuestionsList().get(examinationNumber).getOptionList().get(position).setResultInfo("");
					}
				}
			}

		}
	};

	/*
	 * 选择填空题选项点击
	 */
	private View.OnClickListener selectOther = new View.OnClickListener() {
		public void onClick(View v) {
			if (resultType.equals("3")) {
				return;
			}
			String type = cpList.getQuestionsList().get(examinationNumber)
					.getQuestionType();
			// The tag is the option index, as in selectItem.
			int position = (Integer) v.getTag();
			String type2 = cpList.getQuestionsList().get(examinationNumber)
					.getResultInfo();
			// The question view holds the text box of the appended option, which is not part of
			// any option row.
			LinearLayout questionView = (LinearLayout) allView.get(0);
			LinearLayout allLayout = (LinearLayout) allView2.get(position);
			TextView selectText = (TextView) allLayout
					.findViewById(R.id.examination_selectinfo_text);
			ImageView select_image1 = (ImageView) allLayout
					.findViewById(R.id.examination_selectinfo_image1);
			ImageView select_image2 = (ImageView) allLayout
					.findViewById(R.id.examination_selectinfo_image2);
			ImageView danxuan_select = (ImageView) allLayout
					.findViewById(R.id.examination_danxuan_select);
			TextView right_text = (TextView) allLayout
					.findViewById(R.id.result_type_text);
			LinearLayout tktcontent_wk = (LinearLayout) questionView.findViewById(R.id.examination_tktcontent_wk);
			EditText tktcontent_edit = (EditText) questionView.findViewById(R.id.examination_tktcontent_edit);
			// The last option is skipped here so that tapping "其他" again keeps the typed text; the
			// lettered branch below clears it explicitly.
			for (int i = 0; i < allView2.size(); i++) {
				LinearLayout allLayout2 = (LinearLayout) allView2.get(i);
				TextView selectText2 = (TextView) allLayout2
						.findViewById(R.id.examination_selectinfo_text);
				ImageView select_image12 = (ImageView) allLayout2
						.findViewById(R.id.examination_selectinfo_image1);
				ImageView select_image22 = (ImageView) allLayout2
						.findViewById(R.id.examination_selectinfo_image2);
				ImageView danxuan_select2 = (ImageView) allLayout2
						.findViewById(R.id.examination_danxuan_select);
				select_image12.setVisibility(View.VISIBLE);
				select_image22.setVisibility(View.INVISIBLE);
				danxuan_select2.setBackgroundResource(R.drawable.danxuan_uncheck);
				if (i < (allView2.size()-1)) {
					cpList.getQuestionsList().get(examinationNumber).getOptionList().get(i).setResultInfo("");
				}
			}
			select_image1.setVisibility(View.INVISIBLE);
			select_image2.setVisibility(View.VISIBLE);
			danxuan_select.setBackgroundResource(R.drawable.danxuan_select);
			simpleSelectNum = position;
			// The appended option is recognized by its text. Choosing it only opens and focuses
			// the box and does not move on; nothing is stored until text is typed, so an empty box
			// still counts as unanswered.
			if ((selectText.getText()).equals("其他")) {
				tktcontent_wk.setVisibility(View.VISIBLE);
				tktcontent_edit.setFocusable(true);
				tktcontent_edit.setFocusableInTouchMode(true);
				tktcontent_edit.requestFocus();
			} else {
				// Index of the appended option, whose "#" text must be removed once a lettered
				// option is chosen.
				int n=cpList.getQuestionsList()
				.get(examinationNumber).getOptionList()
				.size() - 1;
				cpList.getQuestionsList()
				.get(examinationNumber).getOptionList()
				.get(n).setResultInfo("");
				tktcontent_wk.setVisibility(View.GONE);
				tktcontent_edit.setFocusable(false);
				// Clearing the box fires the watcher, but getSelectEdit stores only non-empty
				// text, so the value cleared above stays empty.
				tktcontent_edit.setText("");
				String s="";
				if (position == 0) {
					s="A";
				} else if (position == 1) {
					s="B";
				} else if (position == 2) {
					s="C";
				} else if (position == 3) {
					s="D";
				} else if (position == 4) {
					s="E";
				} else if (position == 5) {
					s="F";
				} else if (position == 6) {
					s="G";
				} else if (position == 7) {
					s="H";
				} else if (position == 8) {
					s="I";
				} else if (position == 9) {
					s="J";
				} else if (position == 10) {
					s="K";
				}
				cpList.getQuestionsList()
				.get(examinationNumber).getOptionList()
				.get(position).setResultInfo(s);
				// A lettered choice moves on at once, as for single choice.
				nextExamination(1);
			}
		}
	};

	/**
	 * 获取简答填空
	 */
	public String getJianDaTi() {
		// Called by the watcher on every change and by navigation; copies the trimmed box text
		// into the question's answer only when the question on screen has type "2".
		str = new StringBuffer();
		for (int i = 0; i < allView.size(); i++) {
			LinearLayout allLayout = (LinearLayout) allView.get(i);
			String type = cpList.getQuestionsList().get(examinationNumber).getQuestionType();
			if (type.equals("2")) {
				// findViewById returns null on a view without this box, hence the check.
				EditText answerText1 = (EditText) allLayout.findViewById(R.id.examination_tktcontent_text);
				if (answerText1 != null) {
					String content = answerText1.getText().toString().trim();
					cpList.getQuestionsList().get(examinationNumber).setResultInfo(content);
				}
			}
		}
		String strInfo = str.toString();
		return strInfo.equals("") ? null : strInfo.substring(0,strInfo.length() - 1);
	}
	
	
	/**
	 * 获取选项填空
	 */
	public String getSelectEdit() {
		// Copies the trimmed box text, with "#" in front, onto the appended last option when the
		// question on screen has type "3" and the text is non-empty.
		str2 = new StringBuffer();
		for (int i = 0; i < allView.size(); i++) {
			LinearLayout allLayout = (LinearLayout) allView.get(i);
			String type = cpList.getQuestionsList().get(examinationNumber).getQuestionType();
			if (type.equals("3")) {
				EditText answerText1 = (EditText) allLayout.findViewById(R.id.examination_tktcontent_edit);
				if (answerText1 != null) {
					String content = answerText1.getText().toString().trim();
					if(content!=null&&!content.equals("")){
						cpList.getQuestionsList().get(examinationNumber).getOptionList().get(cpList.getQuestionsList().get(examinationNumber).getOptionList().size()-1).setResultInfo("#"+content);
					}
				}
			}
		}
		String strInfo = str2.toString();
		return strInfo.equals("") ? null : strInfo.substring(0,strInfo.length() - 1);
	}
	
	public String score = "";
	/**
	 * Receives each reply with the flag of the request that caused it and dispatches on that flag;
	 * a null Commonality is ignored for every flag.
	 */
	@Override
	public void showResult(int flag, Object result) {
		if (flag == Static.wkCommitResult) {
			Commonality commonality = (Commonality) result;
			// A response with code 1 opens the confirmation dialog.
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					submitOk();
				} else if ("2".equals(commonality.getLogin_status())) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if(flag==Static.getWkDocImg){
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if(commonality.getCode()==1){
					// Each returned name is turned into an image URL, and the list goes to the
					// document viewer starting at image 0 together with the ids and the position
					// data.
					List<String> documentSuggest = commonality.getMainSearchSuggest();
					Intent intent = new Intent(MicroclassZuoYeOption_Activity.this,MicroclassDoc_Activity.class);
					ArrayList<ItemEntity> items = new ArrayList<ItemEntity>();
					ArrayList<String> imageUrls = new ArrayList<String>();
					for (int i = 0; i < documentSuggest.size(); i++) {
						imageUrls.add(Static.getResourceImageURL(documentSuggest.get(i)));
					}
					items.add(new ItemEntity("", "", "", imageUrls));
					intent.putExtra("image_urls", items.get(0).getImageUrls());
					intent.putExtra("image_index", 0);
					intent.putExtra("wkkcid", wkkcid);
					intent.putExtra("courseId",courseId);
					intent.putExtra("totalArrayList", totalArrayList);
					intent.putExtra("positioninfo", positioninfo);
					startActivityForResult(intent,1002);
					finish();
				}else if(commonality.getLogin_status().equals("2")){
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if(flag==Static.getWkQuestion){
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if(commonality.getCode()==1){
					// A reply without a CePing resource carries another homework list, which
					// reopens this activity with the new questions; otherwise the CePing screen
					// opens. finish runs in both cases, even when the list is null and nothing was
					// started.
					if(commonality.getMicroClassCePingResource()==null){
						if(commonality.getMicroClassZuoyeList()!=null){
							MicroClassZuoyeList quesList = commonality.getMicroClassZuoyeList();
							Intent pkword = new Intent(MicroclassZuoYeOption_Activity.this, MicroclassZuoYeOption_Activity.class);
							pkword.putExtra("wkkcid", wkkcid);
							pkword.putExtra("courseId", courseId);
							pkword.putExtra("title", quesList.getTools().getToolName());
							pkword.putExtra("timeExam",quesList.getTools().getTimeExam());
							pkword.putExtra("resourceList",quesList);
							pkword.putExtra("resultType",resultType);
							pkword.putExtra("resultJson",resultJson);
							pkword.putExtra("isscore",score);
							pkword.putExtra("isPassed",isPassed);
							pkword.putExtra("totalArrayList", totalArrayList);
							pkword.putExtra("positioninfo", positioninfo);
							startActivityForResult(pkword,1000);
						}
					}else{
						MicroClassCePingResource item = commonality.getMicroClassCePingResource();
						Intent pkword = new Intent(MicroclassZuoYeOption_Activity.this, MicroclassCePingOption_Activity.class);
						pkword.putExtra("wkkcid", wkkcid);
						pkword.putExtra("courseId", courseId);
						pkword.putExtra("title", item.getTitle());
						pkword.putExtra("timeExam", item.getTimeExam());
						pkword.putExtra("passScore", item.getPassScore());
						pkword.putExtra("resourceList",(Serializable)commonality.getMicroClassCePingList());
						pkword.putExtra("resultType",resultType);
						pkword.putExtra("resultJson",resultJson);
						pkword.putExtra("isscore",score);
						pkword.putExtra("isPassed",isPassed);
						pkword.putExtra("totalArrayList", totalArrayList);
						pkword.putExtra("positioninfo", positioninfo);
						startActivityForResult(pkword,10001);
					}
					finish();
				}else if(commonality.getLogin_status().equals("2")){
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if(flag==Static.getWkQuestionResult){
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// The first result entry must exist. Type "1" updates only resultType; any
					// other type also brings the stored answers, score and pass flag, which the
					// next screen receives through the getWkQuestion reply.
					if(commonality.getMicroClassCePingResult().get(0).getResultType().equals("1")){
						resultType = commonality.getMicroClassCePingResult().get(0).getResultType();
					}else{
						resultType = commonality.getMicroClassCePingResult().get(0).getResultType();
						resultJson = commonality.getMicroClassCePingResult().get(0).getResultJson();
						score = commonality.getMicroClassCePingResult().get(0).getScore();
						isPassed = commonality.getMicroClassCePingResult().get(0).isPassed();
					}
					getWkQuestion(typeType);
				}else if(commonality.getLogin_status().equals("2")){
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	@Override
	public void isSucceed(boolean succeed) {
		
	}

	
	@Override
	public void doQuery() {
		
	}
	
	@Override
	public void showSuggestMsg() {
		// The old progress reference is dropped before a new one is taken from getInstance.
		if (showProgress != null) {
			showProgress = null;
		}

		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));

		// Posted so it runs after the current call returns; if the activity is finishing by then,
		// the progress is not shown.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(MicroclassZuoYeOption_Activity.this);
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
		// A null data intent is ignored, even when the result code is known.
		if (data != null) {
			switch (resultCode) {
			case 1:
				setResult(1, new Intent());
				finish();
				break;
			case 2:
				int position = data.getIntExtra("position", 0);

				// The answer card sends its cell index minus one, so -1 is the first cell. The
				// current answer is saved into its own question first. The number is then set to
				// position, and nextExamination moves onto the picked cell.
				String curType = cpList.getQuestionsList().get(examinationNumber).getQuestionType();
				if (curType.equals("2")) {
					getJianDaTi();
				} else if (curType.equals("3")) {
					getSelectEdit();
				}
				// allView is cleared so the old question view is not reused; nextExamination then
				// clears the layouts and allView2 as well.
				allView.clear();
				examinationNumber = position;
				nextExamination(1);
				break;
			}
		}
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
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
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

	/** 手势结束 **/
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A horizontal travel of more than 250 pixels counts: a fling from x 600 to x 300 covers
		// 300 and moves to the next question, while the reverse goes back. Shorter flings do
		// nothing.
		if (e1.getX() - e2.getX() > 250) {
			// 向左滑动
			rs_viewFlipper.setInAnimation(MicroclassZuoYeOption_Activity.this,
					R.anim.push_left_in);
			rs_viewFlipper.setOutAnimation(MicroclassZuoYeOption_Activity.this,
					R.anim.push_right_out);
			// 0 only tags the call; the question still redraws with the forward animation.
			nextExamination(0);
		}

		if (e2.getX() - e1.getX() > 250) {// 从左向右滑动
			rs_viewFlipper.setInAnimation(MicroclassZuoYeOption_Activity.this,
					R.anim.push_right_in);
			rs_viewFlipper.setOutAnimation(MicroclassZuoYeOption_Activity.this,
					R.anim.push_left_out);
			upStartShiTiInfo();
		}
		return false;
	}

	// 触摸屏幕时回调
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// While any view has focus, a touch reaching the activity only hides the keyboard and
		// returns its result without reaching the gesture detector.
		if (this.getCurrentFocus() != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(MicroclassZuoYeOption_Activity.INPUT_METHOD_SERVICE);
			return mInputMethodManager.hideSoftInputFromWindow(
					this.getCurrentFocus().getWindowToken(), 0);
		}
		return mGestureDetector.onTouchEvent(event);
	}

	GestureDetector mGestureDetector;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event goes to the gesture detector before the children see it, so flings are
		// noticed even over option rows and text boxes that consume touches.
		mGestureDetector.onTouchEvent(ev);
		// Only the first touch of a gesture is checked, so the keyboard is hidden at most once per
		// gesture.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 点击在题目区域以外时隐藏软键盘
			View v = rs_viewFlipper;
			if (isShouldHideKeyboard(v, ev)) {

				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// 判定是否需要隐藏
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// Uses strict comparisons against the view's window bounds: with the flipper at left 0,
		// top 200, 1080 wide and 1200 high, a touch at y 1500 lies outside and hides the keyboard,
		// while a touch exactly on an edge also counts as outside.
		if ((v != null)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			System.out.println("位置:" + "(" + left + "," + top + ")" + "("
					+ right + "," + bottom + ")");
			System.out.println("event-x:" + event.getX());
			System.out.println("event-y:" + event.getY());
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击在区域内，忽略
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	// 获取InputMethodManager，隐藏软键盘
	private void hideKeyboard(IBinder token) {
		// A null token means the view is not attached to a window, so there is nothing to hide.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(MicroclassZuoYeOption_Activity.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Posts the answer string as the resultJson parameter; the request carries
	 * Static.wkCommitResult, the flag showResult checks to open submitOk.
	 */
	private void getExaminationUpdate(String jsonStrs) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("resultJson",jsonStrs);
		LLAsyPostImageTask loadAsy = new LLAsyPostImageTask("1",true,this,this,false, true);
		// The URL is filled with wkkcid, courseId and the fixed type segment "4".
		loadAsy.execute(new HttpQry("POST", Static.wkCommitResult, String.format(Static.urlWkCommitResult, wkkcid,courseId,"4"), params,(File[]) null));
	}
	private void updateWkTime(){
		// Study time is sent only when the session was not already finished, that is when isFinish
		// is "0", using startTime and the current time with status "2".
		if(isFinish.equals("0")){
			Map<String, String> params2 = new HashMap<String, String>();
			params2.put("startTime", startTime+"");
			params2.put("endTime", System.currentTimeMillis()+"");
			params2.put("status", "2");
			LLAsyPostImageTask loadAsy2 = new LLAsyPostImageTask("1",true,this,this,false, true);
			loadAsy2.execute(new HttpQry("POST", Static.updateWkTime, String.format(Static.urlUpdateWkTime, wkkcid,courseId), params2,(File[]) null));
		}
	}
	
	/**
	 * Requests the next question set for the given type; the reply comes back in showResult under
	 * Static.getWkQuestion.
	 */
	private void getWkQuestion(String type) {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask loadAsy = new LLAsyPostImageTask("1",true,this,this,true,true);
		loadAsy.execute(new HttpQry("GET", Static.getWkQuestion, String.format(Static.urlGetWkQuestion, wkkcid,courseId,type), params,(File[]) null));
	}
	
	/**
	 * Requests the stored result for this course; showResult updates resultType and the answer
	 * data from the first entry of the reply.
	 */
	private void getWkQuestionResult() {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask loadAsy = new LLAsyPostImageTask("1",true,this,this,true,true);
		loadAsy.execute(new HttpQry("GET", Static.getWkQuestionResult, String.format(Static.urlGetWkQuestionResult, wkkcid,courseId), params,(File[]) null));
	}
	
	/**
	 * Requests the document images for the given course ids; showResult opens them in the document
	 * viewer.
	 */
	private void getWkDocImg(String courseIds) {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask loadAsy = new LLAsyPostImageTask("1",true,this,this,true,true);
		loadAsy.execute(new HttpQry("GET", Static.getWkDocImg, String.format(Static.urlGetWkDocImg, courseIds), params,(File[]) null));
	}
					
}
