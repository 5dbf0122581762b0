/*
 * Runs one exam attempt from a paper passed in the intent: the questions are copied into
 * allQuestions and drawn one at a time into add_layout, and every tap writes the answer straight
 * onto the question beans (each option's resultInfo holds its own letter when picked). getAnswers
 * turns those beans into the posted string, saveResult sends it only when it differs from
 * lastSaved, and commitExamination hands it in. The submitting flag is set while a hand-in is
 * pending, and blocks taps, saves and repeat hand-ins until showResult or a failed isSucceed
 * clears it. A one-second Handler tick counts kstime down and hands the paper in when it reaches
 * zero.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chatuidemo.widget.ShowProgress;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试答题
 * <p>
 * Started (through ScreenManager.StartPage) by Examination_Activity, ExaminationDetail_Activity
 * and ExaminationResult_Activity (retake) with the reply of the "enter" command:
 * <ul>
 * <li>"jsoninfo": the paper, an ExaminationBean whose questions carry their options as opts
 * (option i is letter A+i); from the exam list the earlier answers of this attempt are already
 * marked in opts[].resultInfo and question.resultInfo</li>
 * <li>"name" exam title, "id" exam id, "resultid" attempt id, "score", "pass", "learnStatus"
 * (Strings), "againtime" retakes left and "kstime" seconds left (ints)</li>
 * </ul>
 * Questions are shown one at a time by type: "1" single choice, "2" multiple choice, "3" true or
 * false (A = true, B = false), using the layouts of the review screen without the answer key. The
 * answer card (ExaminationDaTiKa_Activity) jumps to a question. Moving between questions and
 * leaving save the answers (updateResult); the submit button, the last question's next button and
 * the end of the countdown hand the paper in (commitResult). Both POST the form field answers =
 * ["questionId@LETTERS",...] for the answered questions, the format the server returns in enter.
 * A handed-in paper opens ExaminationResult_Activity in place of this screen. Leaving returns
 * result code 1, the convention of the exam screens.
 */
public class ExaminationOption_Activity extends BaseActivity implements Qry, View.OnClickListener, GestureDetector.OnGestureListener {
    private LinearLayout back_image_left, add_layout, examination_showtime_liner;
    public TextView item2, examination_munbertitle_text, examination_endtime_text, examination_endtime2_text, examination_tixing_text;
    public ImageView item_imageView, examination_tixing_image;
    public Button up_examination_but, down_examination_but, submit_examination_but;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    private DisplayImageOptions options;
    protected CustomizeBgDialog m_updateDlg = null;
    /**
     * Fed from dispatchTouchEvent rather than from a single view, so flings are seen anywhere on
     * the screen, including over the option rows.
     */
    GestureDetector mGestureDetector;

    /**
     * Filled from the intent extras; idinfo and resultid are formatted into both the updateResult
     * and commitResult URLs, and name is both the title and an extra for the result screen.
     */
    public String name = "", idinfo = "", resultid = "", score = "", pass = "", learnStatus = "";
    /**
     * Only passed on to the result screen.
     */
    public int againtime = 0;
    /**
     * Seconds; zero, negative or a missing extra means no countdown is shown.
     */
    public int kstime = 0;
    /**
     * Stays null when "jsoninfo" is missing, and then allQuestions stays empty.
     */
    private ExaminationBean examinationSJBean;
    /**
     * The questions of the paper; answers are kept on them (question and option resultInfo).
     */
    public ArrayList<QuestionListBean> allQuestions = new ArrayList<QuestionListBean>();
    /**
     * Zero-based index of the question on screen.
     */
    public int examinationNumber = 0;
    /**
     * Option rows of the question on screen, in option order (index 0 is A).
     */
    ArrayList<View> allView2 = new ArrayList<View>();
    /**
     * The answers last sent with updateResult, so unchanged answers are not sent again.
     */
    private String lastSaved = null;
    /**
     * True while a commitResult request is under way.
     */
    private boolean submitting = false;

    /**
     * Seconds left; the countdown runs only when the caller gave a positive kstime.
     */
    private long time = 0;
    /**
     * Created with the activity on the UI thread, so the tick runs there and may touch views
     * directly.
     */
    private final Handler handlertime = new Handler();
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before drawing: with kstime 90, the first tick one second in shows "01"
            // and "29".
            time--;
            showTime();
            // Re-posts only while time is still positive, so a single removeCallbacks in stopTime
            // ends the whole chain.
            if (time > 0) {
                handlertime.postDelayed(this, 1000);
            } else {
                // Time is up: the paper is handed in without asking.
                customizeToast.SetToastShow(getResources().getString(R.string.exam_option_time_up));
                // Goes straight to the hand-in with no confirmation dialog; if a hand-in is
                // already pending, commitExamination returns at once.
                commitExamination();
            }
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_examinationoption);
        // Images are cached in memory and on disc and decoded as RGB_565, two bytes a pixel, with
        // the same placeholder for loading, empty URL and failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.mainpage_iamgyulan_image)
                .showImageForEmptyUri(R.drawable.mainpage_iamgyulan_image).showImageOnFail(R.drawable.mainpage_iamgyulan_image).build();
        Intent intent = getIntent();
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }
        if (intent.hasExtra("id")) {
            idinfo = intent.getStringExtra("id");
        }
        if (intent.hasExtra("resultid")) {
            resultid = intent.getStringExtra("resultid");
        }
        if (intent.hasExtra("score")) {
            score = intent.getStringExtra("score");
        }
        if (intent.hasExtra("pass")) {
            pass = intent.getStringExtra("pass");
        }
        if (intent.hasExtra("learnStatus")) {
            learnStatus = intent.getStringExtra("learnStatus");
        }
        // getIntExtra falls back to 0, which leaves the countdown off.
        againtime = intent.getIntExtra("againtime", 0);
        kstime = intent.getIntExtra("kstime", 0);
        if (intent.hasExtra("jsoninfo")) {
            examinationSJBean = (ExaminationBean) intent.getSerializableExtra("jsoninfo");
        }
        if (examinationSJBean != null && examinationSJBean.getQuestions() != null) {
            // addAll copies references, so answers written on these beans also show in
            // examinationSJBean's question list.
            allQuestions.addAll(examinationSJBean.getQuestions());
        }
        mGestureDetector = new GestureDetector(getApplicationContext(), this);
        setTitle();
        // Taken before anything can change, so answers already marked from an earlier sitting are
        // not posted again on the first move; an empty paper gives "[]".
        lastSaved = getAnswers();
        // The guard is needed because getExaminationInfo reads
        // allQuestions.get(examinationNumber), which would throw on an empty paper.
        if (!allQuestions.isEmpty()) {
            getExaminationInfo(-1);
        } else {
            examination_munbertitle_text.setText("0/0");
        }
        // Called even for an empty paper, so a positive kstime still counts down and hands in.
        startTime();
    }

    private void setTitle() {
        // setTitle must run before getExaminationInfo and startTime, which use the views found
        // here; the toast is used by the countdown tick.
        customizeToast = new CustomizeToast(this);
        item2 = (TextView) findViewById(R.id.item2);
        item2.setText(name);
        item2.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setVisibility(View.VISIBLE);
        back_image_left.setOnClickListener(this);
        //答题卡
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setImageResource(R.drawable.btn_result_card);
        item_imageView.setOnClickListener(this);
        //上一题
        up_examination_but = (Button) findViewById(R.id.up_examination_but);
        up_examination_but.setOnClickListener(this);
        //下一题
        down_examination_but = (Button) findViewById(R.id.down_examination_but);
        down_examination_but.setOnClickListener(this);
        //交卷
        submit_examination_but = (Button) findViewById(R.id.submit_examination_but);
        submit_examination_but.setOnClickListener(this);
        examination_munbertitle_text = (TextView) findViewById(R.id.examination_munbertitle_text);
        add_layout = (LinearLayout) findViewById(R.id.add_layout);
        //剩余时间
        examination_showtime_liner = (LinearLayout) findViewById(R.id.examination_showtime_liner);
        examination_endtime_text = (TextView) findViewById(R.id.examination_endtime_text);
        examination_endtime2_text = (TextView) findViewById(R.id.examination_endtime2_text);
        //试题类型
        examination_tixing_image = (ImageView) findViewById(R.id.examination_tixing_image);
        examination_tixing_text = (TextView) findViewById(R.id.examination_tixing_text);
        Static.setTitleBarHeight_(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
    }

    // ------------------------------------------------------------------ countdown

    private void startTime() {
        // The layout is shown or hidden here, so a paper without time hides the clock entirely.
        if (kstime > 0) {
            time = kstime;
            examination_showtime_liner.setVisibility(View.VISIBLE);
            showTime();
            // The first tick comes one second after the initial draw.
            handlertime.postDelayed(runnable, 1000);
        } else {
            examination_showtime_liner.setVisibility(View.GONE);
        }
    }

    private void stopTime() {
        // Called on a successful hand-in, on leaving and in onDestroy, so no tick fires after the
        // screen is gone.
        handlertime.removeCallbacks(runnable);
    }

    /**
     * Minutes and seconds left, two digits each; for example 3600 shows "60" and "00".
     */
    private void showTime() {
        // Negative time is shown as zero; minutes are not capped at 59, so 125 shows "02" and "05"
        // and 3725 shows "62" and "05".
        long left = time < 0 ? 0 : time;
        long minute = left / 60;
        long second = left % 60;
        examination_endtime_text.setText(minute < 10 ? "0" + minute : "" + minute);
        examination_endtime2_text.setText(second < 10 ? "0" + second : "" + second);
    }

    // ------------------------------------------------------------------ showing a question

    /**
     * Shows the question at examinationNumber. isCut 1 slides it in from the right (going back),
     * 0 from the left (going forward), any other value without animation.
     */
    public void getExaminationInfo(int isCut) {
        // Both must be cleared, because selectItem indexes allView2 by option number and would
        // otherwise reach rows of the previous question.
        add_layout.removeAllViews();
        allView2.clear();
        // Callers keep examinationNumber within 0 to size minus 1 before calling.
        QuestionListBean question = allQuestions.get(examinationNumber);
        // A null type becomes "", which matches no branch: nothing is drawn, but the counter and
        // buttons are still updated.
        String type = question.getType() == null ? "" : question.getType();
        if (type.equals("1")) {
            examination_tixing_image.setImageResource(R.drawable.icon_sigle_choice);
            examination_tixing_text.setText(getResources().getString(R.string.return_dxtitle_title));
            getSimpleSelect(question, isCut);
        } else if (type.equals("2")) {
            examination_tixing_image.setImageResource(R.drawable.icon_multi_choice);
            examination_tixing_text.setText(getResources().getString(R.string.return_duoxtitle_title));
            getSimpleSelect(question, isCut);
        } else if (type.equals("3")) {
            examination_tixing_image.setImageResource(R.drawable.panduanti_image);
            examination_tixing_text.setText(getResources().getString(R.string.return_pdtitle_title));
            getJudgeInfo(question, isCut);
        }
        // One-based for display, e.g. the third of ten questions shows "3/10".
        examination_munbertitle_text.setText((examinationNumber + 1) + "/" + allQuestions.size());
        setButtons();
    }

    private void setButtons() {
        // On the first question the back button is greyed; upStartShiTiInfo ignores taps there
        // anyway.
        if (examinationNumber == 0) {
            up_examination_but.setText(getResources().getString(R.string.examination_oneshiti_title));
            up_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
        } else {
            up_examination_but.setText(getResources().getString(R.string.return_startti_title));
            up_examination_but.setBackgroundResource(R.drawable.green_bg_click);
        }
        // On the last question the next button reads as submit, matching nextExamination, which
        // asks to hand in there; with a single question both first and last branches apply.
        if (examinationNumber == allQuestions.size() - 1) {
            down_examination_but.setText(getResources().getString(R.string.return_submitst_title));
        } else {
            down_examination_but.setText(getResources().getString(R.string.return_nextti_title));
        }
        down_examination_but.setBackgroundResource(R.drawable.green_bg_click);
    }

    private void animate(View view, int isCut) {
        // The animation is set before the view is added, so it plays when the view is first laid
        // out.
        if (isCut == 1) {
            view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
        } else if (isCut == 0) {
            view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
    }

    private void showQuestionImage(ImageView imageView, QuestionListBean question) {
        String img = question.getContentImgUrl();
        // Null and empty both mean no image, and the view is removed from the layout.
        if (img == null || img.equals("")) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // The full address is the server URL, the image path and the stored name joined
            // without separators.
            mImagerLoader.displayImage(Static.CONFIG_SERVER_URL + Static.imageUrl + img, imageView, options);
        }
    }

    /**
     * 单选或多选：题干、图片和选项行
     */
    public void getSimpleSelect(QuestionListBean question, int isCut) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View questionView = inflater.inflate(R.layout.view_danxuan, null);
        animate(questionView, isCut);
        TextView examination_content_text = (TextView) questionView.findViewById(R.id.examination_content_text);
        examination_content_text.setText((examinationNumber + 1) + "、" + question.getName());
        showQuestionImage((ImageView) questionView.findViewById(R.id.examination_xz_image), question);
        // The explanation block belongs to the review screens: an exam shows no key.
        questionView.findViewById(R.id.jiangjie_danxuan_liner).setVisibility(View.GONE);
        LinearLayout add_childlayout = (LinearLayout) questionView.findViewById(R.id.add_childlayout);
        List<OptsBean> opts = question.getOpts();
        if (opts != null) {
            for (int i = 0; i < opts.size(); i++) {
                View row = inflater.inflate(R.layout.view_danxuan_item, null);
                TextView examination_selectinfo_text = (TextView) row.findViewById(R.id.examination_selectinfo_text);
                examination_selectinfo_text.setText(opts.get(i).getContent());
                // Both the text and its row carry the option index as an Integer tag, since either
                // may receive the tap and selectItem reads it from whichever did.
                examination_selectinfo_text.setTag(i);
                examination_selectinfo_text.setOnClickListener(selectItem);
                row.setTag(i);
                row.setOnClickListener(selectItem);
                row.findViewById(R.id.result_type_text).setVisibility(View.GONE);
                add_childlayout.addView(row);
                allView2.add(row);
                // Drawn from the stored option mark, so answers from an earlier visit or sitting
                // reappear.
                setOptionState(row, question.getType(), isPicked(opts.get(i)));
            }
        }
        add_layout.addView(questionView);
    }

    private static boolean isPicked(OptsBean opt) {
        // A picked option stores its letter; unpicking stores "", so a non-empty value is the only
        // test.
        return opt.getResultInfo() != null && !opt.getResultInfo().equals("");
    }

    /**
     * Draws one option row as picked or not.
     */
    private void setOptionState(View row, String type, boolean picked) {
        ImageView examination_selectinfo_image1 = (ImageView) row.findViewById(R.id.examination_selectinfo_image1);
        ImageView examination_selectinfo_image2 = (ImageView) row.findViewById(R.id.examination_selectinfo_image2);
        ImageView examination_danxuan_select = (ImageView) row.findViewById(R.id.examination_danxuan_select);
        // Only type "2" uses the check-box drawables; single choice and any other type use the
        // radio ones.
        boolean multi = "2".equals(type);
        if (picked) {
            // INVISIBLE rather than GONE keeps the row's space, so the row does not shift when
            // toggled.
            examination_selectinfo_image1.setVisibility(View.INVISIBLE);
            examination_selectinfo_image2.setVisibility(View.VISIBLE);
            examination_selectinfo_image2.setBackgroundResource(R.drawable.xuanzhe_pressed_image);
            examination_danxuan_select.setBackgroundResource(multi ? R.drawable.duoxuan_select : R.drawable.danxuan_select);
        } else {
            examination_selectinfo_image1.setVisibility(View.VISIBLE);
            examination_selectinfo_image2.setVisibility(View.INVISIBLE);
            examination_danxuan_select.setBackgroundResource(multi ? R.drawable.duoxuan_uncheck : R.drawable.danxuan_uncheck);
        }
    }

    /**
     * Option i is letter A+i.
     */
    static String letterOf(int i) {
        // Index 0 gives "A" and 2 gives "C"; the letter is what is stored in resultInfo and
        // posted.
        return String.valueOf((char) ('A' + i));
    }

    //选项点击：单选换选，多选切换
    private View.OnClickListener selectItem = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Answers are frozen while a hand-in is pending, so they cannot change after being
            // sent.
            if (submitting) {
                return;
            }
            int num = (Integer) v.getTag();
            QuestionListBean question = allQuestions.get(examinationNumber);
            List<OptsBean> opts = question.getOpts();
            // Guards an index beyond the options of the question now on screen.
            if (opts == null || num >= opts.size()) {
                return;
            }
            if ("2".equals(question.getType())) {
                OptsBean opt = opts.get(num);
                // Toggles only the tapped option and redraws only its row, so several letters may
                // be picked.
                opt.setResultInfo(isPicked(opt) ? "" : letterOf(num));
                setOptionState(allView2.get(num), question.getType(), isPicked(opt));
            } else {
                // Single choice: every option is reset and only the tapped one keeps its letter,
                // so at most one is picked.
                for (int i = 0; i < opts.size(); i++) {
                    opts.get(i).setResultInfo(i == num ? letterOf(i) : "");
                    setOptionState(allView2.get(i), question.getType(), i == num);
                }
            }
            // Keeps the question's own answer in step with its options: picking A and then C on a
            // multiple-choice question stores "AC".
            question.setResultInfo(getAnswer(question));
        }
    };

    /**
     * 判断题：题干、图片、正确与错误两个按钮
     */
    public void getJudgeInfo(QuestionListBean question, int isCut) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View questionView = inflater.inflate(R.layout.view_panduanti, null);
        animate(questionView, isCut);
        TextView examination_pdcontent_text = (TextView) questionView.findViewById(R.id.examination_pdcontent_text);
        examination_pdcontent_text.setText((examinationNumber + 1) + "、" + question.getName());
        showQuestionImage((ImageView) questionView.findViewById(R.id.examination_pd_image), question);
        questionView.findViewById(R.id.jiangjie_danxuan2_liner).setVisibility(View.GONE);
        ImageView examination_pdcorrect_image = (ImageView) questionView.findViewById(R.id.examination_pdcorrect_image);
        examination_pdcorrect_image.setOnClickListener(selectJudge);
        ImageView examination_pdincorrect_image = (ImageView) questionView.findViewById(R.id.examination_pdincorrect_image);
        examination_pdincorrect_image.setOnClickListener(selectJudge);
        add_layout.addView(questionView);
        // Judgement questions are drawn from the question's resultInfo, not from the option marks.
        setJudgeState(questionView, question.getResultInfo());
    }

    private void setJudgeState(View questionView, String answer) {
        ImageView correct = (ImageView) questionView.findViewById(R.id.examination_pdcorrect_image);
        ImageView incorrect = (ImageView) questionView.findViewById(R.id.examination_pdincorrect_image);
        // "A" lights the correct button and "B" the incorrect one; any other value, including
        // null, leaves both off.
        correct.setImageResource("A".equals(answer) ? R.drawable.btn_correct_selected : R.drawable.btn_correct);
        incorrect.setImageResource("B".equals(answer) ? R.drawable.btn_incorrect_selceted : R.drawable.btn_incorrect);
    }

    //判断题：正确为A，错误为B
    private View.OnClickListener selectJudge = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (submitting) {
                return;
            }
            // Only these two images use this listener, so any id other than the correct one means
            // "B".
            String answer = v.getId() == R.id.examination_pdcorrect_image ? "A" : "B";
            QuestionListBean question = allQuestions.get(examinationNumber);
            question.setResultInfo(answer);
            List<OptsBean> opts = question.getOpts();
            if (opts != null) {
                for (int i = 0; i < opts.size(); i++) {
                    // The options are marked to match, e.g. answer "B" gives option 1 "B" and
                    // option 0 "", so option marks and the question answer agree.
                    opts.get(i).setResultInfo(letterOf(i).equals(answer) ? answer : "");
                }
            }
            // The question view is the only child of add_layout, so the buttons are redrawn in
            // place without rebuilding the question.
            if (add_layout.getChildCount() > 0) {
                setJudgeState(add_layout.getChildAt(0), answer);
            }
        }
    };

    // ------------------------------------------------------------------ moving

    /**
     * 下一题；最后一题时交卷
     */
    public void nextExamination() {
        // With no questions there is nothing to move to or hand in.
        if (allQuestions.isEmpty()) {
            return;
        }
        // Before the last question it saves and moves on; on the last one it asks to hand in
        // instead.
        if (examinationNumber < allQuestions.size() - 1) {
            saveResult();
            examinationNumber++;
            getExaminationInfo(0);
        } else {
            submitKaoShi();
        }
    }

    /**
     * 上一题
     */
    public void upStartShiTiInfo() {
        // Does nothing on the first question.
        if (examinationNumber > 0) {
            saveResult();
            examinationNumber--;
            getExaminationInfo(1);
        }
    }

    /**
     * The answer of one question: for choice questions the letters of its picked options in
     * option order (e.g. "AC"), otherwise its resultInfo; "" when unanswered.
     */
    static String getAnswer(QuestionListBean question) {
        String type = question.getType();
        List<OptsBean> opts = question.getOpts();
        // Choice questions are read from their option marks, so the letters follow option order,
        // not tap order: picking D and then B gives "BD".
        if (("1".equals(type) || "2".equals(type)) && opts != null) {
            StringBuilder letters = new StringBuilder();
            for (OptsBean opt : opts) {
                if (isPicked(opt)) {
                    letters.append(opt.getResultInfo());
                }
            }
            return letters.toString();
        }
        // Judgement questions, and choice questions without options, use the question's own
        // answer; null becomes "".
        return question.getResultInfo() == null ? "" : question.getResultInfo();
    }

    /**
     * The answers as ["questionId@LETTERS", ...], answered questions only.
     */
    public String getAnswers() {
        List<String> answers = new ArrayList<String>();
        // Question 11 answered "A", 12 unanswered and 13 answered "BD" give ["11@A","13@BD"]; the
        // fixed question order makes equal answers give equal text, which saveResult relies on.
        for (QuestionListBean question : allQuestions) {
            String answer = getAnswer(question);
            if (!answer.equals("")) {
                answers.add(question.getId() + "@" + answer);
            }
        }
        return JSON.toJSONString(answers);
    }

    private Map<String, String> getResultParams(String answers) {
        Map<String, String> map = new HashMap<String, String>();
        // Both requests send the whole answer list in this one form field.
        map.put("answers", answers);
        return map;
    }

    /**
     * Saves the answers (updateResult) when they changed since the last save. Silent: no progress
     * dialog, and the reply is not needed.
     */
    public void saveResult() {
        // No saves while a hand-in is pending.
        if (submitting) {
            return;
        }
        String answers = getAnswers();
        // Unchanged text means nothing is sent, so moving back and forth without answering posts
        // nothing.
        if (answers.equals(lastSaved)) {
            return;
        }
        // Recorded before the request; a failed request resets it to null in isSucceed, so the
        // next save sends again.
        lastSaved = answers;
        // showResult reacts only to Static.commitResult, so the reply to this request is not
        // handled there.
        new LLAsyPostImageTask("1", true, this, this, false, false).execute(new HttpQry("POST", Static.updateResult,
                String.format(Static.urlupdateResult, idinfo, resultid), getResultParams(answers), (File[]) null));
    }

    //交卷确认
    public void submitKaoShi() {
        if (submitting) {
            return;
        }
        // A new dialog is built on each tap.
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
                // Dismissed first, then the hand-in starts; cancel leaves the paper open.
                m_updateDlg.dismiss();
                commitExamination();
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    /**
     * 交卷（commitResult）
     */
    public void commitExamination() {
        if (submitting) {
            return;
        }
        // Set before the request so taps, saves and further hand-ins are blocked until the reply
        // or a failure clears it.
        submitting = true;
        // The answers are rebuilt here rather than taken from lastSaved, so unsaved changes on the
        // current question are included.
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST", Static.commitResult,
                String.format(Static.urlcommitResult, idinfo, resultid), getResultParams(getAnswers()), (File[]) null));
    }

    /**
     * Opens the result screen in place of this one. It waits a moment and then asks the server
     * for the score of this attempt.
     */
    private void enterExaminationResult() {
        Intent intent = new Intent(this, ExaminationResult_Activity.class);
        intent.putExtra("id", idinfo);
        intent.putExtra("name", name);
        intent.putExtra("resultid", resultid);
        intent.putExtra("learnStatus", "3");
        intent.putExtra("score", "");
        intent.putExtra("pass", "");
        intent.putExtra("againtime", againtime);
        ScreenManager.getScreenManager().StartPage(this, intent, false);
    }

    /**
     * Leaves the exam: the answers are saved and the caller gets result code 1.
     */
    private void returnBack() {
        // The clock stops first so the tick cannot hand the paper in after leaving; leaving saves
        // but does not hand in.
        stopTime();
        saveResult();
        setResult(1, new Intent());
        ScreenManager.getScreenManager().goBlackPage();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
                returnBack();
                break;
            case R.id.item_imageView:
                Intent intent = new Intent(this, ExaminationDaTiKa_Activity.class);
                // The answer card gets the whole question list with its marked answers and replies
                // through onActivityResult with result code 2.
                intent.putExtra("response", (Serializable) allQuestions);
                ScreenManager.getScreenManager().StartPage(this, intent, true);
                break;
            case R.id.up_examination_but:
                upStartShiTiInfo();
                break;
            case R.id.down_examination_but:
                nextExamination();
                break;
            case R.id.submit_examination_but:
                submitKaoShi();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that returns no Intent is ignored.
        if (data != null) {
            // A child that closed with code 1 closes this screen as well, passing code 1 on to the
            // caller.
            if (resultCode == 1) {
                setResult(1, new Intent());
                finish();
            } else if (resultCode == 2) {
                // The answer card sends its cell index minus one.
                int target = data.getIntExtra("position", -1) + 1;
                // Out-of-range targets are ignored and the current question stays on screen.
                if (target >= 0 && target < allQuestions.size()) {
                    saveResult();
                    examinationNumber = target;
                    getExaminationInfo(-1);
                }
            }
        }
    }

    // ------------------------------------------------------------------ replies

    @Override
    public void showResult(int what, Object obj) {
        // Only hand-in replies are handled; save replies are ignored.
        if (what == Static.commitResult) {
            // Cleared before the reply is read, so a refused hand-in can be tried again.
            submitting = false;
            Commonality commonality = (Commonality) obj;
            // A null reply leaves the paper open.
            if (commonality == null) {
                return;
            }
            // Code 1 is the accepted hand-in: the clock stops so the tick cannot hand in again,
            // then the result screen opens.
            if (commonality.getCode() == 1) {
                stopTime();
                enterExaminationResult();
            } else if ("2".equals(commonality.getLogin_status())) {
                returnLogin();
            } else {
                // Any other refusal shows the server's message and the paper stays open.
                customizeToast.SetToastShow(commonality.getDesc());
            }
        }
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        // Applies to both requests: a failed save or hand-in unblocks the screen and forces the
        // next save to send.
        if (!isSucceed) {
            // A failed hand-in can be tried again, and a failed save is sent again.
            submitting = false;
            lastSaved = null;
        }
    }

    @Override
    public void doQuery() {
    }

    @Override
    public void showSuggestMsg() {
        // The old reference is dropped and a fresh instance taken for this request.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        // Posted so the dialog is shown after the current work, and skipped if the activity is
        // finishing by then.
        handler.post(new Runnable() {
            public void run() {
                if (showProgress != null && !isFinishing()) {
                    showProgress.showProgress(ExaminationOption_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    @Override
    protected void onDestroy() {
        // Stops the tick and dismisses the progress dialog so neither outlives the activity.
        stopTime();
        if (showProgress != null) {
            showProgress.dismissProgress(this);
        }
        super.onDestroy();
    }

    // ------------------------------------------------------------------ swiping

    public boolean onDown(MotionEvent e) {
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public void onLongPress(MotionEvent e) {
    }

    /**
     * A horizontal fling of more than 250 px: to the left goes to the next question, to the right
     * to the previous one. On the last question a fling to the left does not hand the paper in.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Either event may be null, and an empty paper has nothing to move to.
        if (e1 == null || e2 == null || allQuestions.isEmpty()) {
            return false;
        }
        // The 250 is in raw pixels: a fling from x 600 to x 300 moves 300 px left and goes to the
        // next question; the index check keeps a fling on the last question from opening the
        // hand-in dialog.
        if (e1.getX() - e2.getX() > 250 && examinationNumber < allQuestions.size() - 1) {
            nextExamination();
        }
        // A rightward fling on the first question does nothing, since upStartShiTiInfo ignores it.
        if (e2.getX() - e1.getX() > 250) {
            upStartShiTiInfo();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored and the event is always passed on, so taps on options
        // and buttons still reach their views.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
