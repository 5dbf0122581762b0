/*
 * Shows the score summary of one exam the user has taken and opens the full result screen from it.
 * The exam id arrives as the "idinfo" intent extra in initView, and each onResume sends a GET for
 * the score. The request task is given this activity as its Qry callback, and showResult picks out
 * the reply by request type. showResult fills the title, remark, question summary, time window,
 * score and wrong/right counts, and keeps the bean in mychengji so startResult can forward its
 * result and paper data. A token-login reply is handled in the same callback, either marking the
 * user logged in or sending them back to login.
 */
package cn.obvato.manman.myexam;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationaQueryAllCTBean;
import cn.obvato.mvc.model.MyExamChengJiBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的考试_得分情况
 */
public class MyExamDetail_Activity extends BaseActivity implements Qry, View.OnClickListener{
    private LinearLayout back_image_left;
    private LinearLayout menu_image_right;

    private Intent intent;
    private ShowProgress showProgress;
    private LinearLayout liner_goodstype;
    private LinearLayout search_image_left;
    public ImageView item1;
    private CustomizeToast customizeToast;

    public TextView myexam_detail_name_text,myexam_detail_content_text,myexam_detail_type_text,myexam_detail_time_text;
    public TextView myexam_detail_cj,myexam_detail_errnum,myexam_detail_succnum;
    public Button myexam_startbtn;
    /**
     * Score bean from the last successful reply; it stays null until one arrives, and until then
     * startResult does nothing.
     */
    public MyExamChengJiBean mychengji;

    /**
     * Exam id from the launching intent. It is formatted into the score URL and forwarded to the
     * result screen, and stays empty when the extra is absent.
     */
    public String idinfo = "";
    public List<ExaminationaQueryAllCTBean> allcuoti = new ArrayList<>();
    public String opttype = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_myexam_detail);
        intent = getIntent();
        // Without the extra, idinfo keeps its empty default and the request is still sent with it.
        if(intent.hasExtra("idinfo")){
            idinfo = intent.getStringExtra("idinfo");
        }
        setTitle();
    }

    @Override
    protected void onResume() {
        // Fetching here rather than in initView reloads the score every time the screen comes back
        // to the foreground, for example after returning from the result screen.
        getMyChengJi();
        super.onResume();
    }

    /**
     * Sets up the title bar (back shown, menu invisible, search gone) and looks up every detail
     * view; showResult and onClick rely on these references being set first.
     */
    private void setTitle(){
        customizeToast = new CustomizeToast(this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.myexam_score_title));
        item2.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.INVISIBLE);
        search_image_left.setVisibility(View.GONE);

        myexam_detail_name_text = (TextView) findViewById(R.id.myexam_detail_name_text);
        myexam_detail_content_text = (TextView) findViewById(R.id.myexam_detail_content_text);
        myexam_detail_type_text = (TextView) findViewById(R.id.myexam_detail_type_text);
        myexam_detail_time_text = (TextView) findViewById(R.id.myexam_detail_time_text);
        myexam_detail_cj = (TextView) findViewById(R.id.myexam_detail_cj);
        myexam_detail_errnum = (TextView) findViewById(R.id.myexam_detail_errnum);
        myexam_detail_succnum = (TextView) findViewById(R.id.myexam_detail_succnum);
        myexam_startbtn = (Button) findViewById(R.id.myexam_startbtn);
        myexam_startbtn.setOnClickListener(this);
    }

    @Override
    public void doQuery() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back leaves through ScreenManager and finishes this screen; the start button opens
            // the full result.
            case R.id.back_image_left://返回
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.myexam_startbtn:
                startResult();
                break;
        }
    }

    private void getMyChengJi() {
        Map map = new HashMap();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this,
                true, true);
        // The request type Static.myExamScore is what showResult matches to route the reply; the
        // exam id fills the placeholder in Static.urlMyExamScore.
        HttpQry httpQry = new HttpQry("GET", Static.myExamScore,
                String.format(Static.urlMyExamScore, idinfo), map, (java.io.File[]) null);
        task.execute(httpQry);
    }

    @Override
    public void showResult(int requestType, Object result) {
        if (requestType == Static.myExamScore) {
            Commonality commonality = (Commonality)result;
            if (commonality != null) {
                mychengji = commonality.getMyExamChengJiBean();
                // A missing bean means the call did not return a score: login_status "2" sends the
                // user to login, and anything else shows the server's desc text.
                if(mychengji != null){
                    myexam_detail_name_text.setText(mychengji.getEval_Info().getEvaluationActivity().getTitle());
                    myexam_detail_content_text.setText(mychengji.getEval_Info().getEvaluationActivity().getRemark());
                    myexam_detail_type_text.setText(mychengji.getEval_Info().getQuestionStr());
                    // Each date keeps only its first 16 characters, so both strings must be at
                    // least that long; the two are joined by the time tip strings.
                    myexam_detail_time_text.setText(getResources().getString(R.string.examination_time_tips2) +
                            mychengji.getEval_Info().getEvaluationActivity().getBeginDate().substring(0,16) +
                            getResources().getString(R.string.examination_zhongjian_tips2) +
                            mychengji.getEval_Info().getEvaluationActivity().getEndDate().substring(0,16));
                    myexam_detail_cj.setText(mychengji.getResult().getScore());
                    myexam_detail_errnum.setText(mychengji.getDtInfo().getWrongNum());
                    myexam_detail_succnum.setText(mychengji.getDtInfo().getRightNum());
                }else{
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        // Reply to a token login: code 1 records the logged-in state in preferences and in
        // Static.isLog, while any other code or a null result returns to login with a toast.
        if (requestType == Static.loginByToken) {
            Commonality commonality = (Commonality)result;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    preferencesUtil.setIsLog(true);
                    Static.isLog = true;
                } else {
                    returnLogin();
                    customizeToast.SetToastShow("\u767b\u5f55\u5931\u6548\uff01");
                }
            } else {
                returnLogin();
                customizeToast.SetToastShow("\u767b\u5f55\u5931\u6548\uff01");
            }
        }
    }


    public void startResult(){
        // Taps before the score has loaded do nothing.
        if (mychengji == null) {
            return;
        }
        // Passes the stored result JSON, paper data, exam title, id and end time, with fixed
        // values status "1", typeinfo "1" and curDate "0", to MyExamResult_Activity.
        Intent intent = new Intent(this, MyExamResult_Activity.class);
        intent.putExtra("status","1");
        intent.putExtra("resultjson",mychengji.getResult().getResultJson());
        intent.putExtra("jsoninfo",mychengji.getResult().getPaperData());
        intent.putExtra("name",mychengji.getEval_Info().getEvaluationActivity().getTitle());
        intent.putExtra("id",idinfo);
        intent.putExtra("typeinfo","1");
        intent.putExtra("endTime",mychengji.getResult().getEndTime());
        intent.putExtra("curDate","0");
        ScreenManager.getScreenManager().StartPage(this,intent,true);
    }

    @Override
    public void isSucceed(boolean result) {

    }

    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        // A fresh progress instance is fetched on each call; showing it is posted to the handler
        // and skipped once the activity is finishing.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(MyExamDetail_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }
}
