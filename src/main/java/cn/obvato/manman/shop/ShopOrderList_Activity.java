/*
 * Shows the user's shop orders as a paged list filtered by one of three tabs, and opens a detail
 * screen when a row is tapped. initView builds the views and calls getList, which resets paging
 * and calls getOrderList. getOrderList posts the request through LLAsyPostImageTask, and the reply
 * comes back in showResult. There the rows are put in totalArrayList and ListAdapter is rebuilt or
 * refreshed, or the retry or login path runs. Pull-to-refresh and load-more go through MHandler
 * after a 500 ms delay. They share start, end, status, isRefresh, isLoadMore and isSucceed with
 * showResult.
 */
package cn.obvato.manman.shop;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ShopOrderItemBean;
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
import java.util.Map;

public class ShopOrderList_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {


    /**
     * Backs both the scrolling and the load-more footer; its Callback brings load-more requests to
     * loadData.
     */
    private CustomerListView mListView;
    private ListAdapter listAdapter;

    /**
     * Paging values formatted into Static.urlShopOrderList. Load-more adds one to start while end
     * stays 10, and every reload resets them to 0 and 10.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;
    /**
     * Every loaded row, in arrival order; ListAdapter reads it directly, so changes here must be
     * followed by notifyDataSetChanged or a new adapter.
     */
    private ArrayList<ShopOrderItemBean> totalArrayList = new ArrayList<>();
    /**
     * True when the next reply should replace the list rather than extend it. It also tells
     * setContent to install a new adapter.
     */
    private boolean isRefresh = true;
    /**
     * Runs the delayed pull-to-refresh (what 0) and load-more (what 1) messages; see MHandler.
     */
    private Handler RefreshHandler;
    /**
     * Set by every order-list reply and cleared when MHandler sends a request. It starts false, so
     * a pull or load-more before the first reply arrives does nothing.
     */
    private boolean isSucceed = false;
    private boolean isLoadMore = false;
    /**
     * Tab filter sent to the server: 0, 1 or 2 for the first, second and third tab.
     */
    private int status = 0;
    /**
     * The latest order request. getList cancels it, so a reply for an earlier tab or page never
     * reaches showResult.
     */
    private LLAsyPostImageTask orderTask;

    private TextView restartTextView, p_textView;
    private TextView restart_textView2;
    private ProgressBar progressBar;

    // 下拉刷新
    private SwipeRefreshLayout refreshLayout;

    private RelativeLayout initLayout;  // 整个初始化的布局
    private ShowProgress showProgress;
    public LinearLayout back_image_left;
    public LinearLayout liner_goodstype;

    public LinearLayout shop_orderlist_top1, shop_orderlist_top2, shop_orderlist_top3;
    public TextView shop_orderlist_line1, shop_orderlist_line2, shop_orderlist_line3;
    public LinearLayout shop_orderlist_layout;

    private Intent intent;
    private CustomizeToast customizeToast;
    private Commonality commonality;

    /**
     * Built once in initView. It caches in memory and on disk, decodes as RGB_565, shows
     * photo_default while loading, for an empty address and on failure, and rounds corners with
     * radius 10.
     */
    private DisplayImageOptions options;  // 图像加载Options

    @Override
    public void initView() {
        setContentView(R.layout.activity_shop_orderlist);

        // MHandler holds the activity through a WeakReference and drops messages once it is gone.
        RefreshHandler = new MHandler(this);
        // 图像加载Options
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default).showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10)).build();

        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        intent.hasExtra("isin");
        // Order matters: getList touches views found by both setTitle and initContent, so those
        // must run first.
        setTitle();
        initContent();
        getList();
    }

    /**
     * Shows the title bar items and wires the back button and the three tabs to onClick. The
     * underline TextViews are only looked up here; onClick switches them.
     */
    private void setTitle() {
        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setVisibility(View.VISIBLE);
        item2.setText(getResources().getString(R.string.shop_mine_myorder));
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        back_image_left.setVisibility(View.VISIBLE);

        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);

        shop_orderlist_layout = (LinearLayout) findViewById(R.id.shop_orderlist_layout);

        shop_orderlist_top1 = (LinearLayout) findViewById(R.id.shop_orderlist_top1);
        shop_orderlist_top1.setOnClickListener(this);
        shop_orderlist_top2 = (LinearLayout) findViewById(R.id.shop_orderlist_top2);
        shop_orderlist_top2.setOnClickListener(this);
        shop_orderlist_top3 = (LinearLayout) findViewById(R.id.shop_orderlist_top3);
        shop_orderlist_top3.setOnClickListener(this);

        shop_orderlist_line1 = (TextView) findViewById(R.id.shop_orderlist_line1);
        shop_orderlist_line2 = (TextView) findViewById(R.id.shop_orderlist_line2);
        shop_orderlist_line3 = (TextView) findViewById(R.id.shop_orderlist_line3);
    }

    /**
     * Finds the loading, retry and list views and hooks the list and swipe layout to this
     * activity's refresh callbacks.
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
        refreshLayout.setColorSchemeResources(
                R.color.loading_color1,
                R.color.loading_color1,
                R.color.loading_color2,
                R.color.loading_color3);
        // A swipe does not load at once; downData queues a delayed message for MHandler.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });

    }

    @Override
    public void doQuery() {

    }

    /**
     * Each tab sets status, moves the underline, and reloads from page one. Back returns
     * RESULT_OK.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_orderlist_top1:
                status = 0;
                shop_orderlist_line1.setVisibility(View.VISIBLE);
                shop_orderlist_line2.setVisibility(View.INVISIBLE);
                shop_orderlist_line3.setVisibility(View.INVISIBLE);
                getList();
                break;
            case R.id.shop_orderlist_top2:
                status = 1;
                shop_orderlist_line1.setVisibility(View.INVISIBLE);
                shop_orderlist_line2.setVisibility(View.VISIBLE);
                shop_orderlist_line3.setVisibility(View.INVISIBLE);
                getList();
                break;
            case R.id.shop_orderlist_top3:
                status = 2;
                shop_orderlist_line1.setVisibility(View.INVISIBLE);
                shop_orderlist_line2.setVisibility(View.INVISIBLE);
                shop_orderlist_line3.setVisibility(View.VISIBLE);
                getList();
                break;
            case R.id.back_image_left:
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
        }
    }

    /**
     * Reloads from the first page: it shows the loading layout, hides the list and retry texts,
     * cancels the request in flight, and marks the result as a replacement. It does not check or
     * change isSucceed.
     */
    public void getList() {
        progressBar.setVisibility(View.VISIBLE);
        p_textView.setVisibility(View.VISIBLE);
        initLayout.setVisibility(View.VISIBLE);
        shop_orderlist_layout.setVisibility(View.GONE);
        restartTextView.setVisibility(View.GONE);
        restart_textView2.setVisibility(View.GONE);
        if (orderTask != null) {
            orderTask.cancel(false);
        }
        // Resets the same paging state MHandler's pull-to-refresh uses, so the first page of the
        // current tab replaces whatever is shown.
        isLoadMore = false;
        isRefresh = true;
        start = 0;
        end = 10;
        getOrderList();
    }

    public void enabledTop(boolean enabled) {
    }

    public void getOrderList() {
        // The body is empty; start, end and status travel only in the formatted URL.
        Map<String, String> params = new HashMap<>();
        (orderTask = new LLAsyPostImageTask("1", true, this, this, false, true))
                .execute(new HttpQry("POST", Static.shopOrderList, String.format(Static.urlShopOrderList, start, end, status), params, (File[]) null));
    }

    @Override
    public void showResult(int type, Object result) {
        // Only the order-list reply touches the list; a loginByToken reply is handled below.
        if (type == Static.shopOrderList) {
            // Set before any check, so even a null or failed reply lets the next pull or load-more
            // through.
            isSucceed = true;
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                // Code 1 with rows present is the success path. Any other code goes to the login
                // or message branches further down.
                if (commonality.getCode() == 1) {
                    if (commonality.getShopOrderItemBean() != null) {
                        if (isRefresh) {
                            // The list is cleared before the emptiness check, so a refresh that
                            // returns no rows leaves the list empty, tells the adapter and shows
                            // the retry text.
                            totalArrayList.clear();
                        }
                        if (commonality.getShopOrderItemBean().size() == 0) {
                            listAdapter.notifyDataSetChanged();
                            dataIsEmpty();
                        } else {
                            // Rows are appended one by one, so a reply of 10 rows on page 0 gives
                            // 10 rows, and a load-more of 10 more gives 20.
                            int count = commonality.getShopOrderItemBean().size();
                            for (int i = 0; i < count; i++) {
                                totalArrayList.add(commonality.getShopOrderItemBean().get(i));
                            }
                            // setContent runs before isRefresh is cleared, so the first page after
                            // a reload gets a new adapter and later pages only notify.
                            setContent();
                            isRefresh = false;
                        }
                    } else if ("-1".equals(commonality.getCode())) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(this, intent, false);
                        customizeToast.SetToastShow("请您先登录！");
                    } else {
                        // Undoes the start++ from load-more, so the same page is asked for again
                        // next time. For example, start 2 after a failed load-more goes back to 1.
                        if (isLoadMore) {
                            start--;
                        }
                        linkDead();
                    }
                    // Reached only on the code-1 path, after the list has been handled.
                    isLoadMore = false;
                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
            enabledTop(true);
        }
        // Handles a token login reply. Success marks the user as logged in both in preferences and
        // in Static.isLog; a null reply or any other code counts as an expired login.
        if (type == Static.loginByToken) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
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

    /**
     * Hides the loading views, shows the list and either installs a fresh adapter (reload) or
     * refreshes the current one (appended page).
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        shop_orderlist_layout.setVisibility(View.VISIBLE);
        if (isRefresh) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void downData() {
        // Sends message 0 to MHandler after 500 ms; it only acts if the last request has answered.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * 加载更多数据
     */
    @Override
    public void loadData() {
        // Sends message 1 to MHandler after 500 ms; the page is advanced there, not here.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        // Stops the swipe spinner and hides the load-more footer; it is called from
        // isSucceed(boolean).
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    /**
     * 下拉刷新 加载更多
     */
    class MHandler extends Handler {
        final WeakReference<ShopOrderList_Activity> activityWeakReference;

        MHandler(ShopOrderList_Activity activity) {
            activityWeakReference = new WeakReference<ShopOrderList_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ShopOrderList_Activity shopOrderList_activity = activityWeakReference.get();
            // The activity may have been destroyed during the 500 ms delay; then the message is
            // ignored.
            if (shopOrderList_activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Pull-to-refresh reloads page 0 of the current tab and replaces the list,
                    // without showing the full-screen loading layout that getList shows.
                    if (isSucceed) {
                        isRefresh = true;
                        start = 0;
                        end = 10;
                        getOrderList();
                        isSucceed = false;
                    }
                    break;
                case 1:
                    // Load-more keeps isRefresh false so the reply is appended, and asks for the
                    // next start value.
                    if (isSucceed) {
                        isRefresh = false;
                        start++;
                        getOrderList();
                        isSucceed = false;
                        // Set after the request goes out, so a failed result for this page can
                        // undo the start++ above. It is cleared on the code-1 path of showResult
                        // and by getList, which cancels this request.
                        isLoadMore = true;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Reloads only when a returning screen sends data with result code 1, which is
            // Activity.RESULT_FIRST_USER, not RESULT_OK.
            if (data != null && resultCode == 1) {
                getList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        linkDead();
        onLoad();
    }

    /**
     * 共用提示器
     */
    @Override
    public void showSuggestMsg() {

        // Drops the old reference and takes a new ShowProgress instance with the loading text.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(
                R.string.loading));
        // Posted through the handler so the dialog is shown after the current work. It is skipped
        // if the activity is finishing by then, so no dialog is shown for a closing window.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(ShopOrderList_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * 没有数据时
     */
    private void dataIsEmpty() {
        // Shows only the first retry text and hides the progress bar; the loading layout stays as
        // it was.
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 斷網不能刷新時
     */
    private void linkDead() {
        // Shows both retry texts, and installs the adapter if none exists yet so the list can draw
        // the rows already loaded.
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
        // The full-screen layout stays only when nothing is loaded. With rows present, the list
        // stays visible under the retry texts.
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads totalArrayList directly, so its row count is the list's size at the time of each call.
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
        public long getItemId(int arg0) {

            // Every row reports id 0; nothing here relies on row ids.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view;
            // Inflates a row only when no recycled view is given. The ViewHolder in the tag saves
            // the findViewById lookups on reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(ShopOrderList_Activity.this).inflate(R.layout.adapter_shop_orderlist_item, null);

                holder.shop_orderlist_date = (TextView) view
                        .findViewById(R.id.shop_orderlist_date);
                holder.shop_orderlist_status = (TextView) view
                        .findViewById(R.id.shop_orderlist_status);
                holder.shop_orderlist_title = (TextView) view
                        .findViewById(R.id.shop_orderlist_title);
                holder.shop_orderlist_num = (TextView) view
                        .findViewById(R.id.shop_orderlist_num);
                holder.shop_orderlist_goldnum = (TextView) view
                        .findViewById(R.id.shop_orderlist_goldnum);
                holder.shop_orderlist_diamondnum = (TextView) view
                        .findViewById(R.id.shop_orderlist_diamondnum);
                holder.shop_orderlist_crystalnum = (TextView) view
                        .findViewById(R.id.shop_orderlist_crystalnum);
                holder.shop_orderlist_img = (ImageView) view.findViewById(R.id.shop_orderlist_img);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            holder.shop_orderlist_date.setText(totalArrayList.get(position).getCreateDate());
            // Status "0", "1" and "2" all show the top2 text, "3" shows top7 and "4" shows top3.
            // Any other status leaves the recycled row's earlier text in place.
            if (totalArrayList.get(position).getStatus().equals("0") || totalArrayList.get(position).getStatus().equals("1")) {
                holder.shop_orderlist_status.setText(getResources().getString(R.string.shop_orderlist_top2));
            } else if (totalArrayList.get(position).getStatus().equals("2")) {
                holder.shop_orderlist_status.setText(getResources().getString(R.string.shop_orderlist_top2));
            } else if (totalArrayList.get(position).getStatus().equals("3")) {
                holder.shop_orderlist_status.setText(getResources().getString(R.string.shop_orderlist_top7));
            } else if (totalArrayList.get(position).getStatus().equals("4")) {
                holder.shop_orderlist_status.setText(getResources().getString(R.string.shop_orderlist_top3));
            }
            holder.shop_orderlist_title.setText(totalArrayList.get(position).getProduct().getName());
            holder.shop_orderlist_num.setText("x " + totalArrayList.get(position).getOrderNum());
            // Gold, diamond and crystal each show "0" when the value is null, empty or the text
            // "null", and the value itself otherwise.
            if (totalArrayList.get(position).getGold() != null && !totalArrayList.get(position).getGold().equals("") && !totalArrayList.get(position).getGold().equals("null")) {
                holder.shop_orderlist_goldnum.setText(totalArrayList.get(position).getGold());
            } else {
                holder.shop_orderlist_goldnum.setText("0");
            }
            if (totalArrayList.get(position).getDiamond() != null && !totalArrayList.get(position).getDiamond().equals("") && !totalArrayList.get(position).getDiamond().equals("null")) {
                holder.shop_orderlist_diamondnum.setText(totalArrayList.get(position).getDiamond());
            } else {
                holder.shop_orderlist_diamondnum.setText("0");
            }
            if (totalArrayList.get(position).getCrystal() != null && !totalArrayList.get(position).getCrystal().equals("") && !totalArrayList.get(position).getCrystal().equals("null")) {
                holder.shop_orderlist_crystalnum.setText(totalArrayList.get(position).getCrystal());
            } else {
                holder.shop_orderlist_crystalnum.setText("0");
            }

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.shop_orderlist_img.getLayoutParams();
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            // The image is a square sized from the screen width only. On a 1080-pixel-wide screen:
            // 1080 / 2 = 540, then 540 * 7 / 16 = 236 pixels by integer division.
            int layoutWidth = point.x / 2;
            int layoutHeight = point.x / 2;
            layoutParams.width = layoutWidth * 7 / 16;
            layoutParams.height = layoutHeight * 7 / 16;

            // An empty logo shows the default image for empty addresses.
            if (!totalArrayList.get(position).getProduct().getLogo().equals("")) {
                mImagerLoader.displayImage(Static.getShopImageURL(totalArrayList.get(position).getProduct().getLogo()),
                        holder.shop_orderlist_img,
                        options);
            } else {
                mImagerLoader.displayImage("", holder.shop_orderlist_img, options);
            }

            // A new listener is set on each bind; it reads the row at position when tapped.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(ShopOrderList_Activity.this, ShopOrderContent_Activity.class);
                    intent.putExtra("id", totalArrayList.get(position).getId());
                    intent.putExtra("status", totalArrayList.get(position).getStatus());
                    intent.putExtra("expressDelivery", totalArrayList.get(position).getExpressDelivery());
                    intent.putExtra("deliveryNo", totalArrayList.get(position).getDeliveryNo());
                    // The detail screen gets most order fields as extras, and receiver and phone
                    // are joined by a run of spaces into one "namePhone" string.
                    intent.putExtra("namePhone", totalArrayList.get(position).getReceiver() + "          " + totalArrayList.get(position).getPhone());
                    intent.putExtra("address", totalArrayList.get(position).getAddress());
                    intent.putExtra("fahuodate", totalArrayList.get(position).getModifyDate());
                    intent.putExtra("title", totalArrayList.get(position).getProduct().getName());
                    intent.putExtra("orderNum", totalArrayList.get(position).getOrderNum());
                    intent.putExtra("gold", totalArrayList.get(position).getGold());
                    intent.putExtra("diamond", totalArrayList.get(position).getDiamond());
                    intent.putExtra("crystal", totalArrayList.get(position).getCrystal());
                    intent.putExtra("createDate", totalArrayList.get(position).getCreateDate());  // 下单日期
                    intent.putExtra("orderNumber", totalArrayList.get(position).getOrderNumber()); // 订单號
                    intent.putExtra("logo", totalArrayList.get(position).getProduct().getLogo()); // 图地址
                    ScreenManager.getScreenManager().StartPage(ShopOrderList_Activity.this, intent, true);
                }
            });
            return view;
        }

    }

    /**
     * Caches the eight child views of one row so getView can rebind a recycled row without looking
     * them up again.
     */
    public class ViewHolder {
        private TextView shop_orderlist_date;
        private TextView shop_orderlist_status;
        private TextView shop_orderlist_title;
        private TextView shop_orderlist_num;
        private TextView shop_orderlist_goldnum;
        private TextView shop_orderlist_diamondnum;
        private TextView shop_orderlist_crystalnum;
        private ImageView shop_orderlist_img;
    }
}
