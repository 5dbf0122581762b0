/*
 * Runs a practice quiz screen. The question set arrives as JSON in the launching intent and is
 * parsed once into the shared bean response. The question at the cursor examinationNumber is
 * inflated into add_layout by a renderer chosen by its type string, "1" to "6". Answers live on
 * that bean, on each question's resultInfo and, for choice questions, on each option's resultInfo,
 * so renderers, click listeners and the payload builder all read and write the same objects.
 * Buttons, flings and the answer-card result move the cursor, clear the containers and index
 * lists, and render again through getExaminationInfo.
 */
package cn.obvato.manman;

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
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationResultBean;
import cn.obvato.mvc.model.ExaminationaAllTiXingBean;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * @description 练习答题的界面展示
 */
public class ExaminationLianxiOption_Activity extends BaseActivity implements Qry,
        View.OnClickListener, GestureDetector.OnGestureListener {

    // 头部
    private LinearLayout liner_goodstype;
    /**
     * item1 is the header's left icon and closes the screen with result 1. item_imageView is the
     * header's right icon, drawn with the result-card image, and opens ExaminationDaTiKa_Activity
     * with the question list.
     */
    public ImageView item1, item_imageView;
    public TextView item2;
    private LinearLayout back_image_left, menu_image_right,
            search_image_left;
    private Intent intent;
    /**
     * The "" defaults let setTitle call equals on these without a null check when an extra is
     * absent. jsoninfo holds the question set JSON, name becomes the header title, and idinfo is
     * formatted into the upload URL and handed on to the result screen.
     */
    public String jsoninfo = "", name = "", idinfo = "";
    /**
     * up and down step through the questions. makesure confirms the current answer for the types
     * that need confirming (multiple choice, fill-in and short answer). submit posts the answers
     * of the whole set.
     */
    public Button up_examination_but, down_examination_but,
            makesure_examination_but, submit_examination_but;
    /**
     * add_layout holds one question view at a time, because each navigation path clears it before
     * a renderer adds the next view. examination_showtime_liner is the countdown row.
     * qr_neum_liner is shown or hidden per question type in getExaminationInfo and
     * nextExamination.
     */
    private LinearLayout add_layout, examination_showtime_liner,
            qr_neum_liner, show_page_liner;
    /**
     * examination_munbertitle_text shows the position as "current/total". The two endtime texts
     * show the countdown's minutes and seconds, each padded to two digits.
     * examination_content_text is reassigned to the newest choice view on every choice render.
     */
    public TextView examination_content_text, examination_munbertitle_text,
            examination_endtime_text, examination_endtime2_text;
    public ImageView examination_xz_image, examination_tixing_image;
    /**
     * add_childlayout is the option container of the last choice question rendered. It stays set
     * after a judge or text question is shown, which is why navigation checks it for null before
     * clearing it. The four jiangjie liners are the explanation areas of the choice, judge,
     * short-answer and fill-in layouts, in that order.
     */
    public LinearLayout add_childlayout, jiangjie_danxuan_liner,
            jiangjie_danxuan2_liner ,jiangjie_danxuan3_liner, jiangjie_danxuan4_liner;
    public TextView danxuan_jiangjie_text, danxuan_jiangjie2_text ,danxuan_jiangjie3_text, danxuan_jiangjie4_text;
    /**
     * The same cankaoda_info1_text field is reassigned by the choice, judge and fill-in renderers,
     * because each of those layouts uses that id. The short-answer layout has its own id, kept in
     * cankaoda_info1_textjd.
     */
    public TextView cankaoda_info1_text ,cankaoda_info1_textjd;
    /**
     * Shows the server's desc text when showResult gets an evaluation reply without detail data.
     */
    private CustomizeToast customizeToast;
    /**
     * Built once in initView and shared by every question image load.
     */
    private DisplayImageOptions options;
    public TextView examination_selectinfo_text;
    public ImageView examination_selectinfo_image1,
            examination_selectinfo_image2;
    /**
     * The marker on an option row: btn_submit marks a correct row and btn_close marks a wrong
     * pick.
     */
    public TextView result_type_text;
    public ImageView examination_danxuan_select;

    public TextView examination_pdcontent_text;//判断题
    public ImageView  examination_pdcorrect_image,examination_pdincorrect_image,examination_pd_image;

    public TextView examination_jdttitle_text,examination_jdyoudatitle_text;
    public EditText examination_jdtcontent_text;
    public ImageView examination_jdt_image;//简答

    public TextView examination_tkttitle_text,examination_youdatitle_text;
    public EditText examination_tktcontent_text;
    public ImageView examination_tk_image;//填空
    /**
     * Only gets in and out animations on a fling, and serves as the box outside which a press
     * hides the keyboard. The question views themselves go into add_layout.
     */
    private ViewFlipper rs_viewFlipper;
    public Commonality commonality;
    /**
     * Assigned only in setTitle, when status is "1" or "3". The other methods read it without a
     * null check, so the launching intent must carry one of those statuses and a jsoninfo that
     * parses.
     */
    public ExaminationaAllTiXingBean response;
    private ShowProgress showProgress;
    /**
     * allView holds the root view of the current question. allView2 holds its option rows in
     * inflation order, so allView2 index i is option i and letter A plus i. The view tags set by
     * the renderers are these indexes, and the click listeners use them to find their rows.
     */
    ArrayList<View> allView = new ArrayList<View>();
    ArrayList<View> allView2 = new ArrayList<View>();
    /**
     * Zero-based cursor into getQuestionsList. The counter shows it plus one.
     */
    public int examinationNumber = 0;
    /**
     * The next tags for allView (num) and allView2 (num2). They must go back to 0 whenever those
     * lists are cleared, or the tags would point past the new rows.
     */
    private int num = 0, num2 = 0;
    public TextView examination_tixing_text;
    /**
     * jsonStr gets one "[id, answer]" string per question each time submitResultInfo runs.
     * jsonList is a scratch list refilled for each question.
     */
    public ArrayList<String> jsonStr=new ArrayList<String>();
    public ArrayList<String> jsonList=new ArrayList<String>();
    public String selectPanduan="";//选择的判断题
    /**
     * simple rebuilds restored letters in setTitle. strSelect joins option letters in
     * submitResultInfo. str is the buffer getJianDaTi returns from.
     */
    public StringBuffer str,strSelect,simple;
    public LinearLayout guide_root;
    private APPDialog sharedialog2;
    /**
     * Option index of the last single-choice tap.
     */
    private int simpleSelectNum=0;//单选题选择了第几个
    /**
     * resultjson carries saved answers as an array of [id, answer] arrays, and status selects
     * whether setTitle restores them. typeinfo picks the countdown and where a commit reply leads.
     * lxresult "0" is the mode where confirmable types show the confirm button and the explanation
     * of a correct answer stays hidden.
     */
    public String resultjson="",status="",typeinfo="",lxresult="";
    public boolean updatesubmit=false;

    /**
     * Reads every launch extra before calling setTitle, since setTitle parses jsoninfo and
     * branches on status, typeinfo and lxresult. An absent extra keeps its field's "" default.
     */
    public void initView() {
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //软键盘弹出时调整布局大小
        setContentView(R.layout.activity_examinationlianxioption);
        // Images are cached in memory and on disk, decoded with sampling and stored as RGB_565,
        // which uses two bytes per pixel instead of four. One placeholder drawable covers loading,
        // an empty URI and failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.mainpage_iamgyulan_image)
                .showImageForEmptyUri(R.drawable.mainpage_iamgyulan_image)
                .showImageOnFail(R.drawable.mainpage_iamgyulan_image).build();
        intent = getIntent();
        if (intent.hasExtra("jsoninfo")) {
            jsoninfo = intent.getStringExtra("jsoninfo");
        }
        if(intent.hasExtra("name")){
            name=intent.getStringExtra("name");
        }
        if(intent.hasExtra("id")){
            idinfo=intent.getStringExtra("id");
        }
        if(intent.hasExtra("resultjson")){
            resultjson=intent.getStringExtra("resultjson");
        }
        if(intent.hasExtra("status")){
            status=intent.getStringExtra("status");
        }
        if(intent.hasExtra("typeinfo")){
            typeinfo=intent.getStringExtra("typeinfo");
        }

        if(intent.hasExtra("lxresult")){
            lxresult=intent.getStringExtra("lxresult");
        }
        // The detector moves between questions through onFling. dispatchTouchEvent feeds it every
        // touch, so swipes work over the question content.
        mGestureDetector= new GestureDetector(getApplicationContext(), this);
        setTitle();
    }


    /**
     * Binds the header and body views and starts the countdown when typeinfo asks for it. It
     * parses the questions and, for status "1" with saved answers, copies those answers onto the
     * bean. It then renders the question at the cursor and shows the guide dialog while its flag
     * is unset.
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        item2 = (TextView) this.findViewById(R.id.item2);
        item2.setText(name);
        item2.setVisibility(View.VISIBLE);
        item1 = (ImageView) this.findViewById(R.id.item1); //左边图片
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left = (LinearLayout) this.findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) this.findViewById(R.id.liner_goodstype);
        search_image_left=(LinearLayout) this.findViewById(R.id.search_image_left);
        menu_image_right=(LinearLayout) this.findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        // 布局
        rs_viewFlipper = (ViewFlipper) this.findViewById(R.id.rs_ViewFlipper);
        item_imageView=(ImageView) this.findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.btn_result_card);

        up_examination_but = (Button) this
                .findViewById(R.id.up_examination_but);
        up_examination_but.setOnClickListener(this);
        down_examination_but = (Button) this
                .findViewById(R.id.down_examination_but);
        down_examination_but.setOnClickListener(this);
        makesure_examination_but = (Button) this
                .findViewById(R.id.makesure_examination_but);
        makesure_examination_but.setOnClickListener(this);
        examination_munbertitle_text = (TextView) this
                .findViewById(R.id.examination_munbertitle_text);//题目序号
        add_layout = (LinearLayout) this.findViewById(R.id.add_layout);//动态添加页面的布局
        examination_showtime_liner = (LinearLayout) findViewById(R.id.examination_showtime_liner);
        qr_neum_liner = (LinearLayout) findViewById(R.id.qr_neum_liner);
        submit_examination_but = (Button) findViewById(R.id.submit_examination_but);
        submit_examination_but.setOnClickListener(this);
        show_page_liner = (LinearLayout) findViewById(R.id.show_page_liner);
        examination_endtime_text = (TextView) findViewById(R.id.examination_endtime_text);
        examination_endtime2_text = (TextView) findViewById(R.id.examination_endtime2_text);
        examination_tixing_image = (ImageView) findViewById(R.id.examination_tixing_image);
        examination_tixing_text = (TextView) findViewById(R.id.examination_tixing_text);
        // typeinfo "1" and "3" show the timer row and start the countdown, and "2" hides it. Any
        // other value leaves the layout default.
        if(typeinfo.equals("3")){
            examination_showtime_liner.setVisibility(View.VISIBLE);
            // The first tick runs one second later. From then on, runnable reposts itself each
            // second until time reaches 0.
            handlertime.postDelayed(runnable, 1000);
        }else if(typeinfo.equals("1")){
            examination_showtime_liner.setVisibility(View.VISIBLE);
            handlertime.postDelayed(runnable, 1000);
        }else if(typeinfo.equals("2")){
            examination_showtime_liner.setVisibility(View.GONE);
        }
        // Status "1" restores saved answers when resultjson is non-empty, and otherwise only
        // parses. Status "3" only parses. Any other status leaves response null.
        if(status.equals("1")){
            if(resultjson!=null&&!resultjson.equals("")){
                ArrayList<ExaminationResultBean> allList = null;
                try {
                    org.json.JSONObject jsonObj;
                    // jsoninfo goes through org.json first and is handed to fastjson as a string.
                    // A JSONException skips the assignment and is swallowed.
                    jsonObj = new org.json.JSONObject(jsoninfo);
                    System.out.print("jsonObj1=="+jsonObj);
                    response = JSON.parseObject(jsonObj.toString(),
                            ExaminationaAllTiXingBean.class);
                    System.out.print(""+response);
                    // resultjson is an outer array of [id, answer] arrays. Element 0 becomes the
                    // result id and element 1 its answer, each turned into a string. For
                    // [["12","AC"],["13",""]] the list gets (12, "AC") and (13, "").
                    JSONArray jsonarray = new JSONArray(resultjson);
                    System.out.print("jsonObj1=="+jsonarray);
                    allList = new ArrayList<ExaminationResultBean>();
                    // The inner catch keeps whatever entries were read before a malformed one.
                    try {
                        for (int i = 0; i < jsonarray.length(); i++) {
                            ExaminationResultBean bag = new ExaminationResultBean();
                            JSONArray jsonarray1 = new JSONArray(jsonarray.get(i).toString());
                            bag.setResultid(jsonarray1.get(0) + "");
                            bag.setResultinfo(jsonarray1.get(1) + "");
                            allList.add(bag);
                        }
                        System.out.print("list=="+allList.size());
                    } catch (org.json.JSONException e) {

                    }
                } catch (org.json.JSONException e) {

                }
                // In mode "0" the restore also moves the cursor. examinationNumber ends on the
                // question matched by the last non-empty saved answer, in resultjson order. With
                // saved answers for ids 12 then 9, and id 9 at list index 2, the screen opens on
                // question 3.
                if(lxresult.equals("0")){
                    for(int i=0;i<allList.size();i++){
                        String id=allList.get(i).getResultid();
                        String result=allList.get(i).getResultinfo();
                        // Each saved answer is checked against each question id. A saved id that
                        // matches no question is ignored, and an empty saved answer leaves its
                        // question unanswered.
                        for(int j=0;j<response.getQuestionsList().size();j++){
                            simple=new StringBuffer();
                            String id2=response.getQuestionsList().get(j).getId();
                            String type2=response.getQuestionsList().get(j).getType();
                            if(id.equals(id2)){
                                if(result!=null&&!result.equals("")){
                                    examinationNumber=j;
                                    // For choice types, each letter A to G present anywhere in the
                                    // answer marks option 0 to 6 with that letter. The question's
                                    // answer is then rebuilt in A to G order, so "CA" marks
                                    // options 0 and 2 and stores "AC". Each letter needs its
                                    // option to exist, and letters after G are not restored.
                                    if(type2.equals("1")||type2.equals("2")){
                                        if(result.contains("A")){
                                            response.getQuestionsList().get(j).getOpts().get(0).setResultInfo("A");
                                            simple.append("A");
                                        }
                                        if(result.contains("B")){
                                            response.getQuestionsList().get(j).getOpts().get(1).setResultInfo("B");
                                            simple.append("B");
                                        }
                                        if(result.contains("C")){
                                            response.getQuestionsList().get(j).getOpts().get(2).setResultInfo("C");
                                            simple.append("C");
                                        }
                                        if(result.contains("D")){
                                            response.getQuestionsList().get(j).getOpts().get(3).setResultInfo("D");
                                            simple.append("D");
                                        }
                                        if(result.contains("E")){
                                            response.getQuestionsList().get(j).getOpts().get(4).setResultInfo("E");
                                            simple.append("E");
                                        }
                                        if(result.contains("F")){
                                            response.getQuestionsList().get(j).getOpts().get(5).setResultInfo("F");
                                            simple.append("F");
                                        }
                                        if(result.contains("G")){
                                            response.getQuestionsList().get(j).getOpts().get(6).setResultInfo("G");
                                            simple.append("G");
                                        }
                                        response.getQuestionsList().get(j).setResultInfo(simple.toString());
                                    }else{
                                        // Fill-in, judge and short-answer answers are stored
                                        // exactly as saved.
                                        response.getQuestionsList().get(j).setResultInfo(result);
                                    }
                                }
                            }
                        }
                    }
                }else{
                    // The same restore as above, but the inner lxresult test cannot pass in this
                    // branch, so the cursor stays at 0.
                    for(int i=0;i<allList.size();i++){
                        String id=allList.get(i).getResultid();
                        String result=allList.get(i).getResultinfo();
                        for(int j=0;j<response.getQuestionsList().size();j++){
                            simple=new StringBuffer();
                            String id2=response.getQuestionsList().get(j).getId();
                            String type2=response.getQuestionsList().get(j).getType();
                            if(id.equals(id2)){
                                if(result!=null&&!result.equals("")){
                                    if(lxresult.equals("0")){
                                        examinationNumber=j;
                                    }
                                    if(type2.equals("1")||type2.equals("2")){
                                        if(result.contains("A")){
                                            response.getQuestionsList().get(j).getOpts().get(0).setResultInfo("A");
                                            simple.append("A");
                                        }
                                        if(result.contains("B")){
                                            response.getQuestionsList().get(j).getOpts().get(1).setResultInfo("B");
                                            simple.append("B");
                                        }
                                        if(result.contains("C")){
                                            response.getQuestionsList().get(j).getOpts().get(2).setResultInfo("C");
                                            simple.append("C");
                                        }
                                        if(result.contains("D")){
                                            response.getQuestionsList().get(j).getOpts().get(3).setResultInfo("D");
                                            simple.append("D");
                                        }
                                        if(result.contains("E")){
                                            response.getQuestionsList().get(j).getOpts().get(4).setResultInfo("E");
                                            simple.append("E");
                                        }
                                        if(result.contains("F")){
                                            response.getQuestionsList().get(j).getOpts().get(5).setResultInfo("F");
                                            simple.append("F");
                                        }
                                        if(result.contains("G")){
                                            response.getQuestionsList().get(j).getOpts().get(6).setResultInfo("G");
                                            simple.append("G");
                                        }
                                        response.getQuestionsList().get(j).setResultInfo(simple.toString());
                                    }else{
                                        response.getQuestionsList().get(j).setResultInfo(result);
                                    }
                                }
                            }
                        }
                    }
                }
            }else{
                // Status "1" with no saved answers only parses the question set.
                try {
                    org.json.JSONObject jsonObj;
                    jsonObj = new org.json.JSONObject(jsoninfo);
                    System.out.print("jsonObj1=="+jsonObj);
                    response = JSON.parseObject(jsonObj.toString(),
                            ExaminationaAllTiXingBean.class);
                    System.out.print(""+response);
                } catch (org.json.JSONException e) {

                }
            }
        }else if(status.equals("3")){
            try {
                org.json.JSONObject jsonObj;
                jsonObj = new org.json.JSONObject(jsoninfo);
                System.out.print("jsonObj1=="+jsonObj);
                response = JSON.parseObject(jsonObj.toString(),
                        ExaminationaAllTiXingBean.class);
                System.out.print(""+response);
            } catch (org.json.JSONException e) {

            }
        }

        // Renders only when the cursor lies inside the list, so an empty question set draws no
        // question.
        if(examinationNumber<response.getQuestionsList().size()){
            // -1 requests no entry animation for the first render.
            getExaminationInfo(-1,-8);
        }

        // The guide dialog appears while the stored guide flag is null or empty. The flag is then
        // set to "1", so later openings skip it.
        if(preferencesUtil.getGuideShow()==null||preferencesUtil.getGuideShow().equals("")){
            showGuideSlide();
            preferencesUtil.setGuideShow("1");
        }
    }

    /**
     * Picks the icon, label, control visibility and renderer from the current question's type,
     * then updates the counter. For an unknown type only the counter changes. In mode "0",
     * single-choice and judge questions hide the confirm row because a tap commits them, while
     * types 2, 3, 5 and 6 show the confirm button. Cursor 4 in a set of 10 shows "5/10".
     */
    public void getExaminationInfo(int upordown,int xiayitifalg) {//upordown：1为上一题，0为下一题，-1为首次加载（无动画）
        String type=response.getQuestionsList().get(examinationNumber).getType();
        if(type.equals("1")){//单选题
            examination_tixing_image.setImageResource(R.drawable.icon_sigle_choice);
            examination_tixing_text.setText(getResources().getString(R.string.return_dxtitle_title));
            if(lxresult.equals("0")){
                qr_neum_liner.setVisibility(View.GONE);
                makesure_examination_but.setVisibility(View.GONE);
                submit_examination_but.setVisibility(View.GONE);
            }else{
                qr_neum_liner.setVisibility(View.GONE);
            }
            getSimpleSelect(response,upordown);
        }else if(type.equals("2")){//多选题
            examination_tixing_image.setImageResource(R.drawable.icon_multi_choice);
            examination_tixing_text.setText(getResources().getString(R.string.return_duoxtitle_title));
            if(lxresult.equals("0")){
                qr_neum_liner.setVisibility(View.VISIBLE);
                makesure_examination_but.setVisibility(View.VISIBLE);
                submit_examination_but.setVisibility(View.GONE);
            }else{
                makesure_examination_but.setVisibility(View.GONE);
                submit_examination_but.setVisibility(View.GONE);
                qr_neum_liner.setVisibility(View.VISIBLE);
            }
            getSimpleSelect(response,upordown);
        }else if(type.equals("3")){//填空题
            examination_tixing_image.setImageResource(R.drawable.icon_filling);
            examination_tixing_text.setText(getResources().getString(R.string.return_tktitle_title));
            if(lxresult.equals("0")){
                qr_neum_liner.setVisibility(View.VISIBLE);
                makesure_examination_but.setVisibility(View.VISIBLE);
                submit_examination_but.setVisibility(View.GONE);
            }else{
                makesure_examination_but.setVisibility(View.GONE);
                submit_examination_but.setVisibility(View.GONE);
                qr_neum_liner.setVisibility(View.VISIBLE);
            }
            getTianKongInfo(response,upordown,xiayitifalg);
        }else if(type.equals("4")){//判断题
            examination_tixing_image.setImageResource(R.drawable.panduanti_image);
            examination_tixing_text.setText(getResources().getString(R.string.return_pdtitle_title));
            if(lxresult.equals("0")){
                qr_neum_liner.setVisibility(View.GONE);
                makesure_examination_but.setVisibility(View.GONE);
                submit_examination_but.setVisibility(View.GONE);
            }else{
                qr_neum_liner.setVisibility(View.GONE);
            }
            getJudgeInfo(response,upordown);
        }else if(type.equals("5")){//简答题
            examination_tixing_image.setImageResource(R.drawable.icon_frq);
            examination_tixing_text.setText(getResources().getString(R.string.return_jdtitle_title));
            if(lxresult.equals("0")){
                qr_neum_liner.setVisibility(View.VISIBLE);
                makesure_examination_but.setVisibility(View.VISIBLE);
                submit_examination_but.setVisibility(View.GONE);
            }else{
                makesure_examination_but.setVisibility(View.GONE);
                submit_examination_but.setVisibility(View.GONE);
                qr_neum_liner.setVisibility(View.VISIBLE);
            }
            getJianDaInfo(response,upordown,xiayitifalg);
        }else if(type.equals("6")){
            examination_tixing_image.setImageResource(R.drawable.icon_frq);
            examination_tixing_text.setText(getResources().getString(R.string.return_jdtitle_title));
            if(lxresult.equals("0")){
                qr_neum_liner.setVisibility(View.VISIBLE);
                makesure_examination_but.setVisibility(View.VISIBLE);
                submit_examination_but.setVisibility(View.GONE);
            }else{
                makesure_examination_but.setVisibility(View.GONE);
                submit_examination_but.setVisibility(View.GONE);
                qr_neum_liner.setVisibility(View.VISIBLE);
            }
            getJianDaInfo(response,upordown,xiayitifalg);
        }
        examination_munbertitle_text.setText(""+(examinationNumber+1)+"/"+response.getQuestionsList().size());
    }

    /**
     * Shows the guide as a dialog stretched to the full display size. A tap on guide_root or
     * anywhere outside the dialog dismisses it.
     */
    private void showGuideSlide(){
        sharedialog2 = new APPDialog(this, R.style.DialogStyle);
        sharedialog2.setContentView(R.layout.view_examinationpage);
        sharedialog2.setCanceledOnTouchOutside(true);
        sharedialog2.show();
        guide_root=(LinearLayout) sharedialog2.findViewById(R.id.guide_root);
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = sharedialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.height = d.getHeight(); // 高度设置为屏幕高度
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        sharedialog2.getWindow().setAttributes(p); // 设置生效
        guide_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedialog2.dismiss();
            }
        });
    }

    /**
     * Renders a single- or multiple-choice question. Unlike the other renderers it does not clear
     * add_layout, allView or allView2, so callers must clear them and reset num and num2 first,
     * which every navigation path does. The question view is tagged with num and each option row
     * with num2, and both counters then grow by one.
     */
    public void getSimpleSelect(ExaminationaAllTiXingBean bean,int upordown){
        int optsize=bean.getQuestionsList().size();
        View view = LayoutInflater.from(this).inflate(
                R.layout.view_danxuan, null);
        // upordown 1 (going back) slides in from the right, 0 (going forward) slides in from the
        // left, and -1 plays no animation.
        if (upordown == 1) {
            view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
        } else if(upordown==0){
            view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
        examination_content_text  = (TextView)view.findViewById(R.id.examination_content_text);//标题
        examination_content_text.setTag(num);
        examination_xz_image  = (ImageView) view.findViewById(R.id.examination_xz_image);//图片
        examination_xz_image.setTag(num);
        add_childlayout = (LinearLayout) view.findViewById(R.id.add_childlayout);
        add_childlayout.setTag(num);
        jiangjie_danxuan_liner  = (LinearLayout)view.findViewById(R.id.jiangjie_danxuan_liner);//解析区域
        jiangjie_danxuan_liner.setTag(num);
        danxuan_jiangjie_text  = (TextView)view.findViewById(R.id.danxuan_jiangjie_text);//解析内容
        danxuan_jiangjie_text.setTag(num);
        cankaoda_info1_text  = (TextView)view.findViewById(R.id.cankaoda_info1_text);
        cankaoda_info1_text.setTag(num);
        add_layout.addView(view);
        allView.add(view);
        num++;
        examination_content_text.setText(""+(examinationNumber+1)+"、"+bean.getQuestionsList().get(examinationNumber).getAsk_content());
        // An image URL containing "http" is loaded as given. Any other value is turned into a full
        // address by Static.getImageURL. A null or empty URL hides the image.
        if(bean.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!bean.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
            examination_xz_image.setVisibility(View.VISIBLE);
            setImage(examination_xz_image);
            if(bean.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
                mImagerLoader.displayImage(bean.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_xz_image,
                        options);
            }else{
                String path=Static.getImageURL(bean.getQuestionsList().get(examinationNumber).getContentImgUrl());
                mImagerLoader.displayImage(path, examination_xz_image, options);
            }
        }else{
            examination_xz_image.setVisibility(View.GONE);
        }
        String type=bean.getQuestionsList().get(examinationNumber).getType();
        // Turns true when a picked option already matches the solution. That decides below whether
        // the correct rows still need marking.
        boolean selectresult=false;

        // One row per option, in option order, so row i later maps to letter A plus i.
        for(int i=0;i<bean.getQuestionsList().get(examinationNumber).getOpts().size();i++){
            View view1 = LayoutInflater.from(this).inflate(
                    R.layout.view_danxuan_item, null);
            //选择的答案内容
            examination_selectinfo_text=(TextView) view1.findViewById(R.id.examination_selectinfo_text);
            examination_selectinfo_text.setTag(num2);
            examination_selectinfo_text.setOnClickListener(selectItem);
            examination_selectinfo_image1=(ImageView) view1.findViewById(R.id.examination_selectinfo_image1);
            examination_selectinfo_image1.setTag(num2);
            examination_selectinfo_image2=(ImageView) view1.findViewById(R.id.examination_selectinfo_image2);
            examination_selectinfo_image2.setTag(num2);
            result_type_text=(TextView) view1.findViewById(R.id.result_type_text);
            result_type_text.setTag(num2);
            examination_danxuan_select=(ImageView) view1.findViewById(R.id.examination_danxuan_select);
            if(type.equals("1")){
                examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_uncheck);
            }else if(type.equals("2")){
                examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_uncheck);
            }
            examination_danxuan_select.setTag(num2);
            add_childlayout.addView(view1);
            allView2.add(view1);
            num2++;
            examination_selectinfo_text.setText(bean.getQuestionsList().get(examinationNumber).getOpts().get(i).getContent());
            // A non-empty option letter means this option was picked earlier. The row is drawn as
            // selected and checked against the solution.
            if(bean.getQuestionsList().get(examinationNumber).getOpts().get(i).getResultInfo()!=null&&!bean.getQuestionsList().get(examinationNumber).getOpts().get(i).getResultInfo().equals("")){
                examination_selectinfo_image1.setVisibility(View.INVISIBLE);
                examination_selectinfo_image2.setVisibility(View.VISIBLE);
                if(type.equals("1")){
                    examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_select);
                }else if(type.equals("2")){
                    examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_select);
                }
                // Single choice also stores the solution as the question's answer, and that
                // non-empty answer is what makes selectItem ignore further taps. With solution "B"
                // and option A picked, row A gets btn_close and the explanation shows the
                // reference answer B.
                if(type.equals("1")){
                    String solution=bean.getQuestionsList().get(examinationNumber).getSolution();
                    String result=bean.getQuestionsList().get(examinationNumber).getOpts().get(i).getResultInfo();
                    bean.getQuestionsList().get(examinationNumber).setResultInfo(solution);
                    if(result.equals(solution)){
                        jiangjie_danxuan_liner.setVisibility(View.GONE);
                        result_type_text.setVisibility(View.VISIBLE);
                        result_type_text.setBackgroundResource(R.drawable.btn_submit);
                        selectresult=true;
                    }else{
                        jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
                        result_type_text.setVisibility(View.VISIBLE);
                        result_type_text.setBackgroundResource(R.drawable.btn_close);
                        cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+solution);
                        danxuan_jiangjie_text.setText(bean.getQuestionsList().get(examinationNumber).getAsk_analyse());
                    }
                }else if(type.equals("2")){
                    String solution=bean.getQuestionsList().get(examinationNumber).getSolution();
                    String result=bean.getQuestionsList().get(examinationNumber).getOpts().get(i).getResultInfo();
                    bean.getQuestionsList().get(examinationNumber).setResultInfo(solution);
                    if(result.contains(solution)){
                        jiangjie_danxuan_liner.setVisibility(View.GONE);
                        result_type_text.setVisibility(View.GONE);
                        selectresult=true;
                    }else{
                        if(result.equals("")){
                            makesure_examination_but.setVisibility(View.VISIBLE);
                        }else{
                            jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
                            result_type_text.setVisibility(View.VISIBLE);
                            result_type_text.setBackgroundResource(R.drawable.btn_close);
                            cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+solution);
                            danxuan_jiangjie_text.setText(bean.getQuestionsList().get(examinationNumber).getAsk_analyse());
                            makesure_examination_but.setVisibility(View.GONE);
                        }
                    }
                }
            }else{
                // An unpicked row gets the plain state and the unchecked icon for its type.
                examination_selectinfo_image1.setVisibility(View.VISIBLE);
                examination_selectinfo_image2.setVisibility(View.INVISIBLE);
                if(type.equals("1")){
                    examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_uncheck);
                }else if(type.equals("2")){
                    examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_uncheck);
                }
            }
        }
        // The question-level answer decides which rows get the correct marker. For single choice
        // it equals the solution whenever an option was picked, since the loop above stored it.
        if(bean.getQuestionsList().get(examinationNumber).getResultInfo()!=null&&!bean.getQuestionsList().get(examinationNumber).getResultInfo().equals("")){
            if(type.equals("1")){
                String result=bean.getQuestionsList().get(examinationNumber).getResultInfo();
                String solution=bean.getQuestionsList().get(examinationNumber).getSolution();
                if(!selectresult){//选择的不是正确的答案，要显示底部的正确的答案
                    // The answer is compared whole, so at most one of these tests passes. Letters
                    // A to J map to rows 0 to 9, and that row must exist.
                    if(result.equals("A")){
                        returnResult(0);
                    }
                    if(result.equals("B")){
                        returnResult(1);
                    }
                    if(result.equals("C")){
                        returnResult(2);
                    }
                    if(result.equals("D")){
                        returnResult(3);
                    }
                    if(result.equals("E")){
                        returnResult(4);
                    }
                    if(result.equals("F")){
                        returnResult(5);
                    }
                    if(result.equals("G")){
                        returnResult(6);
                    }
                    if(result.equals("H")){
                        returnResult(7);
                    }
                    if(result.equals("I")){
                        returnResult(8);
                    }
                    if(result.equals("J")){
                        returnResult(9);
                    }
                    // Outside mode "0" the reference answer and analysis stay visible here as
                    // well.
                    if(!lxresult.equals("0")&&result.equals(solution)){
                        jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
                        cankaoda_info1_text.setVisibility(View.VISIBLE);
                        danxuan_jiangjie_text.setVisibility(View.VISIBLE);
                        cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+solution);
                        danxuan_jiangjie_text.setText(bean.getQuestionsList().get(examinationNumber).getAsk_analyse());
                    }
                }else{
                    // A correct pick hid the explanation in the row loop. Outside mode "0" it is
                    // shown again here.
                    if(!lxresult.equals("0")&&result.equals(solution)){
                        jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
                        cankaoda_info1_text.setVisibility(View.VISIBLE);
                        danxuan_jiangjie_text.setVisibility(View.VISIBLE);
                        cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+solution);
                        danxuan_jiangjie_text.setText(bean.getQuestionsList().get(examinationNumber).getAsk_analyse());
                    }
                }
            }else if(type.equals("2")){
                // Multiple choice: each letter in the stored answer marks its row, so a stored
                // "AC" marks rows 0 and 2.
                if(!selectresult){
                    String result=bean.getQuestionsList().get(examinationNumber).getResultInfo();
                    String solution=bean.getQuestionsList().get(examinationNumber).getSolution();
                    if(result.contains("A")){
                        returnResult(0);
                    }
                    if(result.contains("B")){
                        returnResult(1);
                    }
                    if(result.contains("C")){
                        returnResult(2);
                    }
                    if(result.contains("D")){
                        returnResult(3);
                    }
                    if(result.contains("E")){
                        returnResult(4);
                    }
                    if(result.contains("F")){
                        returnResult(5);
                    }
                    // Letters A to J are matched anywhere in the answer.
                    if(result.contains("G")){
                        returnResult(6);
                    }
                    if(result.contains("H")){
                        returnResult(7);
                    }
                    if(result.contains("I")){
                        returnResult(8);
                    }
                    if(result.contains("J")){
                        returnResult(9);
                    }
                }
            }
        }
    }

    /**
     * Gives the option row at posotion the correct-answer marker. posotion indexes allView2, so
     * that row must have been rendered for the current question.
     */
    public void returnResult(int posotion){
        TextView result_type_text=(TextView) ((LinearLayout) allView2.get(posotion)).findViewById(R.id.result_type_text);
        result_type_text.setVisibility(View.VISIBLE);
        result_type_text.setBackgroundResource(R.drawable.btn_submit);
    }

    /**
     * Renders a true/false question. It clears add_layout and allView and resets num itself, so
     * the view gets tag 0 and the true and false listeners read allView.get(0). Stored answers are
     * "A" for true and "B" for false.
     */
    public void getJudgeInfo(ExaminationaAllTiXingBean bean,int upordown){
        num=0;
        add_layout.removeAllViews();
        allView.clear();
        int optsize=bean.getQuestionsList().size();
        View view = LayoutInflater.from(this).inflate(
                R.layout.view_panduanti, null);
        if (upordown == 1) {
            view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
        }else if(upordown==0){
            view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
        examination_pdcontent_text=(TextView) view.findViewById(R.id.examination_pdcontent_text);
        examination_pdcontent_text.setTag(num);
        examination_pdcorrect_image=(ImageView) view.findViewById(R.id.examination_pdcorrect_image);
        examination_pdcorrect_image.setTag(num);
        examination_pdcorrect_image.setOnClickListener(selectSuccess);
        examination_pd_image=(ImageView) view.findViewById(R.id.examination_pd_image);
        examination_pd_image.setTag(num);


        jiangjie_danxuan2_liner=(LinearLayout)view.findViewById(R.id.jiangjie_danxuan2_liner);
        jiangjie_danxuan2_liner.setTag(num);
        danxuan_jiangjie2_text=(TextView) view.findViewById(R.id.danxuan_jiangjie2_text);
        danxuan_jiangjie2_text.setTag(num);
        cankaoda_info1_text  = (TextView)view.findViewById(R.id.cankaoda_info1_text);
        cankaoda_info1_text.setTag(num);
        examination_pdincorrect_image=(ImageView) view.findViewById(R.id.examination_pdincorrect_image);
        examination_pdincorrect_image.setTag(num);
        examination_pdincorrect_image.setOnClickListener(selectFailes);
        add_layout.addView(view);
        allView.add(view);
        num++;
        examination_pdcontent_text.setText(""+(examinationNumber+1)+"、"+bean.getQuestionsList().get(examinationNumber).getAsk_content());
        if(bean.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!bean.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
            examination_pd_image.setVisibility(View.VISIBLE);
            setImage(examination_pd_image);
            if(bean.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
                mImagerLoader.displayImage(bean.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_pd_image,
                        options);
            }else{
                String path=Static.getImageURL(bean.getQuestionsList().get(examinationNumber).getContentImgUrl());
                mImagerLoader.displayImage(path, examination_pd_image, options);
            }
        }else{
            examination_pd_image.setVisibility(View.GONE);
        }
        // An answered question is redrawn with its pick and then goes through the explanation
        // decision below.
        if(bean.getQuestionsList().get(examinationNumber).getResultInfo()!=null&&!bean.getQuestionsList().get(examinationNumber).getResultInfo().equals("")){

            String selectInfo=bean.getQuestionsList().get(examinationNumber).getResultInfo();
            // Any stored value other than "A" highlights the false button. That includes any
            // stored value that is not a letter.
            if(selectInfo.equals("A")){//--true
                examination_pdcorrect_image.setImageResource(R.drawable.btn_correct_selected);
                examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);
            }else{//false
                examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
                examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect_selceted);
            }

            //选择错误时显示答案和解析
            String result=bean.getQuestionsList().get(examinationNumber).getSolution().replace(".0","");
            // result is the solution with ".0" dropped, so a numeric "1.0" becomes "1". "1" means
            // true is correct and maps to "A"; any other value maps to "B".
            String selectshow="";
            if(result.equals("1")){
                selectshow="A";
            }else{
                selectshow="B";
            }
            String selectshow2=bean.getQuestionsList().get(examinationNumber).getResultInfo();
            // A correct pick hides the explanation in mode "0" and shows it otherwise. A wrong
            // pick shows it in every mode.
            if(selectshow.equals(selectshow2)){//正确
                if(lxresult.equals("0")){
                    jiangjie_danxuan2_liner.setVisibility(View.GONE);
                }else{
                    jiangjie_danxuan2_liner.setVisibility(View.VISIBLE);
                    if(result.equals("1")){
                        // The reference label is followed by one of two strings, chosen by
                        // solution "1" or "2". Any other solution leaves the label text as the
                        // layout had it.
                        cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_zhegnque_title));
                    }else if(result.equals("2")){
                        cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_cuowu_title));
                    }
                    danxuan_jiangjie2_text.setText(bean.getQuestionsList().get(examinationNumber).getAsk_analyse());
                }
            }else{//错误
                jiangjie_danxuan2_liner.setVisibility(View.VISIBLE);
                if(result.equals("1")){
                    cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_zhegnque_title));
                }else if(result.equals("2")){
                    cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_cuowu_title));
                }
                danxuan_jiangjie2_text.setText(bean.getQuestionsList().get(examinationNumber).getAsk_analyse());
            }
        }
    }

    /**
     * Renders a short-answer question, type 5 or 6. It clears add_layout and allView and resets
     * num itself, so inputJianDaInfo and getJianDaTi find the view at allView index 0.
     */
    public void getJianDaInfo(ExaminationaAllTiXingBean bean,int upordown,int xiayitifalg){
        num=0;
        add_layout.removeAllViews();
        allView.clear();
        int optsize=bean.getQuestionsList().size();
        View view = LayoutInflater.from(this).inflate(
                R.layout.view_jiandati, null);
        if (upordown == 1) {
            view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
        }else if(upordown==0){
            view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }

        examination_jdttitle_text=(TextView) view.findViewById(R.id.examination_jdttitle_text);
        examination_jdttitle_text.setTag(num);
        examination_jdyoudatitle_text=(TextView) view.findViewById(R.id.examination_jdyoudatitle_text);//有答
        examination_jdyoudatitle_text.setTag(num);
        examination_jdt_image=(ImageView) view.findViewById(R.id.examination_jdt_image);
        examination_jdt_image.setTag(num);
        examination_jdtcontent_text=(EditText) view.findViewById(R.id.examination_jdtcontent_text);
        examination_jdtcontent_text.setTag(num);


        jiangjie_danxuan3_liner=(LinearLayout)view.findViewById(R.id.jiangjie_danxuan3_liner);
        jiangjie_danxuan3_liner.setTag(num);
        danxuan_jiangjie3_text=(TextView) view.findViewById(R.id.danxuan_jiangjie3_text);
        danxuan_jiangjie3_text.setTag(num);
        cankaoda_info1_textjd  = (TextView)view.findViewById(R.id.cankaoda_info1_textjd);
        cankaoda_info1_textjd.setTag(num);
        add_layout.addView(view);
        allView.add(view);
        num++;
        examination_jdttitle_text.setText(""+(examinationNumber+1)+"、"+bean.getQuestionsList().get(examinationNumber).getAsk_content());
        // Once an answer is stored, the edit box is locked and filled with it. The explanation
        // then depends on an exact match with the solution, so solution "abc" against a stored
        // "abc " counts as wrong because of the trailing space.
        if(bean.getQuestionsList().get(examinationNumber).getResultInfo()!=null&&!bean.getQuestionsList().get(examinationNumber).getResultInfo().equals("")){
            // The answered hint is hidden in mode "0" and shown otherwise.
            if(lxresult.equals("0")){
                examination_jdyoudatitle_text.setVisibility(View.GONE);
            }else{
                examination_jdyoudatitle_text.setVisibility(View.VISIBLE);
            }
            examination_jdtcontent_text.setEnabled(false);
            examination_jdtcontent_text.setFocusable(false);
            examination_jdtcontent_text.setText(bean.getQuestionsList().get(examinationNumber).getResultInfo());
            String result=bean.getQuestionsList().get(examinationNumber).getSolution();
            String selectshow2=bean.getQuestionsList().get(examinationNumber).getResultInfo();
            // A matching answer hides the explanation and the confirm button. Any difference shows
            // the reference answer and analysis and hides confirm.
            if(result.equals(selectshow2)){//正确
                if(selectshow2!=null&&!selectshow2.equals("")){
                    jiangjie_danxuan3_liner.setVisibility(View.GONE);
                    makesure_examination_but.setVisibility(View.GONE);
                }else{
                    makesure_examination_but.setVisibility(View.VISIBLE);
                }
            }else{//错误
                jiangjie_danxuan3_liner.setVisibility(View.VISIBLE);
                cankaoda_info1_textjd.setText(getResources().getString(R.string.examination_ckda_title)+result);
                danxuan_jiangjie3_text.setText(bean.getQuestionsList().get(examinationNumber).getAsk_analyse());
                makesure_examination_but.setVisibility(View.GONE);
            }
        }
        // The image follows the same rule as in the other renderers: an "http" URL is used as
        // given and any other value goes through Static.getImageURL.
        if(bean.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!bean.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
            examination_jdt_image.setVisibility(View.VISIBLE);
            setImage(examination_jdt_image);
            if(bean.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
                mImagerLoader.displayImage(bean.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_jdt_image,
                        options);
            }else{
                String path=Static.getImageURL(bean.getQuestionsList().get(examinationNumber).getContentImgUrl());
                mImagerLoader.displayImage(path, examination_jdt_image, options);
            }
        }else{
            examination_jdt_image.setVisibility(View.GONE);
        }
    }

    /**
     * Renders a fill-in question with the same flow as getJianDaInfo, but on the fill-in layout's
     * own views, which inputInfo and getJianDaTi look up by id.
     */
    public void getTianKongInfo(ExaminationaAllTiXingBean bean,int upordown,int xiayitifalg){
        num=0;
        add_layout.removeAllViews();
        allView.clear();
        int optsize=bean.getQuestionsList().size();
        View view = LayoutInflater.from(this).inflate(
                R.layout.view_tiankongti, null);
        if (upordown == 1) {
            view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
        }else if(upordown==0){
            view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }

        examination_tkttitle_text=(TextView) view.findViewById(R.id.examination_tkttitle_text);
        examination_tkttitle_text.setTag(num);
        //填空有答的提示
        examination_youdatitle_text=(TextView) view.findViewById(R.id.examination_youdatitle_text);
        examination_youdatitle_text.setTag(num);
        examination_tktcontent_text=(EditText) view.findViewById(R.id.examination_tktcontent_text);
        examination_tktcontent_text.setTag(num);
        //图片
        examination_tk_image=(ImageView) view.findViewById(R.id.examination_tk_image);
        examination_tk_image.setTag(num);

        //解析
        jiangjie_danxuan4_liner=(LinearLayout)view.findViewById(R.id.jiangjie_danxuan4_liner);
        jiangjie_danxuan4_liner.setTag(num);
        danxuan_jiangjie4_text=(TextView) view.findViewById(R.id.danxuan_jiangjie4_text);
        danxuan_jiangjie4_text.setTag(num);
        cankaoda_info1_text  = (TextView)view.findViewById(R.id.cankaoda_info1_text);
        cankaoda_info1_text.setTag(num);
        add_layout.addView(view);
        allView.add(view);
        num++;
        examination_tkttitle_text.setText(""+(examinationNumber+1)+"、"+bean.getQuestionsList().get(examinationNumber).getAsk_content());
        if(bean.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!bean.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
            examination_tk_image.setVisibility(View.VISIBLE);
            setImage(examination_tk_image);
            if(bean.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
                mImagerLoader.displayImage(bean.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_tk_image,
                        options);
            }else{
                String path=Static.getImageURL(bean.getQuestionsList().get(examinationNumber).getContentImgUrl());
                mImagerLoader.displayImage(path, examination_tk_image, options);
            }
        }else{
            examination_tk_image.setVisibility(View.GONE);
        }

        // A stored answer is checked by plain string equality, so solution "12" against a stored
        // "012" counts as wrong.
        if(bean.getQuestionsList().get(examinationNumber).getResultInfo()!=null&&!bean.getQuestionsList().get(examinationNumber).getResultInfo().equals("")){

            if(lxresult.equals("0")){
                examination_youdatitle_text.setVisibility(View.GONE);
            }else{
                examination_youdatitle_text.setVisibility(View.VISIBLE);
            }

            examination_tktcontent_text.setEnabled(false);
            examination_tktcontent_text.setFocusable(false);
            examination_tktcontent_text.setText(bean.getQuestionsList().get(examinationNumber).getResultInfo());
            String result=bean.getQuestionsList().get(examinationNumber).getSolution();
            String selectshow2=bean.getQuestionsList().get(examinationNumber).getResultInfo();
            if(result.equals(selectshow2)){//正确
                if(selectshow2!=null&&!selectshow2.equals("")){
                    jiangjie_danxuan4_liner.setVisibility(View.GONE);
                    makesure_examination_but.setVisibility(View.GONE);
                }else{
                    makesure_examination_but.setVisibility(View.VISIBLE);
                }
            }else{//错误
                jiangjie_danxuan4_liner.setVisibility(View.VISIBLE);
                cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+result);
                danxuan_jiangjie4_text.setText(bean.getQuestionsList().get(examinationNumber).getAsk_analyse());
                makesure_examination_but.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Routes the header, navigation, answer-card, confirm and submit taps by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1://返回
                // finish only asks the activity to close, so timer.cancel after it still runs in
                // this call. onDestroy cancels again, which Timer allows.
                setResult(1,new Intent());
                finish();
                timer.cancel();
                break;
            case R.id.back_image_left:
                setResult(1,new Intent());
                finish();
                timer.cancel();
                break;
            case R.id.up_examination_but://上一题
                upStartShiTiInfo();
                break;
            case R.id.down_examination_but://下一题
                nextExamination(0);
                break;

            case R.id.item_imageView:
                // The questions go to the answer card, including the picks made so far.
                Intent intent=new Intent(this,ExaminationDaTiKa_Activity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("response", (java.io.Serializable) response.getQuestionsList());
                intent.putExtras(bundle);
                ScreenManager.getScreenManager().StartPage( this , intent , true);
                break;
            case R.id.makesure_examination_but://确认后提交结果
                // The keyboard is hidden before the typed answer is checked.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // Single choice and judge commit on tap, so confirm does nothing for them. Type 2
                // goes to makesureResult, 3 to inputInfo, and 5 and 6 to inputJianDaInfo.
                String type=response.getQuestionsList().get(examinationNumber).getType();
                if(type.equals("1")){
                }else if(type.equals("2")){
                    makesureResult();
                }else if(type.equals("3")){//填空题
                    inputInfo();
                }else if(type.equals("4")){//判断题

                }else if(type.equals("5")||type.equals("6")){//简答题
                    inputJianDaInfo();
                }
                break;
            case R.id.submit_examination_but://提交答案
                // Records that the submit button started this upload.
                updatesubmit=true;
                // The argument 1 makes getExaminationUpdate post the payload.
                submitResultInfo(1);
                break;
        }
    }

    /**
     * Steps back one question. On the first question it does nothing.
     */
    public void upStartShiTiInfo(){

       // Restores the green buttons and default texts before the step. This also undoes the submit
       // label the down button gets on the last question.
       if(examinationNumber!=0){
           up_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
           down_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
           up_examination_but.setText(getResources().getString(R.string.return_startti_title));
           down_examination_but.setText(getResources().getString(R.string.return_nextti_title));
       }

        if(examinationNumber>0){
            examinationNumber=examinationNumber-1;
                // Entering a multiple-choice question with no confirmed answer clears its option
                // letters, so toggles left unconfirmed there do not reappear.
                String type = response.getQuestionsList().get(examinationNumber).getType();
                if (type.equals("1")) {//单选
                } else if (type.equals("2")) {//多选
                    String result=response.getQuestionsList().get(examinationNumber).getResultInfo();
                    if (result == null || result.equals("")) {
                        for (int i = 0; i < response.getQuestionsList().get(examinationNumber).getOpts().size(); i++) {
                            response.getQuestionsList().get(examinationNumber).getOpts().get(i).setResultInfo("");
                        }
                    }
                } else if (type.equals("3")) {//填空
                } else if (type.equals("4")) {
                } else if (type.equals("5")) {//简答
                }
                // Resets the tags and containers so the renderer starts at row 0 and the allView2
                // indexes match the new options.
                num = 0;
                num2 = 0;
                add_layout.removeAllViews();
                if(add_childlayout!=null){
                    add_childlayout.removeAllViews();
                }
                allView.clear();
                allView2.clear();
                // The argument 1 slides the previous question in from the right.
                getExaminationInfo(1,-8);
            // On reaching the first question, the up button shows the first-question text on grey.
            if(examinationNumber==0){
                up_examination_but.setText(getResources().getString(R.string.examination_oneshiti_title));
                up_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
            }
        }
    }

    /**
     * Confirms a multiple-choice answer. The picked letters are joined in option order, so picking
     * C and then A gives "AC". The join must equal the solution exactly, so a solution only
     * matches when it lists its letters in option order.
     */
    public void makesureResult(){
        LinearLayout layout = (LinearLayout) allView.get(0);
        LinearLayout jiangjie_danxuan_liner = (LinearLayout) layout.findViewById(R.id.jiangjie_danxuan_liner);//解析区域
        TextView cankaoda_info1_text  = (TextView)layout.findViewById(R.id.cankaoda_info1_text);
        TextView danxuan_jiangjie_text  = (TextView)layout.findViewById(R.id.danxuan_jiangjie_text);
        StringBuffer allStr=new StringBuffer();
        for(int i=0;i<response.getQuestionsList().get(examinationNumber).getOpts().size();i++){
            String resultinfo=response.getQuestionsList().get(examinationNumber).getOpts().get(i).getResultInfo();
            if(resultinfo!=null&&!resultinfo.equals("")){
                allStr.append(resultinfo);
            }
        }
        String solution=response.getQuestionsList().get(examinationNumber).getSolution();
        // A correct pick on any question but the last stores the solution and moves straight on,
        // without rebuilding the payload. A correct pick on the last question goes through the
        // marking below.
        if(examinationNumber!=response.getQuestionsList().size()-1&&allStr.toString().equals(solution)){//确定的时候是正确的答案就直接跳到下一题
            if(allStr.toString().equals(solution)){
                response.getQuestionsList().get(examinationNumber).setResultInfo(response.getQuestionsList().get(examinationNumber).getSolution());
                nextExamination(0);
            }
            return;
        }
        // For each letter A to K: if it is in the solution, its row gets the correct marker; if it
        // was picked but is not in the solution, its row gets the wrong marker; otherwise the row
        // is untouched. With solution "AC" and picks "AB", rows A and C are marked correct and row
        // B wrong. Each solution letter needs its option row.
        if(solution.contains("A")){//正确答案有A
            moreSelect(0);
        }else{
            if(allStr.toString().contains("A")){//选择错误这个选项
                moreSelectFailes(0);
            }
        }
        if(solution.contains("B")){
            moreSelect(1);
        }else{
            if(allStr.toString().contains("B")){
                moreSelectFailes(1);
            }
        }
        if(solution.contains("C")){
            moreSelect(2);
        }else{
            if(allStr.toString().contains("C")){
                moreSelectFailes(2);
            }
        }
        if(solution.contains("D")){
            moreSelect(3);
        }else{
            if(allStr.toString().contains("D")){
                moreSelectFailes(3);
            }
        }
        if(solution.contains("E")){
            moreSelect(4);
        }else{
            if(allStr.toString().contains("E")){
                moreSelectFailes(4);
            }
        }
        if(solution.contains("F")){
            moreSelect(5);
        }else{
            if(allStr.toString().contains("F")){
                moreSelectFailes(5);
            }
        }
        if(solution.contains("G")){
            moreSelect(6);
        }else{
            if(allStr.toString().contains("G")){
                moreSelectFailes(6);
            }
        }
        if(solution.contains("H")){
            moreSelect(7);
        }else{
            if(allStr.toString().contains("H")){
                moreSelectFailes(7);
            }
        }
        if(solution.contains("I")){
            moreSelect(8);
        }else{
            if(allStr.toString().contains("I")){
                moreSelectFailes(8);
            }
        }
        if(solution.contains("J")){
            moreSelect(9);
        }else{
            if(allStr.toString().contains("J")){
                moreSelectFailes(9);
            }
        }
        if(solution.contains("K")){
            moreSelect(10);
        }else{
            if(allStr.toString().contains("K")){
                moreSelectFailes(10);
            }
        }
        // The explanation stays open, confirm disappears and the solution becomes the question's
        // answer, so further option taps are ignored. The option letters still hold the picks, and
        // those are what the payload sends.
        jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
        cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+solution);
        danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
        makesure_examination_but.setVisibility(View.GONE);
        response.getQuestionsList().get(examinationNumber).setResultInfo(response.getQuestionsList().get(examinationNumber).getSolution());
        // The argument 0 rebuilds the payload without posting it.
        submitResultInfo(0);
    }

    /**
     * Moves forward (vfalg 0) or redraws the question at the cursor (vfalg 1, after the answer
     * card). Leaving a question forward commits what it holds: unconfirmed multiple-choice toggles
     * are cleared, and typed fill-in or short-answer text is copied into an empty answer by
     * getJianDaTi.
     */
    public void nextExamination(int vfalg) {//vfalg：0--前进到下一题，1--显示当前题号对应的题目（从答题卡跳转）
        // The pending payload is rebuilt on the next answer.
        jsonStr.clear();//清空待提交的答案
        // Restores the button style unless the cursor is on the last question.
        if(examinationNumber!=response.getQuestionsList().size()-1){
            up_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
            down_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
            up_examination_but.setText(getResources().getString(R.string.return_startti_title));
            down_examination_but.setText(getResources().getString(R.string.return_nextti_title));
        }

        if(examinationNumber!=-1) {
            // Only a cursor before the last question takes this path. The last question falls to
            // the else branch.
            if (examinationNumber < response.getQuestionsList().size()-1) {
                int xiayitifalg;
                if(vfalg==1){
                    xiayitifalg=examinationNumber;
                }
                    // The type of the question being left decides what is committed before the
                    // cursor moves.
                    String type = response.getQuestionsList().get(examinationNumber).getType();
                    if (type.equals("1")) {//单选
                    } else if (type.equals("2")) {//多选
                        String result=response.getQuestionsList().get(examinationNumber).getResultInfo();
                        if (result == null || result.equals("")) {
                            for (int i = 0; i < response.getQuestionsList().get(examinationNumber).getOpts().size(); i++) {
                                response.getQuestionsList().get(examinationNumber).getOpts().get(i).setResultInfo("");
                            }
                        }
                    } else if (type.equals("3")) {//填空
                        // Only types 3 and 5 are copied here, and only when moving forward from an
                        // empty answer.
                        String result=response.getQuestionsList().get(examinationNumber).getResultInfo();
                        if(vfalg==0&&(result==null||result.equals(""))){
                            getJianDaTi();
                        }
                    } else if (type.equals("4")) {
                    } else if (type.equals("5")) {//简答
                        String result=response.getQuestionsList().get(examinationNumber).getResultInfo();
                        if(vfalg==0&&(result==null||result.equals(""))){
                            getJianDaTi();
                        }
                    }
                // vfalg 1 keeps the cursor where onActivityResult placed it.
                if(vfalg==0){
                    examinationNumber = examinationNumber + 1;
                }


                num = 0;
                num2 = 0;
                add_layout.removeAllViews();
                if(add_childlayout!=null){
                    add_childlayout.removeAllViews();
                }
                allView.clear();
                allView2.clear();
                // The argument 0 slides the question in from the left, and vfalg goes on as
                // xiayitifalg.
                getExaminationInfo(0, vfalg);
                // Landing on the last question turns the down button into the submit label on
                // grey.
                if (examinationNumber == response.getQuestionsList().size() - 1) {
                    down_examination_but.setText(getResources().getString(R.string.return_submitst_title));
                    down_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
                }
            }else{
                // On the last question, next does not advance. In mode "0" it shows the confirm
                // row and hides the submit button; otherwise it hides the row.
                if(lxresult.equals("0")){
                    qr_neum_liner.setVisibility(View.VISIBLE);
                    submit_examination_but.setVisibility(View.GONE);
                }else{
                    qr_neum_liner.setVisibility(View.GONE);
                }

                // Only a redraw request (vfalg 1) renders the last question again, using the same
                // clear-and-render steps as above.
                if(vfalg==1&&examinationNumber<=response.getQuestionsList().size()-1){
                    int xiayitifalg;
                    if(vfalg==1){
                        xiayitifalg=examinationNumber;
                    }
                    String type = response.getQuestionsList().get(examinationNumber).getType();
                    if (type.equals("1")) {//单选
                    } else if (type.equals("2")) {//多选
                        String result=response.getQuestionsList().get(examinationNumber).getResultInfo();
                        if (result == null || result.equals("")) {
                            for (int i = 0; i < response.getQuestionsList().get(examinationNumber).getOpts().size(); i++) {
                                response.getQuestionsList().get(examinationNumber).getOpts().get(i).setResultInfo("");
                            }
                        }
                    } else if (type.equals("3")) {//填空
                        String result=response.getQuestionsList().get(examinationNumber).getResultInfo();
                        if(result!=null&&!result.equals("")){
                            getJianDaTi();
                        }
                    } else if (type.equals("4")) {
                    } else if (type.equals("5")) {//简答
                        String result=response.getQuestionsList().get(examinationNumber).getResultInfo();
                        if(result!=null&&!result.equals("")){
                            getJianDaTi();
                        }
                    }
                    if(vfalg==0){
                        examinationNumber = examinationNumber + 1;
                    }


                    num = 0;
                    num2 = 0;
                    add_layout.removeAllViews();
                    if(add_childlayout!=null){
                        add_childlayout.removeAllViews();
                    }
                    allView.clear();
                    allView2.clear();
                    getExaminationInfo(0, vfalg);
                    if (examinationNumber == response.getQuestionsList().size() - 1) {
                        down_examination_but.setText(getResources().getString(R.string.return_submitst_title));
                        down_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
                    }
                }

            }
        }
    }

    /**
     * Gives the option row at posotion the correct marker. posotion indexes allView2.
     */
    public void moreSelect(int posotion){
        TextView result_type_text=(TextView) ((LinearLayout) allView2.get(posotion)).findViewById(R.id.result_type_text);
        result_type_text.setVisibility(View.VISIBLE);
        result_type_text.setBackgroundResource(R.drawable.btn_submit);
    }

    /**
     * Gives the option row at posotion the wrong-pick marker. posotion indexes allView2.
     */
    public void moreSelectFailes(int posotion){
        TextView result_type_text=(TextView) ((LinearLayout) allView2.get(posotion)).findViewById(R.id.result_type_text);
        result_type_text.setVisibility(View.VISIBLE);
        result_type_text.setBackgroundResource(R.drawable.btn_close);
    }

    /**
     * Confirms a fill-in answer, and only while none is stored. The text is read from the current
     * view in allView, the box is locked, and the text is compared exactly with the solution. With
     * solution "3.14", typing "3.14" moves on, while "3,14" shows the reference answer and
     * analysis.
     */
    public void inputInfo() {
        String result=response.getQuestionsList().get(examinationNumber).getResultInfo();
        if(result==null||result.equals("")){
            LinearLayout layout = (LinearLayout) allView.get(0);

            LinearLayout jiangjie_danxuan_liner = (LinearLayout) layout.findViewById(R.id.jiangjie_danxuan4_liner);//解析区域
            TextView cankaoda_info1_text  = (TextView)layout.findViewById(R.id.cankaoda_info1_text);
            TextView danxuan_jiangjie_text  = (TextView)layout.findViewById(R.id.danxuan_jiangjie4_text);
            EditText editText=(EditText) layout.findViewById(R.id.examination_tktcontent_text);
            editText.setFocusable(false);
            editText.setClickable(false);
            //正确答案
            String solution=response.getQuestionsList().get(examinationNumber).getSolution();
            String text = editText.getText().toString();
            if(text.toString().equals(solution)){
                // The typed text is stored before moving on, so nextExamination finds a non-empty
                // answer and getJianDaTi leaves it alone.
                response.getQuestionsList().get(examinationNumber).setResultInfo(text.toString());
                nextExamination(0);
            }else{
                // Empty text is stored as "", so the question still counts as unanswered in the
                // payload and in the answered count.
                response.getQuestionsList().get(examinationNumber).setResultInfo(text.toString());
                jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
                cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+solution);
                danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
                makesure_examination_but.setVisibility(View.GONE);
            }
            // Runs after any navigation above. The payload covers the whole set, so the moved
            // cursor does not change it.
            submitResultInfo(0);
        }
    }

    /**
     * Confirms a type 5 or 6 answer with the same flow as inputInfo, on the short-answer layout's
     * ids.
     */
    public void inputJianDaInfo() {
        String result=response.getQuestionsList().get(examinationNumber).getResultInfo();
        if(result==null||result.equals("")){
            LinearLayout layout = (LinearLayout) allView.get(0);
            LinearLayout jiangjie_danxuan_liner = (LinearLayout) layout.findViewById(R.id.jiangjie_danxuan3_liner);//解析区域
            TextView cankaoda_info1_text  = (TextView)layout.findViewById(R.id.cankaoda_info1_textjd);
            TextView danxuan_jiangjie_text  = (TextView)layout.findViewById(R.id.danxuan_jiangjie3_text);
            EditText editText=(EditText) layout.findViewById(R.id.examination_jdtcontent_text);
            editText.setFocusable(false);
            editText.setClickable(false);
            //正确答案
            String solution=response.getQuestionsList().get(examinationNumber).getSolution();
            String text = editText.getText().toString();
            if(text.toString().equals(solution)){
                response.getQuestionsList().get(examinationNumber).setResultInfo(text);
                nextExamination(0);
            }else{
                response.getQuestionsList().get(examinationNumber).setResultInfo(text);
                jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
                cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+solution);
                danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
                makesure_examination_but.setVisibility(View.GONE);
            }
            submitResultInfo(0);
        }
    }

    /**
     * Rebuilds jsonStr with one entry per question, in list order, and hands the joined list to
     * getExaminationUpdate.
     */
    public void submitResultInfo(int type){//type为1时上传答案
        jsonStr.clear();
        // Types 1 to 6 each have a branch, and a type 6 question is built the same way as type 5.
        for(int i=0;i<response.getQuestionsList().size();i++){
            String typetiping=response.getQuestionsList().get(i).getType();
            strSelect=new StringBuffer();
            // Choice answers come from the option letters joined in option order, not from the
            // question's answer, which may hold the solution. For id 12 with options A and C
            // picked the entry is [12, "AC"]; with nothing picked it is [12, ""].
            if(typetiping.equals("1")){//单选题
                jsonList.clear();
                for(int j=0;j<response.getQuestionsList().get(i).getOpts().size();j++){
                    String inputinfo=response.getQuestionsList().get(i).getOpts().get(j).getResultInfo();
                    if(inputinfo!=null&&!inputinfo.equals("")){
                        strSelect.append(inputinfo);
                    }
                }
                if(!strSelect.toString().equals("")){
                    jsonList.add(response.getQuestionsList().get(i).getId());
                }else{
                    jsonList.add(response.getQuestionsList().get(i).getId());
                }
                // fastjson quotes the letters, and ArrayList.toString joins the id and that text
                // with ", " inside brackets, leaving the id unquoted.
                jsonList.add(JSON.toJSONString(strSelect.toString()));
                if(!strSelect.toString().equals("")){
                    jsonStr.add(jsonList.toString());
                }else{
                    jsonStr.add(jsonList.toString().replace("null",""));
                }
            }else if(typetiping.equals("2")){//多选
                jsonList.clear();
                for(int j=0;j<response.getQuestionsList().get(i).getOpts().size();j++){
                    String inputinfo=response.getQuestionsList().get(i).getOpts().get(j).getResultInfo();
                    if(inputinfo!=null&&!inputinfo.equals("")){
                        strSelect.append(inputinfo);
                    }
                }
                if(!strSelect.toString().equals("")){
                    jsonList.add(response.getQuestionsList().get(i).getId());
                }else{
                    jsonList.add(response.getQuestionsList().get(i).getId());
                }
                jsonList.add(JSON.toJSONString(strSelect.toString()));
                if(!strSelect.toString().equals("")){
                    jsonStr.add(jsonList.toString());
                }else{
                    jsonStr.add(jsonList.toString().replace("null",""));
                }
            }else if(typetiping.equals("3")){//填空
                jsonList.clear();
                if(response.getQuestionsList().get(i).getResultInfo()!=null&&!response.getQuestionsList().get(i).getResultInfo().equals("")){
                    jsonList.add(response.getQuestionsList().get(i).getId());
                }else{
                    jsonList.add(response.getQuestionsList().get(i).getId());
                }
                // An unanswered text or judge question gives the JSON text null. The replace below
                // turns it into "", so the entry reads [7, ""].
                jsonList.add(JSON.toJSONString(response.getQuestionsList().get(i).getResultInfo()));
                if(response.getQuestionsList().get(i).getResultInfo()!=null&&!response.getQuestionsList().get(i).getResultInfo().equals("")){
                    jsonStr.add(jsonList.toString());
                }else{
                    jsonStr.add(jsonList.toString().replace("null","\"\""));
                }
            }else if(typetiping.equals("4")){//判断
                jsonList.clear();
                if(response.getQuestionsList().get(i).getResultInfo()!=null&&!response.getQuestionsList().get(i).getResultInfo().equals("")){
                    jsonList.add(response.getQuestionsList().get(i).getId());
                }else{
                    jsonList.add(response.getQuestionsList().get(i).getId());
                }
                jsonList.add(JSON.toJSONString(response.getQuestionsList().get(i).getResultInfo()));
                if(response.getQuestionsList().get(i).getResultInfo()!=null&&!response.getQuestionsList().get(i).getResultInfo().equals("")){
                    jsonStr.add(jsonList.toString());
                }else{
                    jsonStr.add(jsonList.toString().replace("null","\"\""));
                }
            }else if(typetiping.equals("5")||typetiping.equals("6")){//简答
                jsonList.clear();
                if(response.getQuestionsList().get(i).getResultInfo()!=null&&!response.getQuestionsList().get(i).getResultInfo().equals("")){
                    jsonList.add(response.getQuestionsList().get(i).getId());
                }else{
                    jsonList.add(response.getQuestionsList().get(i).getId());
                }
                jsonList.add(JSON.toJSONString(response.getQuestionsList().get(i).getResultInfo()));
                if(response.getQuestionsList().get(i).getResultInfo()!=null&&!response.getQuestionsList().get(i).getResultInfo().equals("")){
                    jsonStr.add(jsonList.toString());
                }else{
                    jsonStr.add(jsonList.toString().replace("null","\"\""));
                }
            }
        }
        // The list's toString gives one array of arrays, such as [[12, "AC"], [7, ""]].
        getExaminationUpdate(jsonStr.toString(),type);
    }

    /**
     * Counts the answered questions and builds the request map. The loop reads the field
     * this.jsonStr, while the map gets the joined string passed in under the same name.
     */
    private void getExaminationUpdate(String jsonStr,int type){//type为1时上传答案
        int yidacount=0;
        for (int i=0;i<this.jsonStr.size();i++){
            String str=this.jsonStr.get(i).toString();
            System.out.print("json="+str);
            String[] jsons=str.split(",");
            // Splitting at commas puts the answer in piece 1. Removing the empty-answer tail and
            // trimming leaves "" for an unanswered entry. "[7, \"\"]" gives " \"\"]" and then "",
            // so it is not counted; "[12, \"AC\"]" keeps " \"AC\"]", so it is counted.
            if(!jsons[1].toString().replace("\"\"]","").trim().equals("")){
                yidacount=yidacount+1;
            }
        }
        // complete is the answered count and total the number of questions, both sent as strings.
        Map map=new HashMap<String, String>();
        map.put("resultJson", jsonStr);
        map.put("complete",""+yidacount+"");
        map.put("total",response.getQuestionsList().size()+"");
        // Only a call with type 1 posts. That is the call made by the submit button and when the
        // countdown reaches zero; confirm and option taps pass 0 and stop after building the payload.
        if(type==1){
            LLAsyPostImageTask task = new LLAsyPostImageTask("1",true,this,this,true,true);
            // Posts the map, with no files, to the update URL formatted with idinfo.
            // Static.updateResult is passed with the request, and showResult closes the screen
            // when a reply arrives under that type.
            task.execute(new HttpQry("POST", Static.updateResult, String.format(Static.urlupdateResult, idinfo, ""), map , (File[])null));
        }
    }

    /**
     * Copies the typed text of the current question into its answer, only while that answer is
     * still empty.
     */
    public String getJianDaTi(){
        str=new StringBuffer();
        // allView holds only the current question's view, so this loop runs once per rendered
        // question.
        for(int i=0;i<allView.size();i++){
            LinearLayout layout = (LinearLayout) allView.get(i);
            // A negative cursor is clamped to 0 for the lookup.
            int examinationNumber2=examinationNumber;
            if(examinationNumber<=0){
                examinationNumber2=0;
            }
            String type=response.getQuestionsList().get(examinationNumber2).getType();
            if(response.getQuestionsList().get(examinationNumber2).getResultInfo()==null||response.getQuestionsList().get(examinationNumber2).getResultInfo().equals("")){
                if(type.equals("3")){//填空
                    EditText eidt=(EditText)layout.findViewById(R.id.examination_tktcontent_text);
                    String content=null;
                    // A missing edit box stores null as the answer.
                    if(eidt!=null){
                        content=eidt.getText().toString();
                    }
                    response.getQuestionsList().get(examinationNumber2).setResultInfo(content);
                }else if(type.equals("5")){//简答
                    EditText eidt=(EditText)layout.findViewById(R.id.examination_jdtcontent_text);
                    String content=null;
                    if(eidt!=null){
                        content=eidt.getText().toString();
                    }
                    response.getQuestionsList().get(examinationNumber2).setResultInfo(content);
                }
            }
        }
        // Returns the buffer without its last character, or null when the buffer is empty.
        String string=str.toString();
        if(!string.equals("")){
            return string.substring(0, string.length()-1);
        }else{
            return null;
        }
    }

    protected CustomizeBgDialog m_updateDlg = null;
    /**
     * Handles server replies by type code. An evaluation reply without detail data sends the user
     * to login when login_status is "2", and otherwise toasts desc. A non-null update reply closes
     * the screen with result 1.
     */
    @Override
    public void showResult(int type, Object obj) {
        if(type==Static.evaluationActivity){//获取试题信息
            Commonality commonality = (Commonality) obj;
            if(commonality!=null){
                if(commonality.getExaminationDetailBean()==null){
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        if(type==Static.updateResult&&(Commonality) obj!=null){
            setResult(1,new Intent());
            finish();
            timer.cancel();
        }
        if(type==Static.commitResult&&(Commonality) obj!=null){//提交结果处理
            // A non-null commit reply opens ExaminationResult_Activity with the exam id for
            // typeinfo "1" or "3", and closes with result 1 for "2".
            if(typeinfo.equals("3")){
                Intent intent3=new Intent(this,ExaminationResult_Activity.class);
                intent3.putExtra("id",idinfo);
                ScreenManager.getScreenManager().StartPage(this,intent3,true);
            }else if(typeinfo.equals("1")){
                Intent intent3=new Intent(this,ExaminationResult_Activity.class);
                intent3.putExtra("id",idinfo);
                ScreenManager.getScreenManager().StartPage(this,intent3,true);
            }else if(typeinfo.equals("2")){
                setResult(1,new Intent());
                finish();
            }
        }
    }

    /**
     * Replaces any progress indicator and shows it through handler. The show is skipped once the
     * activity is finishing, since a dialog cannot be shown on a closing window.
     */
    @Override
    public void showSuggestMsg() {
        if(showProgress!=null){
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (showProgress != null&&!isFinishing()) {
                    showProgress.showProgress(ExaminationLianxiOption_Activity.this);
                }
            }
        });
    }


    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void doQuery() {

    }

    @Override
    public void isSucceed(boolean succeed) {

    }

    //左滑右滑
    @Override
    public boolean onDown(MotionEvent arg0) {
        // Returning false does not stop fling detection, because dispatchTouchEvent feeds the
        // detector every event directly.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {
        System.out.print("1111");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
                            float arg3) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {
        System.out.print("2222");
    }


    final int FLIP_DISTANCE = 100;
    /**
     * A horizontal drag of more than 250 pixels between down and up triggers a move: leftward goes
     * to the next question, rightward to the previous one. From x 600 to x 300 the difference is
     * 300, so it goes forward. Vertical movement and velocity are ignored.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        if (e1.getX() - e2.getX() > 250.0F) {
            // The flipper's animations are set on each fling; the question view itself animates
            // through the renderer.
            rs_viewFlipper.setInAnimation(this, R.anim.push_left_in);
            rs_viewFlipper.setOutAnimation(this, R.anim.push_right_out);
            nextExamination(0);
        }
        if (e2.getX() - e1.getX() > 250.0F) {
            rs_viewFlipper.setInAnimation(this, R.anim.push_right_in);
            rs_viewFlipper.setOutAnimation(this, R.anim.push_left_out);
            upStartShiTiInfo();
        }
        return false;
    }

    /**
     * A daemon timer thread, so it does not keep the process alive. Both back paths, the update
     * reply and onDestroy cancel it.
     */
    private Timer timer = new Timer(true);
    GestureDetector mGestureDetector;
    /**
     * Each run posts a message with arg1 1 to handlerrefresh.
     */
    private TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.arg1=1;
            handlerrefresh.sendMessage(message);
        }
    };
    /**
     * Created on the main thread while the activity is constructed, so its messages are handled on
     * the main looper.
     */
    private Handler handlerrefresh=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int arg=msg.arg1;
        }
    };

    /**
     * Cancelling here covers closes that do not go through the back buttons. The countdown is
     * released here too.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        handlertime.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * While any view has focus, a touch reaching the activity only hides the keyboard and returns
     * that result. The detector sees the event here only when nothing is focused.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(this.getCurrentFocus()!=null){
            return imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return mGestureDetector.onTouchEvent(motionevent);
    }
    /**
     * Every touch reaches the detector before the children, so swipes work over option rows and
     * edit boxes. A press outside the flipper's box also hides the keyboard.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        mGestureDetector.onTouchEvent(motionevent);
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
        {

            View v = rs_viewFlipper;
            if (isShouldHideKeyboard(v, motionevent))
            {

                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(motionevent);
    }
    /**
     * Tests whether the touch lies outside v's box in window coordinates, with the edges counted
     * as outside. A flipper at (0, 200) sized 1080 by 1500 spans x 0 to 1080 and y 200 to 1700, so
     * a press at y 150 is outside. A null view returns false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event)
    {
        if (v != null)
        {
            int position[] =
                    {
                            0, 0
                    };
            v.getLocationInWindow(position);
            int i = position[0];
            int j = position[1];
            int k = v.getHeight() + j;
            int l = v.getWidth() + i;
            System.out.println((new StringBuilder("\u4F4D\u7F6E:(")).append(i).append(",").append(j).append(")").append("(").append(l).append(",").append(k).append(")").toString());
            System.out.println((new StringBuilder("event-x:")).append(event.getX()).toString());
            System.out.println((new StringBuilder("event-y:")).append(event.getY()).toString());
            return event.getX() <= (float)i || event.getX() >= (float)l || event.getY() <= (float)j || event.getY() >= (float)k;
        } else
        {
            return false;
        }
    }
    /**
     * HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED. A null token does
     * nothing.
     */
    private void hideKeyboard(IBinder ibinder)
    {
        if (ibinder != null)
        {
            InputMethodManager inputmethodmanager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmethodmanager.hideSoftInputFromWindow(ibinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setImage(final ImageView imageview){
    }

    /**
     * Handles the answer card's return and ignores a null data intent. resultCode 1 closes this
     * screen with result 1 as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(data!=null){
            int position = 0;
            switch (resultCode) {
                case 1:
                    setResult(1,new Intent());
                    finish();
                    break;
                case 2:
                    // position falls back to 0 when absent. -1 puts the cursor on the first
                    // question; otherwise the cursor becomes position plus one, so position 3
                    // opens question index 4, shown as "5/n". nextExamination(1) then draws it
                    // without advancing.
                    position=data.getIntExtra("position", 0);
                    if(position!=-1){
                        examinationNumber=position+1;
                    }else{
                        examinationNumber=0;
                    }
                    nextExamination(1);
                    break;
            }
        }
    }
    /**
     * Handles a tap on the true button, and acts only while the question is unanswered.
     * allView.get(num) is the judge view, tagged 0.
     */
    private View.OnClickListener selectSuccess=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int num=(Integer) v.getTag();
            String selectresult=response.getQuestionsList().get(examinationNumber).getResultInfo();
            if(selectresult==null||selectresult.equals("")){
                LinearLayout transpond_part1_image=(LinearLayout) allView.get(num);
                ImageView examination_pdcorrect_image=(ImageView) transpond_part1_image.findViewById(R.id.examination_pdcorrect_image);
                ImageView examination_pdincorrect_image=(ImageView) transpond_part1_image.findViewById(R.id.examination_pdincorrect_image);
                LinearLayout jiangjie_danxuan2_liner=(LinearLayout)transpond_part1_image.findViewById(R.id.jiangjie_danxuan2_liner);
                TextView cankaoda_info1_text=(TextView) transpond_part1_image.findViewById(R.id.cankaoda_info1_text);
                TextView danxuan_jiangjie2_text=(TextView) transpond_part1_image.findViewById(R.id.danxuan_jiangjie2_text);

                examination_pdcorrect_image.setImageResource(R.drawable.btn_correct_selected);
                examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);

				// "A" is stored before the check, so a correct pick moves on with its answer
				// already recorded.
				response.getQuestionsList().get(examinationNumber).setResultInfo("A");
                String result=response.getQuestionsList().get(examinationNumber).getSolution().replace(".0","");
                // Solution "1" (after dropping ".0") means true was right, and the screen moves
                // straight to the next question. Any other solution opens the explanation.
                if(result.equals("1")){
                    nextExamination(0);
                }else{
                    jiangjie_danxuan2_liner.setVisibility(View.VISIBLE);
                    if(result.equals("1")){
                        cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_zhegnque_title));
                    }else if(result.equals("2")){
                        cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_cuowu_title));
                    }

                    danxuan_jiangjie2_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
                    // After a wrong pick, resultInfo keeps the picked letter. That non-empty value
                    // also blocks further taps.
                    response.getQuestionsList().get(examinationNumber).setResultInfo("A");
                }
                // Rebuilds the payload after either outcome. After a correct pick the judge view
                // has already been replaced.
                submitResultInfo(0);
            }
        }
    };
    /**
     * Mirror of selectSuccess for the false button: stores "B" and moves on when the solution is
     * "2".
     */
    private View.OnClickListener selectFailes=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int num=(Integer) v.getTag();
            String selectresult=response.getQuestionsList().get(examinationNumber).getResultInfo();
            if(selectresult==null||selectresult.equals("")){
                LinearLayout transpond_part1_image=(LinearLayout) allView.get(num);
                ImageView examination_pdcorrect_image=(ImageView) transpond_part1_image.findViewById(R.id.examination_pdcorrect_image);
                ImageView examination_pdincorrect_image=(ImageView) transpond_part1_image.findViewById(R.id.examination_pdincorrect_image);
                LinearLayout jiangjie_danxuan2_liner=(LinearLayout)transpond_part1_image.findViewById(R.id.jiangjie_danxuan2_liner);
                TextView cankaoda_info1_text=(TextView) transpond_part1_image.findViewById(R.id.cankaoda_info1_text);
                TextView danxuan_jiangjie2_text=(TextView) transpond_part1_image.findViewById(R.id.danxuan_jiangjie2_text);
                examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
                examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect_selceted);
				response.getQuestionsList().get(examinationNumber).setResultInfo("B");
                String result=response.getQuestionsList().get(examinationNumber).getSolution().replace(".0","");
                if(result.equals("2")){
                    nextExamination(0);
                }else{
                    jiangjie_danxuan2_liner.setVisibility(View.VISIBLE);
                    if(result.equals("1")){
                        cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_zhegnque_title));
                    }else if(result.equals("2")){
                        cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_cuowu_title));
                    }
                    danxuan_jiangjie2_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
                    response.getQuestionsList().get(examinationNumber).setResultInfo("B");
                }
				submitResultInfo(0);
            }

        }
    };

    /**
     * Handles a tap on an option's text. Single choice commits on the first tap and is then
     * locked. Multiple choice only toggles letters until confirm.
     */
    private View.OnClickListener selectItem=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String type= response.getQuestionsList().get(examinationNumber).getType();
            if(type.equals("1")){//单选
                int num=(Integer) v.getTag();
                String selectresult=response.getQuestionsList().get(examinationNumber).getResultInfo();
                // A stored question answer means the question is already committed, so the tap is
                // ignored.
                if(selectresult==null||selectresult.equals("")){
                    LinearLayout danxuan_add_layout_liner=(LinearLayout)allView.get(0);

                    LinearLayout transpond_part1_image=(LinearLayout) allView2.get(num);
                      TextView examination_selectinfo_text=(TextView) transpond_part1_image.findViewById(R.id.examination_selectinfo_text);
                      ImageView examination_selectinfo_image1=(ImageView) transpond_part1_image.findViewById(R.id.examination_selectinfo_image1);
                      ImageView final_examination_selectinfo_image2=(ImageView) transpond_part1_image.findViewById(R.id.examination_selectinfo_image2);
                      ImageView examination_danxuan_select=(ImageView) transpond_part1_image.findViewById(R.id.examination_danxuan_select);
                      TextView result_type_text=(TextView) transpond_part1_image.findViewById(R.id.result_type_text);

                    //解析
                    LinearLayout jiangjie_danxuan_liner=(LinearLayout)danxuan_add_layout_liner.findViewById(R.id.jiangjie_danxuan_liner);
                    TextView cankaoda_info1_text=(TextView) danxuan_add_layout_liner.findViewById(R.id.cankaoda_info1_text);
                    TextView danxuan_jiangjie_text=(TextView) danxuan_add_layout_liner.findViewById(R.id.danxuan_jiangjie_text);

                    // Clears every row's picked look and every option letter, so only the tapped
                    // option keeps a letter.
                    for(int i=0;i<allView2.size();i++){
                        LinearLayout xuanxiang=(LinearLayout) allView2.get(i);
                        //选择的答案内容
                        TextView examination_selectinfo_text2=(TextView) xuanxiang.findViewById(R.id.examination_selectinfo_text);
                        ImageView examination_selectinfo_image1_2=(ImageView) xuanxiang.findViewById(R.id.examination_selectinfo_image1);
                        ImageView examination_selectinfo_image2=(ImageView) xuanxiang.findViewById(R.id.examination_selectinfo_image2);
                        ImageView examination_danxuan_select_2=(ImageView) xuanxiang.findViewById(R.id.examination_danxuan_select);
                        examination_selectinfo_image1_2.setVisibility(View.VISIBLE);
                        examination_selectinfo_image2.setVisibility(View.INVISIBLE);
                        examination_selectinfo_image2.setBackgroundResource(R.drawable.danxuan_uncheck);
                        response.getQuestionsList().get(examinationNumber).getOpts().get(i).setResultInfo("");
                    }

                    examination_selectinfo_image1.setVisibility(View.INVISIBLE);
                    final_examination_selectinfo_image2.setVisibility(View.VISIBLE);
                    final_examination_selectinfo_image2.setBackgroundResource(R.drawable.xuanzhe_pressed_image);
                    examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_select);//选中状态

                    simpleSelectNum=num;
                    String selectPanduanString="";
                    // The row index maps to a letter, 0 to A through 10 to K. An index above 10
                    // stores "".
                    if(simpleSelectNum==0){
                        selectPanduanString="A";
                    }else if(simpleSelectNum==1){
                        selectPanduanString="B";
                    }else if(simpleSelectNum==2){
                        selectPanduanString="C";
                    }else if(simpleSelectNum==3){
                        selectPanduanString="D";
                    }else if(simpleSelectNum==4){
                        selectPanduanString="E";
                    }else if(simpleSelectNum==5){
                        selectPanduanString="F";
                    }else if(simpleSelectNum==6){
                        selectPanduanString="G";
                    }else if(simpleSelectNum==7){
                        selectPanduanString="H";
                    }else if(simpleSelectNum==8){
                        selectPanduanString="I";
                    }else if(simpleSelectNum==9){
                        selectPanduanString="J";
                    }else if(simpleSelectNum==10){
                        selectPanduanString="K";
                    }
                    response.getQuestionsList().get(examinationNumber).getOpts().get(num).setResultInfo(selectPanduanString);//这个是单选，点击改变值
                    // The solution becomes the question's answer at once, which locks further taps
                    // whether the pick was right or wrong.
                    response.getQuestionsList().get(examinationNumber).setResultInfo(response.getQuestionsList().get(examinationNumber).getSolution());
                    //答案的内容
                    String solution=response.getQuestionsList().get(examinationNumber).getSolution();
                    String result=selectPanduanString;
                    // A correct tap moves to the next question. With solution "C" and a tap on row
                    // 1, "B" is stored on option 1, row 2 gets the correct marker, row 1 the wrong
                    // one, and the explanation opens.
                    if(result.equals(solution)){//正确的时候
                        nextExamination(0);
                    }else{//错误
                        //显示正确答案
                        int shishu=-1;
                        // The solution must be one letter from A to K with a rendered row.
                        // Otherwise shishu stays -1 and allView2.get throws.
                        if(solution.equals("A")){
                            shishu=0;
                        }else if(solution.equals("B")){
                            shishu=1;
                        }else if(solution.equals("C")){
                            shishu=2;
                        }else if(solution.equals("D")){
                            shishu=3;
                        }else if(solution.equals("E")){
                            shishu=4;
                        }else if(solution.equals("F")){
                            shishu=5;
                        }else if(solution.equals("G")){
                            shishu=6;
                        }else if(solution.equals("H")){
                            shishu=7;
                        }else if(solution.equals("I")){
                            shishu=8;
                        }else if(solution.equals("J")){
                            shishu=9;
                        }else if(solution.equals("K")){
                            shishu=10;
                        }
                        LinearLayout xuanxiang2=(LinearLayout) allView2.get(shishu);
                        TextView result_type_text2=(TextView) xuanxiang2.findViewById(R.id.result_type_text);
                        result_type_text2.setVisibility(View.VISIBLE);
                        result_type_text2.setBackgroundResource(R.drawable.btn_submit);

                        result_type_text.setVisibility(View.VISIBLE);
                        result_type_text.setBackgroundResource(R.drawable.btn_close);
                        jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
                        cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+solution);
                        danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
                    }
                    // The argument 0 rebuilds the payload without posting it.
                    submitResultInfo(0);
                }

            }else if(type.equals("2")){
                // Multiple choice: a tap toggles the option while the question has no confirmed
                // answer. The payload is not rebuilt until confirm.
                int num=(Integer) v.getTag();
                String selectresult=response.getQuestionsList().get(examinationNumber).getResultInfo();
                if(selectresult==null||selectresult.equals("")){
                    LinearLayout transpond_part1_image=(LinearLayout) allView2.get(num);
                    //选择的答案内容
                    TextView examination_selectinfo_text=(TextView) transpond_part1_image.findViewById(R.id.examination_selectinfo_text);
                    ImageView examination_selectinfo_image1=(ImageView) transpond_part1_image.findViewById(R.id.examination_selectinfo_image1);
                    ImageView examination_selectinfo_image2=(ImageView) transpond_part1_image.findViewById(R.id.examination_selectinfo_image2);
                    ImageView examination_danxuan_select=(ImageView) transpond_part1_image.findViewById(R.id.examination_danxuan_select);

                    // isShown is true only while the unpicked image and all its ancestors are
                    // visible, so a visible unpicked image means the option is not currently
                    // picked.
                    if(examination_selectinfo_image1.isShown()){//当没有选择的时候
                        examination_selectinfo_image1.setVisibility(View.INVISIBLE);
                        examination_selectinfo_image2.setVisibility(View.VISIBLE);
                        examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_select);//选中状态

                        String selectPanduanString="";
                        if(num==0){
                            selectPanduanString="A";
                        }else if(num==1){
                            selectPanduanString="B";
                        }else if(num==2){
                            selectPanduanString="C";
                        }else if(num==3){
                            selectPanduanString="D";
                        }else if(num==4){
                            selectPanduanString="E";
                        }else if(num==5){
                            selectPanduanString="F";
                        }else if(num==6){
                            selectPanduanString="G";
                        }else if(num==7){
                            selectPanduanString="H";
                        }else if(num==8){
                            selectPanduanString="I";
                        }else if(num==9){
                            selectPanduanString="J";
                        }else if(num==10){
                            selectPanduanString="K";
                        }
                        response.getQuestionsList().get(examinationNumber).getOpts().get(num).setResultInfo(selectPanduanString);
                    }else{//已选中时取消选择
                        examination_selectinfo_image1.setVisibility(View.VISIBLE);
                        examination_selectinfo_image2.setVisibility(View.INVISIBLE);
                        examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_uncheck);//未选中
                        response.getQuestionsList().get(examinationNumber).getOpts().get(num).setResultInfo("");
                    }
                }
            }
        }
    };

    /**
     * Splits a count of seconds into hours, minutes and seconds joined by full-width colons,
     * without padding. 400 gives 6 minutes and 40 seconds, "0：6：40".
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        // Values of 60 and above are split, so exactly 60 seconds becomes "0：1：0". Exactly 60
        // minutes also carries into the hours.
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute%60;
        }
        return (hour + "："+minute+"："+second);
    }

    /**
     * Runs the countdown ticks on the main thread. onDestroy removes its pending tick.
     */
    Handler handlertime=new Handler();
    /**
     * Remaining seconds, starting at 400 (6:40). It is shared with runnable, and only runnable
     * changes it.
     */
    private long time=400;//单位为秒
    /**
     * Each tick takes off one second, shows minutes and seconds padded to two digits, and
     * schedules the next tick while time stays above 0. The hour piece at index 0 is not shown.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            time--;
            // At time 399 the text is "0：6：39", shown as "06" and "39".
            String timeStr=formatLongToTimeStr(time);
            String[] timeinfo=timeStr.split("：");
            for(int i=0;i<timeinfo.length;i++){
                if(i==1){
                    if(timeinfo[1].length()==1){
                        examination_endtime_text.setText("0"+timeinfo[1]+"");
                    }else{
                        examination_endtime_text.setText(""+timeinfo[1]+"");
                    }
                }
                if(i==2){
                    if(timeinfo[2].length()==1){
                        examination_endtime2_text.setText("0"+timeinfo[2]);
                    }else{
                        examination_endtime2_text.setText(""+timeinfo[2]);
                    }
                }
            }
            // A tick that reaches 0 schedules nothing more, so the submit below runs once.
            if(time>0){
                handlertime.postDelayed(this, 1000);
            }

            if(time==0){
                // The argument 1 posts the whole set when time runs out.
                submitResultInfo(1);
            }
        }
    };
}
