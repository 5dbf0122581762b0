/*
 * Shows the user's exams as a paged, pull-to-refresh list and opens the score detail for a tapped
 * exam. getList sends a GET whose URL is built from start and end. showResult appends the returned
 * ExaminationBean items to totalArrayList, which ListAdapter reads directly. Pull-to-refresh and
 * load-more only post delayed messages to MHandler, which resets paging for a refresh or advances
 * start for a load-more. Both act only when isSucceed shows the previous request has answered, and
 * each new request clears it again. The flags isRefresh, isLoadMore and isFull tell showResult
 * whether to clear the list, undo a start increment or stop further loads.
 */
package cn.obvato.manman.myexam;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyExamList_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {

    private LinearLayout back_image_left;
    private LinearLayout liner_goodstype;
    private ImageView item1;
    private TextView item2;
    private Commonality commonality;

    private DisplayImageOptions options;
    private Intent intent;

    private CustomerListView mListView;
    private RelativeLayout initLayout;
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;
    private TextView p_textView, restart_textView2, restartTextView;
    private ListAdapter listAdapter;

    /**
     * Delays refresh (what 0) and load-more (what 1) requests by 500 ms; MHandler does the actual
     * work.
     */
    private Handler RefreshHandler;
    /**
     * start moves up by one per load-more and is reset to 0 on refresh; end stays 10. Both are
     * formatted into the list URL.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;

    /**
     * False while a list request is outstanding. MHandler ignores refresh and load-more until
     * showResult sets it true, so pulls made before the first reply are ignored too.
     */
    private boolean isSucceed = false;
    // /是否加载更多数据
    private boolean isLoadMore = false;
    /**
     * Backing data for ListAdapter: cleared on refresh and appended to on each non-empty page.
     */
    private ArrayList<ExaminationBean> totalArrayList = new ArrayList<ExaminationBean>();
    // /是否刷新
    private boolean isRefresh = true;
    // / 是否加载完所有数据
    private boolean isFull = false;
    private boolean goRefresh = false;
    private ShowProgress showProgress;
    private CustomizeToast customizeToast;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mycollectioin_list);
        RefreshHandler = new MHandler(this);
        // Universal Image Loader options: memory and disk cache, RGB_565 bitmaps, the
        // photo_default placeholder for loading, empty and failed images, and corners rounded by
        // 10.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default).showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default).displayer(new RoundedBitmapDisplayer(10)).build();
        customizeToast = new CustomizeToast(this);
        intent = getIntent();

        // setTitle and initContent must bind their views before getList, because showResult
        // touches the refresh layout, the list and the progress views.
        setTitle();
        initContent();
        getList();
    }

    private void setTitle(){
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        back_image_left.setVisibility(View.VISIBLE);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item2 = (TextView) findViewById(R.id.item2);
        item2.setVisibility(View.VISIBLE);
        item2.setText(getResources().getString(R.string.my_mykaoshi_title));

        // Title bar height and status bar setup both run after setContentView, so the
        // liner_changdu view already exists.
        Static.setTitleBarHeight_(this, (LinearLayout)findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
    }

    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);

        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mListView = (CustomerListView) findViewById(R.id.xListView);
        // The activity implements the list's Callback methods downData and loadData.
        mListView.setCallback(this);

        // 刷新
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull goes through downData, so it gets the same 500 ms delay and isSucceed
                // check as every other refresh.
                downData();
            }
        });

    }

    /**
     * Hides the loading views. While isRefresh is true (first load or refresh) it builds a new
     * adapter; otherwise it only notifies the existing one. showResult calls it before clearing
     * isRefresh.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        // 默认第一次加载列表
        if (isRefresh) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image_left://返回
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            // Retry button: resets paging to the first page and refetches, then clears isSucceed
            // so handler messages wait for this reply.
            case R.id.restart_textView:
                isRefresh = true;
                isFull = false;
                isLoadMore = false;
                start = 0;
                end = 10;
                getList();
                isSucceed = false;
                break;
        }
    }

    @Override
    public void doQuery() {

    }

    public void getList(){

        Map map = new HashMap();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this,
                false,
                true);
        // The list URL is Static.urlMyExamList filled with start and end; for example, after two
        // load-mores start is 2 and end is 10.
        HttpQry httpQry = new HttpQry("GET", Static.myExamList,
                String.format(Static.urlMyExamList, start,end), map, (java.io.File[]) null);
        task.execute(httpQry);
    }

    @Override
    public void showResult(int requestType, Object result) {
        if(requestType == Static.myExamList){
            // Stops the refresh and footer indicators on every list reply, whatever its outcome.
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality)result;
            if(commonality != null){
                if (commonality.getExaminationBean() != null) {
                    // A refresh replaces the list: the old items are cleared and the adapter is
                    // told at once.
                    if (isRefresh) {
                        totalArrayList.clear();
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                    // Non-empty page: items are appended in order, the view is updated, and
                    // isRefresh is cleared so later pages only notify the adapter.
                    if (commonality.getExaminationBean().size() != 0) {
                        int count = commonality.getExaminationBean().size();
                        for (int i = 0; i < count; i++) {
                            totalArrayList.add(commonality.getExaminationBean().get(i));
                        }
                        setContent();
                        isRefresh = false;
                    } else {
                        dataIsEmpty();
                        // An empty load-more rolls start back by one and marks the list as full.
                        if (isLoadMore) {
                            start--;
                            isFull = true;
                        }
                    }
                } else {
                    // Code 2 with login_status "2" means the session ended; a load-more on this
                    // path rolls start back by one.
                    if (commonality.getCode() == 2) {
                        if (isLoadMore) {
                            start--;
                        }
                        if (commonality.getLogin_status().equals("2")) {
                            returnLogin();
                        } else {
                            customizeToast.SetToastShow(commonality.getDesc());
                        }
                    } else {
                        // Any other failure code also undoes a load-more increment and shows the
                        // connection-error view.
                        if (isLoadMore) {
                            start--;
                        }
                        linkDead();
                    }
                }
                // Runs on every non-null reply; when the reply is null, isLoadMore and start are
                // left as they are.
                isLoadMore = false;
            }
        }
        // Token-login reply: code 1 stores the logged-in state, while any other code or a null
        // result returns to login with a toast.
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

    @Override
    public void downData() {
        // Only schedules the refresh; the work happens in MHandler case 0.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Once isFull is set, no more pages are requested and the footer is simply hidden.
        if (!isFull) {
            RefreshHandler.sendEmptyMessageDelayed(1, 500);
        } else {
            mListView.hideFootView();
        }
    }

    private void onLoad() {
        // 刷新效果关闭
        refreshLayout.setRefreshing(false);
        // 加载更多效果关闭
        mListView.hideFootView();
    }

    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads totalArrayList directly, so each change to that list has to be followed by
            // notifyDataSetChanged or a new adapter.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // Rows are inflated once and then reused through the ViewHolder kept in the view's
            // tag.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = LayoutInflater.from(MyExamList_Activity.this).inflate(R.layout.adapter_myexamlist_item, null);
                mHolder.myexamlist_name = (TextView) convertView.findViewById(R.id.myexamlist_name);
                mHolder.myexamlist_num = (TextView) convertView.findViewById(R.id.myexamlist_num);
                mHolder.myexamlist_date = (TextView) convertView.findViewById(R.id.myexamlist_date);
                mHolder.myexamlist_img = (ImageView) convertView.findViewById(R.id.myexamlist_img);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }


            mHolder.myexamlist_name.setText(totalArrayList.get(position).getTitle());
            mHolder.myexamlist_num.setText(totalArrayList.get(position).getScore());
            // The id is captured per row, so a tap opens MyExamDetail_Activity for that exam
            // through its idinfo extra.
            final String id = totalArrayList.get(position).getId();
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyExamList_Activity.this, MyExamDetail_Activity.class);
                    intent.putExtra("idinfo", id);
                    ScreenManager.getScreenManager().StartPage(MyExamList_Activity.this, intent, true);
                }
            });
            return convertView;
        }
    }

    public class ViewHolder {
        private TextView myexamlist_name, myexamlist_num, myexamlist_date;
        private ImageView myexamlist_img;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (goRefresh) {
            isRefresh = true;
            isFull = false;
            start = 0;
            end = 10;
            getList();
            isSucceed = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // A fresh progress instance is fetched on each call; showing it is posted to the handler
        // and skipped once the activity is finishing.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(MyExamList_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean result) {
        // Whatever the value of result, this shows the connection-error view.
        linkDead();
    }

    private void dataIsEmpty() {
        // Empty page: shows the retry text and hides the spinner, leaving any loaded items in
        // place.
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 链接异常时的界面
     */
    private void linkDead() {
        // Shows both retry texts, hides the loading views and makes sure the list has an adapter;
        // initLayout is shown only when no items are loaded, so a failure on a later page keeps
        // the rows already loaded visible.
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

    class MHandler extends Handler {
        /**
         * The weak reference lets handleMessage drop messages once the activity has been
         * collected.
         */
        final WeakReference<MyExamList_Activity> activityWeakReference;

        MHandler(MyExamList_Activity activity) {
            activityWeakReference = new WeakReference<MyExamList_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MyExamList_Activity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Refresh: resets paging to start 0 and end 10 and refetches, but only when the
                // previous request has answered.
                case 0:// 刷新
                    if (isSucceed == true) {
                        isRefresh = true;
                        isFull = false;
                        start = 0;
                        end = 10;
                        getList();
                        isSucceed = false;
                    }
                    break;
                case 1:// 加载更多
                    if (isFull == false) {
                        if (isSucceed) {
                            isRefresh = false;
                            // Load-more: advances start by one and sets isLoadMore, so showResult
                            // can undo the step on an empty or failed reply, for example taking
                            // start from 1 back to 0.
                            start = start + 1;
                            getList();
                            isSucceed = false;
                            isLoadMore = true;
                        }
                    } else {
                        mListView.hideFootView();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
