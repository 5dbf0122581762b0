/*
 * Shows the signed-in user's task list from the server, with pull-to-refresh, a three-way filter
 * panel and a dialog for claiming a task's reward. initView wires the views and stores the refresh
 * flag as "0", so the first onResume calls doQuery. The request's reply comes back through the Qry
 * callback showResult, which merges the tasks into allArrayList, rebuilds totalArrayList through
 * filterTasks and then posts linkDead to the main thread through uiRefresh. The flags isRefresh,
 * isSucceed, isLoadMore and the offset start are shared by the click handler, MHandler, showResult
 * and the broadcast receiver. Tapping a row opens DZAirActivity with the row's position, and its
 * RESULT_TASK reply marks that row as claimable.
 */
package cn.obvato.manman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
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
import cn.obvato.mvc.model.MyTaskBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.alibaba.fastjson.JSONArray;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every click in the screen, including those on the title bar, the filter rows and the retry text,
 * goes through onClick here; the list reports back through CustomerListView.Callback after
 * setCallback(this) in initContent.
 */
public class MainTask_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {
    /**
     * start is the paging offset. Every refresh path sets it to 0, and a load-more reply with an
     * unexpected code steps it back by one.
     */
    private int start = 0, end = 20;
    private TextView p_textView, restart_textView, restart_textView2;
    private ImageView  item_imageView4, imageView_pop;
    private LinearLayout search_image_left, menu_image_right;
    private LinearLayout back_image_left, liner_goodstype;
    /**
     * isRefresh true means the next successful reply replaces allArrayList and sets a new adapter.
     * isSucceed records that a reply has arrived and gates MHandler's messages. isLoadMore is set
     * by a pull-up and cleared after every non-null task reply.
     */
    private boolean isRefresh = true, isSucceed = false, isLoadMore = false;
    private CustomizeToast customizeToast;
    private Commonality commonality;
    /**
     * The adapter, the row click listeners and onActivityResult all index into totalArrayList, so
     * a position is only valid against the current filter.
     */
    private ArrayList<MyTaskBean> totalArrayList = new ArrayList<MyTaskBean>();
    // Every loaded task; totalArrayList holds those the filter (isChoose) shows.
    private ArrayList<MyTaskBean> allArrayList = new ArrayList<MyTaskBean>();
    private ShowProgress showProgress;
    private ProgressBar progressBar;
    private PopupWindow mPopupWindow;
    private RelativeLayout initLayout;
    private LinearLayout learning_screen_layout;
    private ImageView learning_title_btn2;
    private Handler RefreshHandler, mHandler;
    private SwipeRefreshLayout refreshLayout;
    private CustomerListView mListView;
    private ListAdapter listAdapter;
    private LinearLayout task_screen_qbrw, task_screen_czrw, task_screen_mrrw;
    private ImageView task_all_red, task_czrw_red, task_mrrw_red;
    /**
     * 0 shows every task. The value drives filterTasks and which red marker is lit when the filter
     * panel opens.
     */
    private int isChoose = 0;
    private Intent intent;
    private ReBroadcast reBroadcast;
    private String type = "";
    private DisplayImageOptions options;
    private int pisition_id = -1, pisition_id6 = -1;
    private Long nowTime = System.currentTimeMillis();


    @Override
    public void initView() {
        // The layout must be set before setTitle and initContent call findViewById, or those
        // lookups return null.
        setContentView(R.layout.activity_maintask);
        // The handler is created before initContent hooks the swipe gesture to downData, which
        // posts to it.
        RefreshHandler = new MHandler(this);
        // RGB_565 stores two bytes per pixel instead of four, halving the memory of decoded
        // bitmaps. One drawable serves as the placeholder while loading, for an empty URI and on
        // failure, and corners are rounded with radius 10.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.img_learningcircle_essay)
                .showImageForEmptyUri(R.drawable.img_learningcircle_essay).showImageOnFail(R.drawable.img_learningcircle_essay)
                .displayer(new RoundedBitmapDisplayer(10)).build();

        customizeToast = new CustomizeToast(this);
        // setTitle also registers the task broadcast receiver, so it must run only once per
        // activity; onDestroy unregisters that single receiver.
        setTitle();
        initContent();
        intent = getIntent();
        // The "type" extra is optional; when it is absent, type keeps its initial empty value.
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        isRefresh = true;
        start = 0;
        // The spinner is shown before the first query is sent, and onLoad hides it when the reply
        // arrives.
        refreshLayout.setRefreshing(true);
        // The first onResume loads the list, once.
        preferencesUtil.setTaskrefresh("0");
    }

    @Override
    protected void onResume() {
        // The query runs when the refresh flag is unset ("") or "0". Storing "1" stops later
        // resumes from reloading until something stores "0" again (initView does, for the first
        // resume).
        String trefresh = preferencesUtil.getTaskrefresh();
        if (trefresh.equals("") || trefresh.equals("0")) {
            doQuery();
            preferencesUtil.setTaskrefresh("1");
        }
        super.onResume();
    }

    //标题栏设置
    private void setTitle() {
        // item1 is the title-bar back control; its click finishes the activity in onClick.
        ImageView imageView = (ImageView) findViewById(R.id.item1);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

        // The goods-type strip and the right menu are shown, while the left back and search areas
        // are hidden for this screen.
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.GONE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        // This view id comes from the easeui library's R class rather than the app's, and it shows
        // the filter icon.
        item_imageView4 = (ImageView) findViewById(com.hyphenate.easeui.R.id.item_imageView4);
        item_imageView4.setVisibility(View.VISIBLE);
        item_imageView4.setImageResource(R.drawable.menu_btn_filter);

        // All three filter rows share one onClick case, which turns the view id into the isChoose
        // value.
        task_screen_qbrw = (LinearLayout) findViewById(R.id.task_screen_qbrw);
        task_screen_qbrw.setOnClickListener(this);
        task_screen_czrw = (LinearLayout) findViewById(R.id.task_screen_czrw);
        task_screen_czrw.setOnClickListener(this);
        task_screen_mrrw = (LinearLayout) findViewById(R.id.task_screen_mrrw);
        task_screen_mrrw.setOnClickListener(this);

        // Only one of these three markers is visible at a time, matching isChoose, and they are
        // set when the panel opens.
        task_all_red = (ImageView) findViewById(R.id.task_all_red);
        task_czrw_red = (ImageView) findViewById(R.id.task_czrw_red);
        task_mrrw_red = (ImageView) findViewById(R.id.task_mrrw_red);

        regiestReceiver();
    }

    //注册
    private void regiestReceiver() {
        reBroadcast = new ReBroadcast();
        // The receiver accepts only broadcasts whose action is exactly "com.mymax.task".
        IntentFilter intentFilter = new IntentFilter("com.mymax.task");
        // A receiver registered at runtime stays registered until unregisterReceiver is called;
        // onDestroy makes that call.
        registerReceiver(reBroadcast, intentFilter);
    }

    private void initContent() {

        // These progress and retry views are switched by setContent, dataIsEmpty and linkDead.
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restart_textView = (TextView) findViewById(R.id.restart_textView);
        // The retry text reloads from offset 0 in onClick.
        restart_textView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        learning_screen_layout = (LinearLayout) findViewById(R.id.learning_screen_layout);
        // Tapping the panel's backdrop closes it without changing the filter.
        learning_screen_layout.setOnClickListener(this);
        learning_title_btn2 = (ImageView) findViewById(R.id.learning_title_btn2);
        learning_title_btn2.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        // The four colours cycle in the refresh spinner, and the first is listed twice.
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1,
                R.color.loading_color2, R.color.loading_color3);
        // A swipe does not query at once: downData posts message 0 to MHandler with a 500 ms
        // delay.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                downData();
            }
        });
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        mHandler = new Handler();
        // The adapter reads totalArrayList live on every call, so any change to that list needs
        // notifyDataSetChanged or a new adapter before the list redraws.
        listAdapter = new ListAdapter();
        mListView.setAdapter(listAdapter);
    }

    //下拉
    public void downData() {
        // 一般进行数据加载和更新可以在Handler中操作。
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    //上拉
    public void loadData() {
        // Message 1 sends no request; MHandler only adjusts the flags and hides the list footer.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    private void setContent() {
        // The first-load spinner and the placeholder layout are hidden once any task reply
        // succeeds, though linkDead shows the placeholder again if the filtered list is empty.
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        // Setting a new adapter resets the ListView's scroll position, which suits a full refresh,
        // while notifyDataSetChanged keeps the current position for appended data.
        if (isRefresh) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.item1:    //返回
                // Both back controls do the same thing: go back through ScreenManager and finish
                // this activity.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;

            case R.id.back_image_left:    //返回
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;

            case R.id.learning_title_btn2://筛选
                // The panel toggles on each tap of the filter button. The markers are synced from
                // isChoose only when the panel opens, so they always reflect the last choice.
                if (learning_screen_layout.getVisibility() == View.VISIBLE) {
                    learning_screen_layout.setVisibility(View.GONE);
                } else {
                    learning_screen_layout.setVisibility(View.VISIBLE);
                    if (isChoose == 0) {
                        task_all_red.setVisibility(View.VISIBLE);
                        task_czrw_red.setVisibility(View.INVISIBLE);
                        task_mrrw_red.setVisibility(View.INVISIBLE);
                    } else if (isChoose == 1) {
                        task_all_red.setVisibility(View.INVISIBLE);
                        task_czrw_red.setVisibility(View.VISIBLE);
                        task_mrrw_red.setVisibility(View.INVISIBLE);
                    } else if (isChoose == 2) {
                        task_all_red.setVisibility(View.INVISIBLE);
                        task_czrw_red.setVisibility(View.INVISIBLE);
                        task_mrrw_red.setVisibility(View.VISIBLE);
                    }
                }

                break;

            case R.id.learning_screen_layout:
                learning_screen_layout.setVisibility(View.GONE);
                break;

            // The filter rows choose all (0), growth (1) or daily (2) tasks and close the panel.
            case R.id.task_screen_qbrw:
            case R.id.task_screen_czrw:
            case R.id.task_screen_mrrw:
                // qbrw gives 0 and czrw gives 1; any other id reaching this case, which can only
                // be mrrw, gives 2.
                isChoose = id == R.id.task_screen_qbrw ? 0 : id == R.id.task_screen_czrw ? 1 : 2;
                learning_screen_layout.setVisibility(View.GONE);
                // Filtering reuses the tasks already in allArrayList with no network call. The
                // adapter instance does not change, so notifying it is enough.
                filterTasks();
                listAdapter.notifyDataSetChanged();
                break;

            case R.id.restart_textView:
                // These assignments repeat what doQuery sets itself. The spinner is turned on here
                // because doQuery does not touch it.
                isRefresh = true;
                start = 0;
                refreshLayout.setRefreshing(true);
                doQuery();
                break;
        }
    }

    @Override
    public void showResult(int taskid, Object result) {
        if (taskid == Static.myTasks) {
            // onLoad runs first, so the spinner and footer stop whatever the reply holds, even
            // when the result is null.
            onLoad();
            // isSucceed is set before the null check, so a failed reply also allows the next
            // pull-down to query again.
            isSucceed = true;

            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                // Code 1 is success. Code 2 either sends the user to log in again, when
                // login_status is "2", or shows the server's description. Any other code is a
                // failure that leaves the list as it was.
                if (commonality.getCode() == 1) {
                    if (isRefresh) {
                        // On a refresh the old tasks are dropped; when isRefresh is false the
                        // reply's tasks are appended after the ones already held.
                        allArrayList.clear();
                    }

                    if (commonality.getMyTaskBean().size() != 0) {
                        int size = commonality.getMyTaskBean().size();
                        for (int i = 0; i < size; i++) {
                            allArrayList.add(commonality.getMyTaskBean().get(i));
                        }
                    }
                    // The filter must run before setContent so the adapter sees the new rows.
                    // uiRefresh then posts linkDead, which decides whether the placeholder layout
                    // shows.
                    filterTasks();
                    setContent();
                    uiRefresh();
                    // Clearing isRefresh after a success means a later reply appends to the list
                    // unless doQuery or another reset sets the flag again.
                    isRefresh = false;
                } else if (commonality.getCode() == 2) {
                    if ("2".equals(commonality.getLogin_status())) {
                        //重登录
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                } else {
                    // Rolling start back undoes the page step of a load-more whose reply failed,
                    // so the next attempt asks for the same page.
                    if (isLoadMore) {
                        start--;
                    }
                    uiRefresh();
                }
                // isLoadMore is cleared for every non-null task reply, including the code-2 path.
                isLoadMore = false;
            }

        }
        // A successful token login marks the user as logged in, both in preferences and in the
        // static flag; any other code leaves both unchanged.
        if (taskid == Static.loginByToken) {
            Commonality c = (Commonality) result;
            if (c != null) {
                if (c.getCode() == 1) {
                    //设置自动登录
                    preferencesUtil.setIsLog(true);
                    Static.isLog = true;
                }
            }
        }
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void doQuery() {
        isRefresh = true;
        start = 0;
        Map<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", Static.myTasks, Static.urlmyTasks, map, (File[]) null));
    }

    /**
     * Fills totalArrayList with the loaded tasks the filter shows: a daily task has a non-empty
     * code, as the adapter tells them apart.
     */
    private void filterTasks() {
        // The list is rebuilt from scratch each time, so repeated calls never add the same task
        // twice.
        totalArrayList.clear();
        for (MyTaskBean bean : allArrayList) {
            // A null code and an empty code both count as not daily.
            boolean daily = bean.getCode() != null && !bean.getCode().equals("");
            // Trace with A (code "") and B (code "d1"). With isChoose 0, both are kept. With
            // isChoose 1, A passes (false == false) and B fails. With isChoose 2, only B passes
            // (true == true).
            if (isChoose == 0 || daily == (isChoose == 2)) {
                totalArrayList.add(bean);
            }
        }
    }

    /**
     * The method is called on every task reply and on every pull-up message, and stops both the
     * swipe spinner and the footer.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }


    /**
     * Message 0 comes from pull-down and message 1 from pull-up, each sent 500 ms after the
     * gesture. Both act only when the previous query has returned (isSucceed). Message 0 clears
     * that flag, so a second pull-down before the next result does nothing; message 1 sends no
     * query, so it leaves the flag set.
     */
    class MHandler extends Handler {
        /**
         * The activity is held only through this reference, so handleMessage checks it for null
         * before acting.
         */
        final WeakReference<MainTask_Activity> activityWeakReference;

        MHandler(MainTask_Activity activity) {
            activityWeakReference = new WeakReference<MainTask_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainTask_Activity activity = activityWeakReference.get();
            // A message that arrives after the activity has been collected is dropped.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    if (isSucceed) {
                        isRefresh = true;
                        start = 0;
                        isSucceed = false;
                        // doQuery resets isRefresh and start again itself; isSucceed stays false
                        // until showResult or the isSucceed callback sets it.
                        doQuery();
                    }
                    break;
                case 1:
                    if (isSucceed) {
                        isRefresh = true;
                        start = 0;
                        isLoadMore = true;
                    }
                    // The footer is hidden on every pull-up, whether or not isSucceed allowed the
                    // flag changes.
                    onLoad();
                    break;
            }
        }
    }

    //ui刷新
    public void uiRefresh() {
        // The worker thread only posts mUpdateResults to cwjHandler, which belongs to the main
        // thread, so linkDead always touches views on the UI thread.
        new Thread() {
            public void run() {
                cwjHandler.post(mUpdateResults);
            }
        }.start();
    }


    //任务广播接收器
    class ReBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("type");
            // A task broadcast only resets the paging state and starts no query. The list reloads
            // when onResume sees the refresh flag at "" or "0", or when the user pulls down or
            // taps retry.
            isRefresh = true;
            start = 0;
        }
    }


    @Override
    protected void onDestroy() {
        // This unregisters the receiver registered in setTitle, and it is done before the
        // superclass tears down the activity.
        unregisterReceiver(reBroadcast);
        super.onDestroy();
    }

    /**
     * 显示提示信息
     */
    @Override
    public void showSuggestMsg() {
        // The dialog is shown through a post on the inherited handler. It is skipped while the
        // activity is finishing, since showing a window for a finishing activity can throw.
        showProgress = ShowProgress.getInstance(MainTask_Activity.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (showProgress != null && !MainTask_Activity.this.isFinishing()) {
                    showProgress.showProgress(MainTask_Activity.this);
                }
            }
        });
    }

    //领取奖励确认框
    protected CustomizeBgDialog m_updateDlg = null;

    /**
     * Asks the user to confirm claiming the reward of the task with this id. The right button
     * sends a GET whose reply is tagged Static.dailyTaskId, a tag showResult has no branch for.
     */
    public void MakesureCancel(final String id) {
        m_updateDlg = new CustomizeBgDialog(MainTask_Activity.this);
        m_updateDlg.setTitle(R.string.warm_prompt);
        m_updateDlg.setMessage(getResources().getString(R.string.task_makesure_title));
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            public void onClick(View v) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            public void onClick(View v) {
                m_updateDlg.dismiss();
                // The field is cleared after dismissal; each call to MakesureCancel builds a fresh
                // dialog anyway.
                m_updateDlg = null;
                Map<String, String> map = new HashMap<String, String>();
                // String.format puts the task id into the URL pattern, so that pattern must
                // contain exactly one placeholder that accepts a String.
                new LLAsyPostImageTask("1", true, MainTask_Activity.this, MainTask_Activity.this, true, true).execute(new HttpQry("GET", Static.dailyTaskId, String.format(Static.urldailyTaskId, id), map, (File[]) null));
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    @Override
    public void isSucceed(boolean succeed) {
        isSucceed = true;
        uiRefresh();
    }


    /**
     * Every method reads totalArrayList, so the rows follow the current filter. getItemId returns
     * 0 for every row because ids are not used.
     */
    class ListAdapter extends BaseAdapter {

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


        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated once and its child views cached in the tag, so a recycled
            // view skips the findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                // With a null parent, the layout parameters of the row's root element are not
                // applied.
                convertView = LayoutInflater.from(MainTask_Activity.this).inflate(
                        R.layout.adapter_maintask, null);
                holder.task_title_text = (TextView) convertView.findViewById(R.id.task_title_text);
                holder.task_content_text = (TextView) convertView.findViewById(R.id.task_content_text);
                holder.task_getlingqu_text = (TextView) convertView.findViewById(R.id.task_getlingqu_text);
                holder.maintask_reward_num0 = (TextView) convertView.findViewById(R.id.maintask_reward_num0);
                holder.maintask_reward_num1 = (TextView) convertView.findViewById(R.id.maintask_reward_num1);
                holder.maintask_reward_num2 = (TextView) convertView.findViewById(R.id.maintask_reward_num2);
                holder.maintask_reward_num3 = (TextView) convertView.findViewById(R.id.maintask_reward_num3);
                holder.task_image = (ImageView) convertView.findViewById(R.id.task_image);
                holder.maintask_reward0 = (LinearLayout) convertView.findViewById(R.id.maintask_reward0);
                holder.maintask_reward1 = (LinearLayout) convertView.findViewById(R.id.maintask_reward1);
                holder.maintask_reward2 = (LinearLayout) convertView.findViewById(R.id.maintask_reward2);
                holder.maintask_reward3 = (LinearLayout) convertView.findViewById(R.id.maintask_reward3);
                holder.maintask_reward_img0 = (ImageView) convertView.findViewById(R.id.maintask_reward_img0);
                holder.maintask_reward_img1 = (ImageView) convertView.findViewById(R.id.maintask_reward_img1);
                holder.maintask_reward_img2 = (ImageView) convertView.findViewById(R.id.maintask_reward_img2);
                holder.maintask_reward_img3 = (ImageView) convertView.findViewById(R.id.maintask_reward_img3);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The image size is recomputed on every bind from the screen width alone. For a 1080
            // px wide screen, the width is 1080 / 3 = 360 and the height is 1080 * 2 / 9 = 240, a
            // 3:2 box.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.task_image.getLayoutParams();
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.x;
            System.out.print("" + width);
            layoutParams.width = width / 3;
            layoutParams.height = height * 2 / 9;
            holder.task_image.setLayoutParams(layoutParams);

            // This is the same daily test as in filterTasks. Daily rows use remark as the title
            // and show the claim button when recordStatus is "2", with rewards parsed from a JSON
            // string. Other rows use taskName, never show the claim button, and read rewards from
            // a typed list.
            if (totalArrayList.get(position).getCode() != null && !totalArrayList.get(position).getCode().equals("")) {

                holder.task_title_text.setText(totalArrayList.get(position).getRemark());
                holder.task_content_text.setText(totalArrayList.get(position).getName());
                holder.task_image.setImageResource(R.drawable.pic_mission02);

                // onActivityResult sets recordStatus to "2" when DZAirActivity returns
                // RESULT_TASK, which makes the claim button appear on the next bind.
                if (totalArrayList.get(position).getRecordStatus().equals("2")) {
                    holder.task_getlingqu_text.setVisibility(View.VISIBLE);
                } else {
                    holder.task_getlingqu_text.setVisibility(View.GONE);
                }

                //奖励
                holder.maintask_reward_num0.setText("?");
                holder.maintask_reward_num1.setText("?");
                holder.maintask_reward_num2.setText("?");
                holder.maintask_reward_num3.setText("?");

                // All four reward slots are hidden and their amounts reset first, because a
                // recycled view still holds the previous row's rewards.
                holder.maintask_reward0.setVisibility(View.GONE);
                holder.maintask_reward1.setVisibility(View.GONE);
                holder.maintask_reward2.setVisibility(View.GONE);
                holder.maintask_reward3.setVisibility(View.GONE);
                // Each element of the array is expected to be an object with "type", "amountMin"
                // and "amount" keys, all read as strings.
                JSONArray arrayJa1 = JSONArray.parseArray(totalArrayList.get(position).getRewardJson());
                for (int i = 0; i < arrayJa1.size(); i++) {
                    // At most four rewards are shown. With six rewards, slots 0 to 3 are filled
                    // and the break drops the last two.
                    if (i > 3) {
                        break;
                    }
                    if (i == 0) {
                        holder.maintask_reward0.setVisibility(View.VISIBLE);
                        // Type "1" shows a coin icon, "2" a diamond, "3" a crystal and "50"
                        // experience. Any other type sets no icon, so the slot keeps whatever
                        // background it had before.
                        if (arrayJa1.getJSONObject(i).getString("type").equals("1")) {
                            holder.maintask_reward_img0.setBackgroundResource(R.drawable.icon_coin_small);
                        } else if (arrayJa1.getJSONObject(i).getString("type").equals("2")) {
                            holder.maintask_reward_img0.setBackgroundResource(R.drawable.icon_diamond_small);
                        } else if (arrayJa1.getJSONObject(i).getString("type").equals("3")) {
                            holder.maintask_reward_img0.setBackgroundResource(R.drawable.icon_crystal_small);
                        } else if (arrayJa1.getJSONObject(i).getString("type").equals("50")) {
                            holder.maintask_reward_img0.setBackgroundResource(R.drawable.icon_exprience_small);
                        }

                        // An exact amount shows only when the minimum equals the amount. For
                        // example, "10" and "10" show "10", while "5" and "20" show "?".
                        if (arrayJa1.getJSONObject(i).getString("amountMin").equals(arrayJa1.getJSONObject(i).getString("amount"))) {
                            holder.maintask_reward_num0.setText(arrayJa1.getJSONObject(i).getString("amountMin"));
                        } else {
                            holder.maintask_reward_num0.setText("" + "?");
                        }
                    } else if (i == 1) {
                        holder.maintask_reward1.setVisibility(View.VISIBLE);
                        if (arrayJa1.getJSONObject(i).getString("type").equals("1")) {
                            holder.maintask_reward_img1.setBackgroundResource(R.drawable.icon_coin_small);
                        } else if (arrayJa1.getJSONObject(i).getString("type").equals("2")) {
                            holder.maintask_reward_img1.setBackgroundResource(R.drawable.icon_diamond_small);
                        } else if (arrayJa1.getJSONObject(i).getString("type").equals("3")) {
                            holder.maintask_reward_img1.setBackgroundResource(R.drawable.icon_crystal_small);
                        } else if (arrayJa1.getJSONObject(i).getString("type").equals("50")) {
                            holder.maintask_reward_img1.setBackgroundResource(R.drawable.icon_exprience_small);
                        }
                        if (arrayJa1.getJSONObject(i).getString("amountMin").equals(arrayJa1.getJSONObject(i).getString("amount"))) {
                            holder.maintask_reward_num1.setText(arrayJa1.getJSONObject(i).getString("amountMin"));
                        } else {
                            holder.maintask_reward_num1.setText("" + "?");
                        }

                    } else if (i == 2) {
                        holder.maintask_reward2.setVisibility(View.VISIBLE);
                        if (arrayJa1.getJSONObject(i).getString("type").equals("1")) {
                            holder.maintask_reward_img2.setBackgroundResource(R.drawable.icon_coin_small);
                        } else if (arrayJa1.getJSONObject(i).getString("type").equals("2")) {
                            holder.maintask_reward_img2.setBackgroundResource(R.drawable.icon_diamond_small);
                        } else if (arrayJa1.getJSONObject(i).getString("type").equals("3")) {
                            holder.maintask_reward_img2.setBackgroundResource(R.drawable.icon_crystal_small);
                        } else if (arrayJa1.getJSONObject(i).getString("type").equals("50")) {
                            holder.maintask_reward_img2.setBackgroundResource(R.drawable.icon_exprience_small);
                        }
                        if (arrayJa1.getJSONObject(i).getString("amountMin").equals(arrayJa1.getJSONObject(i).getString("amount"))) {
                            holder.maintask_reward_num2.setText(arrayJa1.getJSONObject(i).getString("amountMin"));
                        } else {
                            holder.maintask_reward_num2.setText("" + "?");
                        }

                    } else if (i == 3) {
                        holder.maintask_reward3.setVisibility(View.VISIBLE);
                        if (arrayJa1.getJSONObject(i).getString("type").equals("1")) {
                            holder.maintask_reward_img3.setBackgroundResource(R.drawable.icon_coin_small);
                        } else if (arrayJa1.getJSONObject(i).getString("type").equals("2")) {
                            holder.maintask_reward_img3.setBackgroundResource(R.drawable.icon_diamond_small);
                        } else if (arrayJa1.getJSONObject(i).getString("type").equals("3")) {
                            holder.maintask_reward_img3.setBackgroundResource(R.drawable.icon_crystal_small);
                        } else if (arrayJa1.getJSONObject(i).getString("type").equals("50")) {
                            holder.maintask_reward_img3.setBackgroundResource(R.drawable.icon_exprience_small);
                        }
                        if (arrayJa1.getJSONObject(i).getString("amountMin").equals(arrayJa1.getJSONObject(i).getString("amount"))) {
                            holder.maintask_reward_num3.setText(arrayJa1.getJSONObject(i).getString("amountMin"));
                        } else {
                            holder.maintask_reward_num3.setText("" + "?");
                        }
                    }
                }
            } else {
                // Non-daily rows are matched by the existing comment's growth filter (isChoose 1).
                holder.task_title_text.setText(totalArrayList.get(position).getTaskName());
                holder.task_content_text.setText(totalArrayList.get(position).getName());
                holder.task_image.setImageResource(R.drawable.pic_mission01);

                //奖励
                holder.maintask_reward_num0.setText("?");
                holder.maintask_reward_num1.setText("?");
                holder.maintask_reward_num2.setText("?");
                holder.maintask_reward_num3.setText("?");

                holder.maintask_reward0.setVisibility(View.GONE);
                holder.maintask_reward1.setVisibility(View.GONE);
                holder.maintask_reward2.setVisibility(View.GONE);
                holder.maintask_reward3.setVisibility(View.GONE);

                // For these rows the claim button stays hidden whatever recordStatus holds.
                holder.task_getlingqu_text.setVisibility(View.GONE);

                // The reward slots below follow the same limits, icon codes and exact-amount rule
                // as the JSON branch.
                List<MyTaskBean.RewardDescriptors> reward = totalArrayList.get(position).getRewardDescriptors();
                for (int i = 0; i < reward.size(); i++) {
                    if (i > 3) {
                        break;
                    }
                    if (i == 0) {
                        holder.maintask_reward0.setVisibility(View.VISIBLE);
                        if (reward.get(i).getType().equals("1")) {
                            holder.maintask_reward_img0.setBackgroundResource(R.drawable.icon_coin_small);
                        } else if (reward.get(i).getType().equals("2")) {
                            holder.maintask_reward_img0.setBackgroundResource(R.drawable.icon_diamond_small);
                        } else if (reward.get(i).getType().equals("3")) {
                            holder.maintask_reward_img0.setBackgroundResource(R.drawable.icon_crystal_small);
                        } else if (reward.get(i).getType().equals("50")) {
                            holder.maintask_reward_img0.setBackgroundResource(R.drawable.icon_exprience_small);
                        }

                        if (reward.get(i).getAmountMin().equals(reward.get(i).getAmount())) {
                            holder.maintask_reward_num0.setText(reward.get(i).getAmountMin());
                        } else {
                            holder.maintask_reward_num0.setText("" + "?");
                        }
                    } else if (i == 1) {
                        holder.maintask_reward1.setVisibility(View.VISIBLE);
                        if (reward.get(i).getType().equals("1")) {
                            holder.maintask_reward_img1.setBackgroundResource(R.drawable.icon_coin_small);
                        } else if (reward.get(i).getType().equals("2")) {
                            holder.maintask_reward_img1.setBackgroundResource(R.drawable.icon_diamond_small);
                        } else if (reward.get(i).getType().equals("3")) {
                            holder.maintask_reward_img1.setBackgroundResource(R.drawable.icon_crystal_small);
                        } else if (reward.get(i).getType().equals("50")) {
                            holder.maintask_reward_img1.setBackgroundResource(R.drawable.icon_exprience_small);
                        }
                        if (reward.get(i).getAmountMin().equals(reward.get(i).getAmount())) {
                            holder.maintask_reward_num1.setText(reward.get(i).getAmountMin());
                        } else {
                            holder.maintask_reward_num1.setText("" + "?");
                        }

                    } else if (i == 2) {
                        holder.maintask_reward2.setVisibility(View.VISIBLE);
                        if (reward.get(i).getType().equals("1")) {
                            holder.maintask_reward_img2.setBackgroundResource(R.drawable.icon_coin_small);
                        } else if (reward.get(i).getType().equals("2")) {
                            holder.maintask_reward_img2.setBackgroundResource(R.drawable.icon_diamond_small);
                        } else if (reward.get(i).getType().equals("3")) {
                            holder.maintask_reward_img2.setBackgroundResource(R.drawable.icon_crystal_small);
                        } else if (reward.get(i).getType().equals("50")) {
                            holder.maintask_reward_img2.setBackgroundResource(R.drawable.icon_exprience_small);
                        }
                        if (reward.get(i).getAmountMin().equals(reward.get(i).getAmount())) {
                            holder.maintask_reward_num2.setText(reward.get(i).getAmountMin());
                        } else {
                            holder.maintask_reward_num2.setText("" + "?");
                        }

                    } else if (i == 3) {
                        holder.maintask_reward3.setVisibility(View.VISIBLE);
                        if (reward.get(i).getType().equals("1")) {
                            holder.maintask_reward_img3.setBackgroundResource(R.drawable.icon_coin_small);
                        } else if (reward.get(i).getType().equals("2")) {
                            holder.maintask_reward_img3.setBackgroundResource(R.drawable.icon_diamond_small);
                        } else if (reward.get(i).getType().equals("3")) {
                            holder.maintask_reward_img3.setBackgroundResource(R.drawable.icon_crystal_small);
                        } else if (reward.get(i).getType().equals("50")) {
                            holder.maintask_reward_img3.setBackgroundResource(R.drawable.icon_exprience_small);
                        }
                        if (reward.get(i).getAmountMin().equals(reward.get(i).getAmount())) {
                            holder.maintask_reward_num3.setText(reward.get(i).getAmountMin());
                        } else {
                            holder.maintask_reward_num3.setText("" + "?");
                        }
                    }
                }
            }

            // A new listener is set on each bind so it captures this row's position. The
            // "position" extra is sent as a string and read back by onActivityResult to mark the
            // row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a stored login, the tap opens LoginActivity instead of the task.
                    if (preferencesUtil.getIsLog()) {
                        String param = Static.setAirEnterParam(totalArrayList.get(position).getId(), totalArrayList.get(position).getName(), totalArrayList.get(position).getReviewEnable(),totalArrayList.get(position).getTaskId());
                        Intent intent = new Intent(MainTask_Activity.this, DZAirActivity.class);
                        intent.putExtra("type", "task");
                        intent.putExtra("url", param);
                        intent.putExtra("position", String.valueOf(position));
                        ScreenManager.getScreenManager().StartPage(MainTask_Activity.this, intent, true);
                    } else {
                        Intent intent = new Intent(MainTask_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(MainTask_Activity.this, intent, true);
                    }
                }
            });
            // The claim button records the row position in pisition_id6 and asks for confirmation
            // with the task's id.
            holder.task_getlingqu_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pisition_id6 = position;
                    MakesureCancel(totalArrayList.get(position).getId());
                }
            });
            return convertView;
        }
    }

    /**
     * 数据为空
     */
    private void dataIsEmpty() {
        // Shows the retry text and stops the first-load spinner.
        restart_textView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 刷新列表与加载状态
     */
    private void linkDead() {
        // This runs on the main thread through mUpdateResults after every reply. It shows both
        // retry texts, hides the spinner and p_textView, then refreshes the adapter in place.
        restart_textView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        restart_textView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);

        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }

        // The placeholder layout appears only when the filtered list is empty. For example,
        // choosing daily tasks when none are loaded shows it, even though allArrayList may hold
        // other tasks.
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
        // onLoad runs again here, so the spinner and footer stop even when a reply took the
        // uiRefresh path without going through showResult.
        onLoad();
    }

    //功能类
    public class ViewHolder {
        /**
         * Slot n groups reward layout n, icon n and amount text n, filled in order from the reward
         * list.
         */
        private TextView maintask_reward_num0, maintask_reward_num1, maintask_reward_num2, maintask_reward_num3;
        private TextView task_title_text, task_content_text, task_getlingqu_text;
        private ImageView task_image, maintask_reward_img0, maintask_reward_img1, maintask_reward_img2, maintask_reward_img3;
        private LinearLayout maintask_reward0, maintask_reward1, maintask_reward2, maintask_reward3;
    }


    /**
     * The field initializer runs while the activity is constructed on the main thread, so this
     * handler posts to the main looper.
     */
    final Handler cwjHandler = new Handler();

    // 更新ui
    final Runnable mUpdateResults = new Runnable() {
        // Every uiRefresh ends here, on the UI thread.
        public void run() {
            linkDead();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_TASK must carry a "position" extra holding a decimal string. It must be a
        // valid index into totalArrayList at the time it returns, or parseInt or get will throw.
        // That row is then marked claimable.
        if (resultCode == DZAirActivity.RESULT_TASK) {
            int position = Integer.parseInt(data.getExtras().getString("position"));
            // The row is marked claimable, and the notify rebinds it so a daily row shows its
            // claim button.
            totalArrayList.get(position).setRecordStatus("2");
            listAdapter.notifyDataSetChanged();
        }
    }

}
