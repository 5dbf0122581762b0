/*
 * Shows the user's chat groups as a paged list grouped under first-letter headers, with a side bar
 * for jumping between letters and a join button on groups not yet joined. onResume clears Glide's
 * caches and requests the first page. Pull-to-refresh and the list's load-more callback go through
 * uiHandler, which sends a request only after the previous one has answered (isSucceed) and while
 * none is in flight (ifload). Every request is sent by LLAsyPostImageTask and answered in
 * showResult, which fills totalArrayListtz for UserAdapter and winds the start/end window back
 * when a page is empty or fails. A successful join marks its row and reloads the first page
 * through myHandler.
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
 * An Activity that passes itself to its request tasks as the Qry receiver, so list and join
 * answers arrive in showResult and failures in isSucceed(boolean).
 */
public class ContactListQunFragment extends BaseActivity implements View.OnClickListener,
   Qry, CustomerListView.Callback, SideBarView.LetterSelectListener {

    private LinearLayout back_image_left;
    private RelativeLayout initLayout;
    private CustomerListView mListView;
    public SideBarView sideBarView;
    public TextView mTip;

    private Handler mHandler, handler;
    private ShowProgress showProgress;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private TextView p_textView,restart_textView2,restartTextView;
    private LinearLayout liner_goodstype, search_image_left,menu_image_right;
    /**
     * Set by every answer to a list request; uiHandler refuses refresh and load-more until it is
     * true, so gestures made before the first answer are dropped.
     */
    private boolean isSucceed = false;
    /**
     * True only while a load-more request is pending, so an empty or failed answer also rolls
     * start back; showResult clears it after each list answer.
     */
    private boolean isLoadMore = false;
    /**
     * Row window formatted into the list URL: the first page sends 0 and 9, and load-more starts
     * at the current row count.
     */
    private int start = 0;
    private int end = 10;
    /**
     * Page step used to advance end on load-more and to roll start and end back on an empty or
     * failed page.
     */
    private int count = 10;
    private UserAdapter listAdapter;
    /**
     * While true, the next list answer clears totalArrayListtz and installs a new adapter;
     * showResult turns it off once rows are added.
     */
    private boolean isRefresh = true;
    private Commonality commonality;
    private CustomizeToast customizeToast;
    /**
     * Rows shown by UserAdapter, kept in CompareSort order; the adapter reads this list directly
     * rather than a copy.
     */
    private ArrayList<MyFindBean> totalArrayListtz=new ArrayList();
    /**
     * Row whose join button was tapped, read back when the join answer arrives; -1 until a button
     * is tapped.
     */
    private int position_id=-1;
    /**
     * True while a list request is in flight; loadFirstPage and uiHandler skip their request while
     * it is set.
     */
    public boolean ifload=false;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_contactqun);
        customizeToast=new CustomizeToast(this);
        ImageView back =(ImageView) findViewById(R.id.item1);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.item2);
        title.setText(getResources()
                .getString(R.string.messagequn_infotitle_string));
        title.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout=(RelativeLayout)findViewById(R.id.initView_layout);
        mTip = (TextView) findViewById(R.id.tip);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        // The refresh gesture goes through downData, so it gets the same delay and
        // isSucceed/ifload gate as load-more.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        sideBarView = (SideBarView) findViewById(R.id.sidebarview);
        // Both Handlers bind to the main looper because onCreate runs on it; handler is used by
        // showSuggestMsg to show the progress dialog.
        mHandler = new Handler();
        handler = new Handler();
    }

    @Override
    protected void onResume() {
        try {
            // Glide's clearMemory is only called from the main thread, so it is skipped on any
            // other looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(this).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearImageDiskCache(ContactListQunFragment.this);
        // Every resume asks for the first page again, but loadFirstPage drops the call while a
        // request is still loading.
        loadFirstPage();
        super.onResume();
    }

    private void loadFirstPage() {
        // The ifload guard stops a second first-page request when the activity resumes or restart
        // is tapped while one is still loading.
        if(!ifload) {
            ifload=true;
            refreshLayout.setRefreshing(true);
            isRefresh = true;
            start = 0;
            end = 9;
            getInfoList();
        }
    }

    /**
     * 清除Glide磁盘缓存，在主线程调用时改在子线程执行
     */
    public void clearImageDiskCache(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(ContactListQunFragment.this).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(ContactListQunFragment.this).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void hideKeyboard(IBinder iBinder) {
        // A null window token is ignored, so nothing is asked of the input method manager.
        if (iBinder != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1:
            // Both back controls step back through ScreenManager and then close this activity.
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.restart_textView:
                // The restart label reissues the first-page request, subject to the same ifload
                // guard.
                loadFirstPage();
                break;
            default:
                break;
        }
    }
    @Override
    public void doQuery() {
    }
    public void getInfoList() {
        // The request sends an empty parameter map; start and end go only into the formatted URL,
        // and the answer comes back to showResult as Static.listChatGroups.
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this,
                ContactListQunFragment.this, false, true);
        task.execute(new HttpQry("POST", Static.listChatGroups, String.format(Static.urllistChatGroups, start, end), params, (File[]) null));
    }

    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        // A refresh installs a fresh adapter; load-more only notifies the existing one, so the
        // list keeps its scroll position.
        if (isRefresh) {
            listAdapter = new UserAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // The side-bar listener is registered only here, after an adapter exists, so
        // setListviewPosition always finds listAdapter set.
        sideBarView.setOnLetterSelectListen(this);
    }

    @Override
    public void downData() {
        // Posts the refresh 500 ms later; whether it actually runs is decided in uiHandler.
        uiHandler.sendEmptyMessageDelayed(STATUS_REFRESH, 500);
    }
    @Override
    public void loadData() {
        uiHandler.sendEmptyMessageDelayed(STATUS_MORE, 500);
    }

    /**
     * 停止刷新，隐藏所有脚部
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }
    private static final int STATUS_REFRESH = 0;
    private static final int STATUS_MORE = 1;

    /**
     * Runs the delayed refresh and load-more requests; a message arriving while isSucceed is false
     * or ifload is true is dropped without a retry.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case STATUS_REFRESH:
                    // Refresh resets the window to rows 0–9 and clears isSucceed, so further
                    // gestures wait for this answer.
                    if (isSucceed && !ifload) {
                        isRefresh = true;
                        start = 0;
                        end = 9;
                        ifload = true;
                        getInfoList();
                        isSucceed = false;
                    }
                    break;
                case STATUS_MORE:
                    if (isSucceed && !ifload) {
                        isRefresh = false;
                        // Load-more continues from the rows already shown; with 23 rows, start
                        // becomes 23 and end 33.
                        start = listAdapter.getCount();
                        end = start + count;
                        ifload = true;
                        getInfoList();
                        isSucceed = false;
                        isLoadMore = true;
                    }
                    break;
            }
        }
    };

    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the join path sends what 1; it clears Glide's caches so group icons reload,
            // then refetches the first page without checking or setting ifload.
            if(msg.what==1) {
                try {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        Glide.get(ContactListQunFragment.this).clearMemory();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                clearImageDiskCache(ContactListQunFragment.this);
                isRefresh = true;
                start = 0;
                end = 9;
                getInfoList();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * showResult方法　主要设置对象值
     */
    @Override
    public void showResult(int id, Object obj) {
        if (id == Static.listChatGroups) {
            // Any list answer stops the spinner, hides the footer and unlocks uiHandler, whether
            // or not it carries rows.
            onLoad();
            isSucceed = true;
            ifload=false;
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getMyFindBean() != null) {
                    // A refresh answer replaces the list; a load-more answer appends to it.
                    if (isRefresh) {
                        totalArrayListtz.clear();
                    }
                    if(commonality.getMyFindBean().size()!=0) {
                        for (int be = 0; be < commonality.getMyFindBean().size(); be++) {
                            // Each row copies only group id, join status, name, scene id and
                            // custom icon from the answer.
                            MyFindBean myFind = new MyFindBean();
                            myFind.setGroupId(commonality.getMyFindBean().get(be).getGroupId());
                            myFind.setJoinHuanxinGroupStatus(commonality.getMyFindBean().get(be).getJoinHuanxinGroupStatus());
                            myFind.setGroupName(commonality.getMyFindBean().get(be).getGroupName());
                            myFind.setSceneId(commonality.getMyFindBean().get(be).getSceneId());
                            myFind.setCustomIcon(commonality.getMyFindBean().get(be).getCustomIcon());
                            String nam = commonality.getMyFindBean().get(be).getGroupName();
                            System.out.print("nam=" + nam);
                            // The header letter is the upper-cased first letter of the name's
                            // spelling; any first character outside A–Z is stored as "#".
                            String prefix = ChineseToEnglish.getFirstSpell(commonality.getMyFindBean().get(be).getGroupName()).substring(0, 1).toUpperCase();
                            if (prefix.matches("[A-Z]")) {
                                myFind.setNamePrefix((prefix));
                            } else {
                                myFind.setNamePrefix(("#"));
                            }
                            totalArrayListtz.add(myFind);
                            // The list is re-sorted after every add, so it is in CompareSort order
                            // once the loop ends.
                            Collections.sort(totalArrayListtz, new CompareSort());
                        }
                        setContent();
                        isRefresh = false;
                    }else{
                        // An empty page shows the restart view and winds the window back; a
                        // load-more of start 10 and end 20 returns to 0 and 10.
                        linkDead();
                        dataIsEmpty();
                        end-=count;
                        if(isLoadMore)
                            start-=count;
                    }
                } else {
                    // With no row list at all, code 2 with login_status "2" sends the user to
                    // login, and any other code-2 answer shows its desc. Other codes roll the
                    // window back and show the restart view.
                    if (commonality.getCode() == 2) {
                        if (commonality.getLogin_status().equals("2")) {
                            returnLogin();
                        } else{
                            customizeToast.SetToastShow(commonality.getDesc());
                        }
                    } else {
                        end-=count;
                        if(isLoadMore)
                            start-=count;
                        linkDead();
                    }
                }
                isLoadMore = false;
            }
        }
        // Join answer: code 1 means the user joined the group, and anything else is handled like a
        // login or error answer.
        if (id ==Static.addChatGroupsMember){
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode()==1) {
                    customizeToast.SetToastShow("您已加入该群组");
                    // Marks the row tapped in getView as joined, which hides its join label and
                    // lets the row open the chat.
                    totalArrayListtz.get(position_id).setJoinHuanxinGroupStatus("1");
                    Message message = new Message();
                    message.what = 1;
                    message.setData(new Bundle());
                    // The reload goes through myHandler, so it runs after this callback returns.
                    myHandler.sendMessage(message);
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
    }

    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        // Posting through handler shows the dialog from the main looper.
        handler.post(new Runnable() {
            public void run() {
                showProgress.showProgress(ContactListQunFragment.this);
            }
        });
    }
    @Override
    public void hideSuggestMsg() {
    }

    @Override
    public void onLetterSelected(String toSelect) {
        // Touching a letter jumps the list and shows that letter in the tip overlay until
        // onLetterReleased hides it.
        setListviewPosition(toSelect);
        mTip.setText(toSelect);
        mTip.setVisibility(View.VISIBLE);
    }
    @Override
    public void onLetterChanged(String toSelect) {
        setListviewPosition(toSelect);
        mTip.setText(toSelect);
    }

    @Override
    public void onLetterReleased(String toSelect) {
        mTip.setVisibility(View.GONE);
    }

    private void setListviewPosition(String toSelect) {
        int position = listAdapter.getFirstLetterPosition(toSelect);
        // If no row starts with the letter, -1 leaves the scroll position unchanged.
        if (position != -1) {
            mListView.setSelection(position);
        }
    }


    /**
     * Reads totalArrayListtz live, so any change to the list needs notifyDataSetChanged or a new
     * adapter before it is shown.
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
            // Rows are reused through ViewHolder tags, so every field below is set on each call to
            // clear values left from a recycled row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ContactListQunFragment.this).inflate(R.layout.ease_qun_contact, null);
                holder.avatar = (ImageView) convertView.findViewById(com.hyphenate.easeui.R.id.avatar);
                holder.nameView = (TextView) convertView
                        .findViewById(com.hyphenate.easeui.R.id.name);
                holder.headerView = (TextView) convertView.findViewById(com.hyphenate.easeui.R.id.header);
                holder.enter_jiaru_text = (TextView) convertView.findViewById(com.hyphenate.easeui.R.id.enter_jiaru_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String nam=totalArrayListtz.get(position).getGroupName();
            System.out.print("nam="+nam);
            // 显示首字母
            int section = position;
            // The header is shown only on the first row whose prefix matches, so when rows with
            // the same letter are adjacent the letter appears once above them; a "@" prefix is
            // never shown.
            if (position == getFirstLetterPosition(section) && !totalArrayListtz.get(position).getNamePrefix().equals("@")) {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.headerView.setText(totalArrayListtz.get(position).getNamePrefix());
            } else {
                holder.headerView.setVisibility(View.GONE);
            }
            // Join status "0" means the group is not joined: the join label is shown, and tapping
            // the row shows a toast instead of opening the chat.
            if(totalArrayListtz.get(position).getJoinHuanxinGroupStatus().equals("0")){
                holder.enter_jiaru_text.setVisibility(View.VISIBLE);
            }else{
                holder.enter_jiaru_text.setVisibility(View.GONE);
            }
            holder.nameView.setText(totalArrayListtz.get(position).getGroupName());

            String url=Static.getQunPhotoURL(totalArrayListtz.get(position).getGroupId());
            // skipMemoryCache makes the icon load from disk or network each time, so a picture
            // cleared by myHandler is not served from memory.
            Glide.with(ContactListQunFragment.this)
                    .load(url)
                    .skipMemoryCache(true)
                    .placeholder(com.hyphenate.easeui.R.drawable.ease_groups_icon)
                    .into(holder.avatar);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(totalArrayListtz.get(position).getJoinHuanxinGroupStatus().equals("0")){
                        customizeToast.SetToastShow("你还没有加入此群！");
                    }else{
                        Intent intent = new Intent(ContactListQunFragment.this, ChatActivity.class);
                        // it's group chat
                        intent.putExtra("chatType", 2);
                        // ChatActivity receives the group id under "userId" along with the "qun"
                        // marker.
                        intent.putExtra("readcircle", "qun");
                        intent.putExtra("userId", totalArrayListtz.get(position).getGroupId());
                        startActivity(intent);
                    }
                }
            });
            holder.enter_jiaru_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row index is stored before the request because the join answer in
                    // showResult only carries the server result.
                    position_id=position;
                    enterQunZU(totalArrayListtz.get(position).getGroupId());
                }
            });
            return convertView;
        }

        /**
         * Matches the whole prefix ignoring case and returns the first matching row, or -1 when
         * none matches or the list is empty.
         */
        public int getPositionForSection(String sectionIndex) {
            int count = getCount();
            for (int i = 0; i < count; i++) {
                if (sectionIndex.equalsIgnoreCase(totalArrayListtz.get(i).getNamePrefix())) {
                    return i;
                }
            }
            return -1;
        }
        private int getFirstLetterPosition(int position) {
            // The row's upper-cased prefix character is passed through getCnAscii, and the result
            // is compared with the first character of each row's prefix; the first match, or -1,
            // is returned.
            int startIndex = ChineseToEnglish.getCnAscii(totalArrayListtz.get(position).getNamePrefix().toUpperCase().charAt(0));
            int size = totalArrayListtz.size();
            for (int i = 0; i < size; i++) {
                if (startIndex == totalArrayListtz.get(i).getNamePrefix().charAt(0)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Compares the first character of the side-bar letter with each row's prefix,
         * case-sensitively, and returns the first matching row or -1.
         */
        public int getFirstLetterPosition(String s) {
            int size = totalArrayListtz.size();
            for(int i=0;i<size;i++) {
                if(s.charAt(0) == totalArrayListtz.get(i).getNamePrefix().charAt(0)) {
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
        }
    }
    /**
     * Turns a millisecond epoch string into "yyyy-MM-dd HH:mm:ss" in the device's default time
     * zone; a non-numeric string throws NumberFormatException.
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Asks the server to add the user to the group; the answer returns to showResult as
     * Static.addChatGroupsMember.
     */
    public void enterQunZU(String groupId){
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this,
                ContactListQunFragment.this, true, true);
        task.execute(new HttpQry("POST", Static.addChatGroupsMember, String.format(Static.urladdChatGroupsMember,groupId), params, (File[]) null));

    }

    @Override
    public void isSucceed(boolean isSucceed) {
        ifload = false;
        this.isSucceed = true;
        linkDead();
        onLoad();
    }

    private void dataIsEmpty() {
        // Shown after an empty page so the user can retry; unlike linkDead it does not change the
        // adapter or the empty-state layout.
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        // The adapter is created here if no page has loaded yet, so the list is attached even when
        // the first request fails.
        if (null == listAdapter) {
            listAdapter = new UserAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // The empty-state layout shows only when no rows are held at all, so a failed load-more
        // keeps the rows already shown.
        if (totalArrayListtz.size()>0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }
}
