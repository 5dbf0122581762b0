/*
 * Shows a paged list of people for the group id passed in the launching intent, sorted by the
 * first letter of their names, and lets the user pick one to return to the caller. Requests go out
 * through LLAsyPostImageTask2, and results come back through the Qry callbacks showResult and
 * isSucceed. Pull-to-refresh and the list's load-more callback post delayed messages to uiHandler,
 * which sends a new request only after the previous one has answered, moving the start/end window
 * as it goes. Tapping a row stores the choice in the static selectName and selectId, and the
 * submit image hands them back with result code 1011.
 */
package com.hyphenate.easeui.ui;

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

public class GiftGavePeopleDSQActivity extends BaseActivity implements Qry,View.OnClickListener, CustomerListView.Callback, SideBarView.LetterSelectListener {

    private CustomerListView mListView;
    private UserAdapter listAdapter;
    public TextView mTip;
    private Handler mHandler;
    private LinearLayout back_image_left;//返回
    private LinearLayout menu_image_right;//右菜单
   public ImageView item_imageView;//发布按钮

    private ProgressBar progressBar;//进度条
    private RelativeLayout initLayout;//初始化界面
    private TextView p_textView;//正在加载中,请稍等片刻...
    public static SharedPreferencesUtil preferencesUtil;//工具类
    private TextView restartTextView;//重新加载
    private CustomizeToast customizeToast;

    private LinearLayout search_image_left;

    public SideBarView sideBarView;

    /**
     * Request gate: set true when a response or failure callback arrives and cleared when
     * uiHandler sends a new request, so refresh and load-more never overlap a request in flight.
     */
    private boolean isSucceed = false;
    /**
     * Marks the request in flight as a next-page load, so an empty or failed reply also rolls
     * start back, not just end.
     */
    private  boolean isLoadMore = false;
    /**
     * Requested window is start to end, and count is the page size; the first request asks for 0
     * to 10.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;

    /**
     * True means the next result replaces the list and setContent builds a new adapter; false
     * means rows are appended.
     */
    private boolean isRefresh = true;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Backing list for UserAdapter, kept sorted with CompareSort after every insert.
     */
    private ArrayList<MyFindBean> totalArrayListtz = new ArrayList<MyFindBean>();
    private Handler handler;
    private Intent intent;
    private int position_id = -1;
    private String groupId = "";
    /**
     * Row tapped on screen; setContent resets it to -1, after which the selection mark comes only
     * from selectId.
     */
    public int positionid=-1;
    /**
     * Set to 1 once the current user's own id has appeared in a reply and been skipped; reset to
     * -1 on refresh.
     */
    public int ifziji  = -1;
    private ShowProgress showProgress;
    LinearLayout liner_goodstype;

    /**
     * Static, so the chosen person outlives this instance; rows whose id equals selectId still
     * show the mark after positionid is reset.
     */
    public static String selectName = "";
    public static String selectId = "";
    private TextView restart_textView2;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_contactgevagift);

        // The static field is reassigned on every create; showResult reads the current user id
        // from it.
        preferencesUtil = new SharedPreferencesUtil(this);
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        // Without the extra, groupId stays empty and is still formatted into the request URL.
        if(intent.hasExtra("groupId"))
        {
            groupId = intent.getStringExtra("groupId");
        }
        ImageView item_back = (ImageView)this.findViewById(R.id.item1);
        item_back.setVisibility(View.VISIBLE);
        item_back.setOnClickListener(this);
        TextView title = (TextView)this.findViewById(R.id.item2);
        title.setText(getResources().getString(R.string.gavewho));
        title.setVisibility(View.VISIBLE);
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
        refreshLayout.setColorSchemeResources(
                R.color.loading_color1, R.color.loading_color1,
                R.color.loading_color2,
                R.color.loading_color3);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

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
        // The spinner is shown before the first load, and getGroupList is called directly, so this
        // first request does not depend on the isSucceed gate.
        refreshLayout.setRefreshing(true);
        getGroupList();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item1) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        } else if (id == R.id.back_image_left) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        } else if (id == R.id.restart_textView) {
            refreshLayout.setRefreshing(true);
            downData();
        } else if (id == R.id.item_imageView) {
            // selectName and selectId are returned even if no row was tapped, in which case they
            // hold whatever the static fields last held.
            Intent intent = new Intent();
            intent.putExtra("selectName",selectName);
            intent.putExtra("selectId",selectId);
            setResult(1011,intent);
            finish();
        }
    }

    public void getGroupList() {

        Map<String, String> params = new HashMap<String, String>();
        // The params map is empty; groupId, start and end travel in the URL built from
        // Static.urllistReadingCircleMember, and the reply comes back to showResult under the id
        // Static.listChatGroupsMembers.
        new LLAsyPostImageTask2("1", true, this,
                this, false, true).execute(new HttpQry("POST", Static.listChatGroupsMembers,
                String.format(Static.urllistReadingCircleMember,groupId, start, end), params, (File[]) null));
    }

    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        positionid = -1;
        // A refresh installs a new adapter so the list starts from the top; a later page only
        // notifies the existing one.
        if (isRefresh) {
            listAdapter = new UserAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // The letter listener is registered only once data is shown, because setListviewPosition
        // reads listAdapter.
        sideBarView.setOnLetterSelectListen(this);
    }

    @Override
    public void downData() {

        // The 500 ms delay posts what 0 to uiHandler; the request is sent only if the previous
        // reply has set isSucceed.
        uiHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {

        uiHandler.sendEmptyMessageDelayed(1, 500);
    }

    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    /**
     * what 0 restarts from the first page and what 1 asks for the next page; both close the gate
     * until the next reply.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    if(isSucceed) {
                        ifziji = -1;
                        isRefresh = true;
                        start = 0;
                        end = count;
                        getGroupList();
                        isSucceed = false;
                    }
                    break;
                case 1:
                    if(isSucceed) {
                        isRefresh = false;
                        // The user's own row is filtered out of the adapter but still counts in
                        // the paging offset, so one is added. Example: a 10-row reply that
                        // included the user leaves 9 rows, giving start 10 and end 20.
                        if(ifziji == 1)
                        {
                            start = listAdapter.getCount() + 1;
                        }else
                        {
                            start = listAdapter.getCount();
                        }

                        end = start + count;
                        getGroupList();
                        isSucceed = false;
                        isLoadMore = true;
                    }
                    break;
            }
        }
    };

    @Override
    public void showResult(int id, Object result) {
        if (id == Static.listChatGroupsMembers) {

            // Stops both loading indicators and reopens the gate for the next refresh or
            // load-more.
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) result;
            if(commonality != null)
            {
                if (commonality.getMyFindBean() != null) {
                    if(isRefresh)
                    {
                        // The old rows are dropped only on refresh and only when a bean list
                        // arrived, so a failed refresh keeps the old rows.
                        totalArrayListtz.clear();
                    }
                    if (commonality.getMyFindBean().size() != 0) {
                        int total = commonality.getMyFindBean().size();
                        for (int i = 0; i < total; i++) {

                            // The current user's own id is skipped and only recorded through
                            // ifziji.
                            if(!preferencesUtil.getUid().equals(commonality.getMyFindBean().get(i).getPlayerId()))
                            {
                                MyFindBean bean = new MyFindBean();
                                bean.setPlayerId(commonality.getMyFindBean().get(i).getPlayerId());
                                bean.setPlayerName(commonality.getMyFindBean().get(i).getName());
                                bean.setHuanxinId(commonality.getMyFindBean().get(i).getHuanxinId());
                                bean.setNickName(commonality.getMyFindBean().get(i).getNickName());

                                // The prefix is the upper-cased first letter of the first spelling
                                // of the source getPlayerName, while the name shown is taken from
                                // getName. Anything outside A to Z, such as a leading digit, is
                                // grouped under "#".
                                String name = ChineseToEnglish.getFirstSpell(commonality.getMyFindBean().get(i).getPlayerName()).substring(0, 1).toUpperCase();
                                if (name.matches("[A-Z]")) {
                                    bean.setNamePrefix(name);
                                } else {
                                    bean.setNamePrefix("#");
                                }
                                totalArrayListtz.add(bean);
                                // Sorting after each insert keeps rows of the same prefix
                                // together, which the header logic and letter lookup both rely on.
                                Collections.sort(totalArrayListtz, new CompareSort());
                            }else
                            {
                                // the current user is left out of the list
                                ifziji = 1;
                            }
                        }
                        setContent();
                        // Later replies append until the next pull-to-refresh sets isRefresh
                        // again.
                        isRefresh = false;
                    } else {

                        // An empty page shows the reload link and rolls the window back one page.
                        // Example: a load-more with start 10 and end 20 returns nothing, leaving
                        // start 0 and end 10.
                        linkDead();
                        dataIsEmpty();
                        end = end - count;
                        if(isLoadMore)
                        {
                            start = start-count;
                        }

                    }
                    isLoadMore = false;
                }else
                {

                    // When the bean list is null and the code is -1, the window is left unchanged
                    // and no reload link is shown.
                    if(commonality.getCode() != -1)
                    {
                        end = end - count;
                        if(isLoadMore)
                        {
                            start = start-count;
                        }
                        linkDead();
                    }

                }
                isLoadMore = false;

            }
        }
    }

    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, this.getResources().getString(R.string.loading));
        // Showing the dialog is posted through handler, so it runs on the thread that created that
        // handler, here the main thread.
        handler.post(new Runnable() {

            @Override
            public void run() {
                showProgress.showProgress(GiftGavePeopleDSQActivity.this);
            }
        });
    }

    @Override
    public void onLetterSelected(String letter) {
        // While the finger moves on the side bar the list jumps to the letter's first row, and the
        // large tip shows the letter until release.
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

    private void setListviewPosition(String letter) {
        // -1 means no row has that prefix, and the list is left where it was.
        int pos = listAdapter.getFirstLetterPosition(letter);
        if (pos != -1) {
            mListView.setSelection(pos);
        }
    }

    /**
     * Parses the string as milliseconds since the epoch, so non-numeric input throws
     * NumberFormatException; it formats in the device's default time zone, so "0" gives
     * "1970-01-01 00:00:00" only where that zone is UTC.
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    public class UserAdapter extends BaseAdapter {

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
            return 0;
        }

        @Override
        public View getView (final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Rows are recycled through the tag; each field is looked up once per inflated view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GiftGavePeopleDSQActivity.this).inflate(R.layout.em_giftitem_contact, null);
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.headerView = (TextView) convertView.findViewById(R.id.header);
                holder.enter_jiaru_text = (TextView) convertView.findViewById(R.id.enter_jiaru_text);
                holder.select_type_text = (TextView) convertView.findViewById(R.id.select_type_text);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            // The letter header appears only on the first row of its prefix group, and never for
            // an "@" prefix.
            if (position == getFirstLetterPosition(position) && !totalArrayListtz.get(position).getNamePrefix().equals("@")) {

                holder.headerView.setVisibility(View.VISIBLE);
                holder.headerView.setText(totalArrayListtz.get(position).getNamePrefix());
            } else {
                holder.headerView.setVisibility(View.GONE);
            }

            // A row is marked if it was just tapped or if its id matches the stored selectId.
            if(positionid==position){
                holder.select_type_text.setVisibility(View.VISIBLE);
            }else {
                if(selectId.equals(totalArrayListtz.get(position).getPlayerId()))
                {
                    holder.select_type_text.setVisibility(View.VISIBLE);
                }else
                {
                    holder.select_type_text.setVisibility(View.GONE);
                }

            }
            holder.nameView.setText(totalArrayListtz.get(position).getPlayerName());

            String url = Static.getPhotoURL(totalArrayListtz.get(position).getPlayerId());
            Glide.with(GiftGavePeopleDSQActivity.this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photo_default).into(holder.avatar);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping stores the choice in the static fields and redraws every row, so
                    // only one row stays marked.
                    positionid = position;
                    selectName = totalArrayListtz.get(position).getPlayerName();
                    selectId = totalArrayListtz.get(position).getPlayerId();
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }


        private int getFirstLetterPosition(int position) {
            // The row's upper-cased prefix character is run through getCnAscii, and that value is
            // compared with each row's raw prefix character; the first match is returned, or -1 if
            // none.
            int curr = ChineseToEnglish.getCnAscii(totalArrayListtz.get(position).getNamePrefix().toUpperCase().charAt(0));
            int size = totalArrayListtz.size();
            for (int i = 0; i < size; i++) {
                if (curr == totalArrayListtz.get(i).getNamePrefix().charAt(0)) {
                    return i;
                }
            }
            return -1;
        }

        public int getFirstLetterPosition(String letter) {
            int size = totalArrayListtz.size();
            for (int i = 0; i < size; i++) {
                // Only the first character of the letter is compared, so the scan returns the
                // first row of that group in sort order.
                if (letter.charAt(0) == totalArrayListtz.get(i).getNamePrefix().charAt(0)) {
                    return i;
                }
            }
            return -1;
        }

        class ViewHolder {
            ImageView avatar;
            TextView nameView;
            TextView headerView;
            TextView enter_jiaru_text;
            TextView select_type_text;
        }
    }
    @Override
    public void isSucceed(boolean isSucceed) {

        // Whatever flag is passed, the gate is reopened and the reload view shown, so the user can
        // pull or tap to retry.
        this.isSucceed = true;
        linkDead();
        onLoad();
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void hideSuggestMsg() {

    }

    private void dataIsEmpty() {
        // Shows the reload link without touching the loading text or the adapter, unlike linkDead.
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        // If no reply has built an adapter yet, one is created over the current list, possibly
        // empty, so the list view always has one.
        if(listAdapter == null)
        {
            listAdapter = new UserAdapter();
            mListView.setAdapter(listAdapter);
        }else {
            listAdapter.notifyDataSetChanged();
        }

        // The full-screen placeholder stays up only while there are no rows, so a failed page
        // leaves earlier rows visible.
        if(totalArrayListtz.size()>0){
            initLayout.setVisibility(View.GONE);
        }else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }
}
