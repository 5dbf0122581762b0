/*
 * Shows the score summary and attempt history for the id given in the "id" extra, and opens a
 * screen over the wrong answers. Each time the screen resumes, getMyChengJi sends a GET for the
 * results. A tap on either wrong-answer button stores a mode in opttype and then sends a second
 * GET. Both replies come back through showResult, which tells them apart by the same constant each
 * request passed to HttpQry. The results reply fills four summary fields and a ListAdapter; the
 * wrong-answer reply parses each question's JSON, marks correct options in view mode only, and
 * starts ExaminationQueryErrorOption_Activity with the questions attached.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminatinMyChengJiBean;
import cn.obvato.mvc.model.ExaminationaQueryAllCTBean;
import cn.obvato.mvc.model.ExaminationaQueryAllItemBean;
import cn.obvato.mvc.model.ExaminationBean;
import cn.obvato.mvc.model.QuestionListBean;
import cn.obvato.mvc.model.OptsBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ScrollListView;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的成绩
 *
 */
public class Myachievement_Activity extends BaseActivity implements
        Qry, View.OnClickListener {

    private Intent intent;
    /**
     * Filled from the "id" extra in initView and stays empty when the extra is absent. It is
     * formatted into both request URLs and passed on as "id" to the review screen.
     */
    public String idinfo = "";
    public String name = "";
    private CustomizeToast customizeToast;
    private LinearLayout back_image_left, search_image_left, menu_image_right;
    private LinearLayout liner_goodstype;
    public ImageView item1;
    public TextView examination_goodcj_text, examination_ksnumber_text, examination_failter_text, examination_success_text;
    private ScrollListView mListView;
    private ListAdapter listAdapter;
    public Button query_all_failes, lianxi_all_failes;
    /**
     * Holds the wrong questions built from the latest reply and is handed to the next screen under
     * "file". It is cleared at the start of each reply, so repeated taps do not pile up
     * duplicates.
     */
    public List<ExaminationaQueryAllCTBean> allcuoti = new ArrayList<ExaminationaQueryAllCTBean>();
    /**
     * Mode for the pending wrong-answer request: "1" from the view button, "0" from the practice
     * button. It is set in onClick before the request and read back in showResult, so a reply is
     * handled in the mode of the last button tapped.
     */
    public String opttype = "";

    @Override
    public void initView() {
        // 这里在手机界面上添加一层显示
        setContentView(R.layout.activity_myachievement);
        intent = this.getIntent();
        if (intent.hasExtra("id")) {
            this.idinfo = intent.getStringExtra("id");
        }
        if (intent.hasExtra("name")) {
            this.name = intent.getStringExtra("name");
        }
        setTitle();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not just the first, so the summary and history are fetched again
        // when the user comes back from the review screen.
        getMyChengJi();
        super.onResume();
    }

    /**
     * setTitle
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(Myachievement_Activity.this);
        TextView item2 = ((TextView) findViewById(R.id.item2));
        item2.setText(getResources().getString(
                R.string.examinationnycj_title_title));
        item2.setVisibility(View.VISIBLE);
        item1 = ((ImageView) findViewById(R.id.item1));
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left = ((LinearLayout) findViewById(R.id.back_image_left));
        back_image_left.setOnClickListener(this);

        liner_goodstype = ((LinearLayout) findViewById(R.id.liner_goodstype));
        search_image_left = ((LinearLayout) findViewById(R.id.search_image_left));
        menu_image_right = ((LinearLayout) findViewById(R.id.menu_image_right));

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.INVISIBLE);
        search_image_left.setVisibility(View.GONE);

        //分数
        examination_goodcj_text = ((TextView) findViewById(R.id.examination_goodcj_text));
        //考试次数
        examination_ksnumber_text = ((TextView) findViewById(R.id.examination_ksnumber_text));
        //错题数
        examination_failter_text = ((TextView) findViewById(R.id.examination_failter_text));
        //答对数
        examination_success_text = ((TextView) findViewById(R.id.examination_success_text));

        mListView = (ScrollListView) findViewById(R.id.xListView);

        //查看所有错题
        query_all_failes = ((Button) findViewById(R.id.query_all_failes));
        query_all_failes.setOnClickListener(this);
        //练习所有错题
        lianxi_all_failes = ((Button) findViewById(R.id.lianxi_all_failes));
        lianxi_all_failes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            // Both wrong-answer buttons send the same request and differ only in opttype. In
            // showResult, opttype decides whether correct options are marked and what "lxresult"
            // the next screen gets.
            case R.id.query_all_failes:
                //查看所有错题
                opttype = "1";
                queryALLCuoTi();
                break;
            case R.id.lianxi_all_failes:
                //练习所有错题
                opttype = "0";
                queryALLCuoTi();
                break;
        }

    }

    /**
     * Progress indicator obtained in showSuggestMsg; the reference is replaced on each call.
     */
    private ShowProgress showProgress;

    /**
     * 得到我的成绩
     */
    private void getMyChengJi() {
        Map<String, String> param = new HashMap<String, String>();
        // Static.getSimulateResultList comes back as the type in showResult. The URL is the
        // template with idinfo filled in, and the parameter map stays empty.
        new LLAsyPostImageTask("1", true, Myachievement_Activity.this,
                Myachievement_Activity.this, true, true)
                .execute(new HttpQry("GET", Static.getSimulateResultList,
                        String.format(Static.urlgetSimulateResultList, idinfo), param, (File[]) null));
    }

    /**
     * 查询所有错题
     */
    private void queryALLCuoTi() {
        Map<String, String> param = new HashMap<String, String>();
        // Same GET pattern as getMyChengJi, using the wrong-question constant and its URL
        // template; the reply is read according to opttype as it stands when the reply arrives.
        new LLAsyPostImageTask("1", true, Myachievement_Activity.this,
                Myachievement_Activity.this, true, true)
                .execute(new HttpQry("GET", Static.findQuestionWrongs,
                        String.format(Static.urlfindQuestionWrongs, idinfo), param, (File[]) null));
    }

    @Override
    public void isSucceed(boolean succeed) {
    }

    @Override
    public void doQuery() {
    }

    @Override
    public void showResult(final int type, final Object result) {
        // Results reply: a null bean shows only the network message toast and leaves the summary
        // fields untouched.
        if (type == Static.getSimulateResultList) {
            final Commonality bean = (Commonality) result;
            if (bean != null) {
                //首先显示上面的几个值，然后再显示下面的list
                ExaminatinMyChengJiBean mynxxc = bean.getExaminatinMyChengJiBean();
                examination_goodcj_text.setText(mynxxc.getMaxscore());
                examination_ksnumber_text.setText(mynxxc.getSresNum());
                examination_failter_text.setText(mynxxc.getWrongNum());
                examination_success_text.setText(mynxxc.getRightNum());
                // An empty history sets no new adapter, so the list keeps whatever it showed
                // before, which is nothing on the first load.
                if (mynxxc.getDataList().size() > 0) {
                    listAdapter = new ListAdapter(mynxxc);
                    mListView.setAdapter(listAdapter);
                }
            } else {
                customizeToast.SetToastShow(getResources().getString(R.string.network_message));
            }
        }

        if (type == Static.findQuestionWrongs) {
            final Commonality bean = (Commonality) result;
            if (bean != null) {
                // Cleared even when the reply holds no questions, so an old list never reaches the
                // next screen.
                allcuoti.clear();
                if (bean.getExaminationaQueryAllCTBean() != null && bean.getExaminationaQueryAllCTBean().size() != 0) {
                    int number = bean.getExaminationaQueryAllCTBean().size();

                    if (opttype.equals("1")) {
                        for (int i = 0; i < number; i++) {
                            JSONObject jsonObj = null;
                            try {
                                // Each question's questionJson text is first read by org.json. Its
                                // string form is then mapped by fastjson onto
                                // ExaminationaQueryAllItemBean and attached to the wrong-answer
                                // bean.
                                jsonObj = new JSONObject(bean.getExaminationaQueryAllCTBean().get(i).getQuestionJson());
                                System.out.print("jsonObj1==" + jsonObj);
                                ExaminationaQueryAllItemBean contentbean = JSON.parseObject(jsonObj.toString(), ExaminationaQueryAllItemBean.class);
                                bean.getExaminationaQueryAllCTBean().get(i).setIteminfo(contentbean);
                                // The question bean also keeps the whole answer string, for
                                // example "BD", next to the per-option marks set below.
                                bean.getExaminationaQueryAllCTBean().get(i).getIteminfo().setResultInfo(bean.getExaminationaQueryAllCTBean().get(i).getAnswer());
                                // The marking runs only when the question has options; a question
                                // with an empty option list gets no option marks.
                                for (int j = 0; j < bean.getExaminationaQueryAllCTBean().get(i).getIteminfo().getOpts().size(); j++) {
                                    String answer = bean.getExaminationaQueryAllCTBean().get(i).getAnswer();
                                    // Every letter of the answer is marked, A to G on option
                                    // index 0 to 6. For example, answer "BD" marks options 1 and 3.
                                    if (answer.contains("A")) {
                                        bean.getExaminationaQueryAllCTBean().get(i).getIteminfo().getOpts().get(0).setResultInfo("A");
                                    }
                                    if (answer.contains("B")) {
                                        bean.getExaminationaQueryAllCTBean().get(i).getIteminfo().getOpts().get(1).setResultInfo("B");
                                    }
                                    if (answer.contains("C")) {
                                        bean.getExaminationaQueryAllCTBean().get(i).getIteminfo().getOpts().get(2).setResultInfo("C");
                                    }
                                    if (answer.contains("D")) {
                                        bean.getExaminationaQueryAllCTBean().get(i).getIteminfo().getOpts().get(3).setResultInfo("D");
                                    }
                                    if (answer.contains("E")) {
                                        bean.getExaminationaQueryAllCTBean().get(i).getIteminfo().getOpts().get(4).setResultInfo("E");
                                    }
                                    if (answer.contains("F")) {
                                        bean.getExaminationaQueryAllCTBean().get(i).getIteminfo().getOpts().get(5).setResultInfo("F");
                                    }
                                    if (answer.contains("G")) {
                                        bean.getExaminationaQueryAllCTBean().get(i).getIteminfo().getOpts().get(6).setResultInfo("G");
                                    }
                                }
                                // A question is added only after parsing and marking succeed. A
                                // JSONException skips it with no message, so it is missing from
                                // both extras.
                                allcuoti.add(bean.getExaminationaQueryAllCTBean().get(i));
                            } catch (JSONException e) {
                            }
                        }
                    } else {
                        // Practice mode parses the same way but sets no answer and no option
                        // marks, so the next screen gets the questions without answers filled in.
                        for (int i = 0; i < number; i++) {
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(bean.getExaminationaQueryAllCTBean().get(i).getQuestionJson());
                                System.out.print("jsonObj1==" + jsonObj);
                                ExaminationaQueryAllItemBean contentbean = JSON.parseObject(jsonObj.toString(), ExaminationaQueryAllItemBean.class);
                                bean.getExaminationaQueryAllCTBean().get(i).setIteminfo(contentbean);
                                allcuoti.add(bean.getExaminationaQueryAllCTBean().get(i));
                            } catch (JSONException e) {
                            }
                        }
                    }
                    Intent intent = new Intent(Myachievement_Activity.this, ExaminationQueryErrorOption_Activity.class);
                    // The review screen reads the questions as the paper "jsoninfo".
                    ExaminationBean paper = new ExaminationBean();
                    // Starts from a fresh list, so the paper holds exactly the questions in
                    // allcuoti, in the same order as the reply.
                    paper.setQuestions(new ArrayList<QuestionListBean>());
                    for (ExaminationaQueryAllCTBean wrong : allcuoti) {
                        paper.getQuestions().add(wrong.getIteminfo());
                    }
                    intent.putExtra("jsoninfo", paper);
                    // lxresult repeats the mode for the next screen: "1" for viewing, "0" for
                    // practice.
                    if (opttype.equals("1")) {
                        intent.putExtra("lxresult", "1");
                    } else {
                        intent.putExtra("lxresult", "0");
                    }
                    intent.putExtra("id", idinfo);
                    Bundle mbundle = new Bundle();
                    // The same questions also travel whole under "file". The cast holds because
                    // allcuoti is an ArrayList, and each element must be serializable too when the
                    // bundle is written.
                    mbundle.putSerializable("file", (Serializable) allcuoti);
                    intent.putExtras(mbundle);
                    ScreenManager.getScreenManager().StartPage(Myachievement_Activity.this, intent, true);
                } else {
                    // An empty question list and a null reply both end in the same
                    // no-wrong-questions toast, and no screen is started.
                    customizeToast.SetToastShow(getResources().getString(R.string.kaoshi_zsmyct_title));
                }
            } else {
                customizeToast.SetToastShow(getResources().getString(R.string.kaoshi_zsmyct_title));
            }
        }
    }

    @Override
    public void showSuggestMsg() {
        // The old reference is dropped before a new one is taken from ShowProgress.getInstance.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this,
                getResources().getString(R.string.loading));
        // Showing is posted to handler and is skipped if the activity is finishing or has no
        // indicator by then, so a closing screen opens no dialog.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (showProgress != null && !Myachievement_Activity.this.isFinishing()) {
                    showProgress.showProgress(Myachievement_Activity.this);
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
     * Caches the four row TextViews in the row view's tag, so recycled rows skip the findViewById
     * lookups.
     */
    public class ViewHolder {
        private TextView historycj_number_text, historycj_time_text, historycj_score_text, historycj_date_text;
    }

    /**
     * Reads each count and row straight from mychengji.getDataList(), so it shows that list as it
     * is at the moment the ListView asks.
     */
    class ListAdapter extends BaseAdapter {
        public ExaminatinMyChengJiBean mychengji;

        public ListAdapter(ExaminatinMyChengJiBean mychengji) {
            this.mychengji = mychengji;
        }

        @Override
        public int getCount() {
            return mychengji.getDataList().size();
        }

        @Override
        public Object getItem(int position) {
            return mychengji.getDataList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(
                final int position, View convertView,
                ViewGroup parent) {

            Myachievement_Activity.ViewHolder holder;
            // A null convertView gets a new row and holder. Otherwise the holder stored in its tag
            // is reused, and only the texts below are rewritten.
            if (convertView == null) {
                holder = new Myachievement_Activity.ViewHolder();
                convertView = LayoutInflater.from(Myachievement_Activity.this).inflate(
                        R.layout.adapter_historycj_item, null);
                holder.historycj_number_text = ((TextView) convertView.findViewById(R.id.historycj_number_text));
                holder.historycj_time_text = (TextView) convertView.findViewById(R.id.historycj_time_text);
                holder.historycj_score_text = (TextView) convertView.findViewById(R.id.historycj_score_text);
                holder.historycj_date_text = (TextView) convertView.findViewById(R.id.historycj_date_text);
                convertView.setTag(holder);
            } else {

                // 取出holder
                holder = (Myachievement_Activity.ViewHolder) convertView.getTag();
            }
            // Rows are numbered from 1: position 0 shows "1", and position 4 shows "5".
            holder.historycj_number_text.setText((position + 1) + "");
            // The score is followed by the examination_rankscore_title string, so a score of 90
            // reads as 90 plus that suffix.
            holder.historycj_score_text.setText(mychengji.getDataList().get(position).getScore() + getResources().getString(R.string.examination_rankscore_title));
            holder.historycj_time_text.setText(mychengji.getDataList().get(position).getTimeLong());
            holder.historycj_date_text.setText(mychengji.getDataList().get(position).getCommitDate());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return convertView;
        }
    }
}
