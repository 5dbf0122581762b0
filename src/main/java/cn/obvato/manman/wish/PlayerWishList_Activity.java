/*
 * Shows another player's wish list as a paged, sortable list, and lets the viewer like or unlike a
 * wish or ask to add the same wish for themselves. initView reads the player id, wires the views
 * and sends the first page request. Every server reply comes back through showResult, which
 * branches on the request type and then updates totalArrayList, the adapter and the loading, empty
 * and retry views. Pull-to-refresh and load-more go through MHandler after a 500 ms delay. The
 * shared flags isRefresh, isSucceed and isLoadMore, together with the start/end window, decide
 * whether a reply replaces the rows or is appended to them.
 */
package cn.obvato.manman.wish;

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
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.learningcircle.ExportiPeopleActivity;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyWishListBean;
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
 * 他人心愿列表
 */
public class PlayerWishList_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {

    private ShowProgress showProgress;
    private CustomerListView mListView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The start/end window is formatted into the list URL together with screenType. A reset always
     * sets 0 and 10. A load-more moves start to the current row count.
     */
    private int start = 0;
    private int end = 10;
    /**
     * Page size added to start on load-more: with 20 rows shown, the next request asks for 20 to
     * 30.
     */
    private int count = 10;

    /**
     * Backs the adapter directly. A refresh reply clears it, any other reply appends to it, and
     * the praise branches of showResult edit its entries in place.
     */
    private ArrayList<MyWishListBean> totalArrayList = new ArrayList<>();
    private ListAdapter listAdapter;
    /**
     * When true, the next non-empty list reply clears the rows and installs a new adapter. It is
     * cleared after such a reply, so later pages are appended.
     */
    private boolean isRefresh = true;
    /**
     * Gate for MHandler: a pull or load-more is only sent while this is true. It is set false when
     * a request is sent and true when a list reply or failure callback arrives.
     */
    private boolean isSucceed = false;
    private Handler RefreshHandler;
    private DisplayImageOptions options;
    private CustomizeToast customizeToast;
    /**
     * Marks the pending list request as a load-more, so that an empty or failed reply steps start
     * back by one.
     */
    private boolean isLoadMore = false;
    private Intent intent;


    private ProgressBar progressBar;
    private RelativeLayout initLayout;
    private TextView p_textView;
    private TextView restartTextView;
    private TextView restart_textView2;

    private String type = "";

    /**
     * Reward gold counts from the latest list reply. They are not shown here, only forwarded to
     * the wish detail page.
     */
    public String level1;
    public String level2;
    public String level3;

    /**
     * Appended as the playerId parameter of every list request. If the extra is absent it stays
     * null, and string concatenation sends the text null.
     */
    public String playerid;

    //标题
    public ImageView wish_back_btn;
    public LinearLayout wish_image_left;
    public TextView wish_title_text;
    public ImageView wish_title_btn2;
    public ImageView wish_title_btn1;
    public LinearLayout mywish_titletop;
    public LinearLayout wishmain_mywishlayout;
    public LinearLayout wishmain_wishlistlayout;
    public LinearLayout wish_lab_layout;

    public LinearLayout wish_screen_layout;
    public LinearLayout wish_screen_date;
    public LinearLayout wish_screen_praise;
    public ImageView wish_screen_date_red;
    public ImageView wish_screen_praise_red;

    /**
     * Row index of the last praise click. The praise and unpraise replies update this row, so it
     * must be set before either request is sent.
     */
    public int posiotionid = -1;
    public TextView list_praisenum;
    /**
     * Sort key sent with the list request. The code uses CREATE_DATE (the default) or PRAISE_NUM,
     * and the filter panel marks whichever one is active.
     */
    public String screenType = "CREATE_DATE";

    /**
     * The confirmation dialog from iwantDialog. It is kept in a field so its own button listeners
     * can dismiss it.
     */
    protected CustomizeBgDialog m_updateDlg = null;

    @Override
    public void initView() {
        setContentView(R.layout.activity_wish_player);
        RefreshHandler = new MHandler(this);

        // Avatars are loaded as 565 bitmaps with rounded corners and cached in memory and on disc.
        // The default photo is shown while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();

        customizeToast = new CustomizeToast(this);

        intent = getIntent();
        // The player id is only read when the extra is present; otherwise playerid keeps its null
        // default.
        if (intent.hasExtra("playerid")) {
            playerid = intent.getStringExtra("playerid");
        }

        setTitle();

        initContent();

        getWishsList();
    }

    /**
     * Sets up the shared wish title bar for this page: the own-wish header and label row are
     * hidden and only the filter button is shown. Every clickable view found here is routed to
     * onClick.
     */
    private void setTitle() {
        wish_back_btn = (ImageView) findViewById(R.id.wish_back_btn);
        wish_back_btn.setOnClickListener(this);

        wish_image_left = (LinearLayout) findViewById(R.id.wish_image_left);
        wish_image_left.setOnClickListener(this);

        wish_title_text = (TextView) findViewById(R.id.wish_title_text);
        wish_title_text.setText(R.string.wish_main_tatitle);

        wish_title_btn2 = (ImageView) findViewById(R.id.wish_title_btn2);
        wish_title_btn2.setVisibility(View.GONE);

        wish_title_btn1 = (ImageView) findViewById(R.id.wish_title_btn1);
        wish_title_btn1.setVisibility(View.VISIBLE);
        wish_title_btn1.setOnClickListener(this);

        mywish_titletop = (LinearLayout) findViewById(R.id.mywish_titletop);
        mywish_titletop.setVisibility(View.GONE);

        wishmain_mywishlayout = (LinearLayout) findViewById(R.id.wishmain_mywishlayout);
        wishmain_wishlistlayout = (LinearLayout) findViewById(R.id.wishmain_wishlistlayout);

        wish_lab_layout = (LinearLayout) findViewById(R.id.wish_lab_layout);
        wish_lab_layout.setVisibility(View.GONE);

        wish_screen_layout = (LinearLayout) findViewById(R.id.wish_screen_layout);
        wish_screen_layout.setOnClickListener(this);

        wish_screen_date = (LinearLayout) findViewById(R.id.wish_screen_date);
        wish_screen_date.setOnClickListener(this);

        wish_screen_praise = (LinearLayout) findViewById(R.id.wish_screen_praise);
        wish_screen_praise.setOnClickListener(this);

        wish_screen_date_red = (ImageView) findViewById(R.id.wish_screen_date_red);
        wish_screen_praise_red = (ImageView) findViewById(R.id.wish_screen_praise_red);

    }

    /**
     * Finds the loading, retry and list views. Swiping the refresh layout goes through downData,
     * so a pull is throttled by the same isSucceed gate as scrolling.
     */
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
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });

    }

    /**
     * After a refresh reply a fresh adapter is set, which rebuilds the list from the top. After a
     * load-more reply the existing adapter is only notified, so the scroll position is kept.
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
    public void doQuery() {

    }

    @Override
    public void downData() {
        // Message 0 triggers a first-page reload in MHandler; the 500 ms delay lets the refresh
        // animation show before the request goes out.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Message 1 triggers the next page in MHandler, also after 500 ms.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Ends both loading indicators, the swipe spinner and the list footer, whichever one started
     * the request.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads from the first page only when a returning page sends back non-null data
        // with result code 2.
        if (data != null) {
            if (resultCode == 2) {
                getWishsList();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The back button and the left area both pop the screen manager and finish the activity.
        switch (view.getId()) {
            case R.id.wish_back_btn:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.wish_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.wish_title_btn1:
                // Toggles the filter panel. When it opens, both markers are hidden first and then
                // only the marker for the current screenType is shown.
                if (wish_screen_layout.getVisibility() == View.VISIBLE) {
                    wish_screen_layout.setVisibility(View.GONE);
                } else {
                    wish_screen_date_red.setVisibility(View.INVISIBLE);
                    wish_screen_praise_red.setVisibility(View.INVISIBLE);
                    if (screenType.equals("CREATE_DATE")) {
                        wish_screen_date_red.setVisibility(View.VISIBLE);
                    } else if (screenType.equals("PRAISE_NUM")) {
                        wish_screen_praise_red.setVisibility(View.VISIBLE);
                    }
                    wish_screen_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.wish_screen_date:
                // Choosing a sort resets to the first page and calls getWishList directly. This
                // skips the isSucceed gate that pulls and scrolls must pass.
                screenType = "CREATE_DATE";
                isRefresh = true;
                start = 0;
                end = 10;
                refreshLayout.setRefreshing(true);
                getWishList();
                wish_screen_layout.setVisibility(View.GONE);
                break;
            case R.id.wish_screen_praise:
                screenType = "PRAISE_NUM";
                isRefresh = true;
                start = 0;
                end = 10;
                refreshLayout.setRefreshing(true);
                getWishList();
                wish_screen_layout.setVisibility(View.GONE);
                break;
            case R.id.wish_screen_layout:
                // Tapping the panel background closes the panel without changing the sort.
                wish_screen_layout.setVisibility(View.GONE);
                break;
            case R.id.restart_textView:
                // Retry after a failure runs the full first-page reload, including the loading
                // views.
                getWishsList();
                break;
        }
    }


    /**
     * Shows the centered loading view, hides the retry texts and resets paging before the request.
     * It is used for the first load, for retry and when a result is returned from another page.
     */
    public void getWishsList() {
        wishmain_mywishlayout.setVisibility(View.GONE);
        wishmain_wishlistlayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        p_textView.setVisibility(View.VISIBLE);
        initLayout.setVisibility(View.VISIBLE);
        restartTextView.setVisibility(View.GONE);
        restart_textView2.setVisibility(View.GONE);
        isRefresh = true;
        start = 0;
        end = 10;
        getWishList();
    }

    /**
     * Sends the list request with the current window and sort, e.g. start 0, end 10 and
     * CREATE_DATE. The reply arrives in showResult under Static.wishGetWishs.
     */
    public void getWishList() {
        Map<String, String> map = new HashMap<>();
        new LLAsyPostImageTask("1", true, this, this, false, true)
                .execute(new HttpQry("POST", Static.wishGetWishs,
                        String.format(Static.urlWishGetWishs, start, end, screenType) + "&playerId=" + playerid, map, (File[]) null));
    }

    /**
     * Posts the four fields of a wish that the viewer chose in iwantDialog. The reply is handled
     * in the wishAddWish branch of showResult.
     */
    public void getIWant(String content, String goodsWorth, String remark, String goodsWebsite) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("goodsWorth", goodsWorth);
        map.put("remark", remark);
        map.put("goodsWebsite", goodsWebsite);
        new LLAsyPostImageTask("1", true, this, this, true, true)
                .execute(new HttpQry("POST",
                        Static.wishAddWish,
                        Static.urlWishAddWish, map, (File[]) null));
    }

    @Override
    public void showResult(int requestType, Object result) {
        if (requestType == Static.wishGetWishs) {
            // The indicators are stopped and the gate reopened before the null check, so a null
            // reply still allows the next pull or scroll.
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) result;
            if (commonality != null) {

                level1 = commonality.getRewardGoldsCount1();
                level2 = commonality.getRewardGoldsCount2();
                level3 = commonality.getRewardGoldsCount3();

                // A non-null wish list counts as success even when it is empty. Only when it is
                // null are the code and login status used to tell an expired session apart from a
                // failure.
                if (commonality.getMyWishListBean() != null) {
                    // The rows are cleared only when the reply is for a refresh; load-more replies
                    // are appended.
                    if (isRefresh)
                        totalArrayList.clear();
                    if (commonality.getMyWishListBean().size() != 0) {

                        for (int i = 0, l = commonality.getMyWishListBean().size(); i < l; i++) {
                            totalArrayList.add(commonality.getMyWishListBean().get(i));
                        }
                        setContent();
                        // Later replies are appended until some reset sets isRefresh to true
                        // again.
                        isRefresh = false;
                    } else {
                        // An empty page still notifies the adapter, so a refresh that cleared the
                        // rows shows an empty list. The empty hint is then shown.
                        if (listAdapter != null)
                            listAdapter.notifyDataSetChanged();
                        dataIsEmpty();
                        if (isLoadMore) {
                            start--;
                        }
                    }
                } else if (commonality.getCode() == 2) {
                    // Login status 2 sends the user to login; any other message from the server is
                    // shown as a toast.
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                } else {
                    // Other failures undo a load-more step and show the retry views. The rows
                    // already loaded stay visible.
                    if (isLoadMore) {
                        start--;
                    }
                    linkDead();
                }
                // Reset after any non-null list reply, so the next request is treated as a first
                // request until loadData marks it again.
                isLoadMore = false;
            }
        }
        //点赞
        if (requestType == Static.sendComment) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // On success the like count of the clicked row is raised by one and the row is
                    // marked liked, e.g. "12" becomes "13". The count must be a numeric string.
                    int praiseCount = Integer.parseInt(totalArrayList.get(posiotionid).getPraiseNumber()) + 1;
                    totalArrayList.get(posiotionid).setPraiseNumber(praiseCount + "");
                    totalArrayList.get(posiotionid).setHasPraise("1");
                    listAdapter.notifyDataSetChanged();
                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }

        //取消赞
        if (requestType == Static.removePraise) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // Unliking lowers the stored count by one, e.g. "13" becomes "12", and marks
                    // the row not liked.
                    int praiseCount = Integer.parseInt(totalArrayList.get(posiotionid).getPraiseNumber()) - 1;
                    totalArrayList.get(posiotionid).setPraiseNumber(praiseCount + "");
                    totalArrayList.get(posiotionid).setHasPraise("0");
                    listAdapter.notifyDataSetChanged();
                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }

        //I want...
        if (requestType == Static.wishAddWish) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                // The add-wish reply only shows a toast; the list is not reloaded.
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(R.string.wish_addwishok2));
                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }

        if (requestType == Static.loginByToken) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                // A valid token marks the user as logged in both in preferences and in Static. A
                // failed or null reply sends the user to login with a toast.
                if (commonality.getCode() == 1) {
                    preferencesUtil.setIsLog(true);
                    Static.isLog = true;
                } else {
                    returnLogin();
                    customizeToast.SetToastShow("登录失效！");
                }
            } else {
                returnLogin();
                customizeToast.SetToastShow("登录失效！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs the delayed refresh and load-more messages on the UI thread. It holds the activity
     * weakly and returns early once it has been collected.
     */
    class MHandler extends Handler {
        final WeakReference<PlayerWishList_Activity> activityWeakReference;

        MHandler(PlayerWishList_Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerWishList_Activity myActivity = activityWeakReference.get();
            if (myActivity == null) {
                return;
            }
            switch (msg.what) {
                case 0://下拉刷新数据
                    // Requests start only after the previous list request has ended. isSucceed
                    // is set true in showResult for wishGetWishs and when a request ends, so a
                    // pull or a scroll before the first page lands is dropped, not queued.
                    if (isSucceed) {
                        isRefresh = true;
                        start = 0;
                        end = 10;
                        getWishList();
                        isSucceed = false;
                    }
                    break;
                case 1://加载数据
                    if (isSucceed) {
                        isRefresh = false;
                        // The next page starts after the rows already shown: with 10 rows, start
                        // becomes 10 and end 20. isLoadMore is set so that an empty or failed
                        // reply can roll start back.
                        start = listAdapter.getCount();
                        end = start + count;
                        getWishList();
                        isSucceed = false;
                        isLoadMore = true;
                    }
                    break;
            }
        }
    }

    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() == false) {
                    showProgress.showProgress(PlayerWishList_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }


    /**
     * Caches the views of one row so that recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        private TextView mywish_item_title;
        private TextView mywish_item_date;
        private TextView mywish_item_worth;
        private ProgressBar mywish_progressbar;
        private TextView wish_progress_text;
        private TextView wish_item_praisenum;
        private TextView wish_item_commentnum;
        private TextView wish_cometrue_text;
        private TextView wish_username;
        private ImageView wishuser_photo_image;
        private LinearLayout wish_reward_btn;
        private LinearLayout wish_praise_btn;
        private LinearLayout wish_iwant_btn;
        private ImageView wish_praise_icon;

        private ImageView wish_delete_btn;
        private ImageView wish_apply_btn;
    }

    /**
     * Reads totalArrayList live rather than a copy, so any change to the list must be followed by
     * notifyDataSetChanged or setAdapter.
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return totalArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return totalArrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // A new row is inflated only when there is no view to recycle; otherwise the holder
            // stored in its tag is reused.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(PlayerWishList_Activity.this).inflate(R.layout.adapter_wish_listitem, null);
                holder.mywish_item_title = (TextView) view.findViewById(R.id.mywish_item_title);
                holder.mywish_item_date = (TextView) view.findViewById(R.id.mywish_item_date);
                holder.mywish_item_worth = (TextView) view.findViewById(R.id.mywish_item_worth);
                holder.mywish_progressbar = (ProgressBar) view.findViewById(R.id.mywish_progressbar);

                holder.wish_progress_text = (TextView) view.findViewById(R.id.wish_progress_text);
                holder.wish_item_praisenum = (TextView) view.findViewById(R.id.wish_item_praisenum);
                holder.wish_item_commentnum = (TextView) view.findViewById(R.id.wish_item_commentnum);
                holder.wish_username = (TextView) view.findViewById(R.id.wish_username);
                holder.wishuser_photo_image = (ImageView) view.findViewById(R.id.wishuser_photo_image);
                holder.wish_reward_btn = (LinearLayout) view.findViewById(R.id.wish_reward_btn);
                holder.wish_praise_btn = (LinearLayout) view.findViewById(R.id.wish_praise_btn);
                holder.wish_iwant_btn = (LinearLayout) view.findViewById(R.id.wish_iwant_btn);
                holder.wish_cometrue_text = (TextView) view.findViewById(R.id.wish_cometrue_text);
                holder.wish_praise_icon = (ImageView) view.findViewById(R.id.wish_praise_icon);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.mywish_item_title.setText(totalArrayList.get(position).getContent());
            // Shows the first ten characters of the creation date; createDate must have at least
            // ten characters.
            holder.mywish_item_date.setText(totalArrayList.get(position).getCreateDate().substring(0, 10));
            holder.mywish_item_worth.setText("价值" + totalArrayList.get(position).getGoodsWorth() + "元");
            // The progress bar takes completePercent parsed as an integer, so it must be a numeric
            // string; the label shows the same value with a percent sign.
            holder.mywish_progressbar.setProgress(Integer.parseInt(totalArrayList.get(position).getCompletePercent()));
            holder.wish_progress_text.setText(totalArrayList.get(position).getCompletePercent() + "%");

            holder.wish_item_praisenum.setText(totalArrayList.get(position).getPraiseNumber());
            holder.wish_item_commentnum.setText(totalArrayList.get(position).getCommentNumber());
            //设置发myWishList人信息
            if (totalArrayList.get(position).getGmPlayer().getNickName() == null || totalArrayList.get(position).getGmPlayer().getNickName().equals("")) {
                holder.wish_username.setText(getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getGmPlayer().getId());
            } else {
                holder.wish_username.setText(totalArrayList.get(position).getGmPlayer().getNickName());
            }
            // The avatar URL is built from the wish owner's player id and loaded with the rounded
            // options from initView.
            mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getGmPlayer().getId()),
                    holder.wishuser_photo_image, options);

            //点击头像直接跳转
            holder.wishuser_photo_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logged-in users open the owner's page with the wish id, nickname and player
                    // id; others are sent to login.
                    if (preferencesUtil.getIsLog()) {
                        Intent intent = new Intent(PlayerWishList_Activity.this, ExportiPeopleActivity.class);
                        intent.putExtra("id", totalArrayList.get(position).getId());
                        intent.putExtra("name", totalArrayList.get(position).getGmPlayer().getNickName());
                        intent.putExtra("playerid", totalArrayList.get(position).getGmPlayer().getId());
                        ScreenManager.getScreenManager().StartPage(PlayerWishList_Activity.this, intent, true);
                    } else {
                        Intent intent = new Intent(PlayerWishList_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(PlayerWishList_Activity.this, intent, true);
                    }
                }
            });
            //设置是否已点赞
            if (totalArrayList.get(position).getHasPraise() != null && totalArrayList.get(position).getHasPraise().equals("1")) {
                holder.wish_praise_icon.setBackgroundResource(R.drawable.btn_like);
            } else {
                holder.wish_praise_icon.setBackgroundResource(R.drawable.btn_like_preeesd);
            }

            //设置是否已经达成
            if (totalArrayList.get(position).getIsComeTrue().equals("2")) {
                holder.wish_cometrue_text.setVisibility(View.VISIBLE);
                holder.wish_progress_text.setVisibility(View.GONE);
            } else {
                holder.wish_cometrue_text.setVisibility(View.GONE);
                holder.wish_progress_text.setVisibility(View.VISIBLE);
            }
            //自己的单独处理
            if (preferencesUtil.getUid().equals(totalArrayList.get(position).getGmPlayer().getId())) {
                holder.wish_iwant_btn.setVisibility(View.INVISIBLE);
            }
            //点击赞
            holder.wish_praise_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // posiotionid is recorded first because the praise replies use it to find the
                    // row to update. hasPraise "1" chooses unlike and anything else chooses like.
                    posiotionid = position;

                    if (totalArrayList.get(position).getHasPraise().equals("1")) {
                        removePraise(totalArrayList.get(position).getId());
                    } else {
                        sendPraise(totalArrayList.get(position).getId());
                    }
                }
            });
            //点击who I want
            holder.wish_iwant_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the row's content, worth, remark and website to the confirmation
                    // dialog, which may copy them as a new wish.
                    iwantDialog(totalArrayList.get(position).getContent(), totalArrayList.get(position).getGoodsWorth(),
                            totalArrayList.get(position).getRemark(), totalArrayList.get(position).getGoodsWebsite());
                }
            });

            //点击到wishlist详情
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the wish detail page with the row's fields, the display name and the
                    // reward levels from the last list reply.
                    Intent intent = new Intent(PlayerWishList_Activity.this, WishContent_Activity.class);
                    intent.putExtra("id", totalArrayList.get(position).getId());
                    intent.putExtra("content", totalArrayList.get(position).getContent());
                    intent.putExtra("createDate", totalArrayList.get(position).getCreateDate());
                    intent.putExtra("remark", totalArrayList.get(position).getRemark());
                    intent.putExtra("wishuserid", totalArrayList.get(position).getGmPlayer().getId());
                    if (totalArrayList.get(position).getGmPlayer().getNickName() == null || totalArrayList.get(position).getGmPlayer().getNickName().equals("")) {
                        intent.putExtra("wishusername", getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getGmPlayer().getId());
                    } else {
                        intent.putExtra("wishusername", totalArrayList.get(position).getGmPlayer().getNickName());
                    }
                    intent.putExtra("hasPraise", totalArrayList.get(position).getHasPraise());
                    intent.putExtra("level1", level1);
                    intent.putExtra("level2", level2);
                    intent.putExtra("level3", level3);

                    ScreenManager.getScreenManager().StartPage(PlayerWishList_Activity.this, intent, true);
                }
            });
            return view;
        }
    }


    /**
     * Builds a two-button dialog. Cancel only dismisses it, while confirm dismisses it and then
     * sends getIWant with the captured wish fields.
     */
    public void iwantDialog(final String content, final String goodsWorth, final String remark,
                            final String goodsWebsite) {
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.wish_iwant_tips1);
        m_updateDlg.setMessage(getResources().getString(R.string.wish_iwant_tips2));
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
            }

        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
                getIWant(content, goodsWorth, remark, goodsWebsite);
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }


    //点赞
    public void sendPraise(String contentid) {
        // Likes are sent with source type 7 and type 1 in the form body; the reply comes back
        // under Static.sendComment.
        Map<String, String> map = new HashMap<>();
        map.put("sourceType", "7");
        map.put("sourceId", contentid);
        map.put("type", "1");
        new LLAsyPostImageTask("6", true, this, this, true, true)
                .execute(new HttpQry("POST", Static.sendComment, Static.urlSendComment, map, (File[]) null));
    }

    //删除点赞
    public void removePraise(String contentid) {
        Map<String, String> map = new HashMap<>();
        // Unlike puts the wish id and source type 7 into the URL instead of the body, so contentid
        // must parse as an int.
        new LLAsyPostImageTask("1", true, this, this, true, true)
                .execute(new HttpQry("POST", Static.removePraise,
                        String.format(Static.urlRemovePraise, Integer.parseInt(contentid), 7), map, (File[]) null));
    }


    @Override
    public void isSucceed(boolean isSucceed) {
        // Called when a request ends without a normal result. It reopens the gate, shows the retry
        // views and stops both spinners.
        this.isSucceed = true;
        linkDead();
        onLoad();
    }

    /**
     * Shows only the second hint and hides the spinner; the retry button stays hidden, unlike in
     * linkDead.
     */
    private void dataIsEmpty() {
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows retry and makes sure an adapter is attached even when no page has loaded yet. The
     * centered status layout stays visible only while there are no rows, so a failed load-more
     * leaves the list readable.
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
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }
}
