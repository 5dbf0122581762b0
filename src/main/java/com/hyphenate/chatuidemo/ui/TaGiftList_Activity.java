/*
 * Shows a paged list of gifts received by one player, identified by the "playerid" extra, and a
 * summary of that player's glamour level and progress. Each query sends a GET for a start/end
 * range through LLAsyPostImageTask, and the reply comes back through the Qry callbacks, mainly
 * showResult. showResult either replaces or appends to totalArrayList, depending on isRefresh and
 * isLoadMore. Pull-to-refresh and load-more pass through MHandler after a short delay, and they
 * only fire once isSucceed shows the previous request has reported back. That flag serialises
 * requests so two queries never overlap.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import com.hyphenate.chatuidemo.model.Commonality;
import cn.obvato.mvc.model.GiftListBean;
import cn.obvato.tcpip.HttpQry;
import com.hyphenate.chatuidemo.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.DateUtil;
import com.hyphenate.chatuidemo.utils.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;
import com.hyphenate.easeui.utils.GlideRoundTransform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own Qry callback, its own click listener and its own CustomerListView
 * callback, so every request result and user action comes back into this one class.
 */
public class TaGiftList_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {

    private LinearLayout rewardmylist_layout;

    private ListAdapter listAdapter;
    private ImageView imageView_pop;
    private LinearLayout rewardmylist_back;
    private TextView rewardmylist_title;
    private ImageView rewardmylist_right_btn;
    private LinearLayout rewardmylist_bg;
    private PopupWindow mPopupWindow;
    private CustomerListView mListView;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout initLayout;
    // 加载提示的progressbar
    private ProgressBar progressBar;
    private TextView p_textView;
    // 刷新按钮
    private TextView restartTextView;
    private TextView restart_textView2;
    private Intent intent;

    /**
     * start and end are the bounds of the range the next request asks for. They are passed
     * straight into the request URL format.
     */
    private int start = 0;
    private int end = 10;
    /**
     * Page size used to move end forward on load-more and to roll start and end back when a page
     * comes back empty or fails.
     */
    private int count = 10;
    /**
     * All rows loaded so far. It is the only data source for ListAdapter and is cleared only when
     * a refresh result arrives.
     */
    private ArrayList<GiftListBean> totalArrayList = new ArrayList<GiftListBean>();

    /**
     * When true, the next successful result replaces the list and rebuilds the adapter instead of
     * appending.
     */
    private boolean isRefresh = true;
    public static Handler handler;
    /**
     * Gate for MHandler: a refresh or load-more is only issued while this is true, and it is reset
     * to true when a result or failure comes back.
     */
    private boolean isSucceed = false;
    /**
     * Marks the in-flight request as a load-more, so a rollback also subtracts count from start.
     */
    private boolean isLoadMore = false;

    private ShowProgress showProgress;
    private String type = "";
    /**
     * Player whose gifts are listed. It defaults to "1" when the launching intent carries no
     * "playerid" extra.
     */
    private String playerid = "1";
    private String itemId = "";
    private CustomizeToast customizeToast;

    private TextView mldengji_text;
    private TextView mlzhi_info_text;
    private ProgressBar progressBar2;
    private TextView dqjbjindu_info_text;
    private TextView zongjindu_info_text;
    private Commonality commonality;
    private int queryType = 1;

    private Handler RefreshHandler;
    private Long nowTime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tagift_list);

        // MHandler delays swipe and scroll requests. The plain static handler is created on the
        // main thread and is later used to post UI work from showSuggestMsg.
        RefreshHandler = new MHandler(this);
        handler = new Handler();
        customizeToast = new CustomizeToast(this);

        intent = getIntent();
        if (intent.hasExtra("playerid")) {
            playerid = intent.getStringExtra("playerid");
        }
        setTitle();
        initContent();
    }

    @Override
    protected void onResume() {
        isRefresh = true;
        start = 0;
        end = 9;
        doQuery();
        super.onResume();
    }

    private void setTitle() {
        // Binds the header bar and the glamour summary views. The summary views are filled later,
        // in showResult, from the first non-empty page.
        rewardmylist_layout = (LinearLayout) findViewById(R.id.rewardmylist_layout);
        rewardmylist_layout.setVisibility(View.VISIBLE);
        rewardmylist_bg = (LinearLayout) findViewById(R.id.rewardmylist_bg);
        rewardmylist_right_btn = (ImageView) findViewById(R.id.rewardmylist_right_btn);
        rewardmylist_right_btn.setOnClickListener(this);
        rewardmylist_right_btn.setBackgroundResource(R.drawable.btn_gift_s);
        rewardmylist_back = (LinearLayout) findViewById(R.id.rewardmylist_back);
        rewardmylist_back.setOnClickListener(this);
        rewardmylist_title = (TextView) findViewById(R.id.rewardmylist_title);
        rewardmylist_title.setText("ta的礼物");

        mldengji_text = (TextView) findViewById(R.id.mldengji_text);
        mlzhi_info_text = (TextView) findViewById(R.id.mlzhi_info_text);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        dqjbjindu_info_text = (TextView) findViewById(R.id.dqjbjindu_info_text);
        zongjindu_info_text = (TextView) findViewById(R.id.zongjindu_info_text);
    }


    // 初始化控件
    private void initContent() {
        // 初始化progressbar、按钮、线性布局
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        // 下拉列表控件
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(//刷新时进度条显示的颜色
                R.color.loading_color1,
                R.color.loading_color1,
                R.color.loading_color2,
                R.color.loading_color3);
        // A swipe only queues a delayed message. The actual query is decided in MHandler,
        // depending on isSucceed.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        // 给下拉列表设置适配器
        listAdapter = new ListAdapter();
        mListView.setAdapter(listAdapter);
    }

    /**
     * Called after a non-empty page arrives. A refresh gets a fresh adapter, which resets the list
     * view, while an appended page only notifies the existing adapter.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();// 更新adpater
        }
    }

    // 下拉刷新数据
    @Override
    public void downData() {
        // Message 0 means refresh. The 500 ms delay goes through MHandler, which ignores the
        // request if the previous query has not finished.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    // 加载更多
    @Override
    public void loadData() {
        // Message 1 means load more.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }


    // 停止刷新数据
    private void onLoad() {
        // Ends both progress indicators, the swipe spinner and the list footer, whatever the
        // outcome was.
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rewardmylist_back:
                // Goes back through ScreenManager's page stack before finishing, so the manager's
                // record stays in step with the closed activity.
                ScreenManager.getScreenManager().goBlackPage();
                this.finish();
                break;
            case R.id.rewardmylist_right_btn:
                // Opens ZSGiftList_Activity for the same player.
                Intent intent = new Intent(TaGiftList_Activity.this, ZSGiftList_Activity.class);
                intent.putExtra("playerid", playerid);
                ScreenManager.getScreenManager().StartPage(TaGiftList_Activity.this, intent, true);
                break;
            case R.id.restart_textView:
                // The retry button does the same first-page reload as onResume.
                isRefresh = true;
                start = 0;
                end = 9;
                doQuery();
                break;
            default:
                break;
        }
    }


    @Override
    public void showResult(int requestCode, Object object) {
        // Only the gift-list request code is handled. Any other code is ignored, and isSucceed
        // stays unchanged.
        if (requestCode == Static.virtualGiftRecordList) {
            onLoad();
            // Setting isSucceed here, before the body is checked, lets the next refresh or
            // load-more go ahead even when the reply is an error.
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // The old rows are dropped only when the reply arrives, so a failed refresh
                    // still leaves the previous list on screen.
                    if (isRefresh) {
                        totalArrayList.clear();
                        listAdapter.notifyDataSetChanged();
                    }
                    if (commonality.getGiftListBean().size() == 0) {
                        dataIsEmpty();
                        // An empty page moves the range back by one page size. On a load-more,
                        // start is moved back as well.
                        end -= count;
                        if (isLoadMore) {
                            start -= count;
                        }
                    } else {
                        for (int i = 0; i < commonality.getGiftListBean().size(); i++) {
                            totalArrayList.add(commonality.getGiftListBean().get(i));
                        }
                        mldengji_text.setText(getResources().getString(R.string.mlzinfo_mldengji) + commonality.getGlamourLevel());
                        mlzhi_info_text.setText(commonality.getTotalGlamour());
                        dqjbjindu_info_text.setText(commonality.getCurrentGlamour());
                        zongjindu_info_text.setText(commonality.getNeedGlamour());
                        String currentGlamour = commonality.getCurrentGlamour();
                        // The bar takes the current glamour as a number truncated to int. For
                        // example, "37.8" gives progress 37. An empty string leaves the bar
                        // unchanged.
                        if (!currentGlamour.equals("")) {
                            double currentValD = Double.valueOf(currentGlamour);
                            int currentValI = (int) currentValD;
                            progressBar2.setProgress(currentValI);
                        }
                        setContent();
                        // After the first page is shown, later results append until a refresh sets
                        // isRefresh again.
                        isRefresh = false;
                    }

                } else if (commonality.getCode() == 2) {
                    // Code 2 with login_status "2" sends the user to login. Any other code-2 reply
                    // shows its desc text in a toast.
                    if ("2".equals(commonality.getLogin_status())) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                } else {
                    // Any other code is treated like a failed page: the range is moved back and
                    // the retry state is shown.
                    end -= count;
                    if (isLoadMore) {
                        start -= count;
                    }
                    linkDead();
                }
                // Reset only when a body was present. A null reply leaves isLoadMore as it was.
                isLoadMore = false;
            }
        }
    }


    @Override
    public void doQuery() {
        // 进行查询
        Map<String, String> headMap = new HashMap<String, String>();
        // Builds the request URL from the current start, end and playerid. The result arrives
        // later in showResult with Static.virtualGiftRecordList as its request code.
        new LLAsyPostImageTask("1", true, this, TaGiftList_Activity.this, false, true)
                .execute(new HttpQry("GET", Static.virtualGiftRecordList, String.format(Static.urlvirtualGiftRecordList, start, end, playerid), headMap, null));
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
     * Caches one row's child views on the row itself, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        private ImageView tagift_image;//主图
        private TextView tagift_name_text;//名称
        private TextView tagift_time_text;//时间
        private TextView tagift_zspeople_text;//赠送人
        private TextView tagift_mlvalue_text;//魅力值
    }

    class MHandler extends Handler {
        /**
         * Holds the activity weakly, and a message that arrives after the activity has been
         * collected is dropped.
         */
        final WeakReference<TaGiftList_Activity> activityWeakReference;

        MHandler(TaGiftList_Activity activity) {
            activityWeakReference = new WeakReference<TaGiftList_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TaGiftList_Activity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // A refresh is only started if the last request has come back. It resets to
                    // the first page and clears the gate until the next result.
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
                        // Load-more starts at the number of rows already shown. For example, with
                        // 10 rows, start becomes 10 and end becomes 20.
                        start = listAdapter.getCount();
                        end = start + count;
                        doQuery();
                        isSucceed = false;
                        isLoadMore = true;
                    }
                    break;
            }
        }
    }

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
            final ViewHolder holder;
            // The row layout is inflated only when no recycled view is offered. Otherwise the
            // holder stored in its tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(TaGiftList_Activity.this).inflate(R.layout.adapter_tagiftlist_item, null);
                holder.tagift_image = (ImageView) convertView.findViewById(R.id.tagift_image);
                holder.tagift_name_text = (TextView) convertView.findViewById(R.id.tagift_name_text);
                holder.tagift_time_text = (TextView) convertView.findViewById(R.id.tagift_time_text);
                holder.tagift_zspeople_text = (TextView) convertView.findViewById(R.id.tagift_zspeople_text);
                holder.tagift_mlvalue_text = (TextView) convertView.findViewById(R.id.tagift_mlvalue_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tagift_name_text.setText(totalArrayList.get(position).getGiftName());
            holder.tagift_zspeople_text.setText(getResources().getText(R.string.zsrinfo_zsr) + totalArrayList.get(position).getNickName());
            holder.tagift_mlvalue_text.setText(getResources().getText(R.string.mlzinfo_mlz) + totalArrayList.get(position).getGlamour());
            holder.tagift_time_text.setText(DateUtil.getTimeDelSs(totalArrayList.get(position).getCreateDate()));
            // Loads the thumbnail with rounded corners of radius 5, cached on disk in all forms,
            // and shows photo_default until the image is ready.
            Glide.with(TaGiftList_Activity.this).load(Static.getCircleImageURL(totalArrayList.get(position).getThumbnail())).transform(new GlideRoundTransform(TaGiftList_Activity.this, 5)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photo_default).into(holder.tagift_image);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }


    @Override
    public void showSuggestMsg() {
        // The dialog is shown through the main-thread handler, so this callback can be invoked
        // from any thread.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(TaGiftList_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean isSucceed) {
        this.isSucceed = true;
        linkDead();
        onLoad();
    }

    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    // 网络连接失败
    private void linkDead() {
        // Shows the retry controls and hides the loading indicators.
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        // 刷新适配器
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // 当数据不为空时，显示数据
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

}
