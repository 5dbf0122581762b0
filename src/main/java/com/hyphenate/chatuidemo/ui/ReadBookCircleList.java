/*
 * Shows a paged list of reading-circle groups from the server, sorted into letter sections with a
 * side index bar, and lets the user join a circle or open its group chat. onCreate wires the views
 * and sends the first page request through getInfoList. Each result comes back in showResult,
 * keyed by the request id passed with the HttpQry. showResult copies the rows into
 * totalArrayListtz, gives each row a name initial, sorts the list and rebinds UserAdapter.
 * Pull-to-refresh and load-more go through uiHandler, and the isSucceed and ifload flags let only
 * one list request run at a time. A successful join marks the row and has myHandler clear Glide's
 * caches and reload from the first page.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import com.hyphenate.chatuidemo.model.Commonality;
import com.hyphenate.chatuidemo.model.MyFindBean;
import cn.obvato.tcpip.HttpQry;
import com.hyphenate.chatuidemo.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.ChineseToEnglish;
import com.hyphenate.chatuidemo.utils.CompareSort;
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
 * Receives request results through Qry, pull and load-more gestures through
 * CustomerListView.Callback, and index-bar touches through SideBarView.LetterSelectListener.
 */
public class ReadBookCircleList extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback, SideBarView.LetterSelectListener {
    /**
     * Set true when a reply or a failure callback arrives, and cleared whenever uiHandler sends a
     * new page request; uiHandler sends nothing while it is false.
     */
    private boolean isSucceed;
    /**
     * Marks the pending request as a load-more page, so an empty or failed reply also subtracts
     * count from start, not only from end.
     */
    private boolean isLoadMore;
    public TextView mTip;
    public SideBarView sideBarView;
    private LinearLayout back_image_left,menu_image_right,search_image_left;
    private TextView restartTextView,p_textView,restart_textView2;
    private CustomerListView mListView; // 联系人ListView
    private UserAdapter listAdapter; // ListView适配器
    /**
     * start and end are formatted into the request URL; count is the page size used to move the
     * window forward and back.
     */
    private int start,end,count;
    /**
     * True means the next reply replaces the list and a new adapter is built; false means rows are
     * appended and the existing adapter is notified.
     */
    private boolean isRefresh;
    private RelativeLayout initLayout;
    private CustomizeToast customizeToast;
    private Commonality commonality;
    private ProgressBar progressBar;
    private ShowProgress showProgress;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout liner_goodstype;
    /**
     * Stays -1 until a join button is tapped; showResult indexes totalArrayListtz with it when the
     * join succeeds.
     */
    private int position_id; // 点击加入的读书圈所在位置
    /**
     * Backing list read directly by UserAdapter; it is re-sorted with CompareSort as rows are
     * added.
     */
    private ArrayList<MyFindBean> totalArrayListtz;
    /**
     * True only from onCreate until the first reply or failure; while it is true uiHandler ignores
     * refresh and load-more gestures.
     */
    public boolean ifload = false;
    /**
     * handler is built in onCreate on the main thread, and showSuggestMsg uses it to post the
     * progress display there.
     */
    private Handler handler, mHandler;

    {
        isSucceed = false;
        isLoadMore = false;
        start = 0;
        end = 10;
        count = 10;
        isRefresh = true;
        totalArrayListtz= new ArrayList<MyFindBean>();
        position_id = -1;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_contactqun);
        customizeToast=new CustomizeToast(ReadBookCircleList.this);
        ImageView menu_image_right= (ImageView) findViewById(R.id.item1);
        menu_image_right.setVisibility(View.VISIBLE);
        menu_image_right.setOnClickListener(this);
        TextView titlebar_item2_text = (TextView) findViewById(R.id.item2);
        titlebar_item2_text.setText(getResources().getString(R.string.messagedsq_infotitle_string));
        titlebar_item2_text.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
        // The ImageView item1 above is a local; the field with the same name is assigned here from
        // a different view id and has no listener.
        this.menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView)findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mTip = (TextView) findViewById(R.id.tip);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1,
                R.color.loading_color1, R.color.loading_color2,
                R.color.loading_color3);
        // A pull does not request directly; downData queues a delayed message that is dropped if a
        // request is still pending.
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
        // ifload blocks gesture-driven requests until this first page, window 0 to 9, has
        // answered.
        ifload = true;
        refreshLayout.setRefreshing(true);
        isRefresh = true;
        start = 0;
        end = 9;
        getInfoList();
    }
    protected void onResume() {
        super.onResume();
    }
    /**
     * @清除图片缓存
     * **/
    public  void clearImageDiskCache(Context context) {
        try {
            if(Looper.myLooper() == Looper.getMainLooper()){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(ReadBookCircleList.this).clearDiskCache();
                    }
                }).start();
            }else{
                Glide.get(this).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Does nothing for a null token; HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it
     * explicitly.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        // The title icon and the back layout both pop the ScreenManager page and finish; the retry
        // text shows the spinner and goes through downData, so it only reloads when no request is
        // pending.
        switch (v.getId()) {
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.restart_textView:
                refreshLayout.setRefreshing(true);
                downData();
                break;
        }
    }

    /**
     * Sends a GET whose URL is built from the current start and end; the id
     * Static.readingCircleGroups is what showResult matches to handle the reply.
     */
    public void getInfoList() {
        HashMap<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask(
                "1", true, ReadBookCircleList.this,
                this,false,true);
        task
                .execute(new HttpQry[]{new HttpQry(
                        "GET",
                        Static.readingCircleGroups,
                        String.format(Static.urlreadingCircleGroups,
                                start,end), (Map<String, String>) map,
                        (File[]) null)});
    }

    /**
     * Hides the loading views. A refresh builds a fresh adapter, which moves the list back to the
     * top; an appended page only notifies the existing one.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE); // Closed Progress Bar
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter = new UserAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // Registered only here, after an adapter exists, so setListviewPosition always has
        // listAdapter to query.
        sideBarView.setOnLetterSelectListen(this); // 注册监听
    }
    @Override
    public void downData() {
        uiHandler.sendEmptyMessageDelayed(0, 500);
    }
    @Override
    public void loadData() {
        uiHandler.sendEmptyMessageDelayed(1, 500);
    }
    /**
     *
     * @下拉动态加载
     * */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Both cases need the last request to have answered and the first load to be
                    // done; otherwise the gesture is dropped.
                    if (isSucceed && !ifload) {
                        isRefresh = true;
                        start = 0;
                        end = 9;
                        getInfoList();
                        isSucceed = false;
                    }
                    break;
                case 1:
                    if (isSucceed && !ifload) {
                        isRefresh = false;
                        // Next page starts after the rows already shown: with 10 rows, start
                        // becomes 10 and end 20. isSucceed is cleared so a second gesture before
                        // the reply is ignored.
                        start = listAdapter.getCount();
                        end = start + count;
                        getInfoList();
                        isSucceed = false;
                        isLoadMore = true;
                    }
                    break;
            }
        }
    };
    /**
     * Stops the pull spinner and hides the load-more footer after any reply.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }
    /**
     *
     * @请求完回调的数据
     * */
    @Override
    public void showResult(int whichQuestion, Object result) {
        // Reply to the list request.
        if (whichQuestion == Static.readingCircleGroups) { // 读书圈列表
            onLoad();
            // Any list reply, even an empty one, reopens gestures.
            isSucceed = true;
            ifload = false;
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getMyFindBean() != null) {
                    // Only a refresh clears old rows; later pages are appended without removing
                    // duplicates.
                    if (isRefresh) {
                        totalArrayListtz.clear();
                    }
                    if (commonality.getMyFindBean().size() != 0) {
                        int size = commonality.getMyFindBean().size();
                        for (int i = 0; i < size; i++) {
                            // Each row is copied into a new bean. Its namePrefix is the uppercased
                            // first letter of the name's spelling, and any non A–Z result goes to
                            // the "#" section; for example, a name spelled from "3" gets "#".
                            MyFindBean myFindBean = new MyFindBean();
                            myFindBean.setGroupId(commonality.getMyFindBean().get(i).getGroupId());
                            myFindBean.setJoinHuanxinGroupStatus(commonality.getMyFindBean().get(i).getJoinHuanxinGroupStatus());
                            myFindBean.setGroupName(commonality.getMyFindBean().get(i).getGroupName());
                            myFindBean.setSceneId(commonality.getMyFindBean().get(i).getSceneId());
                            myFindBean.setCustomIcon(commonality.getMyFindBean().get(i).getCustomIcon());
                            String nam = commonality.getMyFindBean().get(i).getGroupName();
                            System.out.print("nam=" + nam);
                            String prefix = ChineseToEnglish.getFirstSpell(commonality.getMyFindBean().get(i).getGroupName()).substring(0, 1).toUpperCase();
                            if (prefix.matches("[A-Z]")) {
                                myFindBean.setNamePrefix(prefix);
                            } else {
                                myFindBean.setNamePrefix("#");
                            }
                            totalArrayListtz.add(myFindBean);
                            // Sorting after every insert gives the same final order as one sort
                            // after the loop.
                            Collections.sort(totalArrayListtz, new CompareSort());
                        }
                        setContent();
                        // Later appends keep the adapter unless uiHandler or myHandler set
                        // isRefresh again.
                        isRefresh = false;
                    } else {
                        // Empty page: shows the retry views and subtracts count from end, and also
                        // from start for a load-more.
                        linkDead(); // 链接未请求到数据
                        dataIsEmpty(); // 数据为空
                        end -= count;
                        if(isLoadMore){
                            start -= count;
                        }
                    }
                    isLoadMore = false;
                } else {
                    // With no bean list, code -1 changes nothing; any other code subtracts count
                    // from the window and shows the retry views.
                    if(commonality.getCode() != -1){
                        end -= count;
                        if(isLoadMore){
                            start -= count;
                        }
                        linkDead();// 链接未请求到数据
                    }
                }
                isLoadMore = false;
            }
        }
        // Reply to the join request sent by enterQunZU.
        if(whichQuestion == Static.addReadingCircleMember){
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow("您已加入该读书圈");
                    // Marks the tapped row joined, using the position saved when its button was
                    // pressed. Message 1 then makes myHandler clear the image caches and reload
                    // from the first page.
                    totalArrayListtz.get(position_id).setJoinHuanxinGroupStatus("1");
                    Message msg = new Message();
                    msg.what = 1;
                    msg.setData(new Bundle());
                    myHandler.sendMessage(msg);
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }

            }
        }

    }
    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(ReadBookCircleList.this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            public void run() {
                showProgress.showProgress(ReadBookCircleList.this);
            }
        });
    }

    /**
     * Reads totalArrayListtz live, so any change to the list must be followed by
     * notifyDataSetChanged or a new adapter.
     */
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
            // Every row reports id 0.
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Rows are inflated once and reused through the ViewHolder kept in the view tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(ReadBookCircleList.this).inflate(R.layout.ease_readcircle_contact, null);
                holder.avatar =  (ImageView) view.findViewById(com.hyphenate.easeui.R.id.avatar);
                holder.nameView = (TextView) view.findViewById(com.hyphenate.easeui.R.id.name);
                holder.headerView = (TextView) view.findViewById(com.hyphenate.easeui.R.id.header);
                holder.enter_jiaru_text=(TextView) view.findViewById(com.hyphenate.easeui.R.id.enter_jiaru_text);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            String nam = totalArrayListtz.get(position).getGroupName();
            System.out.print("nam="+nam);
            // The section header shows only on the first row of its prefix group, and never for
            // prefix "@".
            if (position == getFirstLetterPosition(position) && !totalArrayListtz.get(position).getNamePrefix().equals("@")) {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.headerView.setText(totalArrayListtz.get(position).getNamePrefix());
            } else {
                holder.headerView.setVisibility(View.GONE);
            }
            // The join button shows only when the status is "0".
            if(totalArrayListtz.get(position).getJoinHuanxinGroupStatus().equals("0")){ // 未加入时显示加入按钮
                holder.enter_jiaru_text.setVisibility(View.VISIBLE);
            }else{
                holder.enter_jiaru_text.setVisibility(View.GONE);
            }
            holder.nameView.setText(totalArrayListtz.get(position).getGroupName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an unjoined row only shows a toast; a joined row opens ChatActivity
                    // with chatType 2 and the group id as userId.
                    if(totalArrayListtz.get(position).getJoinHuanxinGroupStatus().equals("0")){ // 未加入
                        customizeToast.SetToastShow("你还没有加入此读书圈！");
                    }else{
                        Intent intent = new Intent(ReadBookCircleList.this, ChatActivity.class);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("readcircle","readcircle");
                        intent.putExtra("readresult", "");
                        intent.putExtra("userId", totalArrayListtz.get(position).getGroupId());
                        startActivity(intent);
                    }
                }
            });
            // position_id is stored before the request so showResult knows which row to mark when
            // the join succeeds.
            holder.enter_jiaru_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    position_id = position;
                    enterQunZU(totalArrayListtz.get(position).getGroupId());
                }
            });
            return view;
        }
        /**
         * Compares getCnAscii of this row's uppercased prefix with each row's raw first prefix
         * character and returns the first match, or -1. Each call scans the list from the start.
         */
        private int getFirstLetterPosition(int position) {
            int asciiValue = ChineseToEnglish.getCnAscii(totalArrayListtz.get(position).getNamePrefix().toUpperCase().charAt(0));
            int size = totalArrayListtz.size();
            for (int i = 0; i < size; i++) {
                if (asciiValue == totalArrayListtz.get(i).getNamePrefix().charAt(0)) {
                    return i;
                }
            }
            return -1;
        }
        /**
         * Get position according to input
         *
         * @param sectionIndex
         * @return
         */
        public int getPositionForSection(String sectionIndex) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = totalArrayListtz.get(i).getNamePrefix();
                if (sectionIndex.equalsIgnoreCase(sortStr)) {
                    return i;
                }
            }
            return -1;
        }
        /**
         * Get the first letter position of input letter
         *
         * @param letter
         * @return
         */
        public int getFirstLetterPosition(String letter) {
            int size = totalArrayListtz.size();
            for (int i = 0; i < size; i++) {
                if (letter.charAt(0) == totalArrayListtz.get(i).getNamePrefix().charAt(0)) {
                    return i;
                }
            }
            return -1;
        }

        class ViewHolder { //群组
            ImageView avatar; //读书圈头像
            TextView nameView; //读书圈名字
            TextView headerView;
            TextView enter_jiaru_text;
        }
    }

    /**
     * Jumps the list and shows the floating letter tip while the bar is touched.
     */
    @Override
    public void onLetterSelected(String letter) {
        setListviewPosition(letter); // 设置letter左边的position
        mTip.setText(letter); // 改变顶部的提示TextView的值
        mTip.setVisibility(View.VISIBLE); // 设置letter左边的TextView可见
    }

    @Override
    public void onLetterChanged(String letter) {
        setListviewPosition(letter);
        mTip.setText(letter);
    }

    /**
     * Hides the tip on release; the list stays where it was moved.
     */
    @Override
    public void onLetterReleased(String letter) {
        mTip.setVisibility(View.GONE); // 设置letter左边的TextView隐藏
    }

    /**
     * A result of -1 means no group has that initial, and the list does not move.
     */
    private void setListviewPosition(String letter) { // 设置listview的位置到letter的第一个位置
        int position = listAdapter.getFirstLetterPosition(letter);
        if(position != -1 ){
            mListView.setSelection(position);
        }
    }

    /**
     * Reads s as milliseconds since the epoch in the default time zone; a non-numeric s throws
     * NumberFormatException from new Long.
     */
    public static String stampToDate(String s){// 时间戳转换成字符串
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }
    @Override
    public void doQuery() {
    }
    @Override
    public void hideSuggestMsg() {
    }
    @Override
    public void isSucceed(boolean _isSucceed) {
        isSucceed = true;
        ifload = false;
        linkDead();
        onLoad();
    }
    /**
     * Shows the retry text and hides the spinner.
     */
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Makes sure an adapter exists so any rows already loaded stay visible; the empty-state layout
     * appears only when the list has no rows.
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
    /**
     * @Handler异步更新数据
     * **/
    Handler myHandler = new Handler () {
        public void handleMessage (Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        if(Looper.myLooper() == Looper.getMainLooper()){
                            Glide.get(ReadBookCircleList.this).clearMemory();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    clearImageDiskCache(ReadBookCircleList.this);
                    isRefresh = true;
                    start = 0;
                    end = 9;
                    getInfoList();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Posts a join for one group; the group id goes into the URL, and the reply is matched in
     * showResult by Static.addReadingCircleMember.
     */
    public void enterQunZU(String groupsId){ //进入读书圈请求
        HashMap<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask taskLL = new LLAsyPostImageTask(
                "1", true, ReadBookCircleList.this, this,
                true,true);
        taskLL.execute(new HttpQry[]{new HttpQry("POST",
                Static.addReadingCircleMember,
                String.format(Static.urladdReadingCircleMember,
                        groupsId),
                map, (File[]) null)});
    }
}
