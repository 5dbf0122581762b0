/*
 * Shows a list of achievement items fetched from the server in a pull-to-refresh list. initView
 * sets up image options and the title bar, then getStuProjectXZ sends a GET whose reply comes back
 * through showResult, keyed by its request code. showResult keeps two source lists, one per reply
 * kind, and rebuilds the displayed totalArrayList by joining them. setContent then either binds a
 * new ListAdapter or refreshes the current one, depending on isRefresh. Pull-down and load-more
 * gestures reach MHandler after a 500 ms delay, and a successful receive reply resets paging and
 * fetches the list again.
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
import cn.obvato.mvc.model.MyAchieveItemBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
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
 * Implements Qry so the network tasks can report back through showResult, showSuggestMsg and
 * isSucceed. Implements CustomerListView.Callback so the list's downData and loadData calls end up
 * as MHandler messages.
 */
public class MyAchieve_Activity extends BaseActivity implements Qry,
        View.OnClickListener, CustomerListView.Callback {

    private LinearLayout liner_goodstype;
    private TextView p_textView, restartTextView;
    private TextView restart_textView2;
    private LinearLayout back_image_left;
    private ProgressBar progressBar;
    private ShowProgress showProgress;
    private Intent intent;
    /**
     * Set to true when a gmInsignias reply arrives and back to false each time a refetch starts.
     */
    private boolean isSucceed = false, isLoadMore = false;
    private String type = "";
    protected CustomizeBgDialog m_updateDlg = null;
    private ImageView deleteBtn, imageView_pop;
    /**
     * Each refresh resets start and end to 0 and 10. When a load-more page comes back empty, start
     * is stepped back by one so the next attempt asks for the same page.
     */
    private int start = 0, end = 10, count = 10;
    private com.nostra13.universalimageloader.core.DisplayImageOptions options;
    private PopupWindow mPopupWindow;
    private Handler RefreshHandler;
    private CustomerListView mListView;
    private RelativeLayout initLayout;
    private ListAdapter listAdapter;
    private CustomizeToast customizeToast;
    /**
     * The rows the adapter reads. Whenever a reply carries items, this list is rebuilt as
     * totalArrayList3 followed by totalArrayList2.
     */
    private ArrayList<MyAchieveItemBean> totalArrayList = new ArrayList<>();
    /**
     * Items from the last findPlayerMedalList reply. The list is cleared and refilled as a whole
     * on every such reply.
     */
    private ArrayList<MyAchieveItemBean> totalArrayList2 = new ArrayList<>();
    /**
     * Items from gmInsignias replies. A refresh clears this list first; otherwise new items are
     * appended after the old ones.
     */
    private ArrayList<MyAchieveItemBean> totalArrayList3 = new ArrayList<>();
    private Commonality commonality;
    /**
     * When true, setContent creates and binds a new adapter instead of notifying the old one. It
     * starts as true so the first data received always gets an adapter.
     */
    private boolean isRefresh = true;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void initView() {
        setContentView(R.layout.activity_myachieve_list);
        // MHandler holds this activity only through a weak reference, so delayed messages do not
        // keep it alive.
        RefreshHandler = new MyAchieve_Activity.MHandler(this);
        customizeToast = new CustomizeToast(this);
        // While an image loads, when its URI is empty, and when loading fails, the row shows the
        // same placeholder. RGB_565 and in-sample scaling reduce bitmap memory, and corners are
        // rounded with a radius of 10.
        options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_learningcircle_photo)
                .showImageForEmptyUri(R.drawable.img_learningcircle_photo)
                .showImageOnFail(R.drawable.img_learningcircle_photo)
                .displayer(new RoundedBitmapDisplayer(10)).build();

        // setTitle must run before getStuProjectXZ, because reply handling uses refreshLayout,
        // mListView and progressBar, and only setTitle looks those views up.
        setTitle();
        doQuery();
        getStuProjectXZ();
    }

    private void setTitle() {
        // 左边的 back
        ImageView imageView = (ImageView) findViewById(R.id.item1);
        imageView.setVisibility(android.view.View.VISIBLE);
        imageView.setOnClickListener(this);

        // toolbar右边的删除imgview
        deleteBtn = (ImageView) findViewById(com.hyphenate.easeui.R.id.item_imageView2);
        deleteBtn.setVisibility(android.view.View.VISIBLE);
        deleteBtn.setBackgroundResource(R.drawable.btn_del);
        deleteBtn.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.item2);
        title.setVisibility(View.VISIBLE);

        title.setText(getResources().getString(R.string.my_mychengjiu_title));

        // 屏幕左边返回按钮
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);

        // The title-bar height adjustment and the status-bar adjustment are both applied to the
        // same container view.
        Static.setTitleBarHeight_(this, (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));

        // 正在努力加载...
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);

        // 重新尝试加载
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);

        // 当数据为空或者为加载的时候的背景框
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

        // xlistview
        mListView = (CustomerListView) findViewById(R.id.xListView);
        // Routes the list's downData and loadData callbacks to this activity.
        mListView.setCallback(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);

        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);

        //给SwipeRefreshLayout设置监听器
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The back area and the item1 icon both pop the screen manager's page and finish the
        // activity. The delete icon calls deleteStart.
        switch (v.getId()) {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case com.hyphenate.easeui.R.id.item_imageView2:
                deleteStart();
                break;
            default:
                break;
        }
    }

    public void deleteStart() {

    }

    /**
     * Stops both the swipe spinner and the list footer. It runs at the start of every list reply
     * and on each load-more message.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }


    // 恢复到正常状态
    private void setContent() {
        // 隐藏加载中…… 的 页面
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
    public void hideSuggestMsg() {

    }

    /**
     * Holds the four views of one row, so a recycled row can skip the findViewById lookups.
     */
    public class ViewHolder {
        private TextView myachieve_receivedate, myachieve_title, myachieve_content;
        private ImageView myachieve_img;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            final MyAchieve_Activity.ViewHolder viewHolder;
            // A new row is inflated only when the list offers no recycled view. Otherwise the
            // cached holder is read back from the view's tag.
            if (convertView == null) {
                viewHolder = new MyAchieve_Activity.ViewHolder();
                convertView = LayoutInflater.from(
                        MyAchieve_Activity.this).inflate(
                        R.layout.adapter_my_achieve_item, null);
                viewHolder.myachieve_receivedate = (TextView) convertView
                        .findViewById(R.id.myachieve_receivedate);
                viewHolder.myachieve_title = (TextView) convertView
                        .findViewById(R.id.myachieve_title);
                viewHolder.myachieve_content = (TextView) convertView
                        .findViewById(R.id.myachieve_content);
                viewHolder.myachieve_img = (ImageView) convertView
                        .findViewById(R.id.myachieve_img);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MyAchieve_Activity.ViewHolder) convertView
                        .getTag();
            }

            viewHolder.myachieve_title.setText(totalArrayList.get(position).getName());
            viewHolder.myachieve_content.setText(totalArrayList.get(position).getRemark());
            viewHolder.myachieve_receivedate.setVisibility(View.VISIBLE);

            // The date field always shows a fixed string resource, not data from the item.
            viewHolder.myachieve_receivedate.setText(getResources().getText(R.string.myachieve_tips2));

            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.myachieve_img.getLayoutParams();
            Display display = MyAchieve_Activity.this.getWindowManager()
                    .getDefaultDisplay();
            Point outSize = new Point();
            int deviceWidth = 0;
            int deviceHeight = 0;

            display.getSize(outSize);
            // 获取屏幕宽度 getWidth()
            deviceWidth = outSize.x;
            deviceHeight = outSize.x;
            System.out.print("" + deviceWidth);

            // 图片宽高按屏幕宽度的比例设置
            linearParams.width = deviceWidth * 2 / 9;
            linearParams.height = deviceWidth * 2 / 7;

            viewHolder.myachieve_img.setLayoutParams(linearParams);
            // The image address is built by Static.getURL from "air2" followed by the item's icon
            // value.
            mImagerLoader
                    .displayImage(Static.getURL("air2" + totalArrayList.get(position).getIcon()),
                            viewHolder.myachieve_img, options);
            viewHolder.myachieve_receivedate.setVisibility(View.VISIBLE);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return convertView;
        }

    }


    @Override
    public void showResult(int what, Object obj) {
        // Handles gmInsignias replies. These feed totalArrayList3 and also end any load-more in
        // progress.
        if (what == Static.gmInsignias) {
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) obj;

            if (commonality != null) {
                if (commonality.getMyAchieveItemBean() != null) {

                    // On a refresh, the displayed rows and this reply's source list are both
                    // dropped before the new items are added.
                    if (isRefresh) {
                        totalArrayList.clear();
                    }

                    if (isRefresh) {
                        totalArrayList3.clear();
                    }

                    if (commonality.getMyAchieveItemBean().size() != 0) {
                        int len = commonality.getMyAchieveItemBean().size();
                        for (int i = 0; i < len; i++) {
                            totalArrayList3.add(commonality.getMyAchieveItemBean().get(i));
                        }

                        // Rebuilds the displayed rows with totalArrayList3 first. For example, 2
                        // items there and 3 in totalArrayList2 give 5 rows, and the first 2 rows
                        // come from this reply kind.
                        totalArrayList.clear();
                        totalArrayList.addAll(totalArrayList3);
                        totalArrayList.addAll(totalArrayList2);
                        setContent();
                        // From here on, replies notify the existing adapter until a pull-down or a
                        // successful receive sets isRefresh back to true.
                        isRefresh = false;

                    } else {
                        // An empty page shows the empty-state layout only if no rows remain.
                        dataIsEmpty();
                        if (isLoadMore) {
                            start--;
                        }
                    }

                } else {
                    // A code of -1 opens the login screen and shows a prompt asking the user to
                    // log in first.
                    if (commonality.getCode() == -1) {
                        Intent intent = new Intent(MyAchieve_Activity.this,
                                LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(
                                MyAchieve_Activity.this, intent, false);
                        customizeToast.SetToastShow("请您先登录！");
                    } else {
                        if (isLoadMore) {
                            start--;
                        }
                    }
                }
                isLoadMore = false;
            }
        }

        // Handles findPlayerMedalList replies. totalArrayList2 is replaced as a whole, and
        // isRefresh is left unchanged.
        if (what == Static.findPlayerMedalList) {
            onLoad();
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getMyAchieveItemBean() != null) {
                    totalArrayList.clear();
                    totalArrayList2.clear();
                    if (commonality.getMyAchieveItemBean().size() != 0) {
                        int len = commonality.getMyAchieveItemBean().size();
                        for (int i = 0; i < len; i++) {
                            totalArrayList2.add(commonality.getMyAchieveItemBean().get(i));
                        }

                        totalArrayList.addAll(totalArrayList3);
                        totalArrayList.addAll(totalArrayList2);
                        setContent();
                    } else {
                        // With no medal items, only the totalArrayList3 rows remain. An existing
                        // adapter is notified before the empty check runs.
                        totalArrayList.addAll(totalArrayList3);
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                        dataIsEmpty();
                    }
                } else {
                    if (commonality.getCode() == -1) {
                        Intent intent = new Intent(MyAchieve_Activity.this,
                                LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(
                                MyAchieve_Activity.this, intent, false);
                        customizeToast.SetToastShow("请您先登录！");
                    }
                }
            }

        }
        // Handles the reply to receive.
        if (what == Static.receiveInsignias) {
            Commonality commonality = (Commonality) obj;

            if (commonality != null) {
                // A code of 1 resets paging exactly as a pull-down does, reloads the list and
                // shows a success message. Any other code shows the server's own description.
                if (commonality.getCode() == 1) {
                    isRefresh = true;
                    start = 0;
                    end = 10;
                    getStuProjectXZ();
                    isSucceed = false;
                    customizeToast.SetToastShow(getResources().getString(R.string.reward_iwant_tips3));
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            } else {
                customizeToast.SetToastShow(getResources().getString(R.string.network_message));
            }
        }
    }

    /**
     * Sends a GET with an empty parameter map. The reply is delivered to showResult under
     * Static.findPlayerMedalList.
     */
    public void getStuProjectXZ() {
        Map<String, String> param = new HashMap<String, String>();
        LLAsyPostImageTask mLLAsyPostTask = new LLAsyPostImageTask("1", true,
                this, this, false, true);
        mLLAsyPostTask.execute(new HttpQry[]{new HttpQry("GET",
                Static.findPlayerMedalList,
                String.format(Static.urlfindPlayerMedalList),
                param,
                (File[]) null)});
    }

    /**
     * The id is formatted into urlReceiveInsignias and sent as a POST. The reply comes back under
     * Static.receiveInsignias.
     */
    public void receive(String id) {
        Map<String, String> param = new HashMap<String, String>();
        LLAsyPostImageTask mLLAsyPostTask = new LLAsyPostImageTask("1", true,
                this, this, true, true);
        mLLAsyPostTask.execute(new HttpQry[]{new HttpQry("POST",
                Static.receiveInsignias,
                String.format(Static.urlReceiveInsignias, id),
                param,
                (File[]) null)});
    }


    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the activity is torn down, so it does not stay
        // tied to a destroyed window.
        if (showProgress != null) {
            showProgress.dismissProgress(this);
        }
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // The dialog is created here but shown from a runnable posted to handler. Any exception
        // thrown while showing it is ignored.
        showProgress = ShowProgress.getInstance(this, getResources()
                .getString(R.string.loading));
        handler.post(new Runnable() {
            public void run() {
                try {
                    showProgress.showProgress(MyAchieve_Activity.this);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void downData() {
        //刷新list
        RefreshHandler.sendEmptyMessageDelayed(0, 500);// 0 是 刷新更新list
    }

    @Override
    public void loadData() {

        // Message 1 only calls onLoad to stop the spinners. No request is sent.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);// 1是 loadmore list
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        linkDead();
    }

    /**
     * Shows the retry texts and hides the loading indicators. If no adapter is bound yet, one is
     * bound so any rows already held still appear.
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
    }

    /**
     * 数据为空的显示方式
     */
    private void dataIsEmpty() {
        // The empty-state layout appears only when no rows are held, but the retry text is shown
        // in both cases.
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }

        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    class MHandler extends Handler {

        /**
         * A weak reference, so queued delayed messages do not keep a finished activity in memory.
         */
        final WeakReference<MyAchieve_Activity> activityWeakReference;

        MHandler(MyAchieve_Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyAchieve_Activity activity = activityWeakReference.get();
            if (activity == null) {
                //Activity已经回收，无需再处理UI了
                return;
            }
            switch (msg.what) {
                case 0:// 0 下拉刷新数据
                    // Writes the enclosing activity's fields directly, which is the same reset
                    // that a successful receive performs.
                    isRefresh = true;
                    start = 0;
                    end = 10;

                    getStuProjectXZ();
                    isSucceed = false;
                    break;

                case 1:// 1 加载更多
                    onLoad();
                    break;
            }
        }
    }
}
