/*
 * Keyword search screen for courses: the text typed into an edit box is sent as an HTTP GET, and
 * the matching courses are shown in a pull-to-refresh list. The search runs on the keyboard's
 * search or enter key and on a pull-down; a pull-down goes through MHandler after a 500 ms delay.
 * getExaminationList hands the query to an LLAsyPostImageTask and registers this activity as its
 * Qry callback. Responses reach showResult, which refills totalArrayList2, the list that
 * ListAdapter reads. linkDead then refreshes the list and shows initLayout when there are no
 * results, and tapping a row opens MicroclassDetail_Activity for that course.
 */
package cn.obvato.manman.microclass;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicroclassCurriculumBean;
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

/**
 * Qry supplies the network callbacks (showResult, isSucceed, showSuggestMsg, hideSuggestMsg),
 * OnClickListener handles the two back controls, and CustomerListView.Callback is registered on
 * the list in initContent.
 */
public class MicroclassListSearch_Activity extends BaseActivity implements Qry,
        View.OnClickListener, CustomerListView.Callback {

    private LinearLayout liner_goodstype;
    private LinearLayout back_image_left;
    private LinearLayout search_image_left;//搜索
    private LinearLayout menu_image_right;
    private CustomizeToast customizeToast;
    private RelativeLayout initLayout;
    private ListAdapter listAdapter;
    private SwipeRefreshLayout refreshLayout;
    private CustomerListView mListView;
    private TextView p_textView;
    private TextView restartTextView;
    private TextView restart_textView2;
    private DisplayImageOptions options;//创建图片展示上需要的属性
    private Commonality commonality;
    private Handler RefreshHandler;
    private Handler mHandler;
    public String typeinfo="1";
    private ShowProgress showProgress;
    /**
     * start is reset to 0 on every new search and refresh; the request itself always asks for 50
     * items.
     */
    private int start = 0, end = 20;
    private ProgressBar progressBar;
    /**
     * isRefresh is set true before every request and never set false here, so showResult always
     * clears the old results before adding new ones.
     */
    private boolean isRefresh = true, isRefresh2 = true, isRefresh3 = true, isSucceed = false, isLoadMore = false;
    /**
     * Backing data for ListAdapter; showResult is the only place that changes it.
     */
    private ArrayList<MicroclassCurriculumBean> totalArrayList2 = new ArrayList<MicroclassCurriculumBean>();
    private Intent intent;

    public EditText edit_info1;

    /**
     * setContentView must come before setTitle and initContent, because both look up views with
     * findViewById. RefreshHandler must exist before any pull-to-refresh calls downData.
     */
    public void initView() {
        setContentView(R.layout.activity_microclasslistsearch);
        RefreshHandler = new MHandler(this);
        // Images are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per
        // pixel instead of 4. The same placeholder is shown while loading, for an empty URI and on
        // failure, and corners are rounded with radius 10.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_learningcircle_essay)
                .showImageForEmptyUri(R.drawable.img_learningcircle_essay)
                .showImageOnFail(R.drawable.img_learningcircle_essay)
                .displayer(new RoundedBitmapDisplayer(10)).build();
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        intent.hasExtra("type");
        setTitle();
        initContent();

    }

    /**
     * Both item1 and back_image_left get this activity as click listener, and onClick treats them
     * the same way: both go back.
     */
    private void setTitle() {
        ImageView img = (ImageView) findViewById(R.id.item1);
        img.setVisibility(View.VISIBLE);
        img.setOnClickListener(this);
        TextView v = (TextView) findViewById(R.id.item2);
        v.setText(getResources().getString(R.string.microclass_searchinfo_title));
        v.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        // The title bar is sized first, then the status bar setup is applied to the same
        // liner_changdu view.
        Static.setTitleBarHeight_(MicroclassListSearch_Activity.this, (LinearLayout)findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
    }

    /**
     * Finds the content views and wires pull-to-refresh, the list callback and the search box's
     * editor action.
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1,
                R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        // A pull-down does not search at once: downData posts message 0, and MHandler reruns the
        // search 500 ms later.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                downData();
            }
        });
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        mHandler = new Handler();
        // Starting state: the restart texts are visible and the progress bar and its label are
        // hidden. linkDead restores this same state after each response.
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);

        edit_info1 = (EditText) findViewById(R.id.edit_info1);
        edit_info1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 搜索键或回车键
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {

                    // A query that is blank after trimming shows a toast and sends nothing.
                    // Returning false leaves the key event to the editor's default handling.
                    if(edit_info1.getText().toString().trim().equals("")){
                        customizeToast.SetToastShow(getResources().getString(R.string.microclass_entersearchinfo_title));
                        return false;
                    }
                    // Resetting isRefresh and start makes the new results replace the old ones.
                    // The spinner stays on until onLoad turns it off in showResult or isSucceed.
                    isRefresh=true;
                    start=0;
                    refreshLayout.setRefreshing(true);
                    getExaminationList();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Creates a new adapter on each successful response and hides initLayout; linkDead then runs
     * right after on the same data.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        listAdapter = new ListAdapter();
        mListView.setAdapter(listAdapter);


    }

    /**
     * Message 0 is delayed by 500 ms; MHandler then reruns the current search.
     */
    public void downData() {
        RefreshHandler.sendEmptyMessageDelayed(0, 500);

    }

    /**
     * Message 1 only stops the refresh indicators and hides the footer; no further data is
     * requested.
     */
    public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Message 0 reruns the search from the start, and message 1 stops the loading indicators.
     * Messages that arrive after the weak reference has cleared are dropped.
     */
    class MHandler extends Handler {
        final WeakReference<MicroclassListSearch_Activity> activityWeakReference;// 弱引用

        MHandler(MicroclassListSearch_Activity activity) {
            activityWeakReference = new WeakReference<MicroclassListSearch_Activity>(
                    activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MicroclassListSearch_Activity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    isRefresh = true;
                    start = 0;
                    getExaminationList();
                    // The request runs asynchronously, so this reset happens before any response
                    // arrives.
                    isSucceed = false;
                    break;
                case 1:
                    onLoad();
                    break;
            }
        }
    }

    /**
     * Ends both loading indicators: the swipe spinner and the list's footer view.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();


    }

    /**
     * Both back controls leave through ScreenManager and then finish this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1:
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;

        }
    }

    /**
     * Builds a GET whose request id is Static.listResourceCourse; showResult uses that id to
     * recognise the reply. The URL is made from Static.urllistResourceCourse with the trimmed,
     * URI-encoded keyword and the count 50. For example, the keyword "java basics" is sent as
     * "java%20basics". The parameter map is empty and no files are attached.
     */
    public void getExaminationList() {
        HttpQry qry;
        Map<String, String> params;

        params = new HashMap<String, String>();

               qry = new HttpQry("GET",
                Static.listResourceCourse,
                          String.format(Static.urllistResourceCourse, Uri.encode(edit_info1.getText().toString().trim()), 50),
                params,
                (File[]) null);


        // This activity is passed as the Qry callback, so results come back through showResult,
        // isSucceed and showSuggestMsg.
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                this, MicroclassListSearch_Activity.this, false, true);
        task.execute(new HttpQry[]{qry});
    }

    /**
     * Only responses for Static.listResourceCourse are handled, and the spinner is always stopped
     * first. With code 1 the list is cleared and refilled from the response. With code -1 the
     * login screen is opened and a "please log in first" toast is shown. Any non-null response
     * then ends in linkDead; a null response only stops the spinner.
     */
    @Override
    public void showResult(int requestNum, Object o) {
        if (requestNum == Static.listResourceCourse) {
            onLoad();
            Commonality data = (Commonality) o;
            if (data != null) {
                if (data.getCode() == 1) {
                    if (isRefresh)
                        totalArrayList2.clear();
                    // An empty result list from the server still reaches setContent, so the list
                    // shows as empty and linkDead makes initLayout visible.
                    if (data.getMicroclassCurriculumBean().size() != 0) {
                        for (int i = 0; i < data.getMicroclassCurriculumBean().size(); i++) {
                            totalArrayList2.add(data.getMicroclassCurriculumBean().get(i));
                        }
                    }
                    setContent();
                } else if (data.getCode() == -1) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, intent, false);
                    customizeToast.SetToastShow("请您先登录！");

                }
                linkDead();
            }
        }
    }

    /**
     * The loading dialog is dismissed before super.onDestroy, while this activity can still be
     * passed to it.
     */
    @Override
    protected void onDestroy() {
        if (showProgress != null) {
            showProgress.dismissProgress(this);
        }
        super.onDestroy();
    }

    /*提示
     * */
    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(MicroclassListSearch_Activity.this, getResources().getString(R.string.loading));

        handler.post(new Runnable() {
            public void run() {
                try {
                    if (!MicroclassListSearch_Activity.this.isFinishing()) {
                        showProgress.showProgress(MicroclassListSearch_Activity.this);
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
     * The flag is not read: the list is refreshed and the spinners stopped on both success and
     * failure.
     */
    @Override
    public void isSucceed(boolean isSucceed) {
        linkDead();
        onLoad();
    }

    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Resets the restart and progress views, then refreshes the list. An adapter is created only
     * if none exists; otherwise the existing one is told the data changed. initLayout works as the
     * empty state: with 0 results it is visible, with 3 results it is hidden.
     */
    private void linkDead() {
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
        if (totalArrayList2.size() > 0)
            initLayout.setVisibility(View.GONE);
        else
            initLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reads totalArrayList2 directly, so it must be refreshed with notifyDataSetChanged or
     * replaced after the list changes. getItemId returns 0 for every row.
     */
    class ListAdapter extends BaseAdapter {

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

        /**
         * Recycled row views keep their ViewHolder in the view tag, so findViewById runs only when
         * a row is first inflated.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(MicroclassListSearch_Activity.this).inflate(R.layout.adapter_microclasslist_item, null);
                viewHolder.microclass_logo_image = (ImageView) view.findViewById(R.id.microclass_logo_image);
                viewHolder.microclass_type_image = (ImageView) view.findViewById(R.id.microclass_type_image);
                viewHolder.microclass_name_text = (TextView) view.findViewById(R.id.microclass_name_text);
                viewHolder.microclass_type_text = (TextView) view.findViewById(R.id.microclass_type_text);
                viewHolder.microclass_jiangliimage_text = (ImageView) view.findViewById(R.id.microclass_jiangliimage_text);
                viewHolder.microclass_jiangli_text = (TextView) view.findViewById(R.id.microclass_jiangli_text);
                viewHolder.microclass_daijiesuo_text = (TextView) view.findViewById(R.id.microclass_daijiesuo_text);


                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.microclass_name_text.setText(totalArrayList2.get(position).getName());
            viewHolder.microclass_type_text.setText(totalArrayList2.get(position).getKeyword());
            viewHolder.microclass_jiangli_text.setVisibility(View.GONE);
            viewHolder.microclass_jiangliimage_text.setVisibility(View.GONE);
            // The logo is sized from the screen width on every bind. Width is a third of the
            // screen and height two ninths, a 3:2 ratio; on a 1080 px wide screen it is 360 by
            // 240.
            FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) viewHolder.microclass_logo_image.getLayoutParams();

            Display dr = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            dr.getSize(size);
            int screenWidth = size.x;
            screenWidth = size.x;
            System.out.print(screenWidth + "");

            lps.width = screenWidth / 3;
            lps.height = screenWidth * 2 / 9;
            viewHolder.microclass_logo_image.setLayoutParams(lps);

            // The image path from the bean is appended to Static.imageUrl, passed through
            // Static.getURL, and loaded with the rounded, cached options built in initView.
            mImagerLoader.displayImage(Static.getURL(Static.imageUrl + totalArrayList2.get(position).getImg()), viewHolder.microclass_logo_image, options);
            // The listener is rebound on every bind, so a recycled row opens the course at its
            // current position. The id, name and image are passed to the detail screen.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MicroclassListSearch_Activity.this, MicroclassDetail_Activity.class);
                    intent.putExtra("wkkcid", totalArrayList2.get(position).getId());
                    intent.putExtra("wkkcname", totalArrayList2.get(position).getName());
                    intent.putExtra("image", totalArrayList2.get(position).getImg());
                    ScreenManager.getScreenManager().StartPage(MicroclassListSearch_Activity.this, intent, true);
                }
            });

            return view;
        }
    }

    /**
     * Caches one row's child views; it is stored as the row's tag in getView.
     */
    public class ViewHolder {
        private ImageView microclass_logo_image;//微班课图片
        private ImageView microclass_type_image;// 微班课状态图片
        private TextView microclass_name_text;// 微班课课程名称
        private TextView microclass_type_text;// 微班课状态
        private ImageView microclass_jiangliimage_text;// 奖励图片
        private TextView microclass_jiangli_text;// 奖励
        private TextView microclass_daijiesuo_text;// 待解锁
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void doQuery()
    {}




}
