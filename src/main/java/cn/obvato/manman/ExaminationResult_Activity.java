/*
 * Shows the result of an online exam and lets the user review their answers or start a retake. The
 * screen is opened with the exam and result data as Intent extras. If learnStatus is "4", it shows
 * the score that was passed in and requests the result detail at once; otherwise it runs a
 * three-second countdown before making that request. Each network call is an LLAsyPostImageTask
 * that reports back through showResult, which branches on the request code. A successful retake
 * request chains into the start-exam request, and the start-exam and review responses rebuild the
 * question options before opening the next screen. idinfo and resultid feed every request URL, and
 * againtime decides whether the retake button appears.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.View;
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
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgressHide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线考试成绩
 */
public class ExaminationResult_Activity extends BaseActivity implements Qry, View.OnClickListener {
    private LinearLayout back_image_left, menu_image_right, search_image_left,liner_goodstype,examresult_bg;
    public TextView bukao_text,examination_chengji_text,examination_paiming_text,examination_progress_text,makesure_but;
    private ShowProgressHide showProgress;
    private Intent intent;
    public  ImageView item1;
    /**
     * Filled from the Intent extras in initView; idinfo and resultid are formatted into the
     * request URLs, so they must be set before any request runs.
     */
    public  String idinfo="",name="",resultid="",score="",pass="",learnStatus="";
    /**
     * Retake count shown by againTime; any nonzero value, including a negative one, makes the
     * retake button visible, and 0 hides it.
     */
    public int againtime = 0;
    /**
     * Countdown length in seconds; run decrements it before displaying it, so a start value of 3
     * shows 2s, 1s and then 0s.
     */
    private long time = 3;
    private CustomizeToast customizeToast;
    /**
     * Only posts the first countdown tick; later ticks go through the inherited handler, which is
     * why onDestroy removes the runnable from both.
     */
    Handler handlertime = new Handler();
    // 倒计时结束后查询考试成绩
    Runnable runnable = new Runnable() {
        // Trace with time = 3: the tick after one second sets time to 2 and shows "2s"; the next
        // tick shows "1s"; the third sets time to 0, shows "0s", fires the detail request, and is
        // not rescheduled.
        public void run() {
            time--;
            // formatLongToTimeStr joins hours, minutes and seconds with a full-width colon, so the
            // split must use that same character; index 2 is the seconds part.
            String[] kstime = formatLongToTimeStr(time).split("：");
            for(int i = 0;i<kstime.length;i++){

                if(i==2){
                    String timeformat= String.format(getResources().getString(R.string.examination_daojitime_title),kstime[2]+"s");
                    examination_progress_text.setText(timeformat);

                    // The request fires only when the seconds part reads 0, which happens on the
                    // last tick when time reaches zero.
                    if(Integer.parseInt(""+kstime[2]+"")==0){
                        if (showProgress != null) {
                            showProgress = null;
                        }
                        getExaminationDetail();
                    }

                }

            }
            // Rescheduling stops once time reaches 0, so the detail request is made only once per
            // countdown.
            if(time>0){
                handler.postDelayed(this, 1000);
            }
        }
    };



    /**
     * setTitle must run before the learnStatus branch, because that branch writes into the
     * TextViews that setTitle looks up.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_examinationresult);

        intent = getIntent();
        if (intent.hasExtra("id")) {
            idinfo = intent.getStringExtra("id");
        }
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }
        if (intent.hasExtra("learnStatus")) {
            learnStatus = intent.getStringExtra("learnStatus");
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
        if (intent.hasExtra("againtime")) {
            // Uses getIntExtra, unlike the other extras, so the caller must put againtime as an
            // int; the start and review branches of showResult do so.
            againtime = intent.getIntExtra("againtime",0);
        }

        setTitle();

        // Status "4" means the score is already known from the extras. The score and pass texts
        // are filled here but stay INVISIBLE, as setTitle left them, until the detail response
        // arrives and showResult makes them visible.
        if(learnStatus.equals("4")){
            examination_progress_text.setVisibility(View.INVISIBLE);
            // An empty or missing score is shown as 0.
            if(score!=null&&!score.equals("")){
                String scoreformat= String.format(getResources().getString(R.string.examination_chengji_title),score);
                examination_chengji_text.setText(scoreformat);
            }else {
                String scoreformat= String.format(getResources().getString(R.string.examination_chengji_title),"0");
                examination_chengji_text.setText(scoreformat);
            }
            if(pass!=null&&!pass.equals("")){
                // Only "2" counts as a fail here. Any other non-empty value shows the pass text
                // and leaves the retake button as the layout has it; the score-detail branch of
                // showResult hides it in that case.
                if(pass.equals("2")){
                    examination_paiming_text.setText(getResources().getString(R.string.examination_bcks_title)+getResources().getString(R.string.examination_bcksbtg_title));
                    againTime();
                }else {
                    examination_paiming_text.setText(getResources().getString(R.string.examination_bcks_title)+getResources().getString(R.string.examination_bckstg_title));
                }

            }else {
                // A missing pass value is treated like a fail, so the retake button may still
                // show.
                examination_paiming_text.setText(getResources().getString(R.string.examination_bcks_title)+getResources().getString(R.string.examination_bcksbtg_title));
                againTime();
            }

            // Fetches the detail even when the score was passed in, so the shown values are
            // refreshed from the server.
            getExaminationDetail();
        }else {
            examination_progress_text.setVisibility(View.VISIBLE);
            // Any status other than "4" waits about three seconds (see time) before asking for the
            // score.
            handlertime.postDelayed(runnable, 1000);
        }
    }

    /**
     * Besides the title bar, this looks up every view the rest of the class uses and creates
     * customizeToast, which the start and review branches of showResult need for error messages.
     */
    private void setTitle(){
        customizeToast = new CustomizeToast(ExaminationResult_Activity.this);

        TextView item2 = (TextView) findViewById(R.id.item2);

        item2.setText(name);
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
        menu_image_right.setVisibility(View.INVISIBLE);
        search_image_left.setVisibility(View.GONE);



        examination_chengji_text = (TextView)findViewById(R.id.examination_chengji_text);
        examination_progress_text = (TextView)findViewById(R.id.examination_progress_text);
        examination_paiming_text = (TextView)findViewById(R.id.examination_paiming_text);

        bukao_text = (TextView)findViewById(R.id.bukao_text);
        bukao_text.setOnClickListener(this);

        examresult_bg=(LinearLayout)findViewById(R.id.examresult_bg);
        // The score and pass texts start hidden; only a successful score-detail response in
        // showResult reveals them.
        examination_chengji_text.setVisibility(View.INVISIBLE);
        examination_paiming_text.setVisibility(View.INVISIBLE);

        makesure_but=(TextView)findViewById(R.id.makesure_but);
        makesure_but.setOnClickListener(this);

        Static.setTitleBarHeight_(ExaminationResult_Activity.this, (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        StatusBarUtil.initAfterSetContentView(ExaminationResult_Activity.this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) makesure_but.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int windowsWidth = outSize.x;
        windowsWidth = outSize.x;
        System.out.print(windowsWidth + "");
        // For example, on a 1080 px wide screen both buttons become 720 px wide; the same
        // calculation is repeated for bukao_text.
        param.width =windowsWidth*2/3; //宽度设置为屏幕宽度的2/3

        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) bukao_text.getLayoutParams();
        Display display1 = getWindowManager().getDefaultDisplay();
        Point outSize1 = new Point();
        display1.getSize(outSize1);
        int windowsWidth1 = outSize1.x;
        windowsWidth1 = outSize1.x;
        System.out.print(windowsWidth1 + "");
        param1.width =windowsWidth1*2/3; //宽度设置为屏幕宽度的2/3
    }

    @Override
    protected void onDestroy() {
        // The first tick is posted on handlertime and later ticks on handler, so the runnable is
        // removed from both to stop a pending tick after the screen closes.
        handlertime.removeCallbacks(runnable);
        handler.removeCallbacks(runnable);
        if (showProgress != null) {
            showProgress.dismissProgressHide(this);
        }
        super.onDestroy();
    }

    /**
     * The back arrow and item1 do the same thing: they step ScreenManager back and finish this
     * screen.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;

            case R.id.item1:

                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.makesure_but:
                getHuiGu();
                break;
            case R.id.bukao_text:

                getBukao();
                break;

            default:
                break;

        }
    }

    /**
     * 解析数据
     */
    @Override
    public void showResult(int what, Object object) {

        // Each branch matches the request code that the get* method passed to HttpQry, and acts
        // only when the response has code 1.
        if (what == Static.getResulltscore) {

            Commonality commonality = (Commonality)  object;

            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    examination_chengji_text.setVisibility(View.VISIBLE);
                    examination_paiming_text.setVisibility(View.VISIBLE);
                    examination_progress_text.setVisibility(View.INVISIBLE);

                    // The score is shown as 0 when the server sends null, the text "null", or an
                    // empty string.
                    String scoreinfo = (commonality.getExaminationDetailBean().getScore()!=null&&!commonality.getExaminationDetailBean().getScore().equals("null")&&!commonality.getExaminationDetailBean().getScore().equals(""))?commonality.getExaminationDetailBean().getScore():"0";
                    String scoreformat= String.format(getResources().getString(R.string.examination_chengji_title),scoreinfo);
                    examination_chengji_text.setText(scoreformat);

                    // "2" is a fail and shows the retake button if againtime is nonzero; any other
                    // non-null value is a pass and hides the button.
                    if(commonality.getExaminationDetailBean().getPass()!=null){
                        if(commonality.getExaminationDetailBean().getPass().equals("2")){
                            examination_paiming_text.setText(getResources().getString(R.string.examination_bcks_title)+getResources().getString(R.string.examination_bcksbtg_title));
                            againTime();
                        }else {
                            examination_paiming_text.setText(getResources().getString(R.string.examination_bcks_title)+getResources().getString(R.string.examination_bckstg_title));
                            bukao_text.setVisibility(View.GONE);
                        }

                    }else {
                        examination_paiming_text.setText(getResources().getString(R.string.examination_bcks_title)+getResources().getString(R.string.examination_bcksbtg_title));
                        againTime();
                    }
                }

            }
        }

        // A successful retake registration does not open anything by itself; it chains into the
        // start-exam request, whose reply is handled in the Static.enter branch.
        if (what == Static.bukao) {

            Commonality commonality = (Commonality)  object;

            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    getStartExamination();
                }

            }
        }


        if (what == Static.enter) {

            Commonality commonality = (Commonality)  object;

            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    ExaminationBean examinationBean = commonality.getExaminationSJBean();

                    // Each question's options arrive as one string such as ["A. x","B. y"].
                    // Removing quotes and brackets gives A. x,B. y, which splits into two
                    // OptsBean. An option whose text contains a comma becomes two entries.
                    for(int i = 0;i<examinationBean.getQuestions().size();i++){
                        List<OptsBean> optList = new ArrayList<OptsBean>();
                        String  optsinfor = examinationBean.getQuestions().get(i).getOptions();
                        optsinfor = optsinfor.replace("\"", "").replace("[", "").replace("]", "");
                        String optsarray[] = optsinfor.split(",");

                        for(int j = 0 ; j < optsarray.length; j ++){
                            OptsBean optsBean = new OptsBean();
                            optsBean.setContent(optsarray[j]);
                            optList.add(optsBean);
                        }
                        examinationBean.getQuestions().get(i).setOpts(optList);

                    }

                    Intent intent = new Intent(ExaminationResult_Activity.this,ExaminationOption_Activity.class);
                    intent.putExtra("jsoninfo", examinationBean);
                    intent.putExtra("name",commonality.getExaminationDetailBean().getTitle());
                    intent.putExtra("id",commonality.getExaminationDetailBean().getId());
                    intent.putExtra("resultid",commonality.getExaminationResultBean().getId());
                    intent.putExtra("score",commonality.getExaminationResultBean().getScore());
                    intent.putExtra("pass",commonality.getExaminationResultBean().getPass());
                    intent.putExtra("learnStatus",commonality.getExaminationResultBean().getStatus());
                    int againtime = 0;
                    // Only the result's againTime is checked for null, empty or "null". The count
                    // passed on is the detail's allowance minus the result's value; for example 3
                    // and 1 give 2.
                    if(commonality.getExaminationResultBean().getAgainTime()!=null&&!commonality.getExaminationResultBean().getAgainTime().equals("")&&!commonality.getExaminationResultBean().getAgainTime().equals("null")){
                        againtime = Integer.parseInt(commonality.getExaminationDetailBean().getAgainTime())- Integer.parseInt(commonality.getExaminationResultBean().getAgainTime());
                    }
                    intent.putExtra("againtime",againtime);
                    intent.putExtra("kstime",commonality.getKstime());

                    // The start and review branches differ here only in the boolean passed to
                    // StartPage.
                    ScreenManager.getScreenManager().StartPage(ExaminationResult_Activity.this, intent, false);
                }else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }

            }
        }

        // Rebuilds the exam with the user's earlier choices marked and opens it in the
        // answer-review screen.
        if (what == Static.huigu) {

            Commonality commonality = (Commonality)  object;

            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    ExaminationBean examinationBean = commonality.getExaminationSJBean();


                    // 已作答记录，格式为 题目id@所选项
                    List<OptsBean> optList1 = new ArrayList<OptsBean>();
                    String  optsinfor1 = "";

                    // For example, ["q1@A","q2@BC"] becomes q1@A,q2@BC, which gives one OptsBean
                    // per answered question holding the question id and the chosen letters.
                    if(commonality.getExaminationResultBean().getAnswers()!=null){
                        optsinfor1 = commonality.getExaminationResultBean().getAnswers();
                        optsinfor1 = optsinfor1.replace("\"", "").replace("[", "").replace("]", "");
                        if(!optsinfor1.equals("")){
                            String optsarray[] = optsinfor1.split(",");

                            for(int j = 0 ; j < optsarray.length; j ++){

                                String s = optsarray[j].toString();
                                // The limit of -1 keeps a trailing empty field, so "q3@" gives an
                                // empty choice rather than a one-element array.
                                String[] sourceStrArray = s.split("@", -1);

                                OptsBean optsBean = new OptsBean();
                                optsBean.setId(sourceStrArray[0]);
                                optsBean.setResultInfo(sourceStrArray[1]);

                                optList1.add(optsBean);
                            }
                        }

                    }


                    // Same option splitting as in the enter branch, except that each option also
                    // carries its question's id.
                    for(int i = 0;i<examinationBean.getQuestions().size();i++){
                        List<OptsBean> optList = new ArrayList<OptsBean>();
                        String  optsinfor = examinationBean.getQuestions().get(i).getOptions();
                        optsinfor = optsinfor.replace("\"", "").replace("[", "").replace("]", "");
                        String optsarray[] = optsinfor.split(",");
                        optList.clear();
                        for(int j = 0 ; j < optsarray.length; j ++){
                            OptsBean optsBean = new OptsBean();
                            optsBean.setId(examinationBean.getQuestions().get(i).getId());
                            optsBean.setContent(optsarray[j]);
                            optList.add(optsBean);
                        }
                        examinationBean.getQuestions().get(i).setOpts(optList);
                    }
                    // 标记每道题已选的选项
                    for(int i = 0;i<examinationBean.getQuestions().size();i++){
                            String namever =  "";
                            String nameinfo = examinationBean.getQuestions().get(i).getId();
                            for(int j = 0 ; j < optList1.size(); j ++) {

                                // Only the first answer with a matching question id is used; a
                                // question with no answer keeps namever empty and gets no marks.
                                if(nameinfo.equals(optList1.get(j).getId())){

                                    examinationBean.getQuestions().get(i).setResultInfo(optList1.get(j).getResultInfo());
                                    namever =optList1.get(j).getResultInfo();
                                    break;
                                }
                            }

                            // Letters A to H map to option positions 0 to 7, so "AC" marks the
                            // first and third options. The question must have at least as many
                            // options as the highest letter chosen.
                            if(namever.contains("A")){
                                examinationBean.getQuestions().get(i).getOpts().get(0).setResultInfo("A");
                            }

                        if(namever.contains("B")){
                            examinationBean.getQuestions().get(i).getOpts().get(1).setResultInfo("B");
                        }


                        if(namever.contains("C")){
                            examinationBean.getQuestions().get(i).getOpts().get(2).setResultInfo("C");
                        }


                        if(namever.contains("D")){
                            examinationBean.getQuestions().get(i).getOpts().get(3).setResultInfo("D");
                        }
                            if(namever.contains("E")){

                                examinationBean.getQuestions().get(i).getOpts().get(4).setResultInfo("E");
                            }
                            if(namever.contains("F")){

                                examinationBean.getQuestions().get(i).getOpts().get(5).setResultInfo("F");
                            }
                            if(namever.contains("G")){

                                examinationBean.getQuestions().get(i).getOpts().get(6).setResultInfo("G");
                            }
                            if(namever.contains("H")){

                                examinationBean.getQuestions().get(i).getOpts().get(7).setResultInfo("H");
                            }


                    }

                    // Passes the same extras as the enter branch, with jsoninfo now holding the
                    // marked options.
                    Intent intent = new Intent(ExaminationResult_Activity.this,ExaminationQueryErrorOption_Activity.class);
                    intent.putExtra("jsoninfo", examinationBean);
                    intent.putExtra("name",commonality.getExaminationDetailBean().getTitle());
                    intent.putExtra("id",commonality.getExaminationDetailBean().getId());
                    intent.putExtra("resultid",commonality.getExaminationResultBean().getId());
                    intent.putExtra("score",commonality.getExaminationResultBean().getScore());
                    intent.putExtra("pass",commonality.getExaminationResultBean().getPass());
                    intent.putExtra("learnStatus",commonality.getExaminationResultBean().getStatus());
                    int againtime = 0;
                    if(commonality.getExaminationResultBean().getAgainTime()!=null&&!commonality.getExaminationResultBean().getAgainTime().equals("")&&!commonality.getExaminationResultBean().getAgainTime().equals("null")){
                        againtime = Integer.parseInt(commonality.getExaminationDetailBean().getAgainTime())-Integer.parseInt(commonality.getExaminationResultBean().getAgainTime());
                    }
                    intent.putExtra("againtime",againtime);
                    intent.putExtra("kstime",commonality.getKstime());
                    ScreenManager.getScreenManager().StartPage(ExaminationResult_Activity.this, intent, true);
                }else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }

            }
        }
    }

    @Override
    public void doQuery() {

    }

    /**
     * Asks for the answer review, filling the exam id and result id into Static.urlhuigu; the
     * reply lands in the Static.huigu branch of showResult.
     */
    public void getHuiGu() {
        Map<String, String> params = new HashMap<String, String>();

        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, ExaminationResult_Activity.this, true,true);
        task.execute(new HttpQry("GET", Static.huigu, String.format(Static.urlhuigu, idinfo,resultid), params, (File[]) null));

    }

    /**
     * Registers a retake for this exam and result; on success showResult goes on to
     * getStartExamination.
     */
    public void getBukao() {
        Map<String, String> params = new HashMap<String, String>();

        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, ExaminationResult_Activity.this, true,true);
        task.execute(new HttpQry("GET", Static.bukao, String.format(Static.urlbukao, idinfo,resultid), params, (File[]) null));

    }

    /**
     * Only the exam id goes into this URL. Unlike the other requests, it passes false as the fifth
     * task argument.
     */
    private void getStartExamination() {
        Map<String, String> params = new HashMap<String, String>();

        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, ExaminationResult_Activity.this, false,true);
        task.execute(new HttpQry("GET", Static.enter, String.format(Static.urlenter, idinfo), params, (File[]) null));
    }

    /**
     * Called both from initView and at the end of the countdown; the reply fills the score, the
     * pass text and the retake button.
     */
    private void getExaminationDetail() {
        Map<String, String> params = new HashMap<String, String>();

        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, ExaminationResult_Activity.this, true,true);
        task.execute(new HttpQry("GET", Static.getResulltscore, String.format(Static.urlgetResulltscore, idinfo,resultid), params, (File[]) null));

    }

    @Override
    public void isSucceed(boolean succeed) {

    }

    /**
     * Every call replaces showProgress with a new instance from getInstance.
     */
    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgressHide.getInstance(ExaminationResult_Activity.this, getResources().getString(R.string.loading));
        // The dialog is shown in a posted Runnable, and only while the screen is not finishing;
        // any exception while showing it is swallowed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (showProgress != null && !ExaminationResult_Activity.this.isFinishing())
                        showProgress.showProgressHide(ExaminationResult_Activity.this);
                } catch (Exception e) {

                } finally {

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

    }

    /**
     * Splits a count of seconds into hour, minute and second parts joined by full-width colons;
     * for example 125 gives 0：2：5. Values are carried over only when above 60, so exactly 60 stays
     * as 0：0：60.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();

        if (second > 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return(hour + "："+ minute + "："+second);
    }

    /**
     * Shows the retake button with the remaining count filled into examinationdq_bukao_title, or
     * hides it when the count is 0.
     */
    public void againTime(){
        if(againtime!=0){
            String bukaoformat= String.format(getResources().getString(R.string.examinationdq_bukao_title),""+againtime);
            bukao_text.setText(bukaoformat);
            bukao_text.setVisibility(View.VISIBLE);
        }else {
            bukao_text.setVisibility(View.GONE);
        }
    }
}
