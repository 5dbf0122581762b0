/*
 * Shows the members of one chat group, given by the groupId extra, as a paged list indexed by
 * letter. Requests go out through LLAsyPostImageTask. Replies come back through the Qry callbacks
 * showResult and isSucceed, which fill totalArrayListtz, give each member an initial and hand the
 * list to UserAdapter. Pull-to-refresh and load-more pass through uiHandler, which drops a request
 * unless a reply has arrived since the last one. The side bar jumps the list to the first member
 * with the chosen initial, and tapping a row opens a chat with that member.
 */
package com.hyphenate.chatuidemo.ui;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * Runs as an activity (it extends BaseActivity) and is its own Qry, click, list-callback and
 * side-bar listener.
 */
public class QunFriendFragment extends BaseActivity implements Qry, View.OnClickListener,CustomerListView.Callback,
SideBarView.LetterSelectListener {

    /**
     * Gate for uiHandler. It is false until a reply or failure callback arrives, so refresh and
     * load-more requests made while one is pending are dropped. Each request started from
     * uiHandler sets it back to false.
     */
    private boolean isSucceed = false;
    /**
     * True only while a load-more request is pending, so an empty or failed reply rolls start back
     * as well as end.
     */
    private boolean isLoadMore = false;
    /**
     * Row window formatted into the request URL together with the group id. count is the page
     * size, so the first page asks for start 0 and end 10.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;

    /**
     * Decides whether the next reply replaces the list and installs a new adapter (true) or
     * appends and only notifies the existing one (false). It starts true so the first reply builds
     * the adapter.
     */
    private boolean isRefresh = true;

    private LinearLayout back_image_left, search_image_left,  menu_image_right;
    private LinearLayout liner_goodstype;
    private ProgressBar progressBar;
    private TextView p_textView, restart_textView2, restartTextView;

    private UserAdapter listAdapter;
    private CustomerListView mListView;

    /**
     * Backing list for UserAdapter. A refresh reply clears it first, and it is sorted again with
     * CompareSort after each member is added.
     */
    private ArrayList<MyFindBean> totalArrayListtz = new ArrayList<>();
    private Commonality commonality;


    private RelativeLayout initLayout;
    public TextView mTip;
    private Handler mHandler;
    private Handler handler;
    public SideBarView sideBarView;
    private SwipeRefreshLayout refreshLayout;

    private int position_id = -1;
    private ShowProgress showProgress;
    private CustomizeToast customizeToast;
    private String groupId = "";
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactqunfriend);
        customizeToast = new CustomizeToast(this);
        intent = getIntent();

        // Without the extra, groupId stays empty and is still formatted into the request URL.
        if (intent.hasExtra("groupId")) {
            groupId = intent.getStringExtra("groupId");
        }

        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.messagequn_infotitlecy_string));
        item2.setVisibility(View.VISIBLE);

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
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mTip = (TextView) findViewById(R.id.tip);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);

        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1,
                R.color.loading_color2, R.color.loading_color3);
        // A pull only schedules a refresh, and it is ignored if the previous reply has not come
        // in.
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
        // The spinner is started by hand because the first page is fetched directly below,
        // bypassing the isSucceed gate in uiHandler.
        refreshLayout.setRefreshing(true);
        getGroupList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The item1 icon and the back button both pop the page through ScreenManager before
        // finishing.
        if (id == R.id.item1) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        } else if (id == R.id.back_image_left) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        } else if (id == R.id.restart_textView) {
            refreshLayout.setRefreshing(true);
            downData();
        }
    }

    @Override
    public void doQuery() {

    }

    /**
     * Posts a member query for groupId covering rows start to end. The reply arrives in showResult
     * with flag listChatGroupsMembers. Callers set start, end and isRefresh beforehand.
     */
    public void getGroupList() {
        HashMap<String, String> hashMap = new HashMap<>();
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST", Static.listChatGroupsMembers,
                String.format(Static.urllistChatGroupsMembers, groupId,start,end), hashMap, null));
    }

    /**
     * Hides the loading views and shows the list. A refresh installs a new UserAdapter, while a
     * load-more only notifies the existing one. The side-bar listener is attached here, once data
     * has been shown.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);

        if (isRefresh) {
            listAdapter = new UserAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }

        sideBarView.setOnLetterSelectListen(this);
    }

    @Override
    public void downData() {
        // Waits 500 ms and lets uiHandler decide whether the refresh may run.
        uiHandler.sendEmptyMessageDelayed(0, 500L);
    }

    @Override
    public void loadData() {
        // Called by CustomerListView to fetch the next page, with the same 500 ms delay and the
        // same gate as downData.
        uiHandler.sendEmptyMessageDelayed(1, 500L);
    }

    /**
     * Ends both progress indicators. Every reply calls it, whether or not it succeeded.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    /**
     * Message 0 reloads the first page and message 1 appends the next one. Either one only runs
     * when isSucceed is true.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (isSucceed) {
                        isRefresh = true;
                        // A refresh restarts the window at start 0 and end count.
                        start = 0;
                        end = count;
                        getGroupList();
                        isSucceed = false;
                    }
                    break;
                case 1:
                    if (isSucceed) {
                        isRefresh = false;
                        // The next page begins after the rows already shown: with 23 rows, start
                        // becomes 23 and end becomes 33.
                        start = listAdapter.getCount();
                        end = start + count;
                        getGroupList();
                        // Closing the gate here drops further pull or scroll requests until this
                        // reply arrives.
                        isSucceed = false;
                        isLoadMore = true;
                    }
                    break;
            }
        }
    };
    @Override
    public void showSuggestMsg() {
        // Posting through handler, which was created in onCreate, runs the show call on the
        // activity's thread whatever thread calls this method.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(QunFriendFragment.this);
            }
        });
    }

    @Override
    public void showResult(int flag, Object obj) {
        if (flag == Static.listChatGroupsMembers) {

            // Every member reply, whatever it contains, stops the spinners and reopens the gate.
            onLoad();
            isSucceed = true;

            Commonality commonality = (Commonality) obj;


            if (commonality != null) {
                if (commonality.getMyFindBean() != null) {
                    // A refresh discards the old rows, while a load-more keeps them and appends.
                    if (isRefresh) {
                        totalArrayListtz.clear();
                    }
                    if (commonality.getMyFindBean().size() != 0) {

                        MyFindBean myFindBean = null;

                        // Each member is copied into a new MyFindBean holding only its ids and
                        // names, plus a one-letter prefix used for headers and the side bar.
                        for (int i = 0; i < commonality.getMyFindBean().size(); i++) {
                            myFindBean = new MyFindBean();
                            myFindBean.setPlayerId(commonality.getMyFindBean().get(i).getPlayerId());
                            myFindBean.setPlayerName(commonality.getMyFindBean().get(i).getPlayerName());
                            myFindBean.setHuanxinId(commonality.getMyFindBean().get(i).getHuanxinId());
                            myFindBean.setNickName(commonality.getMyFindBean().get(i).getNickName());

                            // The prefix is the upper-cased first letter of the name's spelling
                            // from ChineseToEnglish when it is A to Z. Anything else, such as a
                            // leading digit, becomes '#'.
                            String pinyin = ChineseToEnglish.getFirstSpell(commonality.getMyFindBean().get(i).getPlayerName());
                            String header = pinyin.substring(0, 1);
                            header = header.toUpperCase();
                            if (header.matches("[A-Z]")) {
                                myFindBean.setNamePrefix(header.toUpperCase());
                            } else {
                                myFindBean.setNamePrefix("#");
                            }
                            totalArrayListtz.add(myFindBean);

                            // Sorting after each add keeps the list ordered at every step, and
                            // only the final order is shown.
                            Collections.sort(totalArrayListtz, new CompareSort());
                        }
                        setContent();
                        // Later replies append unless downData sets this back to true.
                        isRefresh = false;
                    } else {
                        // An empty page shows the retry views and rolls the window back by one
                        // page. After a load-more with start 20 and end 30, the window returns to
                        // start 10 and end 20. After a refresh only end drops, from 10 to 0.
                        linkDead();
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                    }
                    isLoadMore = false;
                } else {
                    // With no member list, a code of -1 leaves the window and the views unchanged.
                    // Any other code rolls the window back one page and shows the retry views.
                    if (commonality.getCode() != -1) {

                    end = end - count;
                    if (isLoadMore) {
                        start = start - count;
                    }
                    linkDead();
                        }
                }
                isLoadMore = false;
            }
        }

        // Reply to enterQunZU. It also stops the spinners and reopens the gate.
        if (flag == Static.addChatGroupsMember) {

            onLoad();
            isSucceed = true;

            Commonality commonality = (Commonality) obj;

            if (commonality != null&&commonality.getCode()==1) {
                customizeToast.SetToastShow("您已加入该群组");
                // Only a code of 1 sets the row's join status to "1", and only when position_id
                // holds a row; it stays -1 when the join was not started from a row.
                if (position_id != -1) {
                    totalArrayListtz.get(position_id).setJoinHuanxinGroupStatus("1");
                }
            }

        }
    }

    /**
     * Binds totalArrayListtz to rows of em_qunfriend_contact, each showing an avatar, a name and,
     * on the first row of each prefix, a letter header.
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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are reused through a ViewHolder stored in the row's tag.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(QunFriendFragment.this).inflate(R.layout.em_qunfriend_contact, null);
                holder.avatar = (ImageView) convertView.findViewById(com.hyphenate.easeui.R.id.avatar);
                holder.nameView = (TextView) convertView.findViewById(com.hyphenate.easeui.R.id.name);
                holder.headerView = (TextView) convertView.findViewById(com.hyphenate.easeui.R.id.header);
                holder.enter_jiaru_text = (TextView)convertView.findViewById(com.hyphenate.easeui.R.id.enter_jiaru_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A header shows only when this row is the first match for its prefix and the prefix
            // is not '@'.
            if (position == getFirstLetterPosition(position) && !totalArrayListtz.get(position).getNamePrefix().equals("@")) {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.headerView.setText(totalArrayListtz.get(position).getNamePrefix());
            } else {
                holder.headerView.setVisibility(View.GONE);
            }

            holder.nameView.setText(totalArrayListtz.get(position).getPlayerName());

            // The avatar URL is built from the player id. Glide shows photo_default until the
            // image loads and caches it on disk.
            String imgSrcs = Static.getPhotoURL(totalArrayListtz.get(position).getPlayerId());

            Glide.with(QunFriendFragment.this).load(imgSrcs).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(com.hyphenate.easeui.R.drawable.photo_default).into(holder.avatar);

            // The listener is set on every bind, so a recycled row always opens the member now at
            // this position.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens ChatActivity for this member, passing the chat id, display name and
                    // player id.
                    Intent intent = new Intent(QunFriendFragment.this, ChatActivity.class);
                    intent.putExtra("userId", totalArrayListtz.get(position).getHuanxinId());
                    intent.putExtra("userName", totalArrayListtz.get(position).getPlayerName());
                    intent.putExtra("playerid", totalArrayListtz.get(position).getPlayerId());
                    ScreenManager.getScreenManager().StartPage(QunFriendFragment.this, intent, true);
                }
            });
            return convertView;
        }

        /**
         * Maps the row's prefix character through ChineseToEnglish.getCnAscii and returns the
         * first index whose prefix character equals the result, or -1 if none does.
         */
        private int getFirstLetterPosition(int section) {
            int letter = 0;
            letter = ChineseToEnglish.getCnAscii(totalArrayListtz.get(section).getNamePrefix().toUpperCase().charAt(0));

            for (int i = 0, length = totalArrayListtz.size(); i < length; i++) {
                if (letter == totalArrayListtz.get(i).getNamePrefix().charAt(0)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Used by the side bar. It returns the first index whose prefix starts with the same
         * character as section, or -1. With prefixes A, A, C, the section 'C' gives 2.
         */
        public int getFirstLetterPosition(String section) {
            for (int i = 0, length = totalArrayListtz.size(); i < length; i++) {
                if (section.charAt(0) == totalArrayListtz.get(i).getNamePrefix().charAt(0)) {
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
     * Pressing a letter scrolls to it and shows it in mTip. Moving updates both, and releasing
     * hides mTip.
     */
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
     * A letter that matches no member leaves the list where it is.
     */
    private void setListviewPosition(String letter) {
        int position = listAdapter.getFirstLetterPosition(letter);
        if (position != -1) {
            mListView.setSelection(position);
        }
    }

    /**
     * Reads s as milliseconds since the epoch and formats it in the default time zone as
     * year-month-day hours:minutes:seconds. A non-numeric s throws NumberFormatException.
     */
    @SuppressLint("SimpleDateFormat")
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Posts a join request for playerId. The reply comes back to showResult with flag
     * addChatGroupsMember.
     */
    public void enterQunZU(String playerId) {
        HashMap<String, String> hashMap = new HashMap<>();
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST", Static.addChatGroupsMember,
                String.format(Static.urladdChatGroupsMember, playerId), hashMap, null));
    }

    @Override
    public void hideSuggestMsg() {

    }
    /**
     * Reopens the gate so a retry can be scheduled. It then shows the retry views and stops both
     * spinners.
     */
    @Override
    public void isSucceed(boolean succeed){
        // succeed is not read; every call takes the failure path.
        isSucceed = true;
        linkDead();
        onLoad();
    }

    /**
     * Used for an empty page: offers retry and hides the progress bar.
     */
    private void dataIsEmpty(){
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Offers retry and makes sure an adapter exists, so the list shows whatever rows remain. The
     * init layout is shown only when there are no rows.
     */
    private void linkDead(){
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
