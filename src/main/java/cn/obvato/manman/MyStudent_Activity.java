/*
 * Shows the user's learning records as a list with two tabs, reloads them from the server and
 * opens a record's detail screen when a row is tapped. initView builds the image options, title
 * bar and list, and onResume fetches the current tab's list each time the screen returns. Fetching
 * goes through getInfoList, which starts an LLAsyPostImageTask with this activity as its Qry
 * callback. Results come back through showResult, which refills totalArrayListtz and rebuilds
 * ListAdapter. typeinfo decides which tab's query is sent, and pull-to-refresh and load-more are
 * routed through MHandler after a 500 ms delay.
 */
package cn.obvato.manman;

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
import cn.obvato.mvc.model.MyStudentRecordBean;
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

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyStudent_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {
    private LinearLayout back_image_left;
    /**
     * MHandler instance that receives the delayed refresh (0) and load-more (1) messages from
     * downData and loadData.
     */
    private Handler RefreshHandler;
    private Intent intent;
    private CustomerListView mListView;
    private Handler mHandler;
    private ListAdapter listAdapter;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout initLayout;
    private ShowProgress showProgress;
    /**
     * Paging bounds, reset to start 0 on every refresh and tab switch; onResume sets end to 10.
     */
    private int start = 0;
    private int end = 20;
    private Commonality commonality;
    private DisplayImageOptions options;
    private CustomizeToast customizeToast;
    /**
     * Rows shown by ListAdapter; cleared on a tab switch and again before each successful result
     * is copied in.
     */
    private ArrayList<MyStudentRecordBean> totalArrayListtz = new ArrayList<MyStudentRecordBean>();
    /**
     * Set true before each request and false once a result with at least one record arrives.
     */
    private boolean isRefresh = true;
    private boolean isSucceed = false;
    private boolean isLoadMore = false;
    private PopupWindow mPopupWindow;
    private String type = "";
    private ImageView imageView_pop;
    private LinearLayout menu_image_right;
    private LinearLayout search_image_left;
    private int pisition_id = -1;
    private TextView p_textView;
    private ImageView item_imageView;
    /**
     * "2" or "1": getInfoList passes this number into the request URL and onResume draws the
     * underline from it; any other value makes getInfoList send nothing.
     */
    public String typeinfo = "1";
    public int typeenter = 0;
    public int typeRefresh = 0;
    public int isFirst = 0;
    public LinearLayout liner_info2, liner_info3;
    public TextView text_info2, text_info3, text_line2, text_line3;
    private LinearLayout liner_goodstype;


    @Override
    public void initView() {
        setContentView(R.layout.activity_mystudent);
        RefreshHandler = new MHandler(this);
        // Rows share these options: memory and disc caching, RGB_565 decoding at 2 bytes per pixel
        // instead of 4, the default image while loading, for an empty URI or on failure, and
        // corners rounded with a 10 px radius.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型//
                .showImageOnLoading(R.drawable.img_default) // resource or drawable
                .showImageForEmptyUri(R.drawable.img_default) // resource or drawable
                .showImageOnFail(R.drawable.img_default) // resource or drawable
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        customizeToast = new CustomizeToast(MyStudent_Activity.this);
        intent = getIntent();
        // The "type" extra is kept only when the launching intent carries it.
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        setTitle();
        initContent();
        // Done after initContent so the first fetch in onResume asks for tab "2", matching the
        // underline drawn there.
        typeenter = 2;
        typeinfo = "2";
    }

    @Override
    protected void onResume() {
        // Redraws the underline for whichever tab typeinfo names, since the tab may have changed
        // before the activity was paused; setHeight(4) is in pixels.
        if (typeinfo.equals("2")) {
            text_line2.setBackgroundColor(getResources().getColor(R.color.mystudent));
            text_line2.setHeight(4);
            text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
            text_line3.setHeight(4);
            text_line2.setVisibility(View.VISIBLE);
            text_line3.setVisibility(View.INVISIBLE);

        } else {
            text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
            text_line2.setHeight(4);
            text_line3.setBackgroundColor(getResources().getColor(R.color.mystudent));
            text_line3.setHeight(4);
            text_line2.setVisibility(View.INVISIBLE);
            text_line3.setVisibility(View.VISIBLE);
        }
        // Shows the swipe spinner and restarts from the first page before fetching, so returning
        // from a detail screen always reloads the list.
        refreshLayout.setRefreshing(true);
        isRefresh = true;
        start = 0;
        end = 10;
        getInfoList();
        super.onResume();
    }

    private void setTitle() {
        ImageView item1Layout = (ImageView) findViewById(R.id.item1);
        item1Layout.setVisibility(View.VISIBLE);
        item1Layout.setOnClickListener(this);
        TextView title_text = (TextView) findViewById(R.id.item2);
        title_text.setText(MyStudent_Activity.this.getResources().getString(R.string.my_myxuexi_title));
        title_text.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        // The search button is hidden and the right menu shown; the history icon is wired to its
        // click case and then hidden with GONE.
        search_image_left.setVisibility(View.GONE);
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setImageResource(R.drawable.btn_history);
        item_imageView.setOnClickListener(this);
        item_imageView.setVisibility(View.GONE);
        liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
        liner_info2.setOnClickListener(this);
        liner_info3 = (LinearLayout) findViewById(R.id.liner_info3);
        liner_info3.setOnClickListener(this);
        text_info2 = (TextView) findViewById(R.id.text_info2);
        text_info3 = (TextView) findViewById(R.id.text_info3);
        text_line2 = (TextView) findViewById(R.id.text_line2);
        text_line3 = (TextView) findViewById(R.id.text_line3);
        // Sizes the title bar and adjusts it for the status bar; this must run after
        // setContentView, since both look up views in the inflated layout.
        LinearLayout li_title = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu);
        Static.setTitleBarHeight_(this, li_title);
        StatusBarUtil.initAfterSetContentView(MyStudent_Activity.this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
    }

    private ProgressBar progressBar;
    private TextView restart_textView2;
    private TextView restartTextView;

    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        // A pull gesture takes the same delayed path as the list's own refresh callback.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        mListView = (CustomerListView) findViewById(R.id.xListView);
        // The list reports refresh and load-more back to this activity through downData and
        // loadData.
        mListView.setCallback(this);
        mHandler = new Handler();
    }

    @Override
    public void downData() {
        // Message 0 is handled by MHandler half a second later: it resets paging and calls
        // getInfoList.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Message 1 only stops the refresh spinner and hides the footer; no request is sent for
        // it.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Hides the loading overlay and attaches a new adapter over totalArrayListtz; showResult calls
     * it after every successful result.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        listAdapter = new ListAdapter();
        mListView.setAdapter(listAdapter);
    }

    /**
     * Ends both loading indicators; called from showResult, isSucceed and the load-more message.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the back area and the title icon close the screen and tell ScreenManager to go
            // back a page.
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item_imageView:
                Intent intent = new Intent(MyStudent_Activity.this, MyStudentHistory_Activity.class);
                ScreenManager.getScreenManager().StartPage(MyStudent_Activity.this, intent, true);
                break;

            // Switching to tab "2": shows the loading overlay, moves the underline, clears the old
            // rows so they don't appear under the new tab, and fetches. The tapped tab is disabled
            // so a second tap can't start a duplicate fetch, and the other tab is re-enabled.
            case R.id.liner_info2:
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line2.setBackgroundColor(getResources().getColor(R.color.mystudent));
                text_line2.setHeight(4);
                text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                text_line3.setHeight(4);
                text_line2.setVisibility(View.VISIBLE);
                text_line3.setVisibility(View.INVISIBLE);
                typeinfo = "2";
                isRefresh = true;
                start = 0;
                totalArrayListtz.clear();
                typeRefresh = 0;
                typeenter = 2;
                getInfoList();
                liner_info2.setEnabled(false);
                liner_info3.setEnabled(true);
                break;
            // Same steps as the other tab, but for tab "1" with typeenter 1.
            case R.id.liner_info3:
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                text_line2.setHeight(4);
                text_line3.setBackgroundColor(getResources().getColor(R.color.mystudent));
                text_line3.setHeight(4);
                text_line2.setVisibility(View.INVISIBLE);
                text_line3.setVisibility(View.VISIBLE);
                typeinfo = "1";
                isRefresh = true;
                start = 0;
                totalArrayListtz.clear();
                typeRefresh = 0;
                typeenter = 1;
                getInfoList();
                liner_info2.setEnabled(true);
                liner_info3.setEnabled(false);
                break;
            // Retry: hides the retry texts, shows the spinner and fetches the same tab again
            // without clearing the current rows.
            case R.id.restart_textView:
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                getInfoList();
                break;
            default:
                break;
        }
    }

    @Override
    public void doQuery() {

    }

    /**
     * Both tabs send a GET with an empty parameter map to the URL Static.urlmyLearningRecord
     * formatted with 2 or 1. Results return through showResult under the id
     * Static.myLearningRecord.
     */
    public void getInfoList() {
        Map<String, String> entity = new HashMap<String, String>();
        if (typeinfo.equals("2")) {
            LLAsyPostImageTask imageTask = new LLAsyPostImageTask("1", true, this, this, false, true);
            imageTask.execute(new HttpQry("GET", Static.myLearningRecord, String.format(Static.urlmyLearningRecord, 2), entity, (File[]) null));
        } else if (typeinfo.equals("1")) {
            LLAsyPostImageTask imageTask = new LLAsyPostImageTask("1", true, this, this, false, true);
            imageTask.execute(new HttpQry("GET", Static.myLearningRecord, String.format(Static.urlmyLearningRecord, 1), entity, (File[]) null));
        }
    }


    @Override
    public void showResult(int id, Object result) {
        // Only the learning-record request is handled. If the result is null, the indicators stop
        // but the list and overlay stay as they were.
        if (id == Static.myLearningRecord) {
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                totalArrayListtz.clear();
                // Each record's type is set to "0" before it is copied into the list; a non-empty
                // result also ends the refresh state.
                if (commonality.getMyStudentRecordBean().size() > 0) {
                    int lenge = commonality.getMyStudentRecordBean().size();
                    for (int i = 0; i < lenge; i++) {
                        commonality.getMyStudentRecordBean().get(i).setType("0");
                        totalArrayListtz.add(commonality.getMyStudentRecordBean().get(i));
                    }
                    isRefresh = false;
                }
                // Order matters: setContent hides the overlay, then linkDead shows it again when
                // the list is empty, so an empty result ends on the retry view.
                setContent();
                linkDead();
                isLoadMore = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any progress dialog still showing before the activity is torn down.
        if (showProgress != null) {
            showProgress.dismissProgress(this);
        }
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // A new ShowProgress replaces the old reference on each call. Showing it is posted to the
        // handler and skipped when the activity is finishing; any exception while showing is
        // swallowed.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress
                .getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!MyStudent_Activity.this.isFinishing()) {
                        showProgress.showProgress(MyStudent_Activity.this);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    /**
     * The flag is not read: on either outcome the spinner stops and the retry view or list is
     * shown, depending on whether rows remain.
     */
    @Override
    public void isSucceed(boolean issucceed) {
        linkDead();
        onLoad();
    }

    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Always shows both retry texts and hides the spinner and its label. The overlay stays visible
     * only while the list is empty, so old rows stay on screen after a failed refresh.
     */
    private void linkDead() {

        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (totalArrayListtz.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }

    }

    public class ViewHolder {
        private ImageView mystudent_logo_image, mystudent_jinbi_text;
        private TextView mystudent_name_text, mystudent_kstime_text, title_info_text, title_info_text2, mystudent_jinbinum_text, mystudent_mianfei_text, liner_fenge_text, myxxjindu_info_text;
        private LinearLayout buju_content_liner, zzx_jindu_liner;
        private ProgressBar progressBar3;
    }

    /**
     * Binds totalArrayListtz to rows, reading the list at bind and click time, so the list must
     * only change on the UI thread before notify or rebuild.
     */
    class ListAdapter extends BaseAdapter {
        ViewHolder viewHolder = null;

        @Override
        public int getCount() {
            return totalArrayListtz.size();
        }

        @Override
        public Object getItem(int position) {
            return totalArrayListtz.get(position);
        }

        @Override
        public long getItemId(int position) {
            return totalArrayListtz == null ? 0 : totalArrayListtz.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates the row once and caches its views in a ViewHolder tag, so recycled rows
            // skip the findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(MyStudent_Activity.this).inflate(R.layout.adapter_mystudent_item, null);
                viewHolder.mystudent_logo_image = (ImageView) convertView.findViewById(R.id.mystudent_logo_image);
                viewHolder.mystudent_name_text = (TextView) convertView.findViewById(R.id.mystudent_name_text);
                viewHolder.mystudent_kstime_text = (TextView) convertView.findViewById(R.id.mystudent_kstime_text);
                viewHolder.title_info_text = (TextView) convertView.findViewById(R.id.title_info_text);
                viewHolder.title_info_text2 = (TextView) convertView.findViewById(R.id.title_info_text2);
                viewHolder.buju_content_liner = (LinearLayout) convertView.findViewById(R.id.buju_content_liner);
                viewHolder.zzx_jindu_liner = (LinearLayout) convertView.findViewById(R.id.zzx_jindu_liner);
                viewHolder.liner_fenge_text = (TextView) convertView.findViewById(R.id.liner_fenge_text);
                viewHolder.mystudent_jinbi_text = (ImageView) convertView.findViewById(R.id.mystudent_jinbi_text);
                viewHolder.mystudent_jinbinum_text = (TextView) convertView.findViewById(R.id.mystudent_jinbinum_text);
                viewHolder.mystudent_mianfei_text = (TextView) convertView.findViewById(R.id.mystudent_mianfei_text);
                viewHolder.progressBar3 = (ProgressBar) convertView.findViewById(R.id.progressBar3);
                viewHolder.myxxjindu_info_text = (TextView) convertView.findViewById(R.id.myxxjindu_info_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The coin, price, free-label and divider views are hidden, and the progress area is
            // shown on every row.
            viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
            viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
            viewHolder.mystudent_mianfei_text.setVisibility(View.GONE);
            viewHolder.liner_fenge_text.setVisibility(View.GONE);
            viewHolder.zzx_jindu_liner.setVisibility(View.VISIBLE);
            //进度条设置
            if (totalArrayListtz.get(position).getTaskProgress() != null && !totalArrayListtz.get(position).getTaskProgress().equals("")) {
                // The progress text is normalised before parsing: "45.00%" becomes "45" and shows
                // 45; "12.50%" becomes "12.50", which the bar shows as 12 while the label reads
                // "12.50%". After the removals the text must be numeric, or Double.valueOf throws.
                String data = totalArrayListtz.get(position).getTaskProgress().replace("%", "").replace(".00", "");
                double dd = Double.valueOf(data);
                viewHolder.progressBar3.setProgress((int) (dd));
                viewHolder.myxxjindu_info_text.setText(data + "%");
            } else {
                // A missing or empty progress resets the bar and label, so a recycled row doesn't
                // keep another record's value.
                viewHolder.progressBar3.setProgress(0);
                viewHolder.myxxjindu_info_text.setText("");
            }
            viewHolder.title_info_text2.setVisibility(View.GONE);
            viewHolder.title_info_text.setVisibility(View.GONE);
            viewHolder.buju_content_liner.setVisibility(View.VISIBLE);
            viewHolder.mystudent_name_text.setText(totalArrayListtz.get(position).getName());
            viewHolder.mystudent_kstime_text.setText(totalArrayListtz.get(position).getRemark());
            //动态设置图片宽高
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.mystudent_logo_image.getLayoutParams();
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            // Both dimensions come from the screen width: on a 1080 px wide screen, half is 540,
            // so the image is 540*9/16 = 303 px wide and 540*2/5 = 216 px high.
            int screenWidth = point.x / 2;
            int screenHeight = point.x / 2;
            linearParams.width = screenWidth * 9 / 16;
            linearParams.height = screenHeight * 2 / 5;
            viewHolder.mystudent_logo_image.setLayoutParams(linearParams);
            // The icon URL is the image base path plus the record's icon name and "_s.png", loaded
            // with the rounded-corner options.
            mImagerLoader.displayImage(Static.getURL(Static.imageIconUrl + totalArrayListtz.get(position).getIcon() + "_s.png"), viewHolder.mystudent_logo_image, options);

            //点击事件

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry URL is built from the record's id, name and review flag, with an
                    // empty last argument, and is passed to DZAirActivity together with type
                    // "project".
                    String url = Static.setAirEnterParam(totalArrayListtz.get(position).getId(), totalArrayListtz.get(position).getName(), totalArrayListtz.get(position).getReviewEnable(), "");
                    Intent intent1 = new Intent(MyStudent_Activity.this, DZAirActivity.class);
                    intent1.putExtra("type", "project");
                    intent1.putExtra("url", url);
                    ScreenManager.getScreenManager().StartPage(MyStudent_Activity.this, intent1, true);
                }
            });

            return convertView;
        }
    }

    /**
     * Handles the delayed messages. It holds the activity only weakly and returns when that
     * reference is cleared, but the cases then use the outer activity's fields directly.
     */
    class MHandler extends Handler {
        final WeakReference<MyStudent_Activity> activityWeakReference;

        MHandler(MyStudent_Activity activity) {

            activityWeakReference = new WeakReference<MyStudent_Activity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            MyStudent_Activity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Refresh restarts from the first page and refetches the current tab;
                    // isSucceed is cleared until showResult sets it again.
                    isRefresh = true;
                    start = 0;
                    getInfoList();
                    isSucceed = false;
                    break;
                case 1:
                    onLoad();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
