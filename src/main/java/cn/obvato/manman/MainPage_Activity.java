/*
 * Builds a home screen whose list carries a carousel header (or a plain fallback header), a
 * scrolling notice bar, and module rows that each hold a one-row grid of projects or
 * micro-courses. initView inflates the layout, prepares image options, wires the title bar and
 * pull-to-refresh, then fires HTTP requests through LLAsyPostImageTask. Every reply returns to
 * showResult keyed by task id, which fills the shared lists and the carousel data and rebuilds the
 * module adapter through setContent. Pull-to-refresh posts message 0 to MHandler after 500 ms,
 * which re-issues the requests, and replies call onLoad to stop the spinner. onResume reloads
 * according to the ifswitch and Mainrefresh preference flags, and a PK reply with code 1 adds a
 * draggable floating button over the main layout.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.manman.microclass.MicroclassMain_Activity;
import cn.obvato.mvc.model.ApplicationPzBean;
import cn.obvato.mvc.model.BookListBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MainModelBean;
import cn.obvato.mvc.model.MainPageProjectBean;
import cn.obvato.mvc.model.MicroclassCurriculumBean;
import cn.obvato.mvc.model.ReadBookListBean;
import cn.obvato.mvc.model.SystemNoticeBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.FloatTouchListener;
import cn.obvato.wight.FlowIndicator;
import cn.obvato.wight.GuideGallery;
import cn.obvato.wight.MyGridView;
import cn.obvato.wight.MyVerticalTextview;
import cn.obvato.wight.ShowProgressHide;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import io.vov.vitamio.utils.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// 新首页

public class MainPage_Activity extends BaseActivityNoTime implements Qry, View.OnClickListener, CustomerListView.Callback {

    private RelativeLayout initLayout;
    /**
     * Root of the activity layout; openPkBtn adds the floating button layer to it, and its
     * on-screen rectangle becomes the drag area for that button.
     */
    private RelativeLayout mMainLayout;
    /**
     * Rounded (18 px) options with img_default placeholders, used for project icons in
     * ListAdapter; options2 (12 px) serves carousel images and micro-course covers.
     */
    private DisplayImageOptions options;
    private DisplayImageOptions options2;
    private DisplayImageOptions options3;

    private MyGridView maianpage_info_gridview1;

    // 轮播
    public FrameLayout lunbo_image_liner;

    // 全局变量
    private LinearLayout normal_liner;
    /**
     * Carousel container inside the header from showLunch; showResult shows it when a carousel
     * reply has images and hides it when the reply has none.
     */
    private LinearLayout havedate_liner;
    /**
     * Tapping it re-runs doQuery, so only the carousel request is repeated.
     */
    private TextView restartTextView;
    private CustomizeToast customizeToast;

    private LinearLayout back_image_left;
    private LinearLayout menu_image_right;
    private LinearLayout liner_goodstype;
    private LinearLayout search_image_left;

    private LinearLayout mainpage_horn;// 系统通知

    /**
     * Cycles the titles of the current notices; a tap on a title opens the notice at the same
     * index in systemNoticeList.
     */
    private MyVerticalTextview mainpage_horn_text;

    private Intent intent;

    private ListAdapter listAdapter;
    /**
     * Replaced with a fresh adapter on every setContent call, so the module rows always reflect
     * the latest list sizes.
     */
    private ListAdapter1 listAdapter1;

    // PK
    private ImageView main_pk_btn;
    private ImageView main_pk_close;

    private ProgressBar progressBar;

    // 下拉刷新
    public CustomerListView mainpage_listview;
    private android.support.v4.widget.SwipeRefreshLayout refreshLayout;// 下载刷新控件

    private Handler RefreshHandler;// 下载刷新Handler

    /**
     * end is sent as the page size of the micro-course request, so at most 5 courses are asked
     * for; start is not read here.
     */
    private int start = 0;
    private int end = 5; // 每页的数据条数
    /**
     * Message code and delay for the carousel loop: each MSG_CHANGE_PHOTO moves the gallery one
     * image and schedules the next step 8000 ms later.
     */
    private static final int MSG_CHANGE_PHOTO = 1;
    private static final int PHOTO_CHANGE_TIME = 8000;
    /**
     * Dot indicator under the carousel; its count is the image count and its selection is the
     * gallery position modulo that count.
     */
    private FlowIndicator mMyView;

    /**
     * 所有可滑动项目总集合
     */
    private ArrayList<MainPageProjectBean> totalArrayList = new ArrayList<MainPageProjectBean>();
    /**
     * Filled by the micro-course reply; ListAdapter12 renders it and ListAdapter1 sizes the sign
     * type 2 grid from it.
     */
    private ArrayList<MicroclassCurriculumBean> totalArrayList2 = new ArrayList<MicroclassCurriculumBean>();
    private ArrayList<BookListBean> totalArrayList3 = new ArrayList<BookListBean>();
    /**
     * Only its size is read here, to set the grid width for sign type 3.
     */
    private ArrayList<ReadBookListBean> totalArrayList4 = new ArrayList<ReadBookListBean>();
    private ArrayList<SystemNoticeBean> systemNoticeList = new ArrayList<>();// 系统通知
    private GuideGallery mGallery;

    /**
     * Starts true and is not set to false in this class, so every project or course reply clears
     * its list before appending, and a reply replaces the old data rather than adding a page.
     */
    private boolean isRefresh = true;// 数据是否刷新
    /**
     * Set to 1 and microclassIndex set to the tapped position when a logged-in user opens a
     * micro-course.
     */
    private int ifpaymoney = 0;   // 0免费（1付费）
    private int microclassIndex = -1;

    /**
     * Caches the name and logo views of one project cell so recycled cells skip findViewById.
     */
    public class ViewHolder {
        private TextView mainpage_info_name_text;
        private ImageView mainpage_info_logo_image;
    }

    /**
     * Caches the views of one module row: title, icon, the more panel and the inner grid.
     */
    public class ViewHolder1 {
        private TextView mainpage_title_text;
        private ImageView mainpage_logo_image;
        private LinearLayout projectlinering_more_panel;
        private MyGridView maianpage_info_gridview;
        private ImageView projectlinering_more_image;
    }

    /**
     * Starts as a plain handler from initContent and is replaced in initFocus by the carousel
     * handler; keeping it non-null lets initFocus and onDestroy remove a pending carousel step.
     */
    private Handler mHandler;
    /**
     * Carousel header inflated in showLunch; initFocus looks up the gallery and indicator inside
     * it.
     */
    public View header;
    /**
     * Fallback header used when a carousel reply has no images; null until the first such reply.
     */
    public View normalHeader;
    /**
     * Static, so the module list from a moduleConfigurations reply outlives this activity
     * instance; setContent builds its rows from local arrays, not from this list.
     */
    private static ArrayList<MainModelBean> mainModelBean = new ArrayList<>();
    /**
     * Last carousel reply; the gallery adapter and the carousel click and selection listeners all
     * read image data from it.
     */
    private Commonality commonality;

    /**
     * True until the first notice reply with items, so the notice bar's timing is set and
     * auto-scroll started only once.
     */
    private boolean isNotice = true;

    /**
     * Sets up views and image options, then starts the first round of requests; replies arrive
     * later in showResult.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_mainpage);
        mMainLayout = (RelativeLayout) findViewById(R.id.activity_mainpage);

        // Pull-to-refresh messages go through MHandler, which holds the activity only weakly.
        RefreshHandler = new MHandler(this);

        // RGB_565 uses two bytes per pixel instead of four for ARGB_8888; all three option sets
        // also cache in memory and on disk.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_default).showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)// 设置加载时图片
                .displayer(new RoundedBitmapDisplayer(18)).build();
        options2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_learningcircle_essay)
                .showImageForEmptyUri(R.drawable.img_learningcircle_essay)
                .showImageOnFail(R.drawable.img_learningcircle_essay)// 设置加载时图片
                .displayer(new RoundedBitmapDisplayer(12))
                .build();

        options3 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.audiobook_default)
                .showImageForEmptyUri(R.drawable.audiobook_default)
                .showImageOnFail(R.drawable.audiobook_default)// 设置加载时图片
                .displayer(new RoundedBitmapDisplayer(12))
                .build();

        customizeToast = new CustomizeToast(MainPage_Activity.this);
        intent = getIntent();

        // 系统通知
        setTitle();
        initContent();

        // 默认进入页面刷新
        refreshLayout.setRefreshing(true);
        // With ifswitch "" or "1" the three list requests run here; with any other value, such as
        // "0", they are skipped and onResume issues them and sets the flag to "1".
        if (preferencesUtil.getifswitch().equals("") || preferencesUtil.getifswitch() == null){
            doQuery();
            studentProject();
            getExaminationList();
        }else {
            if (preferencesUtil.getifswitch().equals("1")) {
                doQuery();
                studentProject();
                getExaminationList();
            }
        }
        // 获取系统通知
        getNotice();

        // 模块配置数据请求
        if (Static.isLog) {
            // Only rebuilds the module rows from local arrays; no request is sent.
            getModelInfo();
        }

        // 判断是不是要开启PK
        if (Static.isLog) {
            getSquarePk();
        }

        //接口开关
        setPz();

    }

    /**
     * Sends one GET for the function list under the getFunctionList task id, with an empty
     * parameter map and no files.
     */
    public void setPz(){
        Map<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this,
                true, true);
        HttpQry[] qrys = {new HttpQry("GET", Static.getFunctionList, Static.urlGetFunctionList, map, (File[]) null)
        };
        task.execute(qrys);
    }

    /**
     * With ifswitch "0" everything is reloaded, the PK button and notice bar are hidden, and the
     * flag is set to "1" so the next resume skips this. Otherwise, a Mainrefresh of "0" reloads
     * modules, projects, courses and PK, then sets Mainrefresh to "1".
     */
    @Override
    protected void onResume() {
        if (preferencesUtil.getifswitch().equals("0")) {
            doQuery();
            if (Static.isLog) {
                getModelInfo();
            }
            studentProject();
            getExaminationList();

            if (mFloatBtnWrapper!=null){
                mFloatBtnWrapper.setVisibility(View.GONE);
            }
            getSquarePk();

            // 获取系统通知
            systemNoticeList.clear();
            // The old notices are cleared and the bar hidden before the request, so stale titles
            // are not shown until the reply brings new ones.
            mainpage_horn.setVisibility(View.GONE);
            getNotice();
            preferencesUtil.setifswitch("1");
        } else {
            if (preferencesUtil.getMainrefresh().equals("0")) {
                if (Static.isLog) {
                    getModelInfo();
                }
                studentProject();
                getExaminationList();

                preferencesUtil.setMainrefresh("1");
                getSquarePk();
            }
        }
        // The base onResume runs after the requests are queued.
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("deprecation")
    private void setTitle() {
        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);

        ((TextView) findViewById(R.id.item2)).setVisibility(View.VISIBLE);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        // 系统通知
        mainpage_horn = (LinearLayout) findViewById(R.id.mainpage_horn);
        mainpage_horn.setOnClickListener(this);
        mainpage_horn_text = (MyVerticalTextview) findViewById(R.id.mainpage_horn_text);

        refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) findViewById(R.id.swipe_id);
        // 设置下拉刷新的按钮的颜色
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1,
                R.color.loading_color2, R.color.loading_color3);
        // 下拉刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull leads to downData, which after 500 ms makes MHandler re-issue every
                // request.
                downData();
            }
        });

        mainpage_listview = (CustomerListView) findViewById(R.id.mainpage_listview);
        // The list calls back into downData and loadData through CustomerListView.Callback.
        mainpage_listview.setCallback(this);

    }



    @Override
    public void downData() {
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        onLoad();
    }

    // 模块配置接口
    public void getModelInfo() {
        // 本地数组配置
      setContent();

    }


    /**
     * showLunch adds the header before setContent sets the adapter; on older Android versions
     * ListView rejects addHeaderView after setAdapter.
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

        // 轮播
        showLunch();
        // Placeholder handler, so code that removes carousel messages has a non-null handler
        // before initFocus replaces it.
        mHandler = new Handler();
        setContent();
    }

    /**
     * Inflates the carousel header, adds it to the list, and sizes the carousel box from the
     * screen width: a 1080 px wide screen gives 1080 by 540 px, since the height is width * 4 / 8.
     */
    public void showLunch() {
        // 轮播
        header = View.inflate(this, R.layout.view_luncherpage, null);
        lunbo_image_liner = (FrameLayout) header.findViewById(R.id.lunbo_image_liner);
        havedate_liner = (LinearLayout) header.findViewById(R.id.havedate_liner);

        mainpage_listview.addHeaderView(header);

        // The layout params object is changed in place; setLayoutParams is not called.
        android.widget.LinearLayout.LayoutParams layout = (android.widget.LinearLayout.LayoutParams) lunbo_image_liner
                .getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();// 获取屏幕分辨率
        Point size = new Point();
        display.getSize(size);
        int mScrWidth = size.x;
        // The height basis is also the screen width, so the box ratio does not depend on screen
        // height.
        int mScrHeight = size.x;
        layout.width = mScrWidth;
        layout.height = mScrHeight * 4 / 8;
    }

    // 模块设置
    private void setContent() {
        String[] title1 = new String[]{getResources().getString(R.string.learning_projecttitle_title),
                getResources().getString(R.string.mainmodel_studentproject2)};
        // Must stay the same length as title1, because ListAdapter1 indexes it by row position.
        int[] image1 = new int[]{R.drawable.icon_project, R.drawable.icon_ml};

        ArrayList<MainModelBean> mainModelBeans = new ArrayList<MainModelBean>();

        // Both branches build the same list; the login flag does not change the rows.
        if (!Static.isLog) {
            int i = 1;
            for (int j = 0; j < title1.length; j++) {
                MainModelBean mainModelBean = new MainModelBean();
                // Sign types count up from 1 in title order, and ListAdapter1 picks the grid
                // content and the more-panel target by this value.
                mainModelBean.setSignType(i++ + "");
                mainModelBean.setName(title1[j] + "");
                mainModelBeans.add(mainModelBean);
            }
        } else {
            int i = 1;
            for (int k = 0; k < title1.length; k++) {
                MainModelBean mainModelBean = new MainModelBean();
                mainModelBean.setSignType(i++ + "");
                mainModelBean.setName(title1[k] + "");
                mainModelBeans.add(mainModelBean);
            }
        }

        listAdapter1 = new ListAdapter1(mainModelBeans, image1);
        // Setting a fresh adapter makes the list rebuild every module row, so the grids pick up
        // the new sizes of totalArrayList and totalArrayList2.
        mainpage_listview.setAdapter(listAdapter1);
    }

    // 结束刷新并显示底部布局
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mainpage_listview.showFootView();
    }

    @Override
    public void onClick(View v) {
        // Back and item1 both go back through ScreenManager and finish; the restart text
        // re-requests only the carousel.
        switch (v.getId()) {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.restart_textView:
                doQuery();

                break;
        }
    }

    @Override
    public void showResult(int iTaskId, Object result) {

        if (iTaskId == Static.carousels) {
            // A null reply keeps the last carousel data, which the running carousel still reads.
            // With images, the data header is shown, the plain header is hidden and emptied, and
            // the carousel is started again.
            if (result != null) {
                commonality = (Commonality) result;
                if (commonality.getLunchImageBean() != null && commonality.getLunchImageBean().size() > 0) {
                    havedate_liner.setVisibility(View.VISIBLE);
                    if (havedate_liner == null) {
                        showLunch();
                    }

                    if (normal_liner != null) {
                        normal_liner.setVisibility(View.GONE);
                        normalHeader.setVisibility(View.GONE);
                        normal_liner.removeAllViews();
                    }
                    // 轮播图
                    initFocus();
                    onLoad();

                } else {
                    // Without images, the plain header is shown: each such reply puts a fresh one in
                    // place of the last, so the list holds one.
                    if (normalHeader == null) {
                        normalHeader = View.inflate(this, R.layout.view_lunchernormal, null);
                        normal_liner = (LinearLayout) normalHeader.findViewById(R.id.normal_liner);

                        mainpage_listview.addHeaderView(normalHeader);
                    }



                    if (havedate_liner != null) {
                        havedate_liner.setVisibility(View.GONE);
                        normal_liner.setVisibility(View.VISIBLE);
                        normalHeader.setVisibility(View.VISIBLE);
                        normal_liner.removeAllViews();

                        // The fallback header is removed and a new one inflated and added, so the
                        // list still holds exactly one.
                        mainpage_listview.removeHeaderView(normalHeader);
                        normalHeader = View.inflate(this, R.layout.view_lunchernormal, null);
                        normal_liner = (LinearLayout) normalHeader.findViewById(R.id.normal_liner);
                        mainpage_listview.addHeaderView(normalHeader);
                    }
                }

            }

        }

        // 学列表
        if (iTaskId == Static.GlearnMyScenes) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                onLoad();
                if (commonality.getCode() == 1) {
                    if (isRefresh) {
                        totalArrayList.clear();

                    }
                    if (commonality.getMainPageProjectBean().size() != 0) {
                        for (int i = 0; i < commonality.getMainPageProjectBean().size(); i++) {

                            totalArrayList.add((commonality).getMainPageProjectBean().get(i));
                        }
                        // Example: 3 projects on a 1080 px screen give the sign type 1 grid 3
                        // columns and a width of 540 * 5 / 6 * 3 = 1350 px.
                        setContent();
                    }

                }
            }

        }


        // Micro-course reply: onLoad runs even for a null result, and setContent runs even when
        // the list comes back empty.
        if (iTaskId == Static.listResourceCourse) { // 微课课程列表
            onLoad();

            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (isRefresh) {
                        totalArrayList2.clear();
                    }
                    if (commonality.getMicroclassCurriculumBean().size() != 0) {
                        for (int i = 0; i < commonality.getMicroclassCurriculumBean().size(); i++) {
                            totalArrayList2.add(commonality.getMicroclassCurriculumBean().get(i));
                        }
                    }

                    setContent();

                } else if (commonality.getCode() == -1) {
                    Intent intent = new Intent(MainPage_Activity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, false);
                    customizeToast.SetToastShow(getResources().getString(R.string.loginout_qxdl_title));
                }
            }
        }



        // 模块配置
        if (iTaskId == Static.moduleConfigurations) {
            onLoad();
            Commonality mCommonality = (Commonality) result;
            if (mCommonality != null) {
                if (mCommonality.getCode() == 1) {
                    mainModelBean.clear();
                    if (mCommonality.getMainModelBean().size() != 0) {
                        for (int i = 0; i < mCommonality.getMainModelBean().size(); i++) {
                            mainModelBean.add(mCommonality.getMainModelBean().get(i));
                        }
                    }
                    setContent();

                } else if (mCommonality.getCode() == -1) {
                    Intent intent1 = new Intent(MainPage_Activity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent1, false);
                    customizeToast.SetToastShow(getResources().getString(R.string.loginout_qxdl_title));
                }
            }
        }


        // 查询是否开启PK
        if (iTaskId == Static.getSquarePk) {
            Commonality mCommonality = (Commonality) result;
            if (mCommonality != null) {
                if (mCommonality.getCode() == 1) {
                    openPkBtn();
                    setTouchListener();
                    sceneId = mCommonality.getSceneId();
                    sceneName = mCommonality.getSceneName();
                    sceneType = mCommonality.getSceneType();
                } else if (mCommonality.getCode() == -1) {
                    Intent intent1 = new Intent(MainPage_Activity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent1, false);
                    customizeToast.SetToastShow(getResources().getString(R.string.loginout_qxdl_title));
                }
            }
        }

        // 获取系统通知
        if (iTaskId == Static.getSystemNotice) {
            Commonality mCommonality = (Commonality) result;
            if (mCommonality != null) {
                if (mCommonality.getCode() == 1) {
                    systemNoticeList.clear();
                    if (mCommonality.getSystemNoticeBean().size() != 0) {
                        int count = mCommonality.getSystemNoticeBean().size();
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            systemNoticeList.add(mCommonality.getSystemNoticeBean().get(i));
                            list.add(mCommonality.getSystemNoticeBean().get(i).getTitle());
                        }
                        mainpage_horn.setVisibility(View.VISIBLE);
                        mainpage_horn_text.setTextList(list);
                        if (isNotice) {
                            // Each title stays 10000 ms and the switch animation takes 500 ms;
                            // these are set only on the first reply with items.
                            mainpage_horn_text.setTextStillTime(10000);
                        /* 设置Text切换动画的持续时间 */
                            mainpage_horn_text.setAnimTime(500);
						/* 开始执行自动循环滚动 */
                            mainpage_horn_text.startAutoScroll();
                        }
                        isNotice = false;
                        // The click listener is set again on every reply; it reads
                        // systemNoticeList at click time, so it always uses the latest notices.
                        mainpage_horn_text.setOnItemClickListener(new MyVerticalTextview.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {

                                Intent intent = new Intent(MainPage_Activity.this, NotificationsContentActivity.class);
                                intent.putExtra("title", systemNoticeList.get(position).getTitle());
                                intent.putExtra("content", systemNoticeList.get(position).getContent());
                                ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, true);
                            }
                        });
                    } else {
                        // A reply with no notices hides the bar.
                        mainpage_horn.setVisibility(View.GONE);
                    }
                } else if (mCommonality.getCode() == -1) {
                    Intent intent = new Intent(MainPage_Activity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, false);
                    customizeToast.SetToastShow(getResources().getString(R.string.loginout_qxdl_title));
                }
            }
        }

        // 临时登录返回的结果
        if (iTaskId == Static.loginByToken) {
            Commonality mCommonality = (Commonality) result;
            if (mCommonality != null) {
                if (mCommonality.getCode() == 1) {

                    preferencesUtil.setIsLog(true);
                    Static.isLog = true;

                }
            }
        }

        // Apk功能项目配置
        if (iTaskId == Static.getFunctionList) {
            onLoad();
            Commonality mCommonality = (Commonality) result;
            if (mCommonality != null) {
                if (mCommonality.getCode() == 1) {
                    // This local list hides the field of the same name; the field is left
                    // unchanged.
                    ArrayList<ApplicationPzBean> totalArrayList3 = new ArrayList<ApplicationPzBean>();
                    totalArrayList3.clear();
                    for (int i = 0; i < mCommonality.getApplicationPzBean().size(); i++) {
                        totalArrayList3.add(mCommonality.getApplicationPzBean().get(i));
                    }
                    setContent();

                    // 保存金币、钻石、水晶开关
                    if (!totalArrayList3.isEmpty()) {
                        preferencesUtil.setGlodNumChange(totalArrayList3.get(0).getGoldEnable());
                        preferencesUtil.setDiamondNumChange(totalArrayList3.get(0).getDiamondEnable());
                        preferencesUtil.setCrystalNumChange(totalArrayList3.get(0).getCrystalEnable());
                    }


                } else if (mCommonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(mCommonality.getDesc());
                }
            }
        }

    }

    /**
     * Filled from a PK reply with code 1; an empty sceneId means no scene has been received.
     */
    private String sceneId = "";
    private String sceneName = "";
    private String sceneType = "";


    /**
     * With no scene id it shows a toast; with one it does nothing more.
     */
    public void goInPk() {
        if (sceneId.equals("")){
            customizeToast.SetToastShow("pk功能暂未开启");
        }
    }


    /**
     * Requests system notices; the URL template takes 10 as the number to return.
     */
    public void getNotice() {
        Map<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false,
                true);
        HttpQry[] qrys = { // limit
                new HttpQry("GET", Static.getSystemNotice,
                        String.format(Static.urlGetSystemNotice, 10), map,
                        (File[]) null)
        };
        task.execute(qrys);
    }

    @Override
    public void doQuery() { // 轮播
        Map<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false, true);
        HttpQry[] qrys = { new HttpQry("GET", Static.carousels, Static.urlcarousels, map, (File[]) null)
        };
        task.execute(qrys);
    }

    /**
     * Requests the user's projects with a limit of 5 filled into the URL template.
     */
    public void studentProject() {
        Map<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false, true);
        HttpQry[] qrys = { new HttpQry("GET", Static.GlearnMyScenes, // limit
                String.format(Static.urlGlearnMyScenes, 5), map, (File[]) null)
        };
        task.execute(qrys);
    }

    /**
     * Requests the micro-course list; the template takes an empty first value and end (5) as the
     * page size.
     */
    public void getExaminationList() {
        Map<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false,
                true);
        HttpQry[] qrys = { // limit
                new HttpQry("GET", Static.listResourceCourse,
                        String.format(Static.urllistResourceCourse, "", end), map,
                        (File[]) null)
        };
        task.execute(qrys);
    }

    @Override
    protected void onDestroy() {
        // The progress view is dismissed and the carousel's next step removed before
        // super.onDestroy runs.
        if (showProgress != null) {
            showProgress.dismissProgressHide(this);
        }
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CHANGE_PHOTO);
        }
        super.onDestroy();
    }

    /**
     * Progress view obtained in showSuggestMsg; onDestroy dismisses it if present.
     */
    private ShowProgressHide showProgress;

    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgressHide.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (showProgress != null && !isFinishing()) {
                        showProgress.showProgressHide(MainPage_Activity.this);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean succeed) {

    }


    /**
     * Clearing the old references and the pending step first keeps the old handler from moving the
     * gallery after it is replaced.
     */
    private void initFocus() {
        if (mGallery != null)
            mGallery = null;
        if (mMyView != null)
            mMyView = null;
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CHANGE_PHOTO);
            mHandler = null;
        }

        // This runs on every carousel response with images. The gallery, indicator and handler are
        // rebuilt from the latest commonality; the old handler's pending step is removed first, so
        // only one carousel loop runs.
        mGallery = (GuideGallery) header.findViewById(R.id.home_gallery);
        mGallery.setVisibility(View.VISIBLE);
        // The gallery is told the real image count, while its adapter reports Integer.MAX_VALUE
        // items so it can scroll without end.
        mGallery.setSize(commonality.getLunchImageBean().size());
        mMyView = (FlowIndicator) header.findViewById(R.id.myView);

        // Each MSG_CHANGE_PHOTO acts like a right D-pad key press, moving the gallery one image,
        // and schedules the next step 8000 ms later, so the loop runs until its messages are
        // removed.
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_CHANGE_PHOTO) {
                    System.out.println("1");
                    mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                    mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
                }
            }
        };

        GalleryAdapter adapter = new GalleryAdapter(MainPage_Activity.this, commonality);
        mMyView.setCount(commonality.getLunchImageBean().size());
        // The first step is scheduled 8000 ms ahead, so the first image stays that long before the
        // first move.
        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
        mGallery.setAdapter(adapter);
        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Gallery positions grow without bound, so the modulo maps them to an image: with
                // 3 images, position 7 selects dot 1.
                if (commonality.getLunchImageBean().size() > 0)
                    mMyView.setSeletion(position % commonality.getLunchImageBean().size());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = commonality.getLunchImageBean().get(position % commonality.getLunchImageBean().size())
                        .getAccessUrl();
                // Only images with a non-empty access URL that is not the text "null" open the
                // detail page, passing the image name and URL.
                if (url != null && !url.equals("") && !url.equals("null")) {
                    Intent intent = new Intent(MainPage_Activity.this, MainPageLuncherDetailActivity.class);
                    intent.putExtra("name",
                            commonality.getLunchImageBean().get(position % commonality.getLunchImageBean().size()).getName());
                    intent.putExtra("accessUrl",
                            commonality.getLunchImageBean().get(position % commonality.getLunchImageBean().size())
                                    .getAccessUrl());
                    ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, true);
                }

            }
        });

    }

    /**
     * Holds the single image view of a carousel cell for recycling.
     */
    private static class ViewHolderFocus {
        ImageView imageView;
    }

    /**
     * Serves carousel cells from the Commonality passed in; each position is taken modulo the
     * image count, so the sequence repeats.
     */
    class GalleryAdapter extends BaseAdapter {
        private Context mContext;
       private Commonality commonality;
        LinearLayout.LayoutParams params;

        public GalleryAdapter(Context c,Commonality commonality) {
            mContext = c;
            this.commonality= commonality;
        }

        public int[] image;

        @Override
        public Object getItem(int position) {
            return commonality.getLunchImageBean().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each cell is sized from the screen width: on a 1080 px screen it is 1080 * 9 / 10 + 10 =
         * 982 px wide and 1080 * 4 / 9 + 20 = 500 px high, and the image comes from getImgUrl with
         * options2.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderFocus holder;
            if (convertView == null) {
                holder = new ViewHolderFocus();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.focus_gallery_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.home_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderFocus) convertView.getTag();
            }

            String imageurl = Static.getURL(Static.imageUrl + commonality.getLunchImageBean()
                    .get(position % commonality.getLunchImageBean().size()).getActivityLogo());
            System.out.print("imageurl==" + imageurl);

            // The layout params are changed in place, without setLayoutParams.
            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
            Display display = getWindowManager().getDefaultDisplay();// 获取屏幕分辨率
            Point size = new Point();
            display.getSize(size);
            int screenWidth = size.x / 2;
            int screenHeight = size.x;
            System.out.print("" + screenWidth);
            layout.width = screenHeight * 9 / 10 + 10;
            layout.height = screenHeight * 4 / 9 + 20;
            mImagerLoader.displayImage(Static.getURL(Static.imageUrl + commonality.getLunchImageBean().get(position % commonality.getLunchImageBean().size()).getImgUrl()),
                    holder.imageView, options2);

            return convertView;
        }

        // 无限循环轮播
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Caches the views of one ListAdapter2 cell.
     */
    public class ViewHolder2 {
        private TextView mainpage_info_name_text;
        private ImageView mainpage_info_logo_image;
    }

    /**
     * Renders fixed titles with local icon resources, one cell per title; title and image must
     * have the same length.
     */
    class ListAdapter2 extends BaseAdapter {
        public String[] title;
        public int[] image;

        public ListAdapter2(String[] title, int[] image) {
            this.title = title;
            this.image = image;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public Object getItem(int position) {
            return title[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder2 holder;
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = LayoutInflater.from(MainPage_Activity.this).inflate(R.layout.adapter_maianpagelist_item,
                        null);
                holder.mainpage_info_logo_image = (ImageView) convertView.findViewById(R.id.mainpage_info_logo_image);
                holder.mainpage_info_name_text = (TextView) convertView.findViewById(R.id.mainpage_info_name_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }

            // Icon size on a 1080 px screen: 540 - 170 = 370 px wide by 540 - 150 = 390 px high.
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) holder.mainpage_info_logo_image.getLayoutParams();
            Display display = getWindowManager().getDefaultDisplay();// 获取屏幕分辨率
            Point size = new Point();
            display.getSize(size);
            int screenWidth = size.x / 2;
            int screenHeight = size.x / 2;
            System.out.print("" + screenWidth);
            layout.width = screenWidth - 170;
            layout.height = screenHeight - 150;
            holder.mainpage_info_logo_image.setLayoutParams(layout);

            holder.mainpage_info_logo_image.setImageResource(image[position]);

            holder.mainpage_info_name_text.setText(title[position] + "");

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            return convertView;
        }

    }


    /**
     * Renders the project cells of the sign type 1 grid from totalArrayList, read at bind time.
     */
    class ListAdapter extends BaseAdapter {

        public ListAdapter() {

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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MainPage_Activity.this).inflate(R.layout.adapter_maianpagelist_item,
                        null);
                holder.mainpage_info_logo_image = (ImageView) convertView.findViewById(R.id.mainpage_info_logo_image);
                holder.mainpage_info_name_text = (TextView) convertView.findViewById(R.id.mainpage_info_name_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Icon size on a 1080 px screen: 540 * 5 / 6 - 20 = 430 px wide and 540 * 6 / 11 - 20
            // = 274 px high, matching the per-column width ListAdapter1 gives the grid.
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) holder.mainpage_info_logo_image.getLayoutParams();
            Display display = getWindowManager().getDefaultDisplay();// 获取屏幕分辨率
            Point size = new Point();
            display.getSize(size);
            int screenWidth = size.x / 2;
            int screenHeight = size.x / 2;
            layout.width = screenWidth * 5 / 6 - 20;
            layout.height = screenHeight * 6 / 11 - 20;
            holder.mainpage_info_logo_image.setLayoutParams(layout);

            holder.mainpage_info_name_text.setText(totalArrayList.get(position).getName());

            // The icon URL is the icon name plus "_s.png" under imageIconUrl.
            mImagerLoader.displayImage(Static.getURL(Static.imageIconUrl + totalArrayList.get(position).getIcon() + "_s.png"),
                    holder.mainpage_info_logo_image, options);


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A logged-in user opens DZAirActivity with the project's id, name and review
                    // flag packed by Static.setAirEnterParam; otherwise the login screen opens.
                    if (preferencesUtil.getIsLog()) {
                        String jsonString = Static.setAirEnterParam(totalArrayList.get(position).getId(), totalArrayList.get(position).getName(), totalArrayList.get(position).getReviewEnable(), "");
                        Intent intent = new Intent(MainPage_Activity.this, DZAirActivity.class);
                        intent.putExtra("type", "project");
                        intent.putExtra("url", jsonString);
                        ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, true);


                    } else {
                        Intent intent = new Intent(MainPage_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, true);
                    }
                }
            });

            return convertView;
        }

    }

    /**
     * Caches the views of one micro-course cell.
     */
    public class ViewHolder12 {
        private TextView mainpage_info_name_text;
        private ImageView mainpage_info_logo_image;
    }

    /**
     * Renders the micro-course cells of the sign type 2 grid from totalArrayList2, with the same
     * cell size as ListAdapter.
     */
    class ListAdapter12 extends BaseAdapter {

        public ListAdapter12() {

        }

        @Override
        public int getCount() {
            return totalArrayList2.size();
        }

        @Override
        public Object getItem(int position) {
            return totalArrayList2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder12 holder;
            if (convertView == null) {
                holder = new ViewHolder12();
                convertView = LayoutInflater.from(MainPage_Activity.this).inflate(R.layout.adapter_maianpagelist_item,
                        null);
                holder.mainpage_info_logo_image = (ImageView) convertView.findViewById(R.id.mainpage_info_logo_image);
                holder.mainpage_info_name_text = (TextView) convertView.findViewById(R.id.mainpage_info_name_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder12) convertView.getTag();
            }

            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) holder.mainpage_info_logo_image.getLayoutParams();
            Display display = getWindowManager().getDefaultDisplay();// 获取屏幕分辨率
            Point size = new Point();
            display.getSize(size);
            int screenWidth = size.x / 2;
            int screenHeight = size.x / 2;
            System.out.print("" + screenWidth);
            layout.width = screenWidth * 5 / 6 - 20;
            layout.height = screenHeight * 6 / 11 - 20;
            holder.mainpage_info_logo_image.setLayoutParams(layout);

            holder.mainpage_info_name_text.setText(totalArrayList2.get(position).getName());

            // The cover image uses options2, so loading, empty and failed states show
            // img_learningcircle_essay.
            mImagerLoader.displayImage(Static.getURL(Static.imageUrl + totalArrayList2.get(position).getImg()),
                    holder.mainpage_info_logo_image, options2);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-in user opens the course detail with its id, name and image;
                    // otherwise the login screen opens.
                    if (preferencesUtil.getIsLog()) {

                        ifpaymoney = 1; // 表示付过钱
                        microclassIndex = position;
                        Intent intent1 = new Intent(MainPage_Activity.this, MicroclassDetail_Activity.class);
                        intent1.putExtra("wkkcid", totalArrayList2.get(position).getId());
                        intent1.putExtra("wkkcname", totalArrayList2.get(position).getName());
                        intent1.putExtra("image", totalArrayList2.get(position).getImg());
                        ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent1, true);

                    } else {
                        Intent intent = new Intent(MainPage_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, true);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Renders the module rows; each row holds a title, an icon and a one-row grid whose width is
     * the per-item width times the item count.
     */
    class ListAdapter1 extends BaseAdapter {

        public int[] image;
        public ArrayList<MainModelBean> mainModelBean2;

        public ListAdapter1(ArrayList<MainModelBean> mainModelBean2, int[] image) {
            this.mainModelBean2 = mainModelBean2;
            this.image = image;
        }

        @Override
        public int getCount() {
            // At most five rows are shown, even when more modules are passed in.
            if (mainModelBean2.size() >= 5) {
                return 5;
            } else {
                return mainModelBean2.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return mainModelBean2.get(position);

        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder;
            if (convertView == null) {
                holder = new ViewHolder1();
                convertView = LayoutInflater.from(MainPage_Activity.this).inflate(R.layout.adapter_mainpagelist_item,
                        null);
                holder.mainpage_logo_image = (ImageView) convertView.findViewById(R.id.mainpage_logo_image);
                holder.projectlinering_more_image = (ImageView) convertView
                        .findViewById(R.id.projectlinering_more_image);
                holder.projectlinering_more_panel = (LinearLayout) convertView
                        .findViewById(R.id.projectlinering_more_panel);
                holder.mainpage_title_text = (TextView) convertView.findViewById(R.id.mainpage_title_text);
                holder.maianpage_info_gridview = (MyGridView) convertView.findViewById(R.id.maianpage_info_gridview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }

            // image is indexed by row position, so it needs at least as many entries as the rows
            // shown.
            holder.mainpage_logo_image.setImageResource(image[position]);
            holder.mainpage_title_text.setText(mainModelBean2.get(position).getName());

            // The grid is made non-clickable and disabled; clicks in it come from the listeners
            // each cell sets on its own view.
            holder.maianpage_info_gridview.setClickable(false);
            holder.maianpage_info_gridview.setPressed(false);
            holder.maianpage_info_gridview.setEnabled(false);

            final String signtype = mainModelBean2.get(position).getSignType();

            // The grid width makes all items sit in one row: with 4 items on a 1080 px screen it
            // is 450 * 4 = 1800 px, and the height is 540 * 6 / 11 = 294 px.
            if (signtype.equals("1")) {
                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) holder.maianpage_info_gridview.getLayoutParams();
                Display display = getWindowManager().getDefaultDisplay();// 获取屏幕分辨率
                Point size = new Point();
                display.getSize(size);
                int screenWidth = size.x / 2;
                int screenHeight = size.x / 2;
                System.out.print("" + screenWidth);
                layout.width = screenWidth * 5 / 6 * totalArrayList.size();
                layout.height = screenHeight * 6 / 11;
                holder.maianpage_info_gridview.setLayoutParams(layout);
            } else if (signtype.equals("2")) {

                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) holder.maianpage_info_gridview.getLayoutParams();
                Display display = getWindowManager().getDefaultDisplay();// 获取屏幕分辨率
                Point size = new Point();
                display.getSize(size);
                int screenWidth = size.x / 2;
                int screenHeight = size.x / 2;
                System.out.print("" + screenWidth);
                layout.width = screenWidth * 5 / 6 * totalArrayList2.size();
                layout.height = screenHeight * 6 / 11;
                holder.maianpage_info_gridview.setLayoutParams(layout);
            } else if (signtype.equals("3")) {

                // Sign type 3 sets only the width, from totalArrayList4, using four sixths of half
                // the screen per item.
                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) holder.maianpage_info_gridview.getLayoutParams();
                Display display = getWindowManager().getDefaultDisplay();// 获取屏幕分辨率
                Point size = new Point();
                display.getSize(size);
                int screenWidth = size.x / 2;
                int screenHeight = size.x / 2;
                System.out.print("" + screenWidth);
                layout.width = screenWidth * 4 / 6 * totalArrayList4.size();
                holder.maianpage_info_gridview.setLayoutParams(layout);
            }

            // The column count equals the item count, so the items fill the computed width in one
            // row; sign type 3 gets no adapter here.
            if (signtype.equals("1")) {
                ListAdapter listAdapter = new ListAdapter();
                holder.maianpage_info_gridview.setNumColumns(totalArrayList.size());
                holder.maianpage_info_gridview.setAdapter(listAdapter);
            } else if (signtype.equals("2")) {
                ListAdapter12 listAdapter = new ListAdapter12();
                holder.maianpage_info_gridview.setNumColumns(totalArrayList2.size());
                holder.maianpage_info_gridview.setAdapter(listAdapter);
            }

            // The more panel opens the full project list for sign type 1, or the micro-course home
            // for sign type 2, each with type "1".
            holder.projectlinering_more_panel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (signtype.equals("1")) {

                        Intent boutiqueIntent = new Intent(MainPage_Activity.this, Projectlearning_Activity.class);
                        boutiqueIntent.putExtra("type", "1");
                        ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, boutiqueIntent, true);

                    } else if (signtype.equals("2")) {

                        Intent intent = new Intent(MainPage_Activity.this, MicroclassMain_Activity.class);
                        intent.putExtra("type", "1");
                        ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, true);

                    }
                }
            });

            return convertView;
        }
    }



    /**
     * Handles pull-to-refresh messages; a cleared weak reference ends handling.
     */
    class MHandler extends Handler {

        final WeakReference<MainPage_Activity> activityWeakReference;

        MHandler(MainPage_Activity mainPage_activity) {
            activityWeakReference = new WeakReference<MainPage_Activity>(mainPage_activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainPage_Activity mainPage_activity = activityWeakReference.get();
            if (mainPage_activity == null) {
                return;
            }

            switch (msg.what) {
                // 下拉刷新数据
                case 0:
                    doQuery();

                    getModelInfo();

                    if (Static.isLog) {
                        getSquarePk();
                    }

                    studentProject();

                    getExaminationList();

                    getNotice();
                    break;
                // 下拉刷新布局
                case 1:
                    onLoad();
                    break;

            }
        }
    }

    // 开关PK按钮
    private AbsoluteLayout mFloatRootView;
    private RelativeLayout mFloatBtnWrapper;
    private AbsoluteLayout.LayoutParams mFloatBtnWindowParams;
    private FloatTouchListener mFloatTouchListener;
    private Rect mFloatViewBoundsInScreens;
    /**
     * Distance in pixels set in setTouchListener and passed to the drag listener.
     */
    private int mEdgePadding;

    /**
     * The first call inflates the button and adds it to a new full-size layer; later calls only
     * make it visible again, and only when logged in.
     */
    public void openPkBtn() {
        if (mFloatBtnWrapper == null) {

            mFloatBtnWrapper = (RelativeLayout) LayoutInflater.from(this)
                    .inflate(R.layout.main_pk_button, null, false);
            main_pk_btn = (ImageView) mFloatBtnWrapper.findViewById(R.id.main_pk_btn);
            // The button's background must be an AnimationDrawable, since it is cast and started
            // here.
            AnimationDrawable animationDrawable = (AnimationDrawable) main_pk_btn.getBackground();
            animationDrawable.start();
            main_pk_close = (ImageView) mFloatBtnWrapper.findViewById(R.id.main_pk_close);

            mFloatRootView = new AbsoluteLayout(this);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The button starts 210 px from the right edge and 150 px from the top: x = 870 on a
            // 1080 px wide screen.
            mFloatBtnWindowParams = new AbsoluteLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    metrics.widthPixels - 210,
                    150);

            // The root covers the whole main layout.
            mMainLayout.addView(mFloatRootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mFloatRootView.addView(mFloatBtnWrapper, mFloatBtnWindowParams);

        }else {
            if (Static.isLog){
                mFloatBtnWrapper.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets up dragging and clicks after layout, so mMainLayout has a size and a screen position by
     * then.
     */
    private void setTouchListener() {
        final float density = this.getResources().getDisplayMetrics().density;
        // 10 dp rounded to pixels: at density 3, 10 * 3 + 0.5 = 30.5 becomes 30.
        mEdgePadding = (int) (10 * density + 0.5);
        main_pk_btn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the setup runs once per call to
                // setTouchListener.
                main_pk_btn.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mFloatViewBoundsInScreens = new Rect();
                int[] location = new int[2];
                int floatBtnWrapperTop = mFloatBtnWrapper.getTop();
                int top = Math.max(location[1], floatBtnWrapperTop);
                mMainLayout.getLocationOnScreen(location);
                // The drag area is mMainLayout's rectangle on screen, and its top is passed on as
                // the vertical offset.
                mFloatViewBoundsInScreens.set(location[0], location[1],
                        location[0] + mMainLayout.getWidth(), location[1]
                                + mMainLayout.getHeight());

                mFloatTouchListener = new FloatTouchListener(MainPage_Activity.this,
                        mFloatViewBoundsInScreens,
                        mFloatBtnWrapper,
                        mFloatBtnWindowParams,
                        location[1],
                        mEdgePadding);
                mFloatTouchListener.setFloatButtonCallback(new FloatTouchListener.FloatButtonCallback() {
                    @Override
                    public void onTouch() {
                    }

                    @Override
                    public void onPositionChanged(int left, int top, int screenWidth, float density) {
                    }
                });
                main_pk_btn.setOnTouchListener(mFloatTouchListener);

                // 开启PK
                main_pk_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (preferencesUtil.getIsLog()) {
                            goInPk();
                        } else {
                            Intent intent = new Intent(MainPage_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, true);
                        }
                    }
                });

                // 关闭PK按钮
                main_pk_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("222222222jifoejoew", "");
                        mFloatBtnWrapper.setVisibility(View.GONE);
                    }
                });

            }
        });
    }

    public void getSquarePk() {
    }
}
