/*
 * Runs a wrong-question redo screen: the ExaminationBean passed in the launching intent supplies a
 * question list, and one question at a time is inflated into add_layout, with single- and
 * multi-choice questions drawn by getSimpleSelect and true/false questions by getJudgeInfo, each
 * showing its reference answer and per-option correct or wrong marks. initView reads the extras
 * and calls setTitle, which binds the views and renders the first question, so the list must be
 * loaded before any rendering. Previous/next buttons, horizontal swipes and the answer-card result
 * all move examinationNumber, clear allView, allView2 and the num counters, and re-render. Each
 * forward move and each failed multi-choice check posts every answered question as JSON to the
 * updateQuestionWrongs path for the exam id, and the confirmed final submit posts the same data
 * and closes the screen once showResult sees the reply.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationBean;
import cn.obvato.mvc.model.ExaminationaQueryAllCTBean;
import cn.obvato.mvc.model.OptsBean;
import cn.obvato.mvc.model.QuestionListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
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

/**
 * 错题重做
 */
public class ExaminationQueryErrorOption_Activity extends BaseActivity implements Qry, View.OnClickListener, GestureDetector.OnGestureListener {
    /**
     * Root of the full-screen guide dialog; tapping it dismisses the dialog.
     */
    public LinearLayout guide_root;
    public Commonality commonality;
    /**
     * Exam passed in as the jsoninfo extra; setTitle reads its question list without a null check,
     * so the launching intent must carry it.
     */
    private ExaminationBean examinationSJBean;
    private LinearLayout add_layout, qr_neum_liner, back_image_left, search_image_left, liner_goodstype, menu_image_right, show_page_liner;
    private Intent intent;
    public String jsoninfo = "";
    private APPDialog sharedialog2;
    public String name = "";
    public String idinfo = "";
    public String resultid = "";
    /**
     * Root view of the question currently shown; each render adds one, and readers such as
     * makesureResult and inputInfo take index 0, so it must be emptied before the next question is
     * inflated.
     */
    ArrayList<View> allView = new ArrayList<View>();
    /**
     * Option rows of the current choice question in option order, so index 0 is option A, 1 is B
     * and so on; returnResult, moreSelect and moreSelectFailes index it by answer letter, and
     * navigation clears it together with resetting num2.
     */
    ArrayList<View> allView2 = new ArrayList<View>();
    /**
     * Zero-based index into allcuoti of the question on screen; the header shows it plus one.
     */
    public int examinationNumber = 0;
    /**
     * Tag counter for question-level views; getJudgeInfo and the text-answer renderers reset it to
     * 0 themselves, while choice questions rely on the navigation code resetting it.
     */
    private int num = 0;
    /**
     * Running tag for option rows, equal to each row's position in allView2 as long as it is reset
     * to 0 whenever allView2 is cleared.
     */
    private int num2 = 0;
    /**
     * Per-question answer entries built by submitResultInfo, cleared at its start and sent as one
     * list string.
     */
    public ArrayList<String> jsonStr = new ArrayList<String>();
    /**
     * Scratch list holding one question's id and answer, cleared per question in submitResultInfo
     * and copied out via toString before the next clear.
     */
    public ArrayList<String> jsonList = new ArrayList<String>();
    public String selectPanduan = "";
    private int simpleSelectNum = 0;
    public TextView result_type_text, examination_selectinfo_text, examination_content_text, cankaoda_info1_text, danxuan_jiangjie_text, danxuan_jiangjie2_text, danxuan_jiangjie4_text, danxuan_jiangjie3_text;
    public LinearLayout jiangjie_danxuan_liner, jiangjie_danxuan2_liner, jiangjie_danxuan4_liner, jiangjie_danxuan3_liner;
    public Button down_examination_but, up_examination_but, makesure_examination_but, submit_examination_but;
    public ImageView examination_selectinfo_image1, examination_selectinfo_image2, examination_tixing_image;
    public TextView examination_munbertitle_text, examination_endtime_text, examination_endtime2_text, examination_tixing_text;
    private LinearLayout examination_showtime_liner;
    private ViewFlipper rs_viewFlipper;
    /**
     * Buffer where submitResultInfo concatenates the chosen option letters of one question; a new
     * buffer is made for each question.
     */
    public StringBuffer strSelect;
    private CustomizeToast customizeToast;
    public EditText examination_jdtcontent_text;
    public TextView examination_pdcontent_text, examination_jdttitle_text, examination_jdyoudatitle_text, cankaoda_info1_textjd, examination_tkttitle_text;
    public TextView examination_youdatitle_text;
    public EditText examination_tktcontent_text;
    public ImageView examination_pdcorrect_image, examination_pdincorrect_image, examination_pd_image, examination_xz_image;
    public ImageView examination_jdt_image, examination_tk_image;
    public LinearLayout add_childlayout;
    public ImageView item_imageView;
    public ImageView examination_danxuan_select;
    public TextView item2;
    public ImageView item1;
    private ShowProgress showProgress;
    /**
     * Image options for question pictures: memory and disc caching, sampled decoding with RGB_565
     * to cut bitmap memory, and one placeholder drawable for loading, empty URI and failure.
     */
    private DisplayImageOptions options;

    /**
     * Reads the name, id, resultid and jsoninfo extras before setTitle runs, because setTitle
     * shows name as the title and renders the first question from the jsoninfo exam; extras that
     * are absent leave the empty-string defaults.
     */
    @Override
    public void initView() {
        // Lets the window shrink when the soft keyboard opens so text fields stay visible above
        // it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setContentView(R.layout.activity_examinationqueryerrorption);
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.mainpage_iamgyulan_image)
                .showImageForEmptyUri(R.drawable.mainpage_iamgyulan_image).showImageOnFail(R.drawable.mainpage_iamgyulan_image).build();
        intent = getIntent();
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }
        if (intent.hasExtra("id")) {
            idinfo = intent.getStringExtra("id");
        }
        if (intent.hasExtra("resultid")) {
            resultid = intent.getStringExtra("resultid");
        }
        if (intent.hasExtra("jsoninfo")) {
            examinationSJBean = (ExaminationBean) intent.getSerializableExtra("jsoninfo");
        }
        // Created before setTitle so dispatchTouchEvent and onTouchEvent can feed it from the
        // first touch; this activity itself receives the fling callbacks.
        mGestureDetector = new GestureDetector(getApplicationContext(), this);
        setTitle();
    }

    /**
     * Binds the title bar, navigation buttons and header views, then loads the question list and
     * renders question 0; every lookup must come before getExaminationInfo because the renderers
     * write into add_layout, qr_neum_liner and the header text.
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        item2 = (TextView) this.findViewById(R.id.item2);
        item2.setText(name);
        item2.setVisibility(View.VISIBLE);
        item1 = (ImageView) this.findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left = (LinearLayout) this.findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) this.findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) this.findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) this.findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        item_imageView = (ImageView) this.findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.btn_result_card);
        rs_viewFlipper = (ViewFlipper) this.findViewById(R.id.rs_ViewFlipper);
        //上一题
        up_examination_but = (Button) this.findViewById(R.id.up_examination_but);
        up_examination_but.setOnClickListener(this);
        //下一题
        down_examination_but = (Button) this.findViewById(R.id.down_examination_but);
        down_examination_but.setOnClickListener(this);
        //验证按钮
        makesure_examination_but = (Button) this.findViewById(R.id.makesure_examination_but);
        makesure_examination_but.setOnClickListener(this);
        //页头
        examination_munbertitle_text = (TextView) this.findViewById(R.id.examination_munbertitle_text);
        add_layout = (LinearLayout) findViewById(R.id.add_layout);
        //页头的整个框
        examination_showtime_liner = (LinearLayout) this.findViewById(R.id.examination_showtime_liner);
        qr_neum_liner = (LinearLayout) this.findViewById(R.id.qr_neum_liner);
        submit_examination_but = (Button) this.findViewById(R.id.submit_examination_but);
        submit_examination_but.setOnClickListener(this);
        show_page_liner = (LinearLayout) this.findViewById(R.id.show_page_liner);
        //距离结束时间
        examination_endtime_text = (TextView) this.findViewById(R.id.examination_endtime_text);
        //距离结束时间内容
        examination_endtime2_text = (TextView) this.findViewById(R.id.examination_endtime2_text);
        //试题类型图片
        examination_tixing_image = (ImageView) this.findViewById(R.id.examination_tixing_image);
        //试题类型文字
        examination_tixing_text = (TextView) this.findViewById(R.id.examination_tixing_text);
        examination_showtime_liner.setVisibility(View.GONE);
        // Replaces the empty default list with the exam's questions; every later index, size check
        // and submission reads this list.
        allcuoti = examinationSJBean.getQuestions();
        System.out.print("" + allcuoti);
        // An isCut of -1 matches neither animation branch in the renderers, so the first question
        // appears without a slide-in.
        getExaminationInfo(-1);
        // The guide shows only while the stored flag is null or empty; writing 1 right after
        // showing it keeps it from appearing on later visits.
        if (preferencesUtil.getGuideShow() == null || preferencesUtil.getGuideShow().equals("")) {
            showGuideSlide();
            preferencesUtil.setGuideShow("1");
        }
        // Both calls look up liner_changdu in the inflated layout, so they must run after
        // setContentView.
        Static.setTitleBarHeight_(ExaminationQueryErrorOption_Activity.this, (LinearLayout) this.findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        StatusBarUtil.initAfterSetContentView(this, this.findViewById(com.hyphenate.easeui.R.id.liner_changdu));
    }

    /**
     * 显示当前试题
     */
    public void getExaminationInfo(int isCut) {
        // Picks a renderer by the type string: 1 and 2 share getSimpleSelect, 3 uses getJudgeInfo,
        // and any other value renders no question body but still updates the header counter.
        String examinationStype = allcuoti.get(examinationNumber).getType();
        if (examinationStype.equals("1")) {
            examination_tixing_image.setImageResource(R.drawable.icon_sigle_choice);
            examination_tixing_text.setText(getResources().getString(R.string.return_dxtitle_title));
            qr_neum_liner.setVisibility(View.GONE);
            getSimpleSelect(allcuoti, isCut);
        } else if (examinationStype.equals("2")) {
            examination_tixing_image.setImageResource(R.drawable.icon_multi_choice);
            examination_tixing_text.setText(getResources().getString(R.string.return_duoxtitle_title));
            qr_neum_liner.setVisibility(View.GONE);
            getSimpleSelect(allcuoti, isCut);
        } else if (examinationStype.equals("3")) {
            examination_tixing_image.setImageResource(R.drawable.panduanti_image);
            examination_tixing_text.setText(getResources().getString(R.string.return_pdtitle_title));
            qr_neum_liner.setVisibility(View.GONE);
            getJudgeInfo(allcuoti, isCut);
        }
        // The header counter is one-based: examinationNumber 2 in a list of 10 shows 3/10.
        int FSNENI = this.examinationNumber + 1;
        examination_munbertitle_text.setText(FSNENI + "/" + allcuoti.size());
    }

    /**
     * Shows the guide overlay in a dialog stretched to the full display width and height; a tap on
     * its root or outside it closes it.
     */
    private void showGuideSlide() {
        sharedialog2 = new APPDialog(this, R.style.DialogStyle);
        sharedialog2.setContentView(R.layout.view_examinationpage);
        sharedialog2.setCanceledOnTouchOutside(true);
        sharedialog2.show();
        guide_root = (LinearLayout) sharedialog2.findViewById(R.id.guide_root);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = sharedialog2.getWindow().getAttributes();
        attributes.height = defaultDisplay.getHeight();
        attributes.width = defaultDisplay.getWidth();
        sharedialog2.getWindow().setAttributes(attributes);
        guide_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedialog2.dismiss();
            }
        });
    }

    /**
     * 显示单选或多选
     *
     * @param commonality
     * @param isCut
     */
    public void getSimpleSelect(List<QuestionListBean> commonality, int isCut) {
        // Appends to add_layout without clearing it, so callers must empty add_layout, allView and
        // allView2 and reset num and num2 first, as upStartShiTiInfo and nextExamination do; the
        // first call from setTitle starts from empty state.
        int allCount = commonality.size();
        LayoutInflater inflater2 = LayoutInflater.from(this);
        final View myView2 = inflater2.inflate(R.layout.view_danxuan, null);
        // isCut 1 slides in with push_ksright_in when moving back and 0 with push_ksleft_in when
        // moving forward; any other value, such as the -1 from setTitle, skips the animation.
        if (isCut == 1) {
            myView2.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
        } else if (isCut == 0) {
            myView2.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
        //题干
        examination_content_text = (TextView) myView2.findViewById(R.id.examination_content_text);
        examination_content_text.setTag(num);
        examination_xz_image = (ImageView) myView2.findViewById(R.id.examination_xz_image);
        examination_xz_image.setTag(num);
        add_childlayout = (LinearLayout) myView2.findViewById(R.id.add_childlayout);
        add_childlayout.setTag(num);
        jiangjie_danxuan_liner = (LinearLayout) myView2.findViewById(R.id.jiangjie_danxuan_liner);
        jiangjie_danxuan_liner.setTag(num);
        danxuan_jiangjie_text = (TextView) myView2.findViewById(R.id.danxuan_jiangjie_text);
        danxuan_jiangjie_text.setTag(num);
        cankaoda_info1_text = (TextView) myView2.findViewById(R.id.cankaoda_info1_text);
        cankaoda_info1_text.setTag(num);
        // The question root goes into allView before any option rows are built, and makesureResult
        // later reads it back as allView.get(0).
        add_layout.addView(myView2);
        allView.add(myView2);
        num++;
        // Question text is prefixed with its one-based number, so the fifth question reads 5、
        // followed by its name.
        int FSNENI = this.examinationNumber + 1;
        examination_content_text.setText(FSNENI + "、" + commonality.get(examinationNumber).getName());
        if (commonality.get(examinationNumber).getContentImgUrl() == null || commonality.get(examinationNumber).getContentImgUrl().equals("")) {
            examination_xz_image.setVisibility(View.GONE);
        } else {
            examination_xz_image.setVisibility(View.VISIBLE);
            setImage(examination_xz_image);
            mImagerLoader.displayImage(Static.CONFIG_SERVER_URL + Static.imageUrl + commonality.get(examinationNumber).getContentImgUrl(), examination_xz_image, options);
        }
        // Type is read once here; 1 selects the danxuan icon drawables and 2 the duoxuan ones,
        // while other values leave the option icon unset.
        String Simpletype = commonality.get(examinationNumber).getType();
        // One row per option in list order; each row is tagged with num2 and appended to allView2,
        // so row i corresponds to the letter i places after A when the correct letters are mapped
        // back below.
        for (int i = 0; i < commonality.get(examinationNumber).getOpts().size(); i++) {
            final LayoutInflater inflater = LayoutInflater.from(this);
            final View myView = inflater.inflate(R.layout.view_danxuan_item, null);
            //选项文本
            examination_selectinfo_text = (TextView) myView.findViewById(R.id.examination_selectinfo_text);
            examination_selectinfo_text.setTag(num2);
            examination_selectinfo_text.setOnClickListener(selectItem);
            //选项框
            examination_selectinfo_image1 = (ImageView) myView.findViewById(R.id.examination_selectinfo_image1);
            examination_selectinfo_image1.setTag(num2);
            //选项后面的错对状态
            examination_selectinfo_image2 = (ImageView) myView.findViewById(R.id.examination_selectinfo_image2);
            examination_selectinfo_image2.setTag(num2);
            //选项后面的错对状态
            result_type_text = (TextView) myView.findViewById(R.id.result_type_text);
            result_type_text.setTag(num2);
            //选项图标
            examination_danxuan_select = (ImageView) myView.findViewById(R.id.examination_danxuan_select);
            //选项图标设置
            if (Simpletype.equals("1")) {
                examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_uncheck);
            } else if (Simpletype.equals("2")) {
                examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_uncheck);
            }
            examination_danxuan_select.setTag(num2);
            add_childlayout.addView(myView);
            allView2.add(myView);
            num2++;
            examination_selectinfo_text.setText(commonality.get(examinationNumber).getOpts().get(i).getContent());
            //判断在什么属性时，隐藏与显示选项框
            if (commonality.get(examinationNumber).getOpts().get(i).getResultInfo() != null && !commonality.get(examinationNumber).getOpts().get(i).getResultInfo().equals("")) {
                examination_selectinfo_image1.setVisibility(View.INVISIBLE);
                examination_selectinfo_image2.setVisibility(View.VISIBLE);
                //选项图标设置
                if (Simpletype.equals("1")) {
                    examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_select);
                } else if (Simpletype.equals("2")) {
                    examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_select);
                }
                // For a chosen single-choice option the question's resultInfo is overwritten with
                // the correct answer and the row is first marked btn_close; the letter pass after
                // the loop then repaints the correct option's mark as btn_submit.
                if (Simpletype.equals("1")) {
                    String examinationCorrect = commonality.get(examinationNumber).getCorrect();
                    String resultOption = commonality.get(examinationNumber).getOpts().get(i).getResultInfo();
                    commonality.get(examinationNumber).setResultInfo(examinationCorrect);
                    if (!resultOption.equals("")) {
                        jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
                        result_type_text.setVisibility(View.VISIBLE);
                        result_type_text.setBackgroundResource(R.drawable.btn_close);
                        cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + examinationCorrect);
                        danxuan_jiangjie_text.setVisibility(View.GONE);
                    } else {
                        result_type_text.setVisibility(View.VISIBLE);
                        result_type_text.setBackgroundResource(R.drawable.btn_submit);
                    }
                } else if (Simpletype.equals("2")) {
                    String examinationCorrect = commonality.get(examinationNumber).getCorrect();
                    String resultOption = commonality.get(examinationNumber).getOpts().get(i).getResultInfo();
                    commonality.get(examinationNumber).setResultInfo(examinationCorrect);
                    // For multi-choice every chosen row is marked btn_close as well and the
                    // question's resultInfo becomes the correct letters. Worked case: correct AC,
                    // chosen A and B; rows A and B get btn_close, then the letter pass finds A and
                    // C in AC and repaints rows 0 and 2 with btn_submit, leaving only B marked
                    // wrong.
                    if (examinationCorrect.contains(resultOption)) {
                        jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
                        result_type_text.setVisibility(View.VISIBLE);
                        result_type_text.setBackgroundResource(R.drawable.btn_close);
                        examination_selectinfo_image2.setVisibility(View.VISIBLE);
                        examination_selectinfo_image1.setVisibility(View.INVISIBLE);
                    } else {
                        result_type_text.setVisibility(View.VISIBLE);
                        examination_selectinfo_image2.setVisibility(View.VISIBLE);
                        examination_selectinfo_image1.setVisibility(View.INVISIBLE);
                        result_type_text.setBackgroundResource(R.drawable.btn_close);
                    }
                    cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + examinationCorrect);
                    danxuan_jiangjie_text.setVisibility(View.GONE);
                }
            } else {
                // An unchosen option keeps the empty box and unchecked icon, but the explanation
                // panel with the reference answer still opens, so the answer is visible before
                // anything is picked.
                examination_selectinfo_image1.setVisibility(View.VISIBLE);
                examination_selectinfo_image2.setVisibility(View.INVISIBLE);
                //选项图标设置
                if (Simpletype.equals("1")) {
                    examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_uncheck);
                } else if (Simpletype.equals("2")) {
                    examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_uncheck);
                }
                String examinationCorrect = commonality.get(examinationNumber).getCorrect();
                jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
                cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + examinationCorrect);
                danxuan_jiangjie_text.setVisibility(View.GONE);
            }
        }
        // Marks the correct options with btn_submit: letters come from getCorrect when the
        // question has no stored resultInfo and from resultInfo otherwise. Single-choice compares
        // the whole string with equals, so only a one-letter value hits; multi-choice uses
        // contains, so AC marks rows 0 and 2.
        if (commonality.get(examinationNumber).getResultInfo() == null || commonality.get(examinationNumber).getResultInfo().equals("")) {
            if (Simpletype.equals("1")) {
                String examinationCorrect = commonality.get(examinationNumber).getCorrect();
                // Each letter maps to its row index counted from A, so A is 0 and K is 10; a
                // letter beyond the rendered option count would index past the end of allView2.
                if (examinationCorrect.equals("A")) {
                    returnResult(0);
                }
                if (examinationCorrect.equals("B")) {
                    returnResult(1);
                }
                if (examinationCorrect.equals("C")) {
                    returnResult(2);
                }
                if (examinationCorrect.equals("D")) {
                    returnResult(3);
                }
                if (examinationCorrect.equals("E")) {
                    returnResult(4);
                }
                if (examinationCorrect.equals("F")) {
                    returnResult(5);
                }
                if (examinationCorrect.equals("G")) {
                    returnResult(6);
                }
                if (examinationCorrect.equals("H")) {
                    returnResult(7);
                }
                if (examinationCorrect.equals("I")) {
                    returnResult(8);
                }
                if (examinationCorrect.equals("J")) {
                    returnResult(9);
                }
                if (examinationCorrect.equals("K")) {
                    returnResult(10);
                }
            } else if (Simpletype.equals("2")) {
                String examinationCorrect = commonality.get(examinationNumber).getCorrect();
                if (examinationCorrect.contains("A")) {
                    returnResult(0);
                }
                if (examinationCorrect.contains("B")) {
                    returnResult(1);
                }
                if (examinationCorrect.contains("C")) {
                    returnResult(2);
                }
                if (examinationCorrect.contains("D")) {
                    returnResult(3);
                }
                if (examinationCorrect.contains("E")) {
                    returnResult(4);
                }
                if (examinationCorrect.contains("F")) {
                    returnResult(5);
                }
                if (examinationCorrect.contains("G")) {
                    returnResult(6);
                }
                if (examinationCorrect.contains("H")) {
                    returnResult(7);
                }
                if (examinationCorrect.contains("I")) {
                    returnResult(8);
                }
                if (examinationCorrect.contains("J")) {
                    returnResult(9);
                }
                if (examinationCorrect.contains("K")) {
                    returnResult(10);
                }
            }
        } else {
            // When any option was chosen, the loop above has already set resultInfo to the correct
            // letters, so this branch then marks the same rows as the getCorrect branch.
            if (Simpletype.equals("1")) {
                String examinationCorrect = commonality.get(examinationNumber).getResultInfo();
                if (examinationCorrect.equals("A")) {
                    returnResult(0);
                }
                if (examinationCorrect.equals("B")) {
                    returnResult(1);
                }
                if (examinationCorrect.equals("C")) {
                    returnResult(2);
                }
                if (examinationCorrect.equals("D")) {
                    returnResult(3);
                }
                if (examinationCorrect.equals("E")) {
                    returnResult(4);
                }
                if (examinationCorrect.equals("F")) {
                    returnResult(5);
                }
                if (examinationCorrect.equals("G")) {
                    returnResult(6);
                }
                if (examinationCorrect.equals("H")) {
                    returnResult(7);
                }
                if (examinationCorrect.equals("I")) {
                    returnResult(8);
                }
                if (examinationCorrect.equals("J")) {
                    returnResult(9);
                }
                if (examinationCorrect.equals("K")) {
                    returnResult(10);
                }
            } else if (Simpletype.equals("2")) {
                String examinationCorrect = commonality.get(examinationNumber).getResultInfo();
                if (examinationCorrect.contains("A")) {
                    returnResult(0);
                }
                if (examinationCorrect.contains("B")) {
                    returnResult(1);
                }
                if (examinationCorrect.contains("C")) {
                    returnResult(2);
                }
                if (examinationCorrect.contains("D")) {
                    returnResult(3);
                }
                if (examinationCorrect.contains("E")) {
                    returnResult(4);
                }
                if (examinationCorrect.contains("F")) {
                    returnResult(5);
                }
                if (examinationCorrect.contains("G")) {
                    returnResult(6);
                }
                if (examinationCorrect.contains("H")) {
                    returnResult(7);
                }
                if (examinationCorrect.contains("I")) {
                    returnResult(8);
                }
                if (examinationCorrect.contains("J")) {
                    returnResult(9);
                }
                if (examinationCorrect.contains("K")) {
                    returnResult(10);
                }
            }
        }
    }

    /**
     * Marks the option row at _id as correct by showing its result view with btn_submit; _id is a
     * zero-based option position into allView2 and must be below its size.
     */
    public void returnResult(int _id) {
        LinearLayout _linear = (LinearLayout) allView2.get(_id);
        TextView result_type_text = (TextView) _linear.findViewById(R.id.result_type_text);
        result_type_text.setVisibility(View.VISIBLE);
        result_type_text.setBackgroundResource(R.drawable.btn_submit);
    }

    /**
     * 判断题显示
     *
     * @param commonality
     * @param isCut
     */
    public void getJudgeInfo(List<QuestionListBean> commonality, int isCut) {
        // Unlike getSimpleSelect, this renderer clears add_layout and allView and resets num
        // itself; allView2 and num2 are left to the navigation code.
        num = 0;
        add_layout.removeAllViews();
        allView.clear();
        int allCount = commonality.size();
        LayoutInflater inflater2 = LayoutInflater.from(this);
        final View myView2 = inflater2.inflate(R.layout.view_panduanti, null);
        if (isCut == 1) {
            myView2.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
        } else if (isCut == 0) {
            myView2.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
        //题干容器
        examination_pdcontent_text = (TextView) myView2.findViewById(R.id.examination_pdcontent_text);
        examination_pdcontent_text.setTag(num);
        //正确
        examination_pdcorrect_image = (ImageView) myView2.findViewById(R.id.examination_pdcorrect_image);
        examination_pdcorrect_image.setTag(num);
        // Tapping the correct or incorrect button goes to selectSuccess or selectFailes; the
        // highlighting below is driven only by the stored resultInfo.
        examination_pdcorrect_image.setOnClickListener(selectSuccess);
        examination_pd_image = (ImageView) myView2.findViewById(R.id.examination_pd_image);
        examination_pd_image.setTag(num);
        jiangjie_danxuan2_liner = (LinearLayout) myView2.findViewById(R.id.jiangjie_danxuan2_liner);
        jiangjie_danxuan2_liner.setTag(num);
        //解说
        danxuan_jiangjie2_text = (TextView) myView2.findViewById(R.id.danxuan_jiangjie2_text);
        danxuan_jiangjie2_text.setTag(num);
        cankaoda_info1_text = (TextView) myView2.findViewById(R.id.cankaoda_info1_text);
        cankaoda_info1_text.setTag(num);
        //不正确
        examination_pdincorrect_image = (ImageView) myView2.findViewById(R.id.examination_pdincorrect_image);
        examination_pdincorrect_image.setTag(num);
        examination_pdincorrect_image.setOnClickListener(selectFailes);
        add_layout.addView(myView2);
        allView.add(myView2);
        num++;
        int FSNENI = this.examinationNumber + 1;
        examination_pdcontent_text.setText(FSNENI + "、" + commonality.get(examinationNumber).getName());
        if (commonality.get(examinationNumber).getContentImgUrl() == null || commonality.get(examinationNumber).getContentImgUrl().equals("")) {
            examination_pd_image.setVisibility(View.GONE);
        } else {
            examination_pd_image.setVisibility(View.VISIBLE);
            setImage(examination_pd_image);
            mImagerLoader.displayImage(Static.CONFIG_SERVER_URL + Static.imageUrl + commonality.get(examinationNumber).getContentImgUrl(), examination_pd_image, options);
        }
        // Unanswered: only the reference line is filled. Every .0 is removed from the correct
        // value first, so A.0 compares as A; A shows the examination_zhegnque_title string, B the
        // examination_cuowu_title string, and any other value leaves the line unset.
        if (commonality.get(examinationNumber).getResultInfo() == null || commonality.get(examinationNumber).getResultInfo().equals("")) {
            String examinationCorrect = commonality.get(examinationNumber).getCorrect().replace(".0", "");
            jiangjie_danxuan2_liner.setVisibility(View.VISIBLE);
            if (examinationCorrect.equals("A")) {
                cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + getResources().getString(R.string.examination_zhegnque_title));
            } else if (examinationCorrect.equals("B")) {
                cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + getResources().getString(R.string.examination_cuowu_title));
            }
            danxuan_jiangjie2_text.setVisibility(View.GONE);
        } else {
            //显示已作答的选项
            if (commonality.get(examinationNumber).getResultInfo().equals("A")) {
                // A stored answer of A lights the correct button and resets the incorrect one; any
                // other non-empty value lights the incorrect button instead.
                examination_pdcorrect_image.setImageResource(R.drawable.btn_correct_selected);
                examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);
            } else {
                examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
                examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect_selceted);
            }
            // The reference line follows the same .0 stripping and A/B mapping as the unanswered
            // branch.
            String examinationCorrect = commonality.get(examinationNumber).getCorrect().replace(".0", "");
            commonality.get(examinationNumber).getResultInfo();
            jiangjie_danxuan2_liner.setVisibility(View.VISIBLE);
            if (examinationCorrect.equals("A")) {
                cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + getResources().getString(R.string.examination_zhegnque_title));
            } else if (examinationCorrect.equals("B")) {
                cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + getResources().getString(R.string.examination_cuowu_title));
            }
            danxuan_jiangjie2_text.setVisibility(View.GONE);
        }
    }

    /**
     * 简答题
     *
     * @param commonality
     * @param isCut
     */

    public void getJianDaInfo(List<ExaminationaQueryAllCTBean> commonality, int isCut) {
        // Renders a short-answer question from an ExaminationaQueryAllCTBean list, reading its
        // text from getIteminfo; like getJudgeInfo it clears add_layout and allView and resets num
        // before inflating.
        num = 0;
        add_layout.removeAllViews();
        allView.clear();
        int allCount = commonality.size();
        LayoutInflater inflater2 = LayoutInflater.from(this);
        final View myView2 = inflater2.inflate(R.layout.view_jiandati, null);
        if (isCut == 1) {
            myView2.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
        } else if (isCut == 0) {
            myView2.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
        //题干容器
        examination_jdttitle_text = (TextView) myView2.findViewById(R.id.examination_jdttitle_text);
        examination_jdttitle_text.setTag(num);
        //你的答案
        examination_jdyoudatitle_text = (TextView) myView2.findViewById(R.id.examination_jdyoudatitle_text);
        examination_jdyoudatitle_text.setTag(num);
        //题目图片
        examination_jdt_image = (ImageView) myView2.findViewById(R.id.examination_jdt_image);
        examination_jdt_image.setTag(num);
        examination_jdtcontent_text = (EditText) myView2.findViewById(R.id.examination_jdtcontent_text);
        examination_jdtcontent_text.setTag(num);
        jiangjie_danxuan3_liner = (LinearLayout) myView2.findViewById(R.id.jiangjie_danxuan3_liner);
        jiangjie_danxuan3_liner.setTag(num);
        //解说容器
        danxuan_jiangjie3_text = (TextView) myView2.findViewById(R.id.danxuan_jiangjie3_text);
        danxuan_jiangjie3_text.setTag(num);
        //参考答案
        cankaoda_info1_textjd = (TextView) myView2.findViewById(R.id.cankaoda_info1_textjd);
        cankaoda_info1_textjd.setTag(num);
        add_layout.addView(myView2);
        allView.add(myView2);
        num++;
        // The answer field is made non-focusable so the shown answer cannot be edited here.
        examination_jdtcontent_text.setFocusable(false);
        int FSNENI = this.examinationNumber + 1;
        examination_jdttitle_text.setText(FSNENI + "、" + commonality.get(examinationNumber).getIteminfo().getAsk_content());
        // Unanswered: the panel shows the solution and the analysis text. Answered: the stored
        // text is shown and the panel opens only when it differs from the solution under exact
        // String.equals, so a difference in case or whitespace counts as wrong.
        if (commonality.get(examinationNumber).getIteminfo().getResultInfo() == null || commonality.get(examinationNumber).getIteminfo().getResultInfo().equals("")) {
            String examinationCorrect = commonality.get(examinationNumber).getIteminfo().getSolution();
            jiangjie_danxuan3_liner.setVisibility(View.VISIBLE);
            cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + examinationCorrect);
            danxuan_jiangjie3_text.setText(commonality.get(examinationNumber).getIteminfo().getAsk_analyse());
        } else {
            examination_jdyoudatitle_text.setVisibility(View.VISIBLE);
            examination_jdtcontent_text.setText(commonality.get(examinationNumber).getIteminfo().getResultInfo());
            examination_tktcontent_text.setFocusable(false);
            String examinationCorrect = commonality.get(examinationNumber).getIteminfo().getSolution();
            if (!examinationCorrect.equals(commonality.get(examinationNumber).getIteminfo().getResultInfo())) {
                jiangjie_danxuan3_liner.setVisibility(View.VISIBLE);
                cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + examinationCorrect);
                danxuan_jiangjie3_text.setText(commonality.get(examinationNumber).getIteminfo().getAsk_analyse());
            } else {
                jiangjie_danxuan3_liner.setVisibility(View.GONE);
            }
        }
        if (commonality.get(examinationNumber).getIteminfo().getContentImgUrl() == null || commonality.get(examinationNumber).getIteminfo().getContentImgUrl().equals("")) {
            examination_jdt_image.setVisibility(View.GONE);
        } else {
            examination_jdt_image.setVisibility(View.VISIBLE);
            setImage(examination_jdt_image);
            // A URL containing http is loaded as it is; anything else is treated as a relative
            // path and expanded through Static.getImageURL.
            if (commonality.get(examinationNumber).getIteminfo().getContentImgUrl().contains("http")) {
                mImagerLoader.displayImage(commonality.get(examinationNumber).getIteminfo().getContentImgUrl(), examination_jdt_image, options);
            } else {
                mImagerLoader.displayImage(Static.getImageURL(commonality.get(examinationNumber).getIteminfo().getContentImgUrl()), examination_jdt_image, options);
            }
        }
    }

    /**
     * 填空题
     *
     * @param commonality
     * @param isCut
     */

    public void getTianKongInfo(List<ExaminationaQueryAllCTBean> commonality, int isCut) {
        // Fill-in-the-blank counterpart of getJianDaInfo using the tiankongti layout and the
        // danxuan4 panel, with the same reset of add_layout, allView and num, the same read-only
        // field, the same image URL rule and the same exact-match check.
        num = 0;
        add_layout.removeAllViews();
        allView.clear();
        int allCount = commonality.size();
        LayoutInflater inflater2 = LayoutInflater.from(this);
        final View myView2 = inflater2.inflate(R.layout.view_tiankongti, null);
        if (isCut == 1) {
            myView2.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
        } else if (isCut == 0) {
            myView2.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
        examination_tkttitle_text = (TextView) myView2.findViewById(R.id.examination_tkttitle_text);
        examination_tkttitle_text.setTag(num);
        examination_youdatitle_text = (TextView) myView2.findViewById(R.id.examination_youdatitle_text);
        examination_youdatitle_text.setTag(num);
        examination_tktcontent_text = (EditText) myView2.findViewById(R.id.examination_tktcontent_text);
        examination_tktcontent_text.setTag(num);
        examination_tk_image = (ImageView) myView2.findViewById(R.id.examination_tk_image);
        examination_tk_image.setTag(num);
        jiangjie_danxuan4_liner = (LinearLayout) myView2.findViewById(R.id.jiangjie_danxuan4_liner);
        jiangjie_danxuan4_liner.setTag(num);
        danxuan_jiangjie4_text = (TextView) myView2.findViewById(R.id.danxuan_jiangjie4_text);
        danxuan_jiangjie4_text.setTag(num);
        cankaoda_info1_text = (TextView) myView2.findViewById(R.id.cankaoda_info1_text);
        cankaoda_info1_text.setTag(num);
        add_layout.addView(myView2);
        allView.add(myView2);
        num++;
        examination_tktcontent_text.setFocusable(false);
        int FSNENI = this.examinationNumber + 1;
        examination_tkttitle_text.setText(FSNENI + "、" + commonality.get(examinationNumber).getIteminfo().getAsk_content());
        if (commonality.get(examinationNumber).getIteminfo().getContentImgUrl() == null || commonality.get(examinationNumber).getIteminfo().getContentImgUrl().equals("")) {
            examination_tk_image.setVisibility(View.GONE);
        } else {
            examination_tk_image.setVisibility(View.VISIBLE);
            setImage(examination_tk_image);
            if (commonality.get(examinationNumber).getIteminfo().getContentImgUrl().contains("http")) {
                mImagerLoader.displayImage(commonality.get(examinationNumber).getIteminfo().getContentImgUrl(), examination_tk_image, options);
            } else {
                mImagerLoader.displayImage(Static.getImageURL(commonality.get(examinationNumber).getIteminfo().getContentImgUrl()), examination_tk_image, options);
            }
        }
        // Example: solution abc with stored answer ABC fails equals, so the panel opens with the
        // solution and analysis; identical strings keep it hidden.
        if (commonality.get(examinationNumber).getIteminfo().getResultInfo() == null || commonality.get(examinationNumber).getIteminfo().getResultInfo().equals("")) {
            String examinationCorrect = commonality.get(examinationNumber).getIteminfo().getSolution();
            jiangjie_danxuan4_liner.setVisibility(View.VISIBLE);
            cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + examinationCorrect);
            danxuan_jiangjie4_text.setText(commonality.get(examinationNumber).getIteminfo().getAsk_analyse());
        } else {
            examination_youdatitle_text.setVisibility(View.VISIBLE);
            examination_tktcontent_text.setText(commonality.get(examinationNumber).getIteminfo().getResultInfo());
            examination_tktcontent_text.setFocusable(false);
            String examinationCorrect = commonality.get(examinationNumber).getIteminfo().getSolution();
            if (!examinationCorrect.equals(commonality.get(examinationNumber).getIteminfo().getResultInfo())) {
                jiangjie_danxuan4_liner.setVisibility(View.VISIBLE);
                cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + examinationCorrect);
                danxuan_jiangjie4_text.setText(commonality.get(examinationNumber).getIteminfo().getAsk_analyse());
            } else {
                jiangjie_danxuan4_liner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the daemon timer before the base teardown; a cancelled Timer accepts no further
        // tasks.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Called just before each question image is handed to the image loader; with an empty body,
     * the displayed image depends only on options.
     */
    public void setImage(final ImageView con) {
    }

    /**
     * The back arrow and item1 both close with result code 1 and an empty intent, the same result
     * a final submit reply produces.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back_image_left:
                setResult(1, new Intent());
                finish();
                break;
            case R.id.item1:
                setResult(1, new Intent());
                finish();
                break;
            case R.id.item_imageView:
                // Opens the answer card screen with the whole question list; the cast requires the
                // list object to be Serializable at runtime, and the card's choice comes back
                // through onActivityResult.
                intent = new Intent(ExaminationQueryErrorOption_Activity.this, ExaminationDaTiKa_Activity.class);
                intent.putExtra("response", (Serializable) this.allcuoti);
                ScreenManager.getScreenManager().StartPage(ExaminationQueryErrorOption_Activity.this, intent, true);
                break;
            case R.id.up_examination_but:
                upStartShiTiInfo();
                break;
            case R.id.down_examination_but:
                nextExamination();
                break;
        }
    }

    /**
     * Moves one question back: restores the green prev/next styling when not at the start, drops
     * unconfirmed multi-choice picks on the current question, then re-renders the previous one
     * with the back-slide animation.
     */
    public void upStartShiTiInfo() {
        if (this.examinationNumber != 0) {
            up_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
            down_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
            up_examination_but.setText(getResources().getString(R.string.return_startti_title));
            down_examination_but.setText(getResources().getString(R.string.return_nextti_title));
        }
        // For an unanswered multi-choice question every option's resultInfo is blanked, so picks
        // made without confirming are lost on leaving it; answered questions keep their picks.
        String examinationStype = allcuoti.get(this.examinationNumber).getType();
        if (examinationStype.equals("2")) {
            //多选题未作答时清空选项状态
            String resultPd = allcuoti.get(this.examinationNumber).getResultInfo();
            if (resultPd == null || resultPd.equals("")) {
                for (int i = 0; i < allcuoti.get(this.examinationNumber).getOpts().size(); i++) {
                    allcuoti.get(this.examinationNumber).getOpts().get(i).setResultInfo("");
                }
            }
        }
        // At question 0 the index stays put and nothing is re-rendered, so extra back presses
        // change nothing.
        if (this.examinationNumber > 0) {
            this.examinationNumber = this.examinationNumber - 1;
            num = 0;
            num2 = 0;
            // Views and both lists are emptied and both tag counters reset before rendering,
            // because getSimpleSelect appends and tags from these counters and returnResult
            // indexes allView2 from 0.
            add_layout.removeAllViews();
            if (add_childlayout != null) {
                add_childlayout.removeAllViews();
            }
            allView.clear();
            allView2.clear();
            getExaminationInfo(1);
            // Reaching the first question turns the back button grey with the first-question
            // label.
            if (this.examinationNumber == 0) {
                up_examination_but.setText(getResources().getString(R.string.examination_oneshiti_title));
                up_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
            }
        }
    }

    /**
     * Checks a multi-choice answer: chosen letters are concatenated in option order and compared
     * with the correct string; a match stores the answer and moves on, a mismatch marks every
     * relevant option and reveals the reference answer.
     */
    public void makesureResult() {
        // Requires a rendered choice question: index 0 of allView is its root and allView2 holds
        // its option rows.
        View questionView = allView.get(0);
        LinearLayout _linear = (LinearLayout) questionView.findViewById(R.id.jiangjie_danxuan_liner);
        TextView cankaoda_info1_text = (TextView) questionView.findViewById(R.id.cankaoda_info1_text);
        TextView danxuan_jiangjie_text = (TextView) questionView.findViewById(R.id.danxuan_jiangjie_text);
        StringBuffer strSelect = new StringBuffer();
        for (int i = 0; i < allcuoti.get(examinationNumber).getOpts().size(); i++) {
            String Multiplestatus = allcuoti.get(examinationNumber).getOpts().get(i).getResultInfo();
            if (Multiplestatus != null && !Multiplestatus.equals("")) {
                strSelect.append(Multiplestatus);
            }
        }
        String examinationCorrect = allcuoti.get(examinationNumber).getCorrect();
        // The comparison is exact and order-sensitive. Correct AC with A and C chosen builds AC
        // and matches; a correct string written as CA never matches, since letters are appended in
        // option order.
        if (strSelect.toString().equals(examinationCorrect)) {
            allcuoti.get(examinationNumber).setResultInfo(allcuoti.get(examinationNumber).getCorrect());
            nextExamination();
        } else {
            // On a mismatch each letter in the correct string marks its row btn_submit and each
            // chosen letter not in it marks its row btn_close. With correct AC and chosen AB, rows
            // A and C get btn_submit and row B gets btn_close; unchosen wrong rows stay unmarked.
            if (examinationCorrect.contains("A")) {
                moreSelect(0);
            } else {
                if (strSelect.toString().contains("A")) {
                    moreSelectFailes(0);
                }
            }
            if (examinationCorrect.contains("B")) {
                moreSelect(1);
            } else {
                if (strSelect.toString().contains("B")) {
                    moreSelectFailes(1);
                }
            }
            if (examinationCorrect.contains("C")) {
                moreSelect(2);
            } else {
                if (strSelect.toString().contains("C")) {
                    moreSelectFailes(2);
                }
            }
            if (examinationCorrect.contains("D")) {
                moreSelect(3);
            } else {
                if (strSelect.toString().contains("D")) {
                    moreSelectFailes(3);
                }
            }
            if (examinationCorrect.contains("E")) {
                moreSelect(4);
            } else {
                if (strSelect.toString().contains("E")) {
                    moreSelectFailes(4);
                }
            }
            if (examinationCorrect.contains("F")) {
                moreSelect(5);
            } else {
                if (strSelect.toString().contains("F")) {
                    moreSelectFailes(5);
                }
            }
            if (examinationCorrect.contains("G")) {
                moreSelect(6);
            } else {
                if (strSelect.toString().contains("G")) {
                    moreSelectFailes(6);
                }
            }
            if (examinationCorrect.contains("H")) {
                moreSelect(7);
            } else {
                if (strSelect.toString().contains("H")) {
                    moreSelectFailes(7);
                }
            }
            if (examinationCorrect.contains("I")) {
                moreSelect(8);
            } else {
                if (strSelect.toString().contains("I")) {
                    moreSelectFailes(8);
                }
            }
            if (examinationCorrect.contains("J")) {
                moreSelect(9);
            } else {
                if (strSelect.toString().contains("J")) {
                    moreSelectFailes(9);
                }
            }
            if (examinationCorrect.contains("K")) {
                moreSelect(10);
            } else {
                if (strSelect.toString().contains("K")) {
                    moreSelectFailes(10);
                }
            }
            //最后
            _linear.setVisibility(View.VISIBLE);
            // Reveals the panel, then records the correct letters as the question's resultInfo so
            // a later render treats it as answered, and saves all answers without the final flag.
            cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + examinationCorrect);
            danxuan_jiangjie_text.setText(allcuoti.get(examinationNumber).getCorrect());
            allcuoti.get(examinationNumber).setResultInfo(allcuoti.get(examinationNumber).getCorrect());
            submitResultInfo(0);
        }
    }

    /**
     * 下一题
     */

    public void nextExamination() {
        // Saves every answer with submit 0 before moving, so each forward step sends the whole
        // answer list again. Because this save runs first, text copied in by getJianDaTi below
        // reaches the server only with a later save.
        submitResultInfo(0);
        // The green styling and prev/next labels come back whenever the current question is not
        // the last.
        if (this.examinationNumber != (allcuoti.size() - 1)) {
            up_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
            down_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
            up_examination_but.setText(getResources().getString(R.string.return_startti_title));
            down_examination_but.setText(getResources().getString(R.string.return_nextti_title));
        }
        // Guards a stored position of -1, which onActivityResult can take from the answer card's
        // extra; then the cleanup for the current question is skipped and the increment below
        // shows question 0.
        if (this.examinationNumber != -1) {
            String examinationStype = allcuoti.get(this.examinationNumber).getType();
            if (examinationStype.equals("1")) {
                //单选题
            } else if (examinationStype.equals("2")) {
                //多选题
                String resultPd = allcuoti.get(this.examinationNumber).getResultInfo();
                if (resultPd == null || resultPd.equals("")) {
                    for (int i = 0; i < allcuoti.get(this.examinationNumber).getOpts().size(); i++) {
                        allcuoti.get(this.examinationNumber).getOpts().get(i).setResultInfo("");
                    }
                }
            } else if (examinationStype.equals("3")) {
                // Types 3 and 5 copy typed text from the current view into the question's
                // resultInfo through getJianDaTi, while type 2 drops unconfirmed picks as
                // upStartShiTiInfo does.
                getJianDaTi();
            } else if (examinationStype.equals("5")) {
                //简答
                getJianDaTi();
            }
        }
        // Below the last index the number advances and the next question renders with isCut 0; on
        // the last question only qr_neum_liner is hidden and no new view is built.
        if (this.examinationNumber < allcuoti.size() - 1) {
            this.examinationNumber = this.examinationNumber + 1;
            num = 0;
            num2 = 0;
            add_layout.removeAllViews();
            if (add_childlayout != null) {
                add_childlayout.removeAllViews();
            }
            allView.clear();
            allView2.clear();
            getExaminationInfo(0);
            // Arriving on the last question turns the next button grey with the submit label.
            if (examinationNumber == (allcuoti.size() - 1)) {
                down_examination_but.setText(getResources().getString(R.string.return_submitst_title));
                down_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
            }
        } else {
            qr_neum_liner.setVisibility(View.GONE);
        }
    }

    //提交
    public void submitKaoShi() {
        // Asks for confirmation before the final submit; only the right button sends
        // submitResultInfo(1), whose reply closes the screen in showResult.
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.examination_titlets_title);
        m_updateDlg.setMessage(getResources().getString(R.string.examination_titletscontent_title));
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.examination_submit_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
                submitResultInfo(1);
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    //选项点击
    private View.OnClickListener selectItem = new View.OnClickListener() {
        // Each option text carries its num2 tag, equal to its row index in allView2, which is what
        // getTag returns for the tapped view here.
        @Override
        public void onClick(View v) {
        }
    };
    //正确
    private View.OnClickListener selectSuccess = new View.OnClickListener() {
        // Attached to the judge question's correct button, whose tag is the num value 0 set by
        // getJudgeInfo.
        @Override
        public void onClick(View v) {
        }
    };
    //不正确
    private View.OnClickListener selectFailes = new View.OnClickListener() {
        // Attached to the judge question's incorrect button, tagged 0 like the correct button.
        @Override
        public void onClick(View v) {
        }
    };

    //多选作对
    public void moreSelect(int position) {
        // Shows the row's result view with btn_submit, the same mark returnResult uses; position
        // is the option index counted from A.
        LinearLayout _linear = (LinearLayout) allView2.get(position);
        TextView result_type_text = (TextView) _linear.findViewById(R.id.result_type_text);
        result_type_text.setVisibility(View.VISIBLE);
        result_type_text.setBackgroundResource(R.drawable.btn_submit);
    }

    //多选作错
    public void moreSelectFailes(int position) {
        // Shows the row's result view with btn_close, flagging a chosen option whose letter is not
        // in the correct string.
        LinearLayout _linear = (LinearLayout) allView2.get(position);
        TextView result_type_text = (TextView) _linear.findViewById(R.id.result_type_text);
        result_type_text.setVisibility(View.VISIBLE);
        result_type_text.setBackgroundResource(R.drawable.btn_close);
    }

    //手动输入答案
    public void inputInfo() {
        // Checks a typed fill-in answer once: skipped when the question already has resultInfo;
        // otherwise the field is locked and its text compared exactly with the correct value,
        // moving on when equal and opening the reference answer when not.
        String resultString = allcuoti.get(examinationNumber).getResultInfo();
        if (resultString == null || resultString.equals("")) {
            // Reads controls of the tiankongti layout from allView.get(0), so a fill-in question
            // must be the rendered view; the panel ids belong to the danxuan4 set.
            View questionView = allView.get(0);
            LinearLayout _linear = (LinearLayout) questionView.findViewById(R.id.jiangjie_danxuan4_liner);
            TextView cankaoda_info1_text = (TextView) questionView.findViewById(R.id.cankaoda_info1_text);
            TextView danxuan_jiangjie_text = (TextView) questionView.findViewById(R.id.danxuan_jiangjie4_text);
            TextView tiankongCon = (TextView) questionView.findViewById(R.id.examination_tktcontent_text);
            tiankongCon.setFocusable(false);
            tiankongCon.setClickable(false);
            String examinationCorrect = allcuoti.get(examinationNumber).getCorrect();
            // Example: correct 42 and typed 42 moves to the next question; typed 42 followed by a
            // space fails the exact match and opens the panel.
            if (tiankongCon.getText().toString().toString().equals(examinationCorrect)) {
                nextExamination();
            } else {
                _linear.setVisibility(View.VISIBLE);
                cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + examinationCorrect);
            }
        }
    }

    /**
     * Short-answer version of inputInfo: reads the jdtcontent field of the jiandati layout and
     * writes the reference answer into cankaoda_info1_textjd, under the same one-time, exact-match
     * rule.
     */
    public void inputJianDaInfo() {
        String resultString = allcuoti.get(examinationNumber).getResultInfo();
        if (resultString == null || resultString.equals("")) {
            View questionView = allView.get(0);
            LinearLayout _linear = (LinearLayout) questionView.findViewById(R.id.jiangjie_danxuan3_liner);
            TextView cankaoda_info1_text = (TextView) questionView.findViewById(R.id.cankaoda_info1_textjd);
            TextView danxuan_jiangjie_text = (TextView) questionView.findViewById(R.id.danxuan_jiangjie3_text);
            EditText tiankongCon = (EditText) questionView.findViewById(R.id.examination_jdtcontent_text);
            tiankongCon.setFocusable(false);
            tiankongCon.setClickable(false);
            String examinationCorrect = allcuoti.get(examinationNumber).getCorrect();
            if (tiankongCon.getText().toString().toString().equals(examinationCorrect)) {
                nextExamination();
            } else {
                _linear.setVisibility(View.VISIBLE);
                cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + examinationCorrect);
            }
        }
    }

    /**
     * Builds the answer payload from every question in allcuoti, leaving out unanswered ones, and
     * hands it to getExaminationUpdate with the given flag, 1 for the final submit and 0 for saves
     * made while working.
     */
    public void submitResultInfo(int submit) {
        jsonStr.clear();
        for (int i = 0; i < allcuoti.size(); i++) {
            String examinationStype = allcuoti.get(i).getType();
            // A fresh buffer per question keeps one question's letters out of the next.
            strSelect = new StringBuffer();
            if (examinationStype.equals("1")) {
                jsonList.clear();
                //如果是单选题
                for (int q = 0; q < allcuoti.get(i).getOpts().size(); q++) {
                    String Multiplestatus = allcuoti.get(i).getOpts().get(q).getResultInfo();
                    if (Multiplestatus != null && !Multiplestatus.equals("")) {
                        strSelect.append(Multiplestatus);
                    }
                }
                // A choice question counts as answered when at least one option has resultInfo;
                // only then is its id added and its entry kept.
                if (!strSelect.toString().equals("")) {
                    jsonList.add(allcuoti.get(i).getId());
                }
                // jsonList.toString gives a bracketed list of the id and the JSON-quoted letters.
                // Example: id 12 with A and C chosen gives [12, "AC"], and two such entries make
                // jsonStr print as [[12, "AC"], [15, "B"]].
                jsonList.add(JSON.toJSONString(strSelect.toString()));
                if (!strSelect.toString().equals("")) {
                    jsonStr.add(jsonList.toString());
                }
            } else if (examinationStype.equals("2")) {
                jsonList.clear();
                //如果是多选题
                for (int q = 0; q < allcuoti.get(i).getOpts().size(); q++) {
                    String Multiplestatus = allcuoti.get(i).getOpts().get(q).getResultInfo();
                    if (Multiplestatus != null && !Multiplestatus.equals("")) {
                        strSelect.append(Multiplestatus);
                    }
                }
                if (!strSelect.toString().equals("")) {
                    jsonList.add(allcuoti.get(i).getId());
                }
                jsonList.add(JSON.toJSONString(strSelect.toString()));
                if (!strSelect.toString().equals("")) {
                    jsonStr.add(jsonList.toString());
                }
            } else if (examinationStype.equals("3")) {
                // Types 3, 4 and 5 use the question's own resultInfo instead of option picks and
                // are kept only when it is non-empty; types outside 1 to 5 never enter the
                // payload.
                jsonList.clear();
                //如果是判断题
                if (allcuoti.get(i).getResultInfo() != null && !allcuoti.get(i).getResultInfo().equals("")) {
                    jsonList.add(allcuoti.get(i).getId());
                }
                jsonList.add(JSON.toJSONString(allcuoti.get(i).getResultInfo()));
                if (allcuoti.get(i).getResultInfo() != null && !allcuoti.get(i).getResultInfo().equals("")) {
                    jsonStr.add(jsonList.toString());
                }
            } else if (examinationStype.equals("4")) {
                jsonList.clear();
                //如果是填空题
                if (allcuoti.get(i).getResultInfo() != null && !allcuoti.get(i).getResultInfo().equals("")) {
                    jsonList.add(allcuoti.get(i).getId());
                }
                jsonList.add(JSON.toJSONString(allcuoti.get(i).getResultInfo()));
                if (allcuoti.get(i).getResultInfo() != null && !allcuoti.get(i).getResultInfo().equals("")) {
                    jsonStr.add(jsonList.toString());
                }
            } else if (examinationStype.equals("5")) {
                jsonList.clear();
                //如果是简答题
                if (allcuoti.get(i).getResultInfo() != null && !allcuoti.get(i).getResultInfo().equals("")) {
                    jsonList.add(allcuoti.get(i).getId());
                }
                jsonList.add(JSON.toJSONString(allcuoti.get(i).getResultInfo()));
                if (allcuoti.get(i).getResultInfo() != null && !allcuoti.get(i).getResultInfo().equals("")) {
                    jsonStr.add(jsonList.toString());
                }
            }
        }
        // With no answered question the payload is the empty list [], and it is still posted.
        getExaminationUpdate(jsonStr.toString(), submit);
    }


    /**
     * Posts the payload as the resultJson form field to the updateQuestionWrongs path under the
     * exam id from the id extra. The final submit uses request code Static.updateQuestionWrongs,
     * whose reply closes the screen; interim saves use updateQuestionWrongs2, whose reply changes
     * nothing. The two calls also differ in the fifth task argument.
     */
    private void getExaminationUpdate(String data, int isSubmit) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("resultJson", data);
        if (isSubmit == 1) {
            new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST", Static.updateQuestionWrongs, Static.urlupdateQuestionWrongs + idinfo + "/updateQuestionWrongs", map, (File[]) null));
        } else {
            new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST", Static.updateQuestionWrongs2, Static.urlupdateQuestionWrongs + idinfo + "/updateQuestionWrongs", map, (File[]) null));
        }
    }

    /**
     * Buffer that getJianDaTi creates anew on each call and turns into its return value.
     */
    public StringBuffer str;

    /**
     * Copies typed text from the current question view into the question's resultInfo, picking the
     * field by type: 3 reads examination_tktcontent_text and 5 reads examination_jdtcontent_text.
     * When the view has no such field, findViewById returns null and resultInfo is left as it was.
     */
    public String getJianDaTi() {
        str = new StringBuffer();
        for (int i = 0; i < allView.size(); i++) {
            LinearLayout _linear = (LinearLayout) allView.get(i);
            //得到题目类型
            String examinationStype = allcuoti.get(examinationNumber).getType();
            if (examinationStype.equals("3")) {
                EditText tiankongCon = (EditText) _linear.findViewById(R.id.examination_tktcontent_text);
                if (tiankongCon != null) {
                    String ketianStr = tiankongCon.getText().toString();
                    allcuoti.get(examinationNumber).setResultInfo(ketianStr);
                }
            } else if (examinationStype.equals("5")) {
                //简答
                EditText tiankongCon = (EditText) _linear.findViewById(R.id.examination_jdtcontent_text);
                if (tiankongCon != null) {
                    String ketianStr = tiankongCon.getText().toString();
                    allcuoti.get(examinationNumber).setResultInfo(ketianStr);
                }
            }
        }
        // An empty buffer returns null; otherwise the last character is dropped, so a,b, becomes
        // a,b.
        String strmsg = str.toString();
        if (strmsg.equals("")) {
            return null;
        }
        return strmsg.substring(0, strmsg.length() - 1);
    }

    /**
     * Query callbacks from the request task; this screen takes no action on doQuery,
     * hideSuggestMsg or isSucceed.
     */
    @Override
    public void doQuery() {
    }

    @Override
    public void hideSuggestMsg() {
    }

    /**
     * Confirmation dialog created by submitKaoShi, kept as a field so its button listeners can
     * dismiss it.
     */
    protected CustomizeBgDialog m_updateDlg = null;

    @Override
    public void isSucceed(boolean isSucceed) {
    }


    /**
     * Receives replies keyed by request code. For evaluationActivity, a reply without exam details
     * calls returnLogin when login_status is 2 and otherwise toasts its desc; a null reply is
     * ignored. A non-null final-submit reply closes the screen with result 1.
     */
    @Override
    public void showResult(int what, Object success) {
        if (what == Static.evaluationActivity) {
            Commonality commonality = (Commonality) success;
            if (commonality != null && commonality.getExaminationDetailBean() == null) {
                if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
        if (what == Static.updateQuestionWrongs) {
            Commonality reply = (Commonality) success;
            if (reply != null) {
                setResult(1, new Intent());
                finish();
            }
        }
        // Interim save replies are cast but not acted on, so the user stays on the current
        // question.
        if (what == Static.updateQuestionWrongs2) {
            Commonality reply = (Commonality) success;
        }
    }

    /**
     * Takes the loading indicator instance and shows it through a handler post, skipping the show
     * when the activity is already finishing so nothing is attached to a closing window.
     */
    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            public void run() {
                if (showProgress != null && !isFinishing()) {
                    showProgress.showProgress(ExaminationQueryErrorOption_Activity.this);
                }

            }
        });
    }

    /**
     * Handles the answer card: result code 1 closes this screen too with result 1, code 2 jumps
     * using the returned position, and results without data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 1) {
                setResult(1, new Intent());
                finish();
            } else if (resultCode == 2) {
                // nextExamination saves and then advances from the stored index, so position 3 in
                // a 10-question list renders index 4, shown as 5/10; a position at the last index
                // renders nothing new.
                examinationNumber = data.getIntExtra("position", 0);
                // The shown question's views are dropped, so its text is not saved into the
                // picked question.
                allView.clear();
                nextExamination();
            }
        }
    }

    final int FLIP_DISTANCE = 100;
    GestureDetector mGestureDetector;
    /**
     * Daemon timer, cancelled in onDestroy.
     */
    private Timer timer = new Timer(true);

    public void onShowPress(MotionEvent e) {
        System.out.print("1111");
    }

    public void onLongPress(MotionEvent e) {
        System.out.print("2222");
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * A horizontal fling of more than 250 pixels changes question: right-to-left goes forward and
     * left-to-right goes back, each setting the flipper animations first. Example: down at x 600
     * and up at x 300 gives 300, so nextExamination runs. Returns false either way.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getX() - e2.getX() > 250) {
            rs_viewFlipper.setInAnimation(this, R.anim.push_left_in);
            rs_viewFlipper.setOutAnimation(this, R.anim.push_right_out);
            nextExamination();
        }
        if (e2.getX() - e1.getX() > 250) {
            rs_viewFlipper.setInAnimation(this, R.anim.push_right_in);
            rs_viewFlipper.setOutAnimation(this, R.anim.push_left_out);
            upStartShiTiInfo();
        }
        return false;
    }

    /**
     * Gets touches no child consumed: with a focused view the touch only hides the keyboard and
     * that result is returned; otherwise the gesture detector gets the event.
     */
    public boolean onTouchEvent(MotionEvent me) {
        // 点击屏幕，隐藏软键盘
        if (getCurrentFocus() != null) {
            return ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else {
            // 没有焦点时，交给手势识别处理滑动
            return mGestureDetector.onTouchEvent(me);

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event reaches the gesture detector before child views see it, so swipes register
        // even over option rows and text fields that consume touches.
        mGestureDetector.onTouchEvent(ev);
        // Only the press that starts a gesture is checked, hiding the keyboard when it lands
        // outside the question flipper.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = rs_viewFlipper;
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the event falls outside v's rectangle in the window and false inside it or
     * when v is null. Bounds are strict, so a touch exactly on an edge counts as outside. Example:
     * v at (0,200) sized 1080x1500 covers x 0 to 1080 and y 200 to 1700, so a press at y 150
     * returns true.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        if (v != null) {
            int[] leftTop = {0, 0};
            // 获取视图当前在窗口中的位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            System.out.println("位置:" + "(" + left + "," + top + ")" + "(" + right + "," + bottom + ")");
            System.out.println("event-x:" + ev.getX());
            System.out.println("event-y:" + ev.getY());
            // 点击在视图范围内时不隐藏键盘
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * A null token means the view is not attached to a window, so there is no keyboard to hide for
     * it.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private Handler handlerrefresh;
    /**
     * Each run posts a message with arg1 set to 1; TimerTask.run executes on the timer's own
     * thread, and the Handler carries the message back to the thread that created it.
     */
    private TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.arg1 = 1;
            handlerrefresh.sendMessage(message);

        }
    };
    /**
     * Question list shared by every renderer, navigation step and submission; it starts empty and
     * is replaced in setTitle.
     */
    List<QuestionListBean> allcuoti = new ArrayList<QuestionListBean>();
    {
        // The instance initializer creates the Handler during construction, so it binds to the
        // Looper of the thread that constructs the activity; case 1 takes no action.
        handlerrefresh = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.arg1) {
                    case 1:

                        break;
                }
            }
        };
    }

}
