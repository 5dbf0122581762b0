/*
 * Loads a paged list of teacher entries with a POST request and shows each one as a row with a
 * thumbnail, a name and tag text, which opens that teacher's class list when tapped. initView sets
 * up image options and views, then doQuery sends the first request, and showResult fills
 * totalArrayList and attaches or refreshes the adapter. Pull-to-refresh and load-more go through
 * CustomerListView callbacks that post delayed messages to MHandler. MHandler only queries again
 * after the previous result has arrived, first resetting or advancing the start/end window. A
 * failure callback and the retry text show a reload prompt and restart from the first page.
 */
package cn.obvato.manman.teacher;

import android.content.Intent;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MainPageProjectBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Qry, whose doQuery/showResult/showSuggestMsg/isSucceed methods the request task calls
 * back, and CustomerListView.Callback, whose downData/loadData are triggered by list gestures.
 */
public class MyTeacherMain_Activity extends BaseActivity implements Qry, View.OnClickListener,CustomerListView.Callback {
    private CustomerListView mListView;
    /**
     * isSucceed acts as a gate: showResult sets it when a teacherMainList result arrives and
     * MHandler clears it when it starts the next query, so swipe or scroll requests made before
     * then are dropped. isLoadMore marks a running request as an append, so an empty or failed
     * reply can move start back.
     */
    private boolean isSucceed = false ,isLoadMore = false ;
    private ProgressBar progressBar ;
    private Intent intent ;
    private TextView p_textView ;
    private TextView restart_textView2 ;
    private TextView restartTextView ;
    private RelativeLayout initLayout ;
    private LinearLayout liner_goodstype ;
    private LinearLayout back_image_left;
    private Handler RefreshHandler ;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout search_image_left ;
    private ListAdapter listAdapter ;
    private CustomizeToast customizeToast ;
    private ShowProgress showProgress;
    private String type = "";
    protected CustomizeBgDialog m_updateDlg = null;
    // paging window: start and end of the requested range, count is the page size
    private int start = 0, end = 10 , count = 10 ;
    private Commonality commonality ;
    /**
     * Holds every loaded page; the adapter reads this list directly, so each change must be
     * followed by setContent or notifyDataSetChanged.
     */
    private ArrayList<MainPageProjectBean> totalArrayList = new ArrayList<MainPageProjectBean>();
    private ImageView imageView_pop ;
    private PopupWindow mPopupWindow;
    // true when the next result replaces the list instead of appending to it
    private boolean isRefresh = true ;
    private DisplayImageOptions options;
    private boolean isStartDelete = false ;
    @Override
    public void initView() {
        setContentView(R.layout.activity_mycollectioin_list);
        RefreshHandler = new MHandler(this);
        customizeToast = new CustomizeToast(this);
        // Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
        // pixel. img_default is shown while loading, for an empty address and on failure, and
        // corners are rounded with radius 10.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_default).showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default).displayer(new RoundedBitmapDisplayer(10)).build();

        // setTitle must run before doQuery, because showResult, linkDead and dataIsEmpty use views
        // that setTitle looks up.
        setTitle();
        doQuery();
    }
    /**
     * Binds the title bar, status views, list and swipe layout; item1 and back_image_left both
     * lead back, and only restart_textView triggers a new query.
     */
    private void setTitle(){
        ImageView titleRightTxt = (ImageView) findViewById(R.id.item1);
        titleRightTxt.setVisibility(View.VISIBLE);
        titleRightTxt.setOnClickListener(this);
        TextView titleTxt = (TextView) findViewById(R.id.item2);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(getResources().getString(R.string.my_mylaoshi_title));
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype =  (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        p_textView = (TextView)findViewById(R.id.p_textView);
        restart_textView2 = (TextView)findViewById(R.id.restart_textView2);
        restartTextView = (TextView)findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);

        initLayout = (RelativeLayout)findViewById(R.id.initView_layout);
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        // A swipe only calls downData, which queues message 0; the actual reload happens 500 ms
        // later in MHandler, and only if the last request has finished.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;

            default:
                if (v.getId() == R.id.item1){
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                } else if (v.getId() == R.id.restart_textView){
                    isRefresh = true ;
                    start = 0;
                    end = 10;
                    isSucceed = false ;
                    doQuery();
                }
                break;
        }
    }



    /**
     * Stops the swipe spinner and hides the list footer; it runs first for every teacherMainList
     * result, whether or not it holds rows.
     */
    private void onLoad(){
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }
    /**
     * On a refresh a new adapter is attached, which redraws the list from the top. On load-more
     * only notifyDataSetChanged is called so the scroll position is kept, which relies on an
     * earlier refresh or linkDead having created listAdapter.
     */
    private void setContent(){
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
       if (isRefresh){
         listAdapter = new ListAdapter();
         mListView.setAdapter(listAdapter);
        }else{
           listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void showResult(int requestID, Object result) {

        if (requestID == Static.teacherMainList){
            onLoad();
            isSucceed = true ;
            Commonality commonality = (Commonality)result ;
            if (commonality != null){
                if (commonality.getMainPageProjectBean() != null){
                    if (isRefresh){
                        totalArrayList.clear();
                    }
                    if (commonality.getMainPageProjectBean().size() != 0){
                        int length = commonality.getMainPageProjectBean().size();
                        for (int i = 0;i<length;i++){
                            totalArrayList.add(commonality.getMainPageProjectBean().get(i));
                        }
                        setContent();
                        isRefresh = false ;
                    }else {
                        if (listAdapter != null){
                            listAdapter.notifyDataSetChanged();
                        }
                        dataIsEmpty();
                        if (isLoadMore){
                            start = start - 1;
                        }
                    }

                } else if (commonality.getCode() == 2){
                    if (commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }else{
                    if (isLoadMore){
                        start = start - 1;
                    }
                }
                // isLoadMore is reset here only when a result object was received.
                isLoadMore = false ;
            }
        }
    }

    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<>();
        // The window is formatted into Static.urlTeacherMainList as start then end; the body
        // params are empty and no files are sent. The request id Static.teacherMainList routes the
        // reply back to showResult.
        HttpQry httpQry = new HttpQry("POST", Static.teacherMainList, String.format(Static.urlTeacherMainList, start, end), params, (File[]) null);
        LLAsyPostImageTask mLLAsyPostImageTask = new LLAsyPostImageTask("1",
                true, this, this,false, true);
        mLLAsyPostImageTask.execute(httpQry);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {

        // Any earlier progress reference is dropped before ShowProgress.getInstance supplies one.
        // Showing it is posted to handler and skipped if the activity is already finishing.
        if (showProgress != null) {
            showProgress= null;
        }
        showProgress = ShowProgress.getInstance(this,  getResources().getString(R.string.loading));
        handler.post(new Runnable()
        {
            public void run()
            {
                if (MyTeacherMain_Activity.this.isFinishing()) {
                    return;
                }
                showProgress.showProgress(MyTeacherMain_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    @Override
    public void downData() {
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }
    @Override
    public void isSucceed(boolean isTrue) {
        linkDead();
    }
    /**
     * Shows both retry texts and hides the loading views. If no adapter exists yet, it attaches
     * one, so the list is bound even when the first request fails; otherwise rows already loaded
     * stay visible.
     */
    private void linkDead(){
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null){
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        }else{
            listAdapter.notifyDataSetChanged();
        }
    }
    /**
     * The empty-state layout is shown only when no rows have been loaded at all; the retry text is
     * shown in both cases.
     */
    private void dataIsEmpty(){
        if (totalArrayList.size() >0){
            initLayout.setVisibility(View.GONE);
        }else{
            initLayout.setVisibility(View.VISIBLE);
        }
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Caches the six row views, found once when a row is inflated and reused each time that row is
     * recycled.
     */
    public class ViewHolder {
        private TextView mainsearch_projectitem_title, mainsearch_projectitem_content, mystudent_mianfei_text, mystudent_jinbinum_text;
        private ImageView mainsearch_projectitem_image, mystudent_jinbi_text;
    }
    /**
     * Reads totalArrayList directly; getItemId returns 0 for every row.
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
            final ViewHolder holder;
            View mView = convertView;

            // A new row is inflated only when there is no recycled view, and its holder is stored
            // in the view tag so later binds can skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MyTeacherMain_Activity.this).inflate(R.layout.adapter_mainsearch_projectitem, null);
                holder.mainsearch_projectitem_title = (TextView) convertView.findViewById(R.id.mainsearch_projectitem_title);
                holder.mainsearch_projectitem_content = (TextView) convertView.findViewById(R.id.mainsearch_projectitem_content);
                holder.mainsearch_projectitem_image = (ImageView) convertView.findViewById(R.id.mainsearch_projectitem_image);
                holder.mystudent_jinbi_text = (ImageView) convertView.findViewById(R.id.mystudent_jinbi_text);
                holder.mystudent_jinbinum_text = (TextView) convertView.findViewById(R.id.mystudent_jinbinum_text);
                holder.mystudent_mianfei_text = (TextView) convertView.findViewById(R.id.mystudent_mianfei_text);
                convertView.setTag(holder);
                mView = convertView;
            } else {
                holder = (ViewHolder) convertView.getTag();
                mView = convertView;
            }
            // The three extra row views are hidden on every bind; INVISIBLE keeps the space they
            // take in the layout.
            holder.mystudent_jinbi_text.setVisibility(View.INVISIBLE);
            holder.mystudent_jinbinum_text.setVisibility(View.INVISIBLE);
            holder.mystudent_mianfei_text.setVisibility(View.INVISIBLE);
            holder.mainsearch_projectitem_title.setText(totalArrayList.get(position).getName());
            holder.mainsearch_projectitem_content.setText(totalArrayList.get(position).getGlearnTagNames());

            // size the thumbnail relative to the screen width
            FrameLayout.LayoutParams linearParams =(FrameLayout.LayoutParams) holder.mainsearch_projectitem_image.getLayoutParams();
            Display display = getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            // Sizes use integer division of half the screen width: on a 1080 px wide screen the
            // half is 540, so the width is 540*9/16 = 303 and the height is 540*2/5 = 216.
            int b_temp = (outSize.x )/ 2;
            int a_tempsecond = (outSize.x )/ 2;
            linearParams.width = b_temp*9/16;
            linearParams.height= a_tempsecond*2/5;
            // An empty icon name shows the default image for empty addresses.
            if (!totalArrayList.get(position).getCustomIcon().equals("")) {
                // The icon name is appended to Static.imageUrl and passed through Static.getURL
                // before loading.
                mImagerLoader.displayImage(Static.getURL(Static.imageUrl + totalArrayList.get(position).getCustomIcon()), holder.mainsearch_projectitem_image, options);
            } else {
                mImagerLoader.displayImage("", holder.mainsearch_projectitem_image, options);
            }

            // The listener is set again on every bind, so a recycled row opens the entry at its
            // current position. That entry's id is passed as "sceneId" to
            // MyTeacherClassList_Activity.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyTeacherMain_Activity.this, MyTeacherClassList_Activity.class);
                    intent.putExtra("sceneId", totalArrayList.get(position).getId());
                    ScreenManager.getScreenManager().StartPage(MyTeacherMain_Activity.this, intent, true);
                }
            });

            // convertView and mView are the same view at this point.
            return convertView;

        }
    }
    // message 0 reloads the first page, message 1 loads the next page
    class MHandler extends Handler {
        /**
         * handleMessage returns early once the referenced activity has been collected, so delayed
         * messages that arrive late do nothing.
         */
        final WeakReference<MyTeacherMain_Activity> activityWeakReference;

        MHandler(MyTeacherMain_Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyTeacherMain_Activity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // A reload runs only after the previous result has come in; isSucceed is
                    // cleared after the query starts, so a repeated swipe is ignored until
                    // showResult sets it again.
                    if (isSucceed){
                        isRefresh = true ;
                        start = 0;
                        end = 10;
                        doQuery();
                        isSucceed = false ;
                    }
                    break;
                case 1:
                    if (isSucceed){
                        isRefresh = false ;
                        // The next window starts at the number of rows already shown: with 25
                        // rows, start becomes 25 and end 35.
                        start = listAdapter.getCount() ;
                        end = start+count ;
                        doQuery();
                        isSucceed = false ;
                        isLoadMore =true;
                    }
                    break;
            }
        }
    }

}
