/*
 * Shows a glamour ranking list along with the current user's own rank row. getExaminationRank
 * sends one GET request, and showResult fills the user's row and appends the returned entries to
 * totalArrayList, which ListAdapter renders with icons for the top three. Pull-to-refresh and
 * load-more both go through MHandler with a 500 ms delay, and the isSucceed flag keeps a pull from
 * starting a new request while one is pending. linkDead and the isSucceed callback switch to the
 * retry view when a request returns nothing or fails, and the intent extras choose the title and
 * the type "2" header styling.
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
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class GiftMLRankList_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {
    private TextView restartTextView,restart_textView2,p_textView;
    public TextView myrank_ph_text,myrank_name_text,myrank_score_text;
    private LinearLayout back_image_left;
    private LinearLayout liner_goodstype,myrank_ph_bg;
    private LinearLayout search_image_left, menu_image_right,myrank_liner;
    private ProgressBar progressBar;
    private ShowProgress showProgress;
    public Commonality commonality;
    private SwipeRefreshLayout refreshLayout;
    private CustomerListView xListView;//listView布局
    public TextView item2;//title_text
    public ImageView item_imageView, item1,myrank_phphoto_image;//title_image

    private ListAdapter listAdapter;
    private RelativeLayout initLayout;
    private Intent intent;
    public String idinfo = "";
    private Handler RefreshHandler;//下拉刷新加载更多回调处理消息 
    /**
     * start is reset to 0 on every refresh and lowered by one when a load-more returns no rows,
     * while the request itself always sends the literal values 0 and 20.
     */
    private int start=0, end=20;
    private CustomizeToast customizeToast;
    /**
     * isSucceed is true while no rank request is pending, isRefresh makes the next result replace
     * the list instead of appending to it, and isLoadMore is reset after each result.
     */
    private boolean isSucceed=false, isLoadMore=false,isRefresh=true;
    private String type="",name;
    /**
     * Written only by showResult and read by ListAdapter, so rows appear only after setContent or
     * linkDead refreshes the adapter.
     */
    private ArrayList<GiftListBean> totalArrayList = new ArrayList<GiftListBean>();
    /**
     * Rounded corners of 10 px, with the default photo shown while loading, for an empty URI and
     * on failure.
     */
    private DisplayImageOptions options;//图片显示相关设置配置清单

    @Override
    public void initView() {
        setContentView(R.layout.activity_giftmlranklist);
        // Created before any view is bound, so a pull gesture always has a handler to post to.
        RefreshHandler = new MHandler(GiftMLRankList_Activity.this);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        intent = getIntent();
        if (intent.hasExtra("id")) {
            idinfo = intent.getStringExtra("id");
        }
        // When the extra is absent, type keeps its empty default and setTitle skips the type "2"
        // styling.
        if (intent.hasExtra("type")){
            type = intent.getStringExtra("type");
        }
        if (intent.hasExtra("name")){
            name = intent.getStringExtra("name");
        }
        // setTitle must run first because it assigns refreshLayout, which the next line uses.
        setTitle();
        refreshLayout.setRefreshing(true);
        // The first request runs with isRefresh still true, so its result replaces the empty list.
        getExaminationRank();
    }

    /**
     * 设置元素
     */
    private void setTitle(){
        // Binds the title bar, the retry and progress views, the user's rank row and the list, and
        // wires their listeners.
        customizeToast = new CustomizeToast(GiftMLRankList_Activity.this);
        TextView titleText = (TextView) findViewById(R.id.item2);//title_text
        titleText.setText(getResources().getString(R.string.giftml_rankph_title));
        titleText.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);//返回
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        // The right menu stays hidden except in the type "2" branch below, which shows it again.
        menu_image_right.setVisibility(View.INVISIBLE);
        search_image_left.setVisibility(View.GONE);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);

        myrank_ph_text=(TextView) findViewById(R.id.myrank_ph_text);
        myrank_name_text=(TextView) findViewById(R.id.myrank_name_text);
        myrank_score_text=(TextView) findViewById(R.id.myrank_score_text);
        myrank_phphoto_image = (ImageView) findViewById(R.id.myrank_phphoto_image);
        myrank_liner=(LinearLayout) findViewById(R.id.myrank_liner);

        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        xListView = (CustomerListView) findViewById(R.id.xListView);
        xListView.setCallback(this);

        // Type "2" makes the rank background transparent, replaces the fixed title with the name
        // extra, and shows the more button.
        if(type.equals("2")){
            myrank_ph_bg=(LinearLayout) findViewById(R.id.myrank_ph_bg);
            myrank_ph_bg.setBackground(getResources().getDrawable(R.drawable.transparent_bg_image));
            item2= (TextView) findViewById(R.id.item2);//title_text
            item2.setText(name);
            menu_image_right.setVisibility(View.VISIBLE);
            item_imageView=(ImageView) findViewById(R.id.item_imageView);
            item_imageView.setVisibility(View.VISIBLE);
            item_imageView.setOnClickListener(this);
            item_imageView.setBackground(getResources().getDrawable(R.drawable.btn_more));
        }
    }

    @Override
    public void downData() {
        // Message 0 is handled by MHandler, which re-requests only when isSucceed is true.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Message 1 only closes the loading indicators in MHandler and does not start a request.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    private void onLoad() {
        // Stops both the swipe spinner and the list footer, whichever of the two was active.
        refreshLayout.setRefreshing(false);
        xListView.hideFootView();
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
            case R.id.restart_textView:
                // Unlike a pull, retry ignores the isSucceed gate and starts a request at once,
                // then clears the flag so pulls wait for the result.
                refreshLayout.setRefreshing(true);
                isRefresh = true;
                start = 0;
                getExaminationRank();
                isSucceed = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void doQuery() {

    }

    /**
     * 做完成网络请求任务
     */
    private void getExaminationRank() {
        // The task id Static.rankByGlamour is the value showResult matches, and the URL pattern is
        // filled with the values 0 and 20.
        HashMap<String, String> hashmap_param = new HashMap<String, String>();
        LLAsyPostImageTask lLAsyncTask = new LLAsyPostImageTask("1", true, this, this, false,true);
        HttpQry httpQry = new HttpQry("GET", Static.rankByGlamour, String.format(Static.urlrankByGlamour,0 , 20), hashmap_param, (File[]) null);
        lLAsyncTask.execute(httpQry);
    }

    /**
     * 数据加载
     * @param task_id
     * @param obj_return
     */
    @Override
    public void showResult(int task_id, Object obj_return) {
        // Results with any other task id are ignored.
        if (task_id == Static.rankByGlamour) {
            onLoad();
            // Setting the flag first lets the next pull start, whatever branch this result takes.
            isSucceed = true;
            Commonality commonality = (Commonality) obj_return;
            if (commonality != null) {
                if (isRefresh) {
                    // The list is cleared only on a refresh; otherwise new rows are appended.
                    totalArrayList.clear();
                }
                if (commonality.getGiftListBean() != null) {
                    if(commonality.getGiftListBean() != null){
                            myrank_liner.setVisibility(View.VISIBLE);
                            if(commonality.getGiftListBean() != null){
                                // Ranks "1" to "3" show an icon with empty text; any other value,
                                // e.g. "7", clears the background and shows "7", which undoes an
                                // icon left from an earlier refresh.
                                if (commonality.getRankNo().equals("1")){
                                    myrank_ph_text.setBackgroundResource(R.drawable.icon_1);
                                    myrank_ph_text.setText("");
                                }else if (commonality.getRankNo().equals("2")){
                                    myrank_ph_text.setBackgroundResource(R.drawable.icon_2);
                                    myrank_ph_text.setText("");
                                }else if (commonality.getRankNo().equals("3")){
                                    myrank_ph_text.setBackgroundResource(R.drawable.icon_3);
                                    myrank_ph_text.setText("");
                                }else{
                                    myrank_ph_text.setBackgroundResource(0);
                                    myrank_ph_text.setText(commonality.getRankNo());
                                }
                                myrank_name_text.setText(preferencesUtil.getNickname());
                                // A missing score, an empty one or the literal text "null" is
                                // shown as "0".
                                if (commonality.getCurrentGlamour() != null && !commonality.getCurrentGlamour().equals("") && !commonality.getCurrentGlamour().equals("null")) {
                                    myrank_score_text.setText(commonality.getCurrentGlamour());
                                }else{
                                    myrank_score_text.setText("0");
                                }
                                mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), myrank_phphoto_image, options);
                            }
                    }else{
                        myrank_liner.setVisibility(View.GONE);
                    }
                    // 刷新用户列表，若返回message长度大于0则更新总数据集合,否则不能继续加载更多
                    if (commonality.getGiftListBean().size() != 0) {
                        totalArrayList.addAll(commonality.getGiftListBean());// 将数据添加到集合中
                        setContent();
                        isRefresh = false; // 刷新结束
                    } else {
                        linkDead();
                        if (isLoadMore) {
                            start--;
                        }
                    }
                } else if (commonality.getLogin_status().equals("2")) {// 判断其它设备是否已经登陆
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
                // Reset for every parsed response, whatever branch ran.
                isLoadMore = false;
            }
        }
    }

    private void setContent() {
        // On a refresh a new adapter is attached; otherwise the existing one is told the list
        // grew.
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {//判断是否首页
            listAdapter = new ListAdapter();
            xListView.setAdapter(listAdapter);
        }
        else {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        // A new progress instance is fetched on every call, replacing any earlier reference.
        showProgress = ShowProgress.getInstance(GiftMLRankList_Activity.this, getResources().getString(R.string.loading));
        // The dialog is shown on the handler's thread and skipped when the activity is finishing,
        // so no dialog opens on a closing window.
        handler.post(new Runnable() { //在handler对应的线程(UI)中操作
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(GiftMLRankList_Activity.this);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean isSuccess) {
        // Marks the activity idle and shows the retry view whatever isSuccess says, so a failed
        // request still re-enables pulls.
        isSucceed = true;
        linkDead();
        onLoad();
    }

    /**
     * Renders totalArrayList; each row's rank is its list position plus one, not a value from the
     * data.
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
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated once and then reused through the ViewHolder stored in the view
            // tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(GiftMLRankList_Activity.this).inflate(R.layout.adapter_giftmlranklist_item, null);
                viewHolder.rank_ph_text=(TextView) view.findViewById(R.id.rank_ph_text);
                viewHolder.rank_name_text=(TextView) view.findViewById(R.id.rank_name_text);
                viewHolder.rank_score_text=(TextView) view.findViewById(R.id.rank_score_text);
                viewHolder.rank_phphoto_image = (ImageView) view.findViewById(R.id.rank_phphoto_image);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Example: position 4 gives rank 5, which has no icon, so the background is cleared
            // and "5" is shown.
            int rank_ph_no=position+1;
            if (rank_ph_no<=3){
                viewHolder.rank_ph_text.setText("");
                if (rank_ph_no==1){
                    viewHolder.rank_ph_text.setBackgroundResource(R.drawable.icon_1);
                }else if (rank_ph_no==2){
                    viewHolder.rank_ph_text.setBackgroundResource(R.drawable.icon_2);
                }else if (rank_ph_no==3){
                    viewHolder.rank_ph_text.setBackgroundResource(R.drawable.icon_3);
                }
            }else{
                viewHolder.rank_ph_text.setBackgroundResource(0);
                viewHolder.rank_ph_text.setText(""+rank_ph_no);
            }
            // A null or empty nickname falls back to the default user label followed by the player
            // id.
            if (totalArrayList.get(position).getNickName() != null && !totalArrayList.get(position).getNickName().equals("") ) {
                viewHolder.rank_name_text.setText(totalArrayList.get(position).getNickName());
            } else {
                viewHolder.rank_name_text.setText(getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getPlayerId());
            }
            viewHolder.rank_score_text.setText(totalArrayList.get(position).getCurrentGlamour());
            // The avatar URL is built from the player id, using the shared image options.
            mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getPlayerId()), viewHolder.rank_phphoto_image, options);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return view;
        }
    }

    /**
     * Caches the four child views of a row so getView skips repeated lookups.
     */
    public class ViewHolder {
        private TextView rank_ph_text,rank_name_text,rank_score_text;
        private ImageView rank_phphoto_image;
    }

    /**
     * 断网提示视图
     */
    private void linkDead() {
        // Shows the retry text and hides the progress bar, while keeping any rows already loaded.
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        // Creates the adapter if none exists yet, so the list is bound even when the first request
        // fails.
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            xListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // Example: if a refresh fails while 20 rows are shown, the rows stay and initLayout is
        // hidden; with no rows, initLayout is shown.
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 下拉刷新
     */
    class MHandler extends Handler {
        /**
         * The cases below use the outer activity's fields directly; this reference is only used to
         * stop when the activity is gone.
         */
        final WeakReference<GiftMLRankList_Activity> activityWeakReference;//引用主类的引用

        MHandler(GiftMLRankList_Activity activity) {
            activityWeakReference = new WeakReference<GiftMLRankList_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message delivered after the activity has been collected is dropped.
            final GiftMLRankList_Activity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // isSucceed stays false until a result or a failure sets it again, so repeated pulls
                    // during a request do not start a second one.
                    if (isSucceed) {
                        isRefresh = true;
                        start = 0;
                        getExaminationRank();
                        isSucceed = false;
                    }
                    break;
                case 1:
                    // Load-more only closes the indicators when no request is pending; it fetches
                    // no more rows.
                    if (isSucceed) {
                        onLoad();
                    }
                    break;
            }
        }
    }
}
