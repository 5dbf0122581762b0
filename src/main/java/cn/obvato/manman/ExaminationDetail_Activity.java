/*
 * Shows one exam's details and starts either the exam or a practice review. initView copies the
 * id, title, remark and time extras into fields, and setTitle then fills the header and text views
 * from them, so the extras must be read first. Starting the exam asks for confirmation and then
 * sends a GET to the enter endpoint, while the practice button sends a GET to the score endpoint.
 * Both requests report back through showResult, which picks the next screen by request code.
 * Result code 1 closes this screen and passes the close on to whatever started it.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminatinUpdateTimeBean;
import cn.obvato.mvc.model.ExaminationBean;
import cn.obvato.mvc.model.OptsBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 考试详情界面
 */

public class ExaminationDetail_Activity extends BaseActivity implements Qry, View.OnClickListener {
    /**
     * These default to empty strings, so the text views and the URL formatting get "" when an
     * extra is missing.
     */
    public String  title = "";
    public String  remark = "";
    public String  time = "";
    public String   id = "";
    private Intent intent;
    private CustomizeToast customizeToast;
    private LinearLayout back_image_left;
    private LinearLayout menu_image_right;
    private LinearLayout examdetail_bg;
    private LinearLayout search_image_left;
    private LinearLayout liner_goodstype;
    public Button my_lianxiquery_but;
    private LinearLayout examination_time_liner;//考试计时模板
    public TextView examination_detail_name_text;//考试标题
    public TextView examination_detail_content_text;//考试内容
    public TextView examination_detail_time_text;//考试时间
    public ImageView item1;
    public TextView start_examination_but;
    public  ExaminatinUpdateTimeBean updatetime=new ExaminatinUpdateTimeBean();
    private ShowProgress showProgress;
    /**
     * Holds the confirmation dialog while it is open; the confirm handler clears it, but the
     * cancel handler only dismisses it.
     */
    protected CustomizeBgDialog m_updateDlg = null;

@Override
public void initView() {
    setContentView(R.layout.activity_examinationdetail);
    intent=getIntent();
    if(intent.hasExtra("id")){
        id= intent.getStringExtra("id");
    }
    if(intent.hasExtra("title")){
        title= intent.getStringExtra("title");
    }

    if(intent.hasExtra("remark")){
        remark= intent.getStringExtra("remark");
    }
    if(intent.hasExtra("time")){
        time= intent.getStringExtra("time");
    }



    setTitle();

    }

    private  void setTitle(){
        customizeToast = new CustomizeToast(this);

        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.examinationdq_detail_title));
        item2.setVisibility(View.VISIBLE);

        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left .setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype .setVisibility(View.VISIBLE);
        back_image_left .setVisibility(View.VISIBLE);


        menu_image_right .setVisibility(View.INVISIBLE);
        search_image_left .setVisibility(View.GONE);

        my_lianxiquery_but = (Button) findViewById(R.id.my_lianxiquery_but);
        my_lianxiquery_but.setOnClickListener(this);
        findViewById(R.id.my_zhangji_but).setOnClickListener(this);


        examination_time_liner= (LinearLayout) findViewById(R.id.examination_time_liner);

        examdetail_bg = (LinearLayout) findViewById(R.id.examdetail_bg);


        examination_detail_name_text = (TextView) findViewById(R.id.examination_detail_name_text);//考试标题
        examination_detail_content_text = (TextView) findViewById(R.id.examination_detail_content_text);//考试内容
        examination_detail_time_text = (TextView) findViewById(R.id.examination_detail_time_text);//考试时间

        start_examination_but = (TextView)  findViewById(R.id.start_examination_but);
        start_examination_but.setOnClickListener(this);

        // Sizes the title bar and applies status-bar handling to the same header container, which
        // setContentView must already have made findable.
        Static.setTitleBarHeight_(this,(LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        StatusBarUtil.initAfterSetContentView(this,findViewById(com.hyphenate.easeui.R.id.liner_changdu));

        examination_detail_name_text .setText(title);
        examination_detail_content_text .setText(remark);
        // The time line is the localized label followed directly by the raw time extra.
        examination_detail_time_text .setText(getResources().getString(R.string.examinationdq_time_title)+time);




    }


    public void onClick(View v) {
        switch(v.getId()){
            // Opens the achievements screen for this exam, passing id and title as "id" and
            // "name".
            case R.id.my_zhangji_but:
                Intent intent = new Intent(ExaminationDetail_Activity.this, Myachievement_Activity.class);
                intent.putExtra("id", id);
                intent.putExtra("name", title);
                ScreenManager.getScreenManager().StartPage(this, intent, true);
                break;
            case R.id.my_lianxiquery_but:
                getPractice();
                break;
            // Both back controls return result code 1 with an empty intent, which is the same code
            // onActivityResult treats as a request to close.
            case R.id.back_image_left:
                Intent backIntent = new Intent();
                setResult(1, backIntent);
                finish();
                break;
            case R.id.item1:
                Intent backIntent1 = new Intent();
                setResult(1, backIntent1);
                finish();
                break;
            case R.id.start_examination_but:
                MakesureCancel();
                break;


        }
    }


    /***
     * 确认开始考试弹窗
     */
    public void MakesureCancel() {
        // A fresh dialog is built on each tap, and only the confirm button goes on to the request,
        // so cancel leaves the exam unstarted.
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.warm_prompt);
        m_updateDlg.setMessage(getResources().getString(R.string.examination_start_title));
        m_updateDlg.setLeftButton(R.string.common_cancel,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        m_updateDlg.dismiss();
                    }
                });
        m_updateDlg.setRightButton(R.string.dilog_ok,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        m_updateDlg.dismiss();
                        m_updateDlg = null;
                        getStartExamination();
                    }
                });
        m_updateDlg.FullWithCostomizeShow();
    }


    /***
     * 考试答题进入判断
     */
    private void getStartExamination() {
        // Sends a GET with an empty parameter map to the enter URL formatted with this exam's id.
        // Static.enter travels with the query and is the code showResult matches for this reply.
        Map<String, String> map = new HashMap();
        LLAsyPostImageTask asy = new LLAsyPostImageTask("1", true, this, this, true, true);
        asy.execute(new HttpQry("GET", Static.enter, String.format(Static.urlenter, id), map, (File[]) null));

        }


    /***
     * 练习：取试卷及答案（getPaperInfo），在练习界面逐题作答并即时判对错
     */
    private void getPractice() {
        // Follows the same pattern as getStartExamination, but uses the score URL and
        // Static.myExamScore, which is the code showResult matches for the practice reply.
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("GET", Static.myExamScore,
                String.format(Static.urlMyExamScore, id), new HashMap<String, String>(), (File[]) null));
    }

     /***
      * 接口数据返回处理类
      */
     @Override
     public void showResult(int requestCode, Object response) {
         // A null reply does nothing, and a code other than 1 shows the reply's desc in a toast;
         // only code 1 opens the answering screen.
         if (requestCode == Static.enter) {
             final Commonality commonality = (Commonality) response;
             if (commonality != null) {
                 if (commonality.getCode() == 1) {
                     //答题界面
                     ExaminationBean examinationSJBean= commonality.getExaminationSJBean();
                     // Each question's options arrive as one string and are rewritten into
                     // OptsBean entries on the same bean that is sent on below, so this loop must
                     // finish before the intent is built.
                     for(int i = 0;i<examinationSJBean.getQuestions().size();i++){
                           List<OptsBean> optsList = new ArrayList<>();
                           //去掉引号和方括号后按逗号拆分选项
                           String str= examinationSJBean.getQuestions().get(i).getOptions().replace("\"","").replace("[","").replace("]","");
                           String data[] = str.split(",");
                           for (int j = 0; j < data.length; j++) {
                               OptsBean optionBean = new OptsBean();
                               optionBean.setContent(data[j]);
                               optsList.add(optionBean);
                           }
                           examinationSJBean.getQuestions().get(i).setOpts(optsList);
                 }

                     // Passes the parsed paper, the detail bean's title and id, and the result
                     // bean's id, score, pass flag and status, so the reply must carry all three
                     // beans.
                     Intent intent = new Intent(ExaminationDetail_Activity.this, ExaminationOption_Activity.class);
                     intent.putExtra("jsoninfo", examinationSJBean);
                     intent.putExtra("name", commonality.getExaminationDetailBean().getTitle());
                     intent.putExtra("id",  commonality.getExaminationDetailBean().getId());
                     intent.putExtra("resultid",  commonality.getExaminationResultBean().getId());
                     intent.putExtra("score",  commonality.getExaminationResultBean().getScore());
                     intent.putExtra("pass",  commonality.getExaminationResultBean().getPass());
                     intent.putExtra("learnStatus", commonality.getExaminationResultBean().getStatus());

                     // The attempt difference is computed only when the detail value is present,
                     // non-empty and not the literal text "null"; otherwise the extra is 0.
                     if(commonality.getExaminationDetailBean().getAgainTime()!=null&&!commonality.getExaminationDetailBean().getAgainTime().equals("")&&!commonality.getExaminationDetailBean().getAgainTime().equals("null"))
                     {
                         // The detail againTime must be a decimal integer here, because
                         // Integer.parseInt throws NumberFormatException on anything else. A result
                         // value that is not an integer counts as 0. The
                         // extra is their difference: a detail value of 3 and a result value of 1
                         // gives 2.
                         int timea=Integer.parseInt(commonality.getExaminationDetailBean().getAgainTime());
                         int timeb=0;
                         try {
                             timeb=Integer.parseInt(commonality.getExaminationResultBean().getAgainTime());
                         } catch (NumberFormatException e) {
                             timeb=0;
                         }
                         int timec=timea-timeb;
                         intent.putExtra("againtime",timec);
                     }else
                     {
                         intent.putExtra("againtime",0);
                     }


                     // kstime is forwarded unchanged, and this launch passes false as StartPage's
                     // last argument, unlike the other two launches in this class.
                     intent.putExtra("kstime",commonality.getKstime());

                     ScreenManager.getScreenManager().StartPage(this, intent, false);

                 } else {
                     customizeToast.SetToastShow(commonality.getDesc());
                 }
             }
         }
         if (requestCode == Static.enter) {
             final Commonality commonality = (Commonality) response;

         }
         // This branch runs only when the reply is non-null and carries a score bean; otherwise
         // the tap has no visible effect. It opens the practice screen with status "3" and
         // typeinfo "2", the paper data from that bean's result, and this screen's title and id.
         if (requestCode == Static.myExamScore && response != null && ((Commonality) response).getMyExamChengJiBean() != null) {
             Intent intent = new Intent(this, ExaminationLianxiOption_Activity.class);
             intent.putExtra("status", "3");
             intent.putExtra("jsoninfo", ((Commonality) response).getMyExamChengJiBean().getResult().getPaperData());
             intent.putExtra("name", title);
             intent.putExtra("id", id);
             intent.putExtra("typeinfo", "2");
             ScreenManager.getScreenManager().StartPage(this, intent, true);
         }

     }


    @Override
    protected void onDestroy() {
        // Dismisses any progress dialog still held before the activity is torn down, because
        // showSuggestMsg may have posted one.
        if(showProgress!=null){
            showProgress.dismissProgress(ExaminationDetail_Activity.this);
        }
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {


        // Replaces the progress reference and posts the show onto handler, skipping it if the
        // activity is already finishing.
        if(showProgress!=null){
            showProgress=null;
        }
        showProgress=ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() { public void run() { try {
            if (showProgress != null && !isFinishing())
                showProgress.showProgress(ExaminationDetail_Activity.this); }
        catch (Exception e){}
        finally { }} });
    }


    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean succeed) {

    }

    @Override
    public void doQuery() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a launched screen returns result code 1 with a non-null intent, this screen also
        // returns 1 and finishes, so the close travels back up the chain. Other codes and a null
        // intent are ignored.
        if (data != null) {
            switch (resultCode) {
                case 1:
                    Intent backIntent = new Intent();
                    setResult(1, backIntent);
                    finish();
                    break;
            }
        }
    }
}
