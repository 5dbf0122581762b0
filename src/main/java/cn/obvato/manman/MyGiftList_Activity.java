/*
 * Shows a paged list of gifts with their givers, plus the user's glamour level and progress, and
 * supports pull-to-refresh and load-more. Every query goes through doQuery, which formats start
 * and end into urlmyVirtualGiftList. The reply comes back in showResult, which either replaces or
 * extends totalArrayList and then refreshes the ListAdapter that draws it. onResume always reloads
 * the first page. Swipe and load-more gestures post delayed messages to MHandler, which only fires
 * a new query once isSucceed shows the previous one has been answered. showResult rolls start and
 * end back when a page comes back empty or fails.
 */
package cn.obvato.manman;

import android.content.Intent;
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
import cn.obvato.mvc.model.GiftListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.utils.GlideRoundTransform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyGiftList_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {
    private ListAdapter listAdapter;
    private CustomerListView mListView;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private Intent intent;
    /**
     * Static, and recreated in each initView; showSuggestMsg posts the progress display through
     * it.
     */
    public static Handler handler;
    private ShowProgress showProgress;
    private RelativeLayout initLayout;
    /**
     * start and end are the paging bounds formatted into the request URL. count is the step used
     * both to advance them on load-more and to roll them back when a page is empty or fails.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;
    private ArrayList<GiftListBean> totalArrayList = new ArrayList<>();
    private CustomizeToast customizeToast;
    /**
     * isRefresh means the next response replaces the list. isSucceed means a list response or a failure
     * has arrived since the last gesture-triggered query; it starts false, so swipe and load-more are
     * ignored until the first response. isLoadMore means the pending query appends a page.
     */
    private boolean isRefresh = true;
    private boolean isSucceed = false;
    private boolean isLoadMore = false;
    private TextView restartTextView;
    private TextView restart_textView2;
    private TextView p_textView;
    //title
    private LinearLayout rewardmylist_layout;
    private LinearLayout rewardmylist_bg;
    private PopupWindow mPopupWindow;
    private ImageView imageView_pop;
    private ImageView rewardmylist_right_btn;
    private LinearLayout meilipaihangbang_liner;
    private LinearLayout rewardmylist_back;
    private TextView rewardmylist_title;

    private String type = "";
    private String itemId = "";

    //魅力值等级
    private TextView mldengji_text, mlzhi_info_text, dqjbjindu_info_text, zongjindu_info_text;
    private ProgressBar progressBar2;

    private int queryType = 1;


    private Commonality commonality;

    /**
     * Receives the delayed swipe and load-more messages (what 0 and 1) and decides whether to
     * query.
     */
    private MHandler RefreshHandler;
    private Long nowTime = System.currentTimeMillis();

    @Override
    public void initView() {
        setContentView(R.layout.activity_mygift);
        RefreshHandler = new MHandler(this);
        handler = new Handler();
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        setTitle();
        initContent();
    }

    @Override
    protected void onResume() {
        // Each time the screen comes to the front, the list restarts from the first page.
        // isRefresh makes the reply clear totalArrayList, and the bounds 0 and 9 are the same ones
        // a swipe refresh uses.
        isRefresh = true;
        start = 0;
        end = 9;
        // This query does not go through the isSucceed gate, so it can start while a
        // gesture-triggered query is still unanswered.
        doQuery();
        super.onResume();
    }

    /**
     * 初始化TITLE
     */
    private void setTitle() {
        rewardmylist_layout = (LinearLayout) findViewById(R.id.rewardmylist_layout);
        rewardmylist_layout.setVisibility(View.VISIBLE);
        rewardmylist_bg = (LinearLayout) findViewById(R.id.rewardmylist_bg);
        rewardmylist_right_btn = (ImageView) findViewById(R.id.rewardmylist_right_btn);
        rewardmylist_right_btn.setOnClickListener(this);
        rewardmylist_right_btn.setVisibility(View.GONE);
        rewardmylist_back = (LinearLayout) findViewById(R.id.rewardmylist_back);
        rewardmylist_back.setOnClickListener(this);
        meilipaihangbang_liner = (LinearLayout) findViewById(R.id.meilipaihangbang_liner);
        meilipaihangbang_liner.setOnClickListener(this);
        rewardmylist_title = (TextView) findViewById(R.id.rewardmylist_title);
        rewardmylist_title.setText("我的礼物");
        //魅力值等级
        mldengji_text = (TextView) findViewById(R.id.mldengji_text);
        mlzhi_info_text = (TextView) findViewById(R.id.mlzhi_info_text);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        dqjbjindu_info_text = (TextView) findViewById(R.id.dqjbjindu_info_text);
        zongjindu_info_text = (TextView) findViewById(R.id.zongjindu_info_text);
    }

    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);

        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        // 设置下拉刷新的按钮的颜色
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        // A pull only schedules a message. MHandler re-queries half a second later, and only if
        // the last query was answered.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });


        // Starts with an empty adapter over totalArrayList; setContent replaces it on every
        // refresh reply.
        listAdapter = new ListAdapter();
        mListView.setAdapter(listAdapter);
    }

    /**
     * 初始化adapter适配器
     */

    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void downData() {
        // The refresh itself happens in MHandler case 0, 500 ms after this message is sent.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Load-more likewise happens in MHandler case 1, after the same 500 ms delay.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Ends both gesture indicators. It is called on every list reply and on failure, whether the
     * query was a refresh or a load-more.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.rewardmylist_back:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;

            case R.id.meilipaihangbang_liner:
                Intent intent = new Intent(this, GiftMLRankList_Activity.class);
                ScreenManager.getScreenManager().StartPage(this, intent, true);
                break;
        }
    }

    @Override
    public void showResult(int type, Object data) {
        if (type == Static.myVirtualGiftList) {
            // The spinner and footer stop and the gate reopens before the payload is checked, so
            // even a null payload re-enables gestures.
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) data;
            if (commonality != null) {
                if (1 == commonality.getCode()) {
                    // A refresh reply clears the old rows first, even if the new page turns out
                    // empty. An empty refresh therefore leaves an empty list with restartTextView
                    // showing.
                    if (isRefresh) {
                        totalArrayList.clear();
                        listAdapter.notifyDataSetChanged();
                    }
                    if (commonality.getGiftListBean().size() != 0) {
                        for (int i = 0; i < commonality.getGiftListBean().size(); i++) {
                            totalArrayList.add(commonality.getGiftListBean().get(i));
                        }
                        //魅力图表
                        mldengji_text.setText("魅力等级 Lv." + commonality.getGlamourLevel());
                        mlzhi_info_text.setText(commonality.getTotalGlamour());
                        dqjbjindu_info_text.setText(commonality.getCurrentGlamour());
                        zongjindu_info_text.setText(commonality.getNeedGlamour());
                        String currentGolamour = commonality.getCurrentGlamour();
                        // currentGlamour is parsed as a double and truncated, so "37.8" sets
                        // progress 37. An empty string leaves the bar as it was.
                        if (!currentGolamour.equals("")) {
                            double glamour = Double.valueOf(currentGolamour);
                            progressBar2.setProgress((int) glamour);
                        }
                        setContent();
                        // From here on, later pages are appended until MHandler or onResume sets
                        // isRefresh again.
                        isRefresh = false;
                    } else {
                        dataIsEmpty();
                        // Empty page: undo the bounds. For a load-more after 10 rows, MHandler had
                        // set start 10 and end 20. This puts end back to 10 and start to 0, and
                        // the next load-more recomputes start from the adapter count anyway.
                        end -= count;
                        if (isLoadMore) {
                            start -= count;// 失败的话，就不要加了
                        }
                    }
                } else {
                    // Code 2 either returns to login (login_status "2") or toasts desc, without
                    // touching the bounds. Any other code rolls the bounds back as for an empty
                    // page and shows the retry layout.
                    if (2 == commonality.getCode()) {
                        if (commonality.getLogin_status().equals("2")) {
                            returnLogin();
                        } else {
                            customizeToast.SetToastShow(commonality.getDesc());
                        }
                    } else {
                        end -= count;
                        if (isLoadMore) {
                            start -= count;// 失败的话，就不要加了
                        }
                        linkDead();
                    }
                }
                // Reset after every non-null reply, so a later empty or failed reply only rolls
                // back start when a new load-more has set it.
                isLoadMore = false;
            }
        }
    }

    @Override
    public void doQuery() {
        Map<String, String> map = new HashMap<>();
        // The type Static.myVirtualGiftList passed here is what showResult matches to handle the
        // reply.
        new LLAsyPostImageTask("1", true, this, this, false, true).
                execute(new HttpQry[]{new HttpQry("GET",
                        Static.myVirtualGiftList, String.format(Static.urlmyVirtualGiftList, start, end), map, null)});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads totalArrayList directly, so any change to that list must be followed by
     * notifyDataSetChanged or a new adapter, as showResult, setContent and linkDead do.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Rows are inflated once and then reused; the ViewHolder kept in the tag avoids
            // repeated findViewById calls on recycled views.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(MyGiftList_Activity.this).inflate(R.layout.adapter_tagiftlist_item, null);
                holder.tagift_image = (ImageView) view.findViewById(R.id.tagift_image);
                holder.tagift_name_text = (TextView) view.findViewById(R.id.tagift_name_text);
                holder.tagift_time_text = (TextView) view.findViewById(R.id.tagift_time_text);
                holder.tagift_zspeople_text = (TextView) view.findViewById(R.id.tagift_zspeople_text);
                holder.tagift_mlvalue_text = (TextView) view.findViewById(R.id.tagift_mlvalue_text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            holder.tagift_name_text.setText(totalArrayList.get(position).getGiftName());
            holder.tagift_zspeople_text.setText("赠送人: " + totalArrayList.get(position).getNickName());
            holder.tagift_mlvalue_text.setText("魅力值: " + totalArrayList.get(position).getGlamour());
            holder.tagift_time_text.setText(DateUtil.getTimeDelSs(totalArrayList.get(position).getCreateDate()));
            // The thumbnail URL goes through Static.getCircleImageURL. The image is drawn with
            // corners rounded by GlideRoundTransform at 5, cached on disk in all forms, and shows
            // photo_default while loading.
            Glide.with(MyGiftList_Activity.this)
                    .load(Static.getCircleImageURL(totalArrayList.get(position).getThumbnail()))
                    .transform(new GlideRoundTransform(MyGiftList_Activity.this, 5))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.photo_default)
                    .into(holder.tagift_image);



            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            return view;
        }
    }

    /**
     * Holds one row's views; getView stores it as the row view's tag.
     */
    public class ViewHolder {
        private ImageView tagift_image;
        private TextView tagift_name_text, tagift_time_text, tagift_zspeople_text, tagift_mlvalue_text;
    }

    @Override
    public void showSuggestMsg() {
        // Drops the old reference and takes whatever ShowProgress.getInstance returns. Showing it
        // is posted to the static handler and skipped once the activity is finishing.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (!MyGiftList_Activity.this.isFinishing()) {
                    showProgress.showProgress(MyGiftList_Activity.this);
                }
            }
        });
    }

    @Override
    public void isSucceed(boolean succeed) {
        // The argument is ignored. The gate is reopened, the retry views are shown and the gesture
        // indicators stop.
        isSucceed = true;
        linkDead();
        onLoad();
    }

    /**
     * 数据为空
     */
    private void dataIsEmpty() {// 数据为空
        // Shows only the retry text and hides the progress bar. Unlike linkDead, it leaves
        // initLayout, restart_textView2 and p_textView as they are.
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 请求失败时显示重试提示
     */
    private void linkDead() {
        // Shows the retry texts and hides the loading views. initLayout covers the list only when
        // nothing has been loaded, so a failed load-more keeps the rows already shown.
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSuggestMsg() {

    }

    /* 接收到消息以后要执行的操作 */
    class MHandler extends Handler {

        /**
         * Only used to return early when the referenced activity is gone. The cases below read and
         * write the outer activity's fields directly.
         */
        final WeakReference<MyGiftList_Activity> activityWeakReference;

        MHandler(MyGiftList_Activity activity) {
            activityWeakReference = new WeakReference<MyGiftList_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyGiftList_Activity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            // 根据msg.what 来处理不同的消息
            switch (msg.what) {
                case 0:
                    // isSucceed is the gate: a gesture made while a query is unanswered is
                    // dropped, not queued. A refresh restarts at start 0, end 9.
                    if (isSucceed) {
                        isRefresh = true;
                        start = 0;
                        end = 9;
                        doQuery();
                        isSucceed = false;
                    }
                    break;
                case 1:
                    if (isSucceed) {
                        isRefresh = false;
                        // The next page starts at the current row count. With 10 rows loaded, this
                        // asks for start 10, end 20.
                        start = listAdapter.getCount();
                        end = start + count;
                        doQuery();
                        isSucceed = false;
                        // isLoadMore tells showResult to roll back start as well if this page
                        // comes back empty or fails.
                        isLoadMore = true;
                    }
                    break;
            }
        }
    }
}
