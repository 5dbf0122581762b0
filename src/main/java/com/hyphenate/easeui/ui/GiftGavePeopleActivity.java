/*
 * Shows the members of one chat group as an alphabetically grouped, paged list, lets the user tap
 * one, and returns that member's name and id to the caller. onCreate sends the first page request
 * through getGroupList, and the async task calls back into showResult. showResult drops the
 * current user, gives each member a first-letter prefix, keeps the list sorted, and binds
 * UserAdapter through setContent. Pull-to-refresh and load-more go through uiHandler after a 500
 * ms delay and only fire once the previous response has set isSucceed. The side bar scrolls to the
 * first row of a letter, and the static selectName/selectId hold the current choice.
 */
package com.hyphenate.easeui.ui;

import android.annotation.SuppressLint;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import com.hyphenate.easeui.model.Commonality;
import com.hyphenate.chatuidemo.model.MyFindBean;
import cn.obvato.tcpip.HttpQry;
import com.hyphenate.easeui.tcpip.LLAsyPostImageTask2;
import com.hyphenate.chatuidemo.utils.ChineseToEnglish;
import com.hyphenate.chatuidemo.utils.CompareSort;
import com.hyphenate.easeui.utils.SharedPreferencesUtil;
import com.hyphenate.chatuidemo.utils.SideBarView;
import com.hyphenate.chatuidemo.utils.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives request callbacks through Qry (showResult, showSuggestMsg, isSucceed), list paging
 * callbacks through CustomerListView.Callback (downData, loadData) and letter events from the side
 * bar.
 */
public class GiftGavePeopleActivity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback, SideBarView.LetterSelectListener {
    private Intent intent;
    private ShowProgress showProgress;
    private Commonality commonality;
    private LinearLayout back_image_left, liner_goodstype;
    private LinearLayout search_image_left, menu_image_right;

    private CustomizeToast customizeToast;

    private CustomerListView mListView;
    private UserAdapter listAdapter;
    public SideBarView sideBarView;
    public TextView mTip;
    private Handler handler;

    public ImageView item_imageView;
    /**
     * Gate for paging: uiHandler only sends a new request while this is true, and sets it false
     * once the request is sent. showResult and isSucceed(boolean) set it true again, so at most
     * one paged request is pending at a time.
     */
    private boolean isSucceed = false;
    private SwipeRefreshLayout refreshLayout;
    private boolean isLoadMore = false; // 是否加载
    /**
     * Request window passed to the server URL; start and end move by count on each load-more and
     * are rolled back when a page comes back empty or fails.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;  //单次加载数据量
    private boolean isRefresh = true;
    /**
     * Backing list for UserAdapter, holding every loaded member except the current user; it is
     * cleared only on a refresh response.
     */
    private ArrayList<MyFindBean> totalArrayListtz = new ArrayList<MyFindBean>();

    private int position_id = -1;

    private ProgressBar progressBar;
    private TextView restartTextView;
    private RelativeLayout initLayout;
    private TextView restart_textView2;
    private TextView p_textView;

    private String groupId = "";

    /**
     * Static, so the last choice outlives this activity instance and is still marked the next time
     * the screen opens; it is empty until a row is tapped.
     */
    public static String selectName = "";
    public static String selectId = "";

    /**
     * Index of the tapped row in the current sort order; it is reset to -1 whenever the list is
     * rebound, because a re-sort can move rows.
     */
    public int positionid = -1;
    /**
     * Set to 1 when a response contained the current user, who is left out of the list; load-more
     * then moves start one extra step so the offset counts that dropped row too.
     */
    public int ifziji = -1;

    private Handler mHandler;

    public static SharedPreferencesUtil preferencesUtil;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_contactgevagift);
        // Assigned again on every onCreate; showResult reads the current user's uid from it.
        preferencesUtil = new SharedPreferencesUtil(GiftGavePeopleActivity.this);
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        if (intent.hasExtra("groupId"))
            groupId = intent.getStringExtra("groupId");

        ImageView back = (ImageView) findViewById(R.id.item1);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        TextView titile = (TextView) findViewById(R.id.item2);
        titile.setText(getResources().getString(R.string.gavewho));
        titile.setVisibility(View.VISIBLE);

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
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.btn_green_submit);
        item_imageView.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);

        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mTip = (TextView) findViewById(R.id.tip);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        // 设置下拉进度的主题颜色
        refreshLayout.setColorSchemeResources(R.color.loading_color1,
                R.color.loading_color1, R.color.loading_color2,
                R.color.loading_color3);
        refreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        downData();
                    }
                });
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        sideBarView = (SideBarView) findViewById(R.id.sidebarview);
        mHandler = new Handler();
        handler = new Handler();
        // The first page is requested directly rather than through uiHandler, because isSucceed is
        // still false here and the handler would ignore the request.
        refreshLayout.setRefreshing(true);
        getGroupList();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.item1) {
            ScreenManager screenManager = ScreenManager.getScreenManager();
            screenManager.goBlackPage();
            finish();
        } else if (id == R.id.back_image_left) {
            ScreenManager screenManager1 = ScreenManager.getScreenManager();
            screenManager1.goBlackPage();
            finish();
        } else if (id == R.id.restart_textView) {
            refreshLayout.setRefreshing(true);
            downData();
        } else if (id == R.id.item_imageView) {
            Intent data = new Intent();
            data.putExtra("selectName", selectName);
            data.putExtra("selectId", selectId);
            // Returns the selection with result code 1011; if no row was ever tapped, the extras
            // carry whatever the static fields still hold (empty strings by default).
            setResult(1011, data);
            finish();
        }
    }

    /**
     * Builds a POST for Static.listChatGroupsMembers whose URL is formatted from groupId, start
     * and end, with an empty parameter map and no files. The task reports back to this activity as
     * Qry, so the answer reaches showResult under the same case key.
     */
    public void getGroupList() {
        // 定义请求地址
        Map<String, String> maps = new HashMap<String, String>();
        HttpQry httpQry = new HttpQry("POST", Static.listChatGroupsMembers,
                String.format(
                        Static.urllistChatGroupsMembers,
                        groupId, start, end), (Map) maps, (File[]) null);
        LLAsyPostImageTask2 task = new LLAsyPostImageTask2("1",
                true, this, this, false, true);
        task.execute(new HttpQry[] { httpQry });
    }

    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        // The list was sorted again, so the chosen row is marked by selectId alone.
        positionid = -1;
        // A refresh binds a new adapter, which also resets the scroll position; load-more only
        // notifies the existing adapter, so the user keeps their place.
        if (isRefresh) {
            listAdapter = new UserAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // The letter listener is attached only after an adapter exists, because
        // setListviewPosition asks listAdapter for positions.
        sideBarView.setOnLetterSelectListen(this);
    }

    @Override
    public void downData() {
        // Pull-to-refresh and load-more only post a message here; the real work runs 500 ms later
        // in uiHandler.
        uiHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        uiHandler.sendEmptyMessageDelayed(1, 500);
    }

    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 下拉刷新
                case 0:
                    // Refresh resets the window to the first page, for example start=0 and end=10
                    // when count is 10. It also clears ifziji, since the offset starts over.
                    if (isSucceed) {
                        ifziji = -1;
                        isRefresh = true;
                        start = 0;
                        end = 0 + count;
                        getGroupList();
                        isSucceed = false;
                    }
                    break;
                // 加载更多
                case 1:
                    if (isSucceed) {
                        isRefresh = false;
                        if (ifziji == 1)
                            start = listAdapter.getCount() + 1;
                        else
                            start = listAdapter.getCount();
                        end = start + count;
                        getGroupList();
                        isSucceed = false;
                        isLoadMore = true;
                    }
                    break;
            }
        }
    };

    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    public void showResult(int caseKey, Object msg) {
        // Only responses for the group member list are handled; any other case key is ignored.
        if (caseKey == Static.listChatGroupsMembers) {
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) msg;
            if (commonality != null) {
                if (commonality.getMyFindBean() != null) {
                    if (isRefresh) {
                        // On refresh the old rows are dropped before the new page is merged;
                        // load-more appends to what is already there.
                        totalArrayListtz.clear();
                    }
                    // An empty page shows the retry views and moves the window back one page. For
                    // example, a load-more with start=10 and end=20 returns to start=0 and end=10,
                    // so the next attempt asks for the same page again.
                    if (commonality.getMyFindBean().size() == 0) {
                        linkDead();
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                    } else {
                        for (int i = 0; i < commonality.getMyFindBean().size(); i++) {
                            // The current user is left out of the list, and ifziji records that a
                            // row was skipped.
                            if (!preferencesUtil.getUid().equals(commonality.getMyFindBean().get(i).getPlayerId())) {
                                MyFindBean JsonBean = new MyFindBean();
                                JsonBean.setPlayerId(commonality.getMyFindBean().get(i).getPlayerId());
                                JsonBean.setPlayerName(commonality.getMyFindBean().get(i).getName());
                                JsonBean.setHuanxinId(commonality.getMyFindBean().get(i).getHuanxinId());
                                JsonBean.setNickName(commonality.getMyFindBean().get(i).getNickName());
                                String pinyin = ChineseToEnglish.getFirstSpell(commonality.getMyFindBean().get(i)
                                        .getName());
                                // Uses the upper-cased first character of the name's spelling as
                                // the section letter; anything outside A–Z falls into the "#"
                                // section.
                                String sortString = pinyin.substring(0, 1).toUpperCase();
                                if (sortString.matches("[A-Z]")) {// 正则表达式，判断首字母是否是英文字母
                                    JsonBean.setNamePrefix(sortString.toUpperCase());
                                } else {
                                    JsonBean.setNamePrefix("#");
                                }
                                totalArrayListtz.add(JsonBean);
                                // Re-sorting after each insert keeps totalArrayListtz in
                                // CompareSort order, which the header and side-bar lookups depend
                                // on.
                                Collections.sort(totalArrayListtz, new CompareSort());
                            } else
                                ifziji = 1;
                        }
                        setContent();
                        // Later responses append and notify instead of rebuilding, until the next
                        // pull-to-refresh sets isRefresh again.
                        isRefresh = false;
                    }
                    isLoadMore = false;
                } else if (commonality.getCode() != -1) {
                    end = end - count;
                    if (isLoadMore) {
                        start = start - count;
                    }
                    linkDead();
                }
                isLoadMore = false;
            }
        }
    }

    @Override
    public void showSuggestMsg() {
        // The dialog is shown through a Handler post, so the call runs on the thread that created
        // handler (the UI thread in onCreate) even if the task calls this from elsewhere.
        showProgress = ShowProgress.getInstance(this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(GiftGavePeopleActivity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    @Override
    public void doQuery() {

    }

    /**
     * Reads totalArrayListtz directly, so a change to that list must be followed by
     * notifyDataSetChanged or a new adapter.
     */
    public class UserAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return totalArrayListtz.size();
        }

        @Override
        public Object getItem(int pos) {
            return totalArrayListtz.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GiftGavePeopleActivity.this).inflate(R.layout.em_giftitem_contact,
                        null);
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.headerView = (TextView) convertView.findViewById(R.id.header);
                holder.enter_jiaru_text = (TextView) convertView.findViewById(R.id.enter_jiaru_text);
                holder.select_type_text = (TextView) convertView.findViewById(R.id.select_type_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A row shows its section header only when it is the first row found by
            // getFirstLetterPosition for its prefix; the "@" prefix never gets a header.
            if (position == getFirstLetterPosition(position)
                    && !totalArrayListtz.get(position).getNamePrefix().equals("@")) {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.headerView.setText(totalArrayListtz.get(position).getNamePrefix());
            } else
                holder.headerView.setVisibility(View.GONE);

            // A row is marked either by the tapped index or by a matching selectId. The id check
            // keeps a choice from an earlier page or visit marked after the list is re-sorted.
            if (positionid == position)
                holder.select_type_text.setVisibility(View.VISIBLE);
            else if (selectId.equals(totalArrayListtz.get(position).getPlayerId()))
                holder.select_type_text.setVisibility(View.VISIBLE);
            else
                holder.select_type_text.setVisibility(View.GONE);

            holder.nameView.setText(totalArrayListtz.get(position).getPlayerName());
            String url = Static.getPhotoURL(totalArrayListtz.get(position).getPlayerId());
            Glide.with(GiftGavePeopleActivity.this)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.photo_default).into(holder.avatar);
            // Tapping a row records its name and id in the static fields and redraws the list, so
            // only one row at a time keeps the mark from positionid.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    positionid = position;
                    selectName = totalArrayListtz.get(position).getPlayerName();
                    selectId = totalArrayListtz.get(position).getPlayerId();
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView avatar;
            TextView headerView;
            TextView nameView;
            TextView enter_jiaru_text;
            TextView select_type_text;
        }

        /**
         * Converts this row's prefix character through ChineseToEnglish.getCnAscii and returns the
         * first index whose prefix character equals that value, or -1 if none does.
         */
        private int getFirstLetterPosition(int position) {
            int ascii = ChineseToEnglish.getCnAscii(totalArrayListtz.get(position).getNamePrefix().toUpperCase()
                    .charAt(0));
            int length = totalArrayListtz.size();
            for (int i = 0; i < length; i++) {
                if (ascii == totalArrayListtz.get(i).getNamePrefix().charAt(0))
                    return i;
            }
            return -1;
        }

        /**
         * Used by the side bar: returns the first index whose prefix starts with the chosen
         * letter, or -1 when no member falls under it.
         */
        public int getFirstLetterPosition(String letter) {
            int length = totalArrayListtz.size();
            for (int i = 0; i < length; i++) {
                if (letter.charAt(0) == totalArrayListtz.get(i).getNamePrefix().charAt(0))
                    return i;
            }
            return -1;
        }

    }

    @Override
    public void onLetterSelected(String letter) {
        setListviewPosition(letter);
        mTip.setText(letter);
        mTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLetterChanged(String letter) {
        setListviewPosition(letter);
        mTip.setText(letter);
    }

    @Override
    public void onLetterReleased(String letter) {
        mTip.setVisibility(View.GONE);
    }

    /**
     * Scrolls only when the letter exists in the list; an unused letter leaves the list where it
     * is.
     */
    private void setListviewPosition(String letter) {
        int position = -1;
        position = listAdapter.getFirstLetterPosition(letter);
        if (position != -1) {
            mListView.setSelection(position);
        }
    }

    // 将时间戳转化为时间
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    @Override
    public void isSucceed(boolean succeed) {
        isSucceed = true;
        linkDead();
        onLoad();
    }

    /**
     * Shows the retry text and hides the spinner, but leaves the secondary text and the init
     * layout to linkDead.
     */
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the retry views, makes sure an adapter is bound so the list can draw, and shows the
     * init layout only while no members are loaded.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new UserAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }

        if (totalArrayListtz.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }
}
