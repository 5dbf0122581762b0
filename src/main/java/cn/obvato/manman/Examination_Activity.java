/*
 * Shows a tabbed list of exams loaded from two server feeds and opens the chosen exam on the page
 * that fits its status. The tabs set typeinfo: "1" fetches the activity list in one request, and
 * "2" fetches the practice list page by page. getExaminationList and getStartExamination send
 * requests whose request code showResult later matches to route each response. Pull-to-refresh and
 * list-end callbacks reach MHandler after a 500 ms delay and share start, isRefresh, isSucceed and
 * isLoadMore with showResult. Empty or failed loads go through uiRefresh to linkDead on the main
 * thread, which shows the retry view.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.hyphenate.chatuidemo.utils.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.util.StringUtil;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 考试活动页面
 *
 */
public class Examination_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {

    private LinearLayout back_image_left;
    private LinearLayout search_image_left;//搜索按钮
    private RelativeLayout initLayout;
    private LinearLayout menu_image_right;//菜单
    private LinearLayout liner_goodstype;
    /**
     * Loading dialog, made fresh in showSuggestMsg and dismissed in onDestroy if one was created.
     */
    private ShowProgress showProgress;
    /**
     * The pull gesture on this layout calls downData, so a manual pull is delayed and handled the
     * same way as the list's own refresh callback.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * Calls back into downData and loadData through CustomerListView.Callback, which this activity
     * implements.
     */
    private CustomerListView mListView;
    /**
     * Built over totalArrayListks itself rather than a copy, so rows appended to that list appear
     * after notifyDataSetChanged. It is created either by setContent during a refresh or by
     * linkDead when no adapter exists yet.
     */
    private ListAdapter listAdapter;
    private Handler mHandler;
    /**
     * MHandler bound to this activity. Message 0 does a full reload and message 1 does a
     * load-more; downData and loadData queue these messages.
     */
    private Handler RefreshHandler;
    private CustomizeToast customizeToast;

    private Intent intent;
    private Commonality commonality;
    private TextView restartTextView;
    private TextView restart_textView2;
    private ProgressBar progressBar;
    private TextView p_textView;
    private PopupWindow mPopupWindow;
    private ImageView imageView_pop;
    /**
     * For the practice tab, load-more raises this by one before the request. A page that comes
     * back empty or failed lowers it again, so the next load-more asks for the same page.
     */
    private int start = 0;//从哪个页面开始加载数据
    /**
     * Passed after start as the second format argument of the practice URL. Nothing in this class
     * changes it.
     */
    private int end = 10;

    /**
     * Rows of whichever tab is active. A tab switch clears it before fetching, a refresh response
     * clears it before adding, and each non-empty page is appended to it.
     */
    private ArrayList<ExaminationBean> totalArrayListks = new ArrayList<ExaminationBean>();

    /**
     * True while the next list response should replace the rows and rebuild the adapter.
     * setContent reads it before showResult sets it to false, so the first page builds an adapter
     * and later pages only notify it.
     */
    private boolean isRefresh = true;
    /**
     * Set by showResult when a list response arrives and cleared when a new list request is sent.
     * MHandler starts a load-more only while it is true, so two page requests never overlap
     * through that path.
     */
    private boolean isSucceed = false;
    /**
     * Marks a pending load-more so that an empty or failed reply can roll start back. Every
     * non-null list response resets it.
     */
    private boolean isLoadMore = false;
    private DisplayImageOptions options;
    private int pisition_id = -1;
    public LinearLayout liner_info1;
    public LinearLayout liner_info2;
    public LinearLayout liner_info3;
    /**
     * Chooses the feed: "1" is the activity list with no paging and "2" is the paged practice
     * list. showResult also checks it to drop rows from a feed whose tab is no longer selected.
     */
    public String typeinfo = "1";
    /**
     * Status of the row tapped last, copied in the row click handler.
     */
    public String learnStatus = "";
    /**
     * Value of the "type" extra. "wdcj" selects the practice feed and shows liner_changdu; a
     * missing or other value keeps the activity feed.
     */
    public String type = "";
    private LinearLayout ks_content_liner;
    public TextView text_info1;
    public TextView text_info2;
    public TextView text_info3;
    public TextView text_line1;
    public TextView text_line2;
    public TextView text_line3;

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_examimation);
        // Created before the views are wired, because the refresh callbacks set up in initContent
        // post to this handler.
        RefreshHandler = new MHandler(this);
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.img_learningcircle_essay).showImageForEmptyUri(R.drawable.img_learningcircle_essay).showImageOnFail(R.drawable.img_learningcircle_essay).build();
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        if (intent.hasExtra("type")) {
            // Read before initContent, which uses type to decide whether liner_changdu is shown.
            type = intent.getStringExtra("type");
        }
        setTitle();
        initContent();
        // Chosen after the views are built. The request itself is sent from onResume, which reads
        // typeinfo at that point.
        if (type.equals("wdcj")) {
            typeinfo = "2";
        } else {
            typeinfo = "1";
        }
    }

    @Override
    protected void onResume() {
        // Every time the screen comes back to the front, the current tab reloads from the first
        // page and replaces its rows.
        isRefresh = true;
        start = 0;
        getExaminationList();
        // Cleared after the request is issued. The list branches of showResult set it back to
        // true, and that unblocks load-more.
        isSucceed = false;
        super.onResume();
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.examination_mycj_title));
        item2.setVisibility(View.VISIBLE);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        liner_info1 = (LinearLayout) findViewById(R.id.liner_info1);
        liner_info1.setOnClickListener(this);
        liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
        liner_info2.setOnClickListener(this);
        liner_info3 = (LinearLayout) findViewById(R.id.liner_info3);
        liner_info3.setOnClickListener(this);
        ks_content_liner = (LinearLayout) findViewById(R.id.ks_content_liner);
        text_info1 = (TextView) findViewById(R.id.text_info1);
        text_info2 = (TextView) findViewById(R.id.text_info2);
        text_info3 = (TextView) findViewById(R.id.text_info3);
        text_line1 = (TextView) findViewById(R.id.text_line1);
        text_line2 = (TextView) findViewById(R.id.text_line2);
        text_line3 = (TextView) findViewById(R.id.text_line3);
        text_line1.setBackgroundColor(getResources().getColor(R.color.examinationliner));
        // setHeight works in pixels, so each indicator bar is 4 px tall. The first tab starts as
        // the highlighted one, matching the default typeinfo "1".
        text_line1.setHeight(4);
        text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
        text_line2.setHeight(4);
        text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
        text_line3.setHeight(4);
        text_line1.setVisibility(View.VISIBLE);
        text_line2.setVisibility(View.INVISIBLE);
        text_line3.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化内容
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        // Sends the pull gesture through downData so that it shares the delayed message-0 path
        // with the list callback.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                downData();
            }
        });

        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        mHandler = new Handler();
        LinearLayout liner_changdu = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu);
        Static.setTitleBarHeight_(this, liner_changdu);
        StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        // The bar is shown only when the screen was opened with type "wdcj"; otherwise it takes no
        // space.
        if (type.equals("wdcj")) {
            liner_changdu.setVisibility(View.VISIBLE);
        } else {
            liner_changdu.setVisibility(View.GONE);
        }
    }

    /**
     * 设置内容
     *
     * @param example_list
     */
    private void setContent(ArrayList<ExaminationBean> example_list) {
        // Hides the loading overlay once rows exist. For example, on the first page isRefresh is
        // still true, so a new adapter is set over totalArrayListks. On page 2, isRefresh is false
        // and the existing adapter is only notified.
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter = new ListAdapter(example_list);
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    /*
     * 刷新加载
     */
    @Override
    public void downData() {
        // Message 0 runs 500 ms later in MHandler: it resets paging and reloads the current tab.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    /*
     * 加载更多
     */
    @Override
    public void loadData() {
        // Message 1 runs 500 ms later. In MHandler it only stops the indicators on tab "1" and
        // fetches the next page on tab "2".
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /*
     * 加载完成
     */
    private void onLoad() {
        // Stops both the pull spinner and the list-end footer. Every list response calls it,
        // whatever its content.
        refreshLayout.setRefreshing(false);//加载中停止
        mListView.hideFootView();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image_left:
                // The back arrow and the title image both leave the screen the same way: through
                // ScreenManager first, then finish.
                ScreenManager.getScreenManager().goBlackPage();
                this.finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                this.finish();
                break;
            case R.id.liner_info1:
                // Switching to the first tab shows the full loading overlay, moves the indicator,
                // resets paging, empties the shared rows and fetches the activity list.
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line1.setBackgroundColor(getResources().getColor(R.color.examinationliner));
                text_line1.setHeight(4);
                text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                text_line2.setHeight(4);
                text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                text_line3.setHeight(4);
                text_line1.setVisibility(View.VISIBLE);
                text_line2.setVisibility(View.INVISIBLE);
                text_line3.setVisibility(View.INVISIBLE);
                typeinfo = "1";
                isRefresh = true;
                start = 0;
                totalArrayListks.clear();
                getExaminationList();
                // The selected tab is disabled so tapping it again cannot start a duplicate
                // reload. The other tabs stay enabled.
                liner_info1.setEnabled(false);
                liner_info2.setEnabled(true);
                liner_info3.setEnabled(true);
                break;
            case R.id.liner_info2:
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                text_line1.setHeight(4);
                text_line2.setBackgroundColor(getResources().getColor(R.color.examinationliner));
                text_line2.setHeight(4);
                text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                text_line3.setHeight(4);
                text_line1.setVisibility(View.INVISIBLE);
                text_line2.setVisibility(View.VISIBLE);
                text_line3.setVisibility(View.INVISIBLE);
                // Same steps as the first tab, but with typeinfo "2", so the paged practice feed
                // is requested from page start 0.
                typeinfo = "2";
                isRefresh = true;
                start = 0;
                totalArrayListks.clear();
                getExaminationList();
                liner_info1.setEnabled(true);
                liner_info2.setEnabled(false);
                liner_info3.setEnabled(true);
                break;
            case R.id.restart_textView:
                // Retry sends the request again with the current typeinfo and start; it does not
                // reset paging.
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                getExaminationList();
                break;
            default:
                break;
        }
    }

    /**
     * 获取考试列表
     */
    public void getExaminationList() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The activity list URL is used as it is, with no paging values. The request code
        // Static.evaluationActivitys is what showResult matches on.
        if (typeinfo.equals("1")) {
            new LLAsyPostImageTask("1",true, this, this, false, true)
                    .execute(new HttpQry("GET", Static.evaluationActivitys, Static.urlevaluationActivitys, params, null));
        }else if (typeinfo.equals("2")){
            // The practice URL gets start and end filled in by String.format. For example, with
            // start 2 and end 10 both numbers go into the path.
            new LLAsyPostImageTask("1",true, this, this, false, true)
                    .execute(new HttpQry("GET", Static.findPracticePage, String.format(Static.urlfindPracticePage, start, end), params, null));
        }
    }

    /**
     * 获取考试内容
     * @param id 考试ID
     */
    private void getStartExamination(String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Asks for the paper and the user's result for exam id. The reply arrives in showResult
        // under Static.enter.
        new LLAsyPostImageTask("1", true, this, this, true, true)
                .execute(new HttpQry("GET", Static.enter, String.format(Static.urlenter, id), params, null));
    }

    /**
     *
     * @param errcode 请求码
     * @param result  返回结果
     */
    @Override
    public void showResult(int errcode, Object result) {

        // Responses are routed by the request code given to HttpQry. The three codes are checked
        // independently, so exactly one branch matches a given reply.
        if (errcode == Static.evaluationActivitys) {
            onLoad();
            // Marks the previous list request as answered, which lets MHandler start the next
            // load-more.
            isSucceed = true;
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getExaminationBean() != null) {
                    // Clears only if this reply belongs to a refresh and the first tab is still
                    // selected, so a late reply cannot wipe the practice rows.
                    if (typeinfo.equals("1") && isRefresh) {
                        totalArrayListks.clear();
                    }
                    if (commonality.getExaminationBean().size() != 0) {
                        int kish = commonality.getExaminationBean().size();
                        // Rows are added only while tab "1" is selected. setContent runs before
                        // isRefresh becomes false, so it builds a new adapter for a refresh and
                        // only notifies for an append.
                        if (typeinfo.equals("1")) {
                            for (int i = 0; i < kish; i++) {
                                totalArrayListks.add(commonality.getExaminationBean().get(i));
                            }
                            setContent(totalArrayListks);
                            isRefresh = false;
                        }
                    } else {
                        // uiRefresh queues linkDead to run later on the main thread, while
                        // dataIsEmpty shows the retry text at once.
                        uiRefresh();
                        dataIsEmpty();
                        if (isLoadMore) {//当前为加载更多
                            // For example, if a load-more raised start from 1 to 2 and page 2 is
                            // empty, start returns to 1.
                            start--;
                        }
                    }
                    isLoadMore = false;
                } else {
                    // Code 2 with login status "2" sends the user to log in. Code 2 otherwise
                    // only shows the server's message. Any other code rolls back a pending
                    // load-more and shows the retry view.
                    if (commonality.getCode() == 2) {
                        if (commonality.getLogin_status().equals("2")) {
                            returnLogin();
                        } else {
                            customizeToast.SetToastShow(commonality.getDesc());
                        }
                    } else {
                        if (isLoadMore) {//当前为加载更多
                            start--;
                        }
                        uiRefresh();
                    }
                    isLoadMore = false;
                }
            }
        }
        // Same handling as the first list, but rows are kept only while typeinfo is "2".
        if (errcode == Static.findPracticePage) {
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getExaminationBean() != null) {
                    // The second tab clears on refresh only while typeinfo is "2", so a late page
                    // after switching to the first tab adds nothing.
                    if (typeinfo.equals("2") && isRefresh) {
                        totalArrayListks.clear();
                    }
                    if (commonality.getExaminationBean().size() != 0) {
                        int kish = commonality.getExaminationBean().size();
                        if (typeinfo.equals("2")) {
                            for (int i = 0; i < kish; i++) {
                                totalArrayListks.add(commonality.getExaminationBean().get(i));
                            }
                            setContent(totalArrayListks);
                            isRefresh = false;
                        }
                    } else {
                        uiRefresh();
                        dataIsEmpty();
                        if (isLoadMore) {//当前为加载更多
                            start--;
                        }
                    }
                    isLoadMore = false;
                } else {
                    if (commonality.getCode() == 2) {
                        if (commonality.getLogin_status().equals("2")) {
                            returnLogin();
                        } else {
                            customizeToast.SetToastShow(commonality.getDesc());
                        }
                    } else {
                        if (isLoadMore) {//当前为加载更多
                            start--;
                        }
                        uiRefresh();
                    }
                    isLoadMore = false;
                }
            }
        }
        if (errcode == Static.enter) {//考试题目接口
            Commonality commonality = (Commonality) result;
            // Only code 1 is acted on. A null reply or any other code leaves the screen as it is.
            if (commonality!=null&&commonality.getCode() == 1) {
                ExaminationBean examinationSJBean = commonality.getExaminationSJBean();
                List<OptsBean> optsBeanList = new ArrayList<>();
                if (commonality.getExaminationResultBean().getAnswers() != null) {//已提交答案id
                    // Saved answers arrive as a list literal. Stripping quotes and brackets turns
                    // ["12@AB","15@C"] into 12@AB,15@C, which then splits into one entry per
                    // question.
                    String answers = commonality.getExaminationResultBean().getAnswers().replace("\"", "").replace("[", "").replace("]", "");
                    if (!answers.equals("")){
                        String[] strings = answers.split(",");
                        for (int i = 0; i < strings.length; i++) {
                            // The limit -1 keeps a trailing empty part, so "12@" gives id "12" and
                            // an empty result. Each entry needs an "@" for ids[1] to exist.
                            String[] ids = strings[i].toString().split("@", -1);
                            OptsBean optsBean = new OptsBean();
                            optsBean.setId(ids[0]);
                            optsBean.setResultInfo(ids[1]);
                            optsBeanList.add(optsBean);
                        }
                    }
                }
                for (int i = 0; i < examinationSJBean.getQuestions().size(); i++) {
                    // Options are stripped and split on commas the same way, so an option whose
                    // text holds a comma becomes two entries.
                    String[] strings = examinationSJBean.getQuestions().get(i).getOptions().replace("\"", "").replace("[", "").replace("]", "").split(",");
                    //先将options对应实体OptsBean
                    List<OptsBean> tempOptsBeanList = new ArrayList<>();
                    tempOptsBeanList.clear();
                    for (int j = 0; j < strings.length; j++) {
                        OptsBean optsBean = new OptsBean();
                        // Each option carries its question's id rather than its own, and its
                        // position in the list stands for its letter.
                        optsBean.setId(examinationSJBean.getQuestions().get(i).getId());
                        optsBean.setContent(strings[j]);
                        tempOptsBeanList.add(optsBean);
                    }
                    examinationSJBean.getQuestions().get(i).setOpts(tempOptsBeanList);//将对象值列表存入答案对象
                }
                // Gives each question the result of the first saved answer with the same id.
                // Questions with no saved answer keep an empty result and no marked options.
                for (int i = 0; i < examinationSJBean.getQuestions().size(); i++) {
                    QuestionListBean question = examinationSJBean.getQuestions().get(i);
                    String questionId = question.getId();
                    String resultInfo = "";
                    for (int j = 0; j < optsBeanList.size(); j++) {
                        if (questionId.equals(optsBeanList.get(j).getId())) {
                            question.setResultInfo(optsBeanList.get(j).getResultInfo());
                            resultInfo = optsBeanList.get(j).getResultInfo();
                            break;
                        }
                    }
                    // Letters A to H mark options at positions 0 to 7, and one result can hold
                    // several letters. For example, "AC" marks positions 0 and 2. A letter past
                    // the question's option count has no option to mark.
                    if (resultInfo.contains("A")) {
                        question.getOpts().get(0).setResultInfo("A");
                    }
                    if (resultInfo.contains("B")) {
                        question.getOpts().get(1).setResultInfo("B");
                    }
                    if (resultInfo.contains("C")) {
                        question.getOpts().get(2).setResultInfo("C");
                    }
                    if (resultInfo.contains("D")) {
                        question.getOpts().get(3).setResultInfo("D");
                    }
                    if (resultInfo.contains("E")) {
                        question.getOpts().get(4).setResultInfo("E");
                    }
                    if (resultInfo.contains("F")) {
                        question.getOpts().get(5).setResultInfo("F");
                    }
                    if (resultInfo.contains("G")) {
                        question.getOpts().get(6).setResultInfo("G");
                    }
                    if (resultInfo.contains("H")) {
                        question.getOpts().get(7).setResultInfo("H");
                    }
                }
                // Result status picks the next page. "4" goes to the result page when pass is "2"
                // and to the rank list otherwise. "3" goes to the result page, and "2" goes to the
                // answering page. Any other status opens nothing.
                if (commonality.getExaminationResultBean().getStatus().equals("4")) {
                    if (commonality.getExaminationResultBean().getPass().equals("2")) {
                        enterExaminationResult(commonality);
                    }else {
                        // The rank list gets only the exam id and the result id.
                        Intent intent = new Intent(this, ExaminationRankList_Activity.class);
                        intent.putExtra("id", commonality.getExaminationDetailBean().getId());
                        intent.putExtra("resultid", commonality.getExaminationResultBean().getId());
                        ScreenManager.getScreenManager().StartPage(this, intent, true);
                    }
                } else if (commonality.getExaminationResultBean().getStatus().equals("3")) {
                    enterExaminationResult(commonality);
                } else if (commonality.getExaminationResultBean().getStatus().equals("2")) {
                    enterExaminationOption(commonality,examinationSJBean);
                }
            }
        }
    }

    /**
     * 跳转考试结果界面
     * @param commonality 格式化对象
     */
    public void enterExaminationResult(Commonality commonality) {
        // Passes the exam, score and status to the result page. againtime is the exam's allowed
        // retakes minus those already used by this result; for example, "3" allowed and "1" used
        // sends 2.
        Intent intent = new Intent(this, ExaminationResult_Activity.class);
        intent.putExtra("id", commonality.getExaminationDetailBean().getId());
        intent.putExtra("name", commonality.getExaminationDetailBean().getTitle());
        intent.putExtra("score", commonality.getExaminationResultBean().getScore());
        intent.putExtra("pass", commonality.getExaminationResultBean().getPass());
        intent.putExtra("resultid", commonality.getExaminationResultBean().getId());
        intent.putExtra("learnStatus", commonality.getExaminationResultBean().getStatus());
        // A null, empty or "null" againtime is sent as 0 without being parsed. The result's used
        // count counts as 0 when it is null, empty or "null".
        intent.putExtra("againtime", (commonality.getExaminationDetailBean().getAgainTime() != null && !commonality.getExaminationDetailBean().getAgainTime().equals("") && !commonality.getExaminationDetailBean().getAgainTime().equals("null")) ?
                Integer.parseInt(commonality.getExaminationDetailBean().getAgainTime()) - (int) StringUtil.handlingEmpty(commonality.getExaminationResultBean().getAgainTime()) : 0);
        ScreenManager.getScreenManager().StartPage(this, intent, true);
    }

    /**
     * 跳转考试题目界面
     * @param commonality
     * @param bean
     */
    public void enterExaminationOption(Commonality commonality,ExaminationBean bean) {
        // Opens the answering page with the paper prepared in showResult, so the options and
        // earlier choices are already filled in.
        Intent intent = new Intent(this, ExaminationOption_Activity.class);
        // The prepared paper itself, with options and marked choices, is sent under "jsoninfo".
        intent.putExtra("jsoninfo", bean);
        intent.putExtra("name", commonality.getExaminationDetailBean().getTitle());
        intent.putExtra("id", commonality.getExaminationDetailBean().getId());
        intent.putExtra("resultid", commonality.getExaminationResultBean().getId());
        intent.putExtra("score", commonality.getExaminationResultBean().getScore());
        intent.putExtra("pass", commonality.getExaminationResultBean().getPass());
        intent.putExtra("learnStatus", commonality.getExaminationResultBean().getStatus());
        // Same retake count as in enterExaminationResult: allowed minus used, or 0 when the
        // allowed value is null, empty or "null".
        intent.putExtra("againtime", (commonality.getExaminationDetailBean().getAgainTime() != null && !commonality.getExaminationDetailBean().getAgainTime().equals("") && !commonality.getExaminationDetailBean().getAgainTime().equals("null")) ?
                Integer.parseInt(commonality.getExaminationDetailBean().getAgainTime()) - (int) StringUtil.handlingEmpty(commonality.getExaminationResultBean().getAgainTime()) : 0);
        // kstime comes straight from the reply object, not from the result or detail part.
        intent.putExtra("kstime", commonality.getKstime());
        ScreenManager.getScreenManager().StartPage(this, intent, true);
    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        // Removes the loading dialog, if one was ever created, before the activity is torn down.
        if (showProgress != null) {
            showProgress.dismissProgress(this);
        }
        super.onDestroy();
    }

    /**
     *显示加载框
     */
    @Override
    public void showSuggestMsg() {
        // A new dialog instance is taken on every call instead of reusing the previous one.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        // Shown from a posted task so that it runs through the message queue. It is skipped once
        // the activity is finishing, and any exception from showing it is swallowed.
        handler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    if (!isFinishing()) {
                        showProgress.showProgress(Examination_Activity.this);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void isSucceed(boolean succeed) {
        // Both outcomes lead to the same result: the indicators stop and linkDead is queued, which
        // shows the retry view over an empty list or leaves the rows in place.
        uiRefresh();
        onLoad();
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void hideSuggestMsg() {

    }

    /*
     * 数据为空
     */
    private void dataIsEmpty() {

        // Shows the retry text and hides the spinner, but keeps the overlay and its message as
        // they are.
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

    }

    /**
     * 网络连接不正常
     */
    private void linkDead() {
        // Shows the retry controls and hides every loading indicator. It builds an adapter if none
        // exists, so the list view always has one after this runs.
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if(listAdapter==null){
            listAdapter = new ListAdapter(totalArrayListks);
            mListView.setAdapter(listAdapter);
        }else {
            listAdapter.notifyDataSetChanged();
        }
        // The overlay covers the list only when there are no rows; rows already loaded stay
        // visible after a failed page.
        if (totalArrayListks.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created when the activity object is built, so it posts to the main thread's queue.
     */
    final Handler cwjHandler = new Handler();

    // 更新UI界面
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            linkDead();
        }
    };

    /**
     * Posts linkDead from a short-lived thread. linkDead therefore runs after the current
     * showResult call has returned, never inside it.
     */
    public void uiRefresh() {// 更新ui
        new Thread() {
            @Override
            public void run() {
                cwjHandler.post(mUpdateResults);
            }
        }.start();
    }


    /**
     * Draws the shared exam rows and decides where a tap leads based on each row's learnStatus.
     */
    class ListAdapter extends BaseAdapter {
        public ArrayList<ExaminationBean> totalArrayList;

        public ListAdapter(ArrayList<ExaminationBean> totalArrayList) {
            this.totalArrayList = totalArrayList;
        }

        @Override
        public int getCount() {
            return totalArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; rows are read by position, not by id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder = null;
            // A new row is inflated only when no recycled view is offered. Otherwise the holder
            // stored in the view's tag gives back its child views.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = LayoutInflater.from(Examination_Activity.this).inflate(R.layout.adapter_examination_item, null);
                mHolder.examination_logo_image = (ImageView) convertView.findViewById(R.id.examination_logo_image);
                mHolder.examination_name_text = (TextView) convertView.findViewById(R.id.examination_name_text);
                mHolder.examination_cjmember_text = (TextView) convertView.findViewById(R.id.examination_cjmember_text);
                mHolder.examination_kstime_text = (TextView) convertView.findViewById(R.id.examination_kstime_text);

                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            mHolder.examination_name_text.setText(totalArrayList.get(position).getTitle());
            // Shows the begin and end dates, each passed through DateUtil.getTimeDelSs, joined by
            // the two label strings.
            mHolder.examination_kstime_text.setText(getResources().getString(R.string.examination_time_tips2) + DateUtil.getTimeDelSs(totalArrayList.get(position).getBeginDate()) +
                    getResources().getString(R.string.examination_zhongjian_tips2) + DateUtil.getTimeDelSs(totalArrayList.get(position).getEndDate()));
            // Statuses "1" and "3" show the same not-started text. All statuses except "4" use the
            // in-progress icon.
            if (totalArrayList.get(position).getLearnStatus().equals("4")) {//4：已结束 2：进行中 1、3：未开始
                mHolder.examination_cjmember_text.setText(getResources().getString(R.string.examinationnycj_yjs_title));
                mHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_completed);
            } else if (totalArrayList.get(position).getLearnStatus().equals("2")) {
                mHolder.examination_cjmember_text.setText(getResources().getString(R.string.examinationnycj_jxz_title));
                mHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_inprogress);
            } else if (totalArrayList.get(position).getLearnStatus().equals("1")) {
                mHolder.examination_cjmember_text.setText(getResources().getString(R.string.examinationnycj_wks_title));
                mHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_inprogress);
            } else if (totalArrayList.get(position).getLearnStatus().equals("3")) {
                mHolder.examination_cjmember_text.setText(getResources().getString(R.string.examinationnycj_wks_title));
                mHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_inprogress);
            }
            // The listener is set again on every bind, because it captures this row's position and
            // a recycled view may have held another row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    learnStatus = totalArrayList.get(position).getLearnStatus();
                    if (totalArrayList.get(position).getLearnStatus().equals("4")) {
                        // Statuses "4", "2" and "3" all fetch the paper first; showResult then
                        // picks the page from the result status.
                        getStartExamination(totalArrayList.get(position).getId());
                    } else if (totalArrayList.get(position).getLearnStatus().equals("2")) {
                        getStartExamination(totalArrayList.get(position).getId());
                    } else if (totalArrayList.get(position).getLearnStatus().equals("1")) {//未开始，进入考试详情
                        Intent intent = new Intent(Examination_Activity.this, ExaminationDetail_Activity.class);
                        intent.putExtra("id", totalArrayList.get(position).getId());
                        intent.putExtra("title", totalArrayList.get(position).getTitle());
                        intent.putExtra("remark", totalArrayList.get(position).getRemark());
                        // The dates go into this text unformatted, unlike the row label, with the
                        // separator string between them.
                        intent.putExtra("time", totalArrayList.get(position).getBeginDate()
                                + getResources().getString(R.string.examinationdq_detailtime_title) + totalArrayList.get(position).getEndDate());
                        ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent, true);
                    } else if (totalArrayList.get(position).getLearnStatus().equals("3")) {
                        getStartExamination(totalArrayList.get(position).getId());
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Static and holding only a weak reference, so delayed refresh messages do not keep a closed
     * activity in memory.
     */
    static class MHandler extends Handler{

        final WeakReference<Examination_Activity> activityWeakReference;

        MHandler(Examination_Activity examination_activity){
            activityWeakReference = new WeakReference<>(examination_activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Examination_Activity examination_activity = activityWeakReference.get();
            // The activity has already been collected, so the delayed message is dropped.
            if (examination_activity == null)
                return;
            switch (msg.what) {
                case 0:
                    // A full reload: the next reply replaces the rows from page 0, and load-more
                    // stays blocked until that reply arrives.
                    examination_activity.isRefresh = true;
                    examination_activity.start = 0;
                    examination_activity.getExaminationList();
                    examination_activity.isSucceed=false;
                    break;
                case 1:
                    // The activity list has no pages, so reaching its end only stops the
                    // indicators.
                    if (examination_activity.typeinfo.equals("1")) {
                        examination_activity.onLoad();
                    } else {
                        // A new page is requested only after the last list reply has arrived.
                        // While a request is still pending, the message does nothing.
                        if (examination_activity.isSucceed) {
                            examination_activity.isRefresh = false;
                            examination_activity.start++;
                            examination_activity.getExaminationList();
                            examination_activity.isSucceed = false;
                            examination_activity.isLoadMore = true;//加载更多，加载请求中
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds one row's child views after the first lookup, kept in the row's tag for reuse.
     */
    public class ViewHolder {
        private ImageView examination_logo_image;
        private TextView examination_name_text;
        private TextView examination_cjmember_text;
        private TextView examination_kstime_text;
    }
}
