/*
 * Loads study-history records from a paged GET endpoint into a pull-to-refresh list, and can
 * delete a record through a confirm dialog followed by a POST. initView wires the views and
 * requests the first page directly; after that, swipe and load-more callbacks post delayed
 * messages to MHandler, which resets or advances the start/end window and calls
 * getExaminationRank. Replies arrive through the Qry callback showResult, which replaces or
 * appends totalArrayList, rolls the window back on an empty page, and uses linkDead for empty or
 * failed states. The flags isSucceed, isRefresh and isLoadMore carry state from the handler to
 * showResult.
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
import cn.obvato.mvc.model.StudentHistoryBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.DateUtil;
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
 * Acts as its own request callback (Qry), click listener and list-view callback, so network
 * replies, taps and load-more events all land on this one instance.
 */
public class MyStudentHistory_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {

    private ProgressBar progressBar;
    private TextView restart_textView2, restartTextView;
    private TextView p_textView;
    private RelativeLayout initLayout;
    public String idinfo = "";
    /**
     * Paging window formatted into the request URL: start and end bound the records asked for, and
     * count is the page size used to advance or roll back the window. The first load asks for 0 to
     * 10, while later refreshes use 0 to 9.
     */
    private int start = 0, end = 10, count = 10;
    /**
     * Set only when a list result or a failure arrives; the refresh handler ignores swipe and load-more
     * messages while it is false, so a second request is not sent before the first one answers.
     */
    private boolean isSucceed = false;
    /**
     * Set by the load-more message and cleared once a non-null reply is handled; while it is set,
     * an empty page also moves start back by count.
     */
    private boolean isLoadMore = false; // 判断是否加载更多，以及动态获取加载数据起始位置
    /**
     * True when the next reply should replace the list rather than append to it; showResult clears
     * it after a non-empty page, and setContent uses it to choose between a new adapter and a
     * redraw.
     */
    private boolean isRefresh = true;
    /**
     * Backing data for ListAdapter; every row and the empty-state check read from this list.
     */
    private ArrayList<StudentHistoryBean> totalArrayList = new ArrayList<StudentHistoryBean>();
    public Commonality commonality;
    private CustomerListView xListView;
    private TextView mystudent_content_text;
    private CustomizeToast customizeToast;
    public String[] str = {"文章标题", "文章标题", "文章标题"};

    private SwipeRefreshLayout refreshLayout;
    private LinearLayout menu_image_right;
    /**
     * Delete-mode flag, flipped by the title-bar delete icon.
     */
    public boolean ifdel = false;
    private LinearLayout search_image_left, back_image_left;
    private LinearLayout liner_goodstype;
    public ImageView item_imageView, item1;
    /**
     * List position of the record being deleted; the delete reply removes this index, so it has to
     * hold a valid position before delArticleOpt runs.
     */
    public int delarticleid = -1;
    protected CustomizeBgDialog m_updateDlg = null;
    private ListAdapter listAdapter;
    private ShowProgress showProgress;
    private Intent intent;
    private Handler RefreshHandler;
    private DisplayImageOptions options;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mystudenthistory);

        // The handler must exist before any swipe or load-more callback can post to it.
        RefreshHandler = new MHandler(this);
        //显示图片的配置
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_learningcircle_essay)
                .showImageForEmptyUri(R.drawable.img_learningcircle_essay)
                .showImageOnFail(R.drawable.img_learningcircle_essay).displayer(new RoundedBitmapDisplayer(0)).build();
        // setTitle binds refreshLayout and the list, so it has to run before the spinner starts
        // and the first request goes out.
        setTitle();
        intent = getIntent();
        if (intent.hasExtra("id")) {
            idinfo = intent.getStringExtra("id");
        }
        // The first page is requested directly rather than through the handler, because isSucceed
        // is still false and the handler would drop the message.
        refreshLayout.setRefreshing(true);
        getExaminationRank();
    }


    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.myinfo_mystudenthistory_title));
        item2.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);

        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setImageResource(R.drawable.btn_del);
        item_imageView.setOnClickListener(this);
        item_imageView.setVisibility(View.GONE);
        Static.setTitleBarHeight_(this, (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);

        mystudent_content_text = (TextView) findViewById(R.id.mystudent_content_text);

        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        // 进度条配色方案 设置下拉进度条的颜色
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        xListView = (CustomerListView) findViewById(R.id.xListView);
        xListView.setCallback(this);
    }

    @Override
    public void downData() {
        // Swipe refresh posts message 0 after 500 ms; MHandler decides whether a request is
        // actually sent.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Load-more posts message 1 after 500 ms, gated the same way in MHandler.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Runs on every list reply and on failure, so both the swipe spinner and the footer loader
     * stop.
     */
    private void onLoad() {
        //停止刷新动画
        refreshLayout.setRefreshing(false);
        xListView.hideFootView();
    }

    @Override
    public void doQuery() {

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
            case R.id.item_imageView://删除

                // Switches between delete mode and normal mode, swapping the icon, then redraws
                // the list.
                if (ifdel) {
                    item_imageView.setImageResource(R.drawable.btn_del);
                    ifdel = false;
                } else {
                    item_imageView.setImageResource(R.drawable.btn_green_submit);
                    ifdel = true;
                }

                listAdapter.notifyDataSetChanged();
                break;
            case R.id.restart_textView:
                // The retry button reloads from the first page.
                reloadFirstPage();
                break;
            default:
                break;
        }
    }


    /**
     * 学习记录
     */
    /** Shows the spinner and reloads the list from the first page. */
    private void reloadFirstPage() {
        // Same reset as handler case 0, but it skips the isSucceed gate, so the retry button and
        // result code 6 always send a request.
        refreshLayout.setRefreshing(true);
        isRefresh = true;
        start = 0;
        end = 9;
        getExaminationRank();
    }

    /**
     * Formats start and end into the history URL and runs it as a GET tagged with
     * Static.glearnigHistoryRecord, which lets showResult tell this reply apart from the delete
     * reply. Example: after a first page of 10 rows, load more sends start 10 and end 20.
     */
    private void getExaminationRank() {
        Map<String, String> param = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false, true);
        task.execute(new HttpQry("GET", Static.glearnigHistoryRecord, String.format(Static.urlglearnigHistoryRecord, new Object[]{Integer.valueOf(start), Integer.valueOf(end)}), param, (File[]) null));
    }

    @Override
    public void showResult(int id, Object obj) {
        if (id == Static.glearnigHistoryRecord) {
            // Stops the loaders and reopens the handler gate before looking at the data, so later
            // swipes still work when this reply is empty or an error.
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (isRefresh) {
                    totalArrayList.clear();
                }

                if (commonality.getStudentHistoryBean() != null) {
                    if (commonality.getStudentHistoryBean().size() != 0) {
                        totalArrayList.addAll(commonality.getStudentHistoryBean());
                        setContent();

                        mystudent_content_text.setText(commonality.getDesc() + getResources().getString(R.string.myinfo_stuhistorytime_title));
                        isRefresh = false;
                    } else {
                        // An empty page means there are no more records, so the window moves back
                        // by count. Example: a load more with start 10 and end 20 that comes back
                        // empty leaves start 0 and end 10.
                        linkDead();
                        end = end - count;

                        if (isLoadMore) {
                            start = start - count;
                        }
                    }
                } else {
                    // No record list in the reply: code 2 with login_status "2" goes to
                    // returnLogin, other code-2 replies show the server message as a toast, and
                    // any other code rolls the window back and shows the retry state.
                    if (commonality.getCode() == 2) {
                        if (commonality.getLogin_status().equals("2")) {
                            returnLogin();
                        } else {
                            customizeToast.SetToastShow(commonality.getDesc());
                        }
                    } else {
                        end = end - count;

                        if (isLoadMore) {
                            start = start - count;
                        }
                        linkDead();
                    }
                }
                // Cleared only when a reply object arrived; a null reply leaves the flag as it
                // was.
                isLoadMore = false;
            }
        }
        // Delete reply, sent by delArticleOpt.
        if (id == Static.delartiicle) {
            Commonality commonality = (Commonality) obj;

            // On success the row is dropped locally instead of reloading, and the empty state
            // appears once the last row is gone.
            if (commonality.getCode() == 1) {
                totalArrayList.remove(delarticleid);
                listAdapter.notifyDataSetChanged();
                if (totalArrayList.size() <= 0) {
                    linkDead();
                }
            } else {
                if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }

        }
    }

    private void setContent() {
        // Hides the first-load progress and the empty layout now that rows exist.
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        // A refresh builds a fresh adapter so the list scrolls back to the top; an append only
        // redraws.
        if (isRefresh) {
            listAdapter = new ListAdapter();
            xListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSuggestMsg() {
        // Replaces the earlier progress reference with a fresh instance, then shows it on the main
        // thread through handler, but only if the activity is not finishing.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(MyStudentHistory_Activity.this);
                }

            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * 适配器
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows totalArrayList directly, so any change to that list needs
            // notifyDataSetChanged before the list redraws.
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
            ViewHolder holder = null;
            // Inflates a row and caches its three text views in a ViewHolder on first use;
            // recycled rows reuse the tag instead of calling findViewById again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MyStudentHistory_Activity.this).inflate(R.layout.adapter_mystuitem_item, null);

                holder.mystudent_title_text = (TextView) convertView.findViewById(R.id.mystudent_title_text);
                holder.mystudent_time_text = (TextView) convertView.findViewById(R.id.mystudent_time_text);
                holder.mystudent_content_text = (TextView) convertView.findViewById(R.id.mystudent_content_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The title is the start date passed through DateUtil.getTimeDelsfm.
            holder.mystudent_title_text.setText(DateUtil.getTimeDelsfm(totalArrayList.get(position).getStartDate()));
            // Takes characters 11 to 15 of the start date, which is the HH:mm part of a yyyy-MM-dd
            // HH:mm:ss string; a start date shorter than 16 characters would throw
            // StringIndexOutOfBoundsException.
            holder.mystudent_time_text.setText(totalArrayList.get(position).getStartDate().substring(11, 16));
            holder.mystudent_content_text.setText(totalArrayList.get(position).getContent());
            return convertView;
        }
    }

    /**
     * Holds a row's views so getView can fill a recycled row without looking them up again.
     */
    public class ViewHolder {

        private TextView mystudent_content_text, mystudent_time_text;
        private TextView mystudent_title_text;
    }

    /**
     * Asks for confirmation first; only the right button dismisses the dialog, drops the reference
     * and sends the delete for id, while the left button just closes it.
     */
    public void delArticle(final String id) {
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(com.hyphenate.easeui.R.string.warm_prompt_showdialog);
        m_updateDlg.setMessage(getResources().getString(R.string.myarticle_del_title));
        m_updateDlg.setLeftButton(R.string.common_cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        m_updateDlg.dismiss();
                    }

                });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg.dismiss();
                m_updateDlg = null;
                delArticleOpt(id);
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    public void delArticleOpt(String id) {
        Map<String, String> param = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("", true, this, this, true, true);
        // POSTs to the delete URL with id formatted in, tagged Static.delartiicle so showResult
        // sends the reply to the removal branch.
        task.execute(new HttpQry("POST", Static.delartiicle, String.format(
                Static.urldelartiicle, id), param, (File[]) null));

    }

    /**
     * Splits a count of seconds into hours, minutes and seconds with full-width colons and no zero
     * padding. Example: 3725 gives minute 62 and second 5, then hour 1 and minute 2, so the result
     * is "1：2：5". intValue keeps only the low 32 bits of larger values.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return (hour + "：" + minute + "：" + second);
    }

    /**
     * Failure callback: ignores the flag passed in, reopens the handler gate, shows the retry
     * state and stops the loaders.
     */
    @Override
    public void isSucceed(boolean succeed) {
        isSucceed = true;
        linkDead();
        onLoad();
    }

    /**
     * Shows the retry texts and hides the loading indicator; it creates the adapter if no page has
     * loaded yet, and shows the empty layout only when the list has no rows.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            xListView.setAdapter(listAdapter);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case 1:
                    String look = data.getExtras().getString("look");
                    break;
                case 6:
                    // Result code 6 with data reloads the list from the first page.
                    reloadFirstPage();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Turns the delayed swipe and load-more messages into requests, sending one only when
     * isSucceed shows that the previous reply has been handled.
     */
    class MHandler extends Handler {
        final WeakReference<MyStudentHistory_Activity> activityWeakReference;

        MHandler(MyStudentHistory_Activity activity) {
            activityWeakReference = new WeakReference<MyStudentHistory_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns early when the weak reference has been cleared.
            if (activityWeakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Refresh resets the window to 0 to 9 and marks the next reply as a
                    // replacement, then closes the gate until that reply arrives.
                    if (isSucceed) {
                        isRefresh = true;
                        start = 0;
                        end = 9;
                        getExaminationRank();
                        isSucceed = false;
                    }
                    break;
                case 1:
                    // Load more starts right after the rows already shown: with 10 rows, start
                    // becomes 10 and end 20. isLoadMore is set so that an empty reply also moves
                    // start back.
                    if (isSucceed) {
                        isRefresh = false;
                        start = listAdapter.getCount();
                        end = start + count;
                        getExaminationRank();
                        isSucceed = false;
                        isLoadMore = true;
                    }
                    break;
            }
        }
    }
}
