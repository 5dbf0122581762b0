/*
 * Shows a searchable, paged list of reward tasks and lets the user search, refresh, load more,
 * praise or unpraise a task, claim one after a confirmation dialog, or open its detail page.
 * Searches and paging go through getRewardList, which posts an HTTP request whose answer comes
 * back in showResult, routed by request id. showResult fills totalArrayList, the list that
 * ListAdapter renders. Pull-to-refresh and load-more arrive through SwipeRefreshLayout and
 * CustomerListView.Callback and are delayed 500 ms by MHandler. MHandler only sends a request
 * while isSucceed is set, as it is by showResult and the isSucceed callback. State shared across
 * these paths is the paging window start/end, the isRefresh and isLoadMore flags, and posiotionid,
 * which ties a praise answer back to the tapped row.
 */
package cn.obvato.manman.reward;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import cn.obvato.mvc.model.RewardListItemBean;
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
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RewardTaskSearch_Activity extends BaseActivity implements Qry, OnClickListener, CustomerListView.Callback {
    private LinearLayout rewardmylist_layout, rewardmylist_back,reward_search_layout;
    private ImageView reward_search_btn;
    private RelativeLayout initLayout;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private TextView p_textView, rewardmylist_title,restartTextView,restart_textView2;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    private DisplayImageOptions options;
    private CustomerListView mListView;
    private Handler RefreshHandler;
    private String type = "";
    /**
     * Paging window sent with each list request: start is the offset and end the upper bound. A
     * refresh resets them to 0 and 10. Load-more sets start to the number of rows already shown
     * and end to start plus count, so with 25 rows loaded the next request asks for 25 to 35.
     */
    private int start = 0, end = 10,count=10;
    /**
     * Type value passed as the third format argument of every list request from this screen;
     * nothing here changes it from 8.
     */
    private int getType=8;
    /**
     * Result code handed to setResult after a claim or praise succeeds; defaults to 1 and is
     * overwritten from the getType extra of the starting intent.
     */
    private int parentType = 1;
    /**
     * isRefresh tells showResult to clear the list before adding a page and tells setContent to
     * install a new adapter. isSucceed gates the delayed refresh and load-more messages.
     * isLoadMore marks the pending request as a next page, so an empty answer keeps the current
     * rows in view.
     */
    private boolean isRefresh = true, isSucceed = false, isLoadMore = false;
    private EditText reward_search_edit;
    /**
     * Rows shown by ListAdapter, in server order; pages are appended to it, and it is cleared on a
     * successful refresh and whenever the search text changes.
     */
    private ArrayList<RewardListItemBean> totalArrayList = new ArrayList<RewardListItemBean>();
    private ListAdapter listAdapter;
    /**
     * Index in totalArrayList of the row whose praise button was last tapped. The praise answers
     * in showResult update that row, so it must still point at the same item when the answer
     * arrives; it stays -1 until a tap.
     */
    public int posiotionid = -1;
    /**
     * Claim confirmation dialog, kept in a field so its button listeners can dismiss it; each call
     * to iwantDialog replaces it.
     */
    protected CustomizeBgDialog m_updateDlg = null;
    private Intent intent;

    /**
     * Builds the avatar image options: memory and disk caching, RGB_565 bitmaps, the default photo
     * while loading, for an empty URI and on failure, and corners rounded with radius 10. intent
     * must be assigned before initContent, which reads its getType extra.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_reward_mylist);
        RefreshHandler = new MHandler(this);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10)).build();
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        initContent();
    }

    /**
     * Finds the views and wires their listeners. No request is sent here: the list stays empty
     * until the user searches, and the progress bar and its text start hidden.
     */
    public void initContent() {
        rewardmylist_layout = (LinearLayout) findViewById(R.id.rewardmylist_layout);
        rewardmylist_back = (LinearLayout) findViewById(R.id.rewardmylist_back);
        reward_search_layout = (LinearLayout) findViewById(R.id.reward_search_layout);
        reward_search_layout.setVisibility(View.VISIBLE);
        rewardmylist_back.setOnClickListener(this);
        rewardmylist_title = (TextView) findViewById(R.id.rewardmylist_title);
        rewardmylist_title.setText(getResources().getString(R.string.reward_main_mytitle5));
        reward_search_btn = (ImageView)findViewById(R.id.reward_search_btn);
        reward_search_btn.setOnClickListener(this);
        reward_search_edit = (EditText)findViewById(R.id.reward_search_edit);
        reward_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                View view = getCurrentFocus();
                // IME_NULL is the action id reported for the Enter key. Both it and the keyboard's
                // search action run a fresh first-page search and consume the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    String key = reward_search_edit.getText().toString().trim();
                    // The keyboard is hidden before searching so the list is visible while results
                    // load.
                    hideKeyboard(view.getWindowToken());
                    // getList reads the search text from the edit field itself and restarts paging
                    // from the first page.
                    getList(getType);
                    return true;
                }
                return false;
            }
        });
        reward_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit discards the current results. The list is emptied, the adapter is
                // created or refreshed, and linkDead shows the empty layout with the retry texts
                // until a new search runs.
                totalArrayList.clear();
                if (listAdapter == null) {
                    listAdapter = new ListAdapter();
                    mListView.setAdapter(listAdapter);
                } else {
                    listAdapter.notifyDataSetChanged();
                }
                linkDead();
            }
        });
        // parseInt needs the extra to be a numeric string; a null or non-numeric value makes it
        // throw NumberFormatException.
        if(intent.hasExtra("getType")){
            parentType = Integer.parseInt(intent.getStringExtra("getType"));
        }
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1,
                R.color.loading_color2, R.color.loading_color3);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull does not request directly; it posts message 0 to MHandler after 500 ms.
                RewardTaskSearch_Activity.this.downData();
            }
        });
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        // The search button runs the same fresh search as the keyboard action. The back button
        // hides the keyboard, tells ScreenManager to go back, then finishes this activity.
        switch (view.getId()) {
            case R.id.reward_search_btn:
                getList(getType);
                break;
            case R.id.rewardmylist_back:
                hideKeyboard(rewardmylist_back.getWindowToken());
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
        }
    }

    /**
     * Only a result code of 100 that comes with a non-null data intent reloads the first page; any
     * other result leaves the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 100) {
                getList(getType);
            }
        }
    }

    /**
     * Starts a fresh search. It resets paging to the first ten-row window and sets isRefresh so
     * the answer replaces the list. It then shows the loading state, with the progress bar and its
     * text visible and the retry texts hidden, and sends the request.
     */
    public void getList(int type) {
        isRefresh = true;
        start = 0;
        end = 10;
        rewardmylist_layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        p_textView.setVisibility(View.VISIBLE);
        initLayout.setVisibility(View.VISIBLE);
        restartTextView.setVisibility(View.GONE);
        restart_textView2.setVisibility(View.GONE);
        getRewardList(type);
    }

    /**
     * Sends one list request for the current start/end window, with the search text in the form
     * field searchCondition. When the trimmed text is empty, the field name itself is sent as the
     * value; non-empty text is sent untrimmed.
     */
    public void getRewardList(int type) {
        Map<String, String> map = new HashMap<String, String>();
        if(reward_search_edit.getText().toString().trim().isEmpty()){
            map.put("searchCondition", "searchCondition");
        }else{
            map.put("searchCondition",reward_search_edit.getText().toString());
        }
        // The id Static.rewardTaskList is what showResult matches to route the answer. The URL
        // format receives start, end and type in that order.
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST", Static.rewardTaskList, String.format(Static.urlRewardTaskList, start, end,type), map, (File[]) null));
    }

    /**
     * Claims the task with the given id; the answer arrives in showResult under
     * Static.rushRewardTask. The form map is empty because the id travels in the URL.
     */
    public void rushReward(int rewardId) {
        HashMap<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true)
                .execute(new HttpQry("POST", Static.rushRewardTask, String
                        .format(Static.urlRushRewardTask, rewardId), map,
                        (File[]) null));
    }

    /**
     * Praises the task whose id is sourceId, with sourceType 4 and type 1 in the form body. The
     * answer, matched by Static.sendComment, increments the praise count of row posiotionid.
     */
    public void sendPraise(String sourceId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sourceType", "4");
        map.put("sourceId", sourceId);
        map.put("type", "1");
        new LLAsyPostImageTask("6", true, this, this, true, true)
                .execute(new HttpQry("POST", Static.sendComment, Static.urlSendComment, map, (File[]) null));
    }

    /**
     * Removes a praise: the task id and the fixed value 4 are parsed as ints and go into the URL
     * format, so id must be numeric. The answer, matched by Static.removePraise, decrements the
     * count of row posiotionid.
     */
    public void removePraise(String id) {
        HashMap<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true)
                .execute(new HttpQry("POST", Static.removePraise, String
                        .format(Static.urlRemovePraise, Integer.parseInt(id),Integer.parseInt("4")), map,
                        (File[]) null));
    }

    /**
     * Qry callback: sets isSucceed to true whatever the argument, reopening the gate for the next
     * refresh or load-more. It then resets the empty and retry views and stops the refresh spinner
     * and the footer.
     */
    @Override
    public void isSucceed(boolean isSucceed) {
        this.isSucceed = true;
        linkDead();
        onLoad();
    }

    /**
     * Called when a list answer has no rows. On a first page the empty layout is shown; on
     * load-more it is left alone, so the rows already loaded stay in view. In both cases the retry
     * text appears and the progress bar hides.
     */
    private void dataIsEmpty(){
        if(!isLoadMore){
            initLayout.setVisibility(View.VISIBLE);
        }
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Puts the screen into its idle state after a request: retry texts on, progress off, and the
     * adapter created or refreshed from totalArrayList. The empty layout shows only when
     * totalArrayList has no rows, so 0 rows shows it and 12 rows hides it.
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
        if(totalArrayList.size()>0){
            initLayout.setVisibility(View.GONE);
        }else{
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes an answer by the id its request was sent with; each of the four blocks handles one
     * request type, and a code of 1 means success. On any other code, a login_status of 2 hands
     * off to returnLogin; otherwise the server's desc text is shown in a toast. A null object is
     * ignored.
     */
    @Override
    public void showResult(int id, Object object) {
        if (id == Static.rewardTaskList) {
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (commonality.getRewardListItemBean() != null) {
                        // A refresh clears the old rows only once a code-1 answer with a list has
                        // arrived, so an answer with any other code leaves the previous rows in
                        // place.
                        if (isRefresh) {
                            totalArrayList.clear();
                        }
                        if (commonality.getRewardListItemBean().size() != 0) {
                            int size = commonality.getRewardListItemBean().size();
                            for (int i = 0; i < size; i++) {
                                totalArrayList.add(commonality.getRewardListItemBean().get(i));
                            }
                            // On a fresh search setContent still sees isRefresh true and installs
                            // a new adapter. Clearing it afterwards makes later pages append and
                            // only notify the adapter.
                            setContent();
                            isRefresh = false;
                        } else {
                            // An empty page on load-more steps start back by one; the next
                            // load-more recomputes start from the adapter count.
                            dataIsEmpty();
                            if(isLoadMore){
                                start -- ;
                            }
                        }
                    }else if("-1".equals(commonality.getCode())){
                        Intent goLogin = new Intent(RewardTaskSearch_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(RewardTaskSearch_Activity.this, goLogin, false);
                        customizeToast.SetToastShow("请您先登录！");
                    } else {
                        if(isLoadMore){
                            start -- ;
                        }
                        linkDead();
                    }
                    // isLoadMore is cleared after any code-1 list answer, so the flag covers only
                    // the request that set it.
                    isLoadMore = false;
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        // After a successful claim, the result code parentType is set for the calling screen and
        // the first page is requested again. Paging is reset so the claimed task's new status
        // replaces the old rows.
        if (id == Static.rushRewardTask) {
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(R.string.reward_iwant_tips3));
                    isRefresh = true;
                    start = 0;
                    end = 10;
                    Intent pop = new Intent();
                    setResult(parentType, pop);
                    getRewardList(getType);
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        if (id == Static.sendComment) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // The praise count is stored as a string: it is parsed, incremented and
                    // written back, so "4" becomes "5". hasPraise becomes "1", which switches the
                    // icon and makes the next tap remove the praise.
                    int current = Integer.parseInt(totalArrayList.get(posiotionid).getPariseCount())+1;
                    totalArrayList.get(posiotionid).setPariseCount(current+"");
                    totalArrayList.get(posiotionid).setHasPraise("1");
                    listAdapter.notifyDataSetChanged();
                    // setResult with parentType tells the calling screen that a row changed; the
                    // result is delivered when this activity finishes.
                    Intent pop = new Intent();
                    setResult(parentType, pop);
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        if (id == Static.removePraise) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // Mirror of the praise case: "5" becomes "4" and hasPraise becomes "0", so the
                    // next tap sends a praise again.
                    int current = Integer.parseInt(totalArrayList.get(posiotionid).getPariseCount())-1;
                    totalArrayList.get(posiotionid).setPariseCount(current+"");
                    totalArrayList.get(posiotionid).setHasPraise("0");
                    listAdapter.notifyDataSetChanged();
                    Intent pop = new Intent();
                    setResult(parentType, pop);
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

    /**
     * Child views of one row, found once when the row is inflated and kept in the row's tag so
     * recycled rows skip findViewById.
     */
    public class ViewHolder {

        private TextView rewarditem_username, rewarditem_title, rewarditem_publishdate, rewarditem_remark, rewarditem_gold_num
                , rewarditem_crystal_num, rewarditem_diamond_num, rewarditem_commentnum
                , rewarditem_praisenum, rewarditem_recieveName, rewarditem_recieveDate, rewarditem_iwant_text;
        private LinearLayout rewarditem_gold, rewarditem_crystal, rewarditem_diamond, rewarditem_praise_btn, rewarditem_iwant_btn, rewarditem_recievePanel;
        private ImageView rewarditem_photoimg, rewarditem_recieveimg, rewarditem_praise_icon;
        private RelativeLayout rewarditem_success;
    }

    /**
     * Renders totalArrayList. getCount and getItem read that list directly, so after the list
     * changes the adapter must be notified or replaced. Every row reports id 0.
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
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // convertView is null only when no recycled row is available; a new row is then
            // inflated and its holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(RewardTaskSearch_Activity.this).inflate(R.layout.adapter_reward_listitem, null);
                holder.rewarditem_username = (TextView) convertView.findViewById(R.id.rewarditem_username);
                holder.rewarditem_title = (TextView) convertView.findViewById(R.id.rewarditem_title);
                holder.rewarditem_publishdate = (TextView) convertView.findViewById(R.id.rewarditem_publishdate);
                holder.rewarditem_remark = (TextView) convertView.findViewById(R.id.rewarditem_remark);
                holder.rewarditem_gold_num = (TextView) convertView.findViewById(R.id.rewarditem_gold_num);
                holder.rewarditem_crystal_num = (TextView) convertView.findViewById(R.id.rewarditem_crystal_num);
                holder.rewarditem_diamond_num = (TextView) convertView.findViewById(R.id.rewarditem_diamond_num);
                holder.rewarditem_commentnum = (TextView) convertView.findViewById(R.id.rewarditem_commentnum);
                holder.rewarditem_praisenum = (TextView) convertView.findViewById(R.id.rewarditem_praisenum);
                holder.rewarditem_recieveName = (TextView) convertView.findViewById(R.id.rewarditem_recieveName);
                holder.rewarditem_recieveDate = (TextView) convertView.findViewById(R.id.rewarditem_recieveDate);
                holder.rewarditem_iwant_text = (TextView) convertView.findViewById(R.id.rewarditem_iwant_text);

                holder.rewarditem_photoimg = (ImageView) convertView.findViewById(R.id.rewarditem_photoimg);
                holder.rewarditem_recieveimg = (ImageView) convertView.findViewById(R.id.rewarditem_recieveimg);
                holder.rewarditem_praise_icon = (ImageView) convertView.findViewById(R.id.rewarditem_praise_icon);

                holder.rewarditem_gold = (LinearLayout) convertView.findViewById(R.id.rewarditem_gold);
                holder.rewarditem_crystal = (LinearLayout) convertView.findViewById(R.id.rewarditem_crystal);
                holder.rewarditem_diamond = (LinearLayout) convertView.findViewById(R.id.rewarditem_diamond);
                holder.rewarditem_praise_btn = (LinearLayout) convertView.findViewById(R.id.rewarditem_praise_btn);
                holder.rewarditem_iwant_btn = (LinearLayout) convertView.findViewById(R.id.rewarditem_iwant_btn);
                holder.rewarditem_recievePanel = (LinearLayout) convertView.findViewById(R.id.rewarditem_recievePanel);
                holder.rewarditem_success = (RelativeLayout) convertView.findViewById(R.id.rewarditem_success);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A missing or empty nickname falls back to the default user label followed by the
            // publisher's player id.
            if (totalArrayList.get(position).getPublishNickName() != null && !totalArrayList.get(position).getPublishNickName().equals("")) {
                holder.rewarditem_username.setText(totalArrayList.get(position).getPublishNickName());
            } else {
                holder.rewarditem_username.setText(getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getPublishPlayerId());
            }
            holder.rewarditem_title.setText(totalArrayList.get(position).getName());
            // Only the first ten characters of the publish date are shown; a shorter string throws
            // StringIndexOutOfBoundsException.
            holder.rewarditem_publishdate.setText(totalArrayList.get(position).getPublishDate().substring(0, 10));
            holder.rewarditem_remark.setText(totalArrayList.get(position).getRemark());

            holder.rewarditem_commentnum.setText(totalArrayList.get(position).getCommentCount());
            holder.rewarditem_praisenum.setText(totalArrayList.get(position).getPariseCount());
            // All three reward panels are hidden first because rows are recycled; each is shown
            // again only for an entry with a positive amount. Type 1 fills the gold panel, 3 the
            // crystal panel and 2 the diamond panel. So entries {1, "5"} and {2, "0"} show gold as
            // "x 5" and leave diamond hidden. Amounts must parse as ints.
            holder.rewarditem_gold.setVisibility(View.GONE);
            holder.rewarditem_crystal.setVisibility(View.GONE);
            holder.rewarditem_diamond.setVisibility(View.GONE);
            for (int i = 0; i < totalArrayList.get(position).getRewardList().size(); i++) {
                if (totalArrayList.get(position).getRewardList().get(i).getAmountType().equals("1")) {
                    if (Integer.parseInt(totalArrayList.get(position).getRewardList().get(i).getAmount()) > 0) {
                        holder.rewarditem_gold.setVisibility(View.VISIBLE);
                        holder.rewarditem_gold_num.setText("x " + totalArrayList.get(position).getRewardList().get(i).getAmount());
                    }
                } else if (totalArrayList.get(position).getRewardList().get(i).getAmountType().equals("3")) {
                    if (Integer.parseInt(totalArrayList.get(position).getRewardList().get(i).getAmount()) > 0) {
                        holder.rewarditem_crystal.setVisibility(View.VISIBLE);
                        holder.rewarditem_crystal_num.setText("x " + totalArrayList.get(position).getRewardList().get(i).getAmount());
                    }
                }else if (totalArrayList.get(position).getRewardList().get(i).getAmountType().equals("2")) {
                    if (Integer.parseInt(totalArrayList.get(position).getRewardList().get(i).getAmount()) > 0) {
                        holder.rewarditem_diamond.setVisibility(View.VISIBLE);
                        holder.rewarditem_diamond_num.setText("x " + totalArrayList.get(position).getRewardList().get(i).getAmount());
                    }
                }
            }
            // hasPraise "1" selects btn_like; any other value, including null, selects
            // btn_like_preeesd. The praise button handler below reads the flag the same way.
            if (totalArrayList.get(position).getHasPraise() != null && totalArrayList.get(position).getHasPraise().equals("1")) {
                holder.rewarditem_praise_icon.setBackgroundResource(R.drawable.btn_like);
            } else {
                holder.rewarditem_praise_icon.setBackgroundResource(R.drawable.btn_like_preeesd);
            }

            // The status picks the button colour and which of the claim text, receiver panel and
            // result stamp are visible. Status 2 or 5 gives red with the claim text, 3 yellow with
            // the receiver, 6 or 8 green with the success stamp, and 9 green with the failed
            // stamp. For any other status no branch runs, so a recycled row keeps what its
            // previous item set.
            if (totalArrayList.get(position).getStatus().equals("2") || totalArrayList.get(position).getStatus().equals("5")) {
                holder.rewarditem_iwant_btn.setBackgroundResource(R.drawable.bg_rewarditem_red);
                holder.rewarditem_iwant_text.setVisibility(View.VISIBLE);
                holder.rewarditem_recieveimg.setVisibility(View.GONE);
                holder.rewarditem_recievePanel.setVisibility(View.GONE);
                holder.rewarditem_success.setVisibility(View.GONE);
            } else if (totalArrayList.get(position).getStatus().equals("3")) {
                holder.rewarditem_iwant_btn.setBackgroundResource(R.drawable.bg_rewarditem_yellow);
                if (totalArrayList.get(position).getRecieveNickName() != null && !totalArrayList.get(position).getRecieveNickName().equals("")) {
                    // The receiver line puts a fixed label before the receiver's nickname. When
                    // the nickname is missing or empty, it uses the same fallback as the publisher
                    // name: the default label plus the receiver's player id.
                    holder.rewarditem_recieveName.setText("猎人：" + totalArrayList.get(position).getRecieveNickName());
                } else {
                    holder.rewarditem_recieveName.setText("猎人：" + getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getRecievePlayerId());
                }
                // The receive date is cut to ten characters like the publish date, so statuses 3,
                // 6, 8 and 9 need a receive date at least that long.
                holder.rewarditem_recieveDate.setText(totalArrayList.get(position).getRecieveDate().substring(0, 10));
                holder.rewarditem_iwant_text.setVisibility(View.GONE);
                holder.rewarditem_recieveimg.setVisibility(View.VISIBLE);
                holder.rewarditem_recievePanel.setVisibility(View.VISIBLE);
                holder.rewarditem_success.setVisibility(View.GONE);
            } else if (totalArrayList.get(position).getStatus().equals("6") || totalArrayList.get(position).getStatus().equals("8")) {
                holder.rewarditem_iwant_btn.setBackgroundResource(R.drawable.bg_rewarditem_green);
                if (totalArrayList.get(position).getRecieveNickName() != null && !totalArrayList.get(position).getRecieveNickName().equals("")) {
                    holder.rewarditem_recieveName.setText("猎人：" + totalArrayList.get(position).getRecieveNickName());
                } else {
                    holder.rewarditem_recieveName.setText("猎人：" + getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getRecievePlayerId());
                }
                holder.rewarditem_recieveDate.setText(totalArrayList.get(position).getRecieveDate().substring(0, 10));
                holder.rewarditem_iwant_text.setVisibility(View.GONE);
                holder.rewarditem_recieveimg.setVisibility(View.VISIBLE);
                holder.rewarditem_recievePanel.setVisibility(View.VISIBLE);
                holder.rewarditem_success.setBackgroundResource(R.drawable.reward_successful);
                holder.rewarditem_success.setVisibility(View.VISIBLE);
            } else if (totalArrayList.get(position).getStatus().equals("9")) {
                holder.rewarditem_iwant_btn.setBackgroundResource(R.drawable.bg_rewarditem_green);
                if (totalArrayList.get(position).getRecieveNickName() != null && !totalArrayList.get(position).getRecieveNickName().equals("")) {
                    holder.rewarditem_recieveName.setText("猎人：" + totalArrayList.get(position).getRecieveNickName());
                } else {
                    holder.rewarditem_recieveName.setText("猎人：" + getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getRecievePlayerId());
                }
                holder.rewarditem_recieveDate.setText(totalArrayList.get(position).getRecieveDate().substring(0, 10));
                holder.rewarditem_iwant_text.setVisibility(View.GONE);
                holder.rewarditem_recieveimg.setVisibility(View.VISIBLE);
                holder.rewarditem_recievePanel.setVisibility(View.VISIBLE);
                holder.rewarditem_success.setBackgroundResource(R.drawable.reward_failed);
                holder.rewarditem_success.setVisibility(View.VISIBLE);
            }

            // Both avatars load through the shared image loader with the rounded options from
            // initView. The receiver image loads even when the status hides it.
            mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getPublishPlayerId()), holder.rewarditem_photoimg, options);
            mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getRecievePlayerId()), holder.rewarditem_recieveimg, options);


            // Listeners are set on every bind, not only on inflation. A recycled row therefore
            // acts on the position it now shows, not the one it was created for.
            holder.rewarditem_iwant_text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A publisher cannot take on their own reward task
                    if (BaseActivity.preferencesUtil.getUid().equals(totalArrayList.get(position).getPublishPlayerId())) {
                        customizeToast.SetToastShow(getResources().getString(R.string.reward_iwant_tips4));
                    } else {
                        iwantDialog(Integer.parseInt(totalArrayList.get(position).getId()));
                    }
                }
            });
            holder.rewarditem_praise_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // posiotionid is set before the request so showResult knows which row to
                    // update. A second tap before the first answer arrives moves it to the newer
                    // row.
                    posiotionid = position;
                    if("1".equals(totalArrayList.get(position).getHasPraise())){
                        removePraise(totalArrayList.get(position).getId());
                    }else{
                        sendPraise(totalArrayList.get(position).getId());
                    }
                }
            });
            // Tapping the row opens the detail screen, passing the row's fields as extras,
            // rewardList as a Serializable and getType as "7". publishPlayerName uses the same
            // nickname fallback as the list row.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RewardTaskSearch_Activity.this, RewardContent_Activity.class);
                    intent.putExtra("id", totalArrayList.get(position).getId());
                    intent.putExtra("remark", totalArrayList.get(position).getRemark());
                    intent.putExtra("publishDate", totalArrayList.get(position).getPublishDate());
                    intent.putExtra("name", totalArrayList.get(position).getName());
                    intent.putExtra("publishPlayerId", totalArrayList.get(position).getPublishPlayerId());
                    if (totalArrayList.get(position).getPublishNickName() != null && !totalArrayList.get(position).getPublishNickName().equals("")) {
                        intent.putExtra("publishPlayerName", totalArrayList.get(position).getPublishNickName());
                    } else {
                        intent.putExtra("publishPlayerName", getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getPublishPlayerId());
                    }
                    intent.putExtra("type", totalArrayList.get(position).getType());
                    intent.putExtra("require", totalArrayList.get(position).getRequire());
                    intent.putExtra("rewardList", (Serializable) totalArrayList.get(position).getRewardList());
                    intent.putExtra("getType","7");
                    ScreenManager.getScreenManager().StartPage(RewardTaskSearch_Activity.this, intent, true);
                }
            });
            return convertView;
        }
    }

    /**
     * Asks for confirmation before claiming. Cancel only dismisses; confirm dismisses and then
     * calls rushReward with the task id captured when the dialog was built.
     */
    public void iwantDialog(final int id) {
        m_updateDlg = new CustomizeBgDialog(RewardTaskSearch_Activity.this);
        m_updateDlg.setTitle(R.string.reward_iwant_tips1);
        m_updateDlg.setMessage(getResources().getString(R.string.reward_iwant_tips2));
        m_updateDlg.setLeftButton(R.string.common_cancel, new OnClickListener() {
            public void onClick(View v) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new OnClickListener() {
            public void onClick(View v) {
                m_updateDlg.dismiss();
                rushReward(id);
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    /**
     * Ends both loading indicators: the swipe spinner and the list's load-more footer.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    public void hideSuggestMsg() {
    }

    /**
     * Gets a loading indicator from ShowProgress and shows it through a post to handler. The
     * isFinishing check runs when the post executes, so an activity that began finishing in
     * between shows nothing.
     */
    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(RewardTaskSearch_Activity.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!RewardTaskSearch_Activity.this.isFinishing()) {
                    showProgress.showProgress(RewardTaskSearch_Activity.this);
                }
            }
        });
    }

    /**
     * Pull-to-refresh entry: message 0, after 500 ms, runs a first-page request in MHandler.
     */
    @Override
    public void downData() {
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Load-more entry from CustomerListView: message 1, after 500 ms, requests the next window in
     * MHandler.
     */
    @Override
    public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Pending delayed refresh and load-more messages are removed first, so none fires after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        RefreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void doQuery() {

    }

    /**
     * Shows a page that has rows: hides the progress bar and empty layout. It then installs a
     * fresh adapter on a refresh, or notifies the existing one when a page was appended.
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

    /**
     * A null token is ignored. HIDE_NOT_ALWAYS hides the soft keyboard unless it was shown with
     * SHOW_FORCED.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Runs the delayed refresh and load-more messages on the looper of the thread that created it.
     * The weak reference lets it return early once the activity has been collected.
     */
    class MHandler extends Handler {
        final WeakReference<RewardTaskSearch_Activity> activityWeakReference;

        MHandler(RewardTaskSearch_Activity activity) {
            activityWeakReference = new WeakReference<RewardTaskSearch_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final RewardTaskSearch_Activity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // isSucceed is set when a list or rush response arrives in showResult or a
                    // request completes, and is cleared here. It acts as a gate: a pull only stops
                    // the spinner until the first response has come in, and a second pull is
                    // ignored while a request is outstanding.
                    if (isSucceed) {
                        isRefresh = true;
                        start = 0;
                        end = 10;
                        getRewardList(getType);
                        isSucceed = false;
                    } else {
                        onLoad();
                    }
                    break;
                // Load-more asks for the window after the rows the adapter already holds: with 20
                // rows, start becomes 20 and end 30. isLoadMore marks the request so an empty
                // answer steps start back and keeps the rows in view. When the gate is closed, the
                // message is dropped and the footer is left as it is.
                case 1:
                    if (isSucceed) {
                        isRefresh = false;
                        start = listAdapter.getCount();
                        end = start + count;
                        getRewardList(getType);
                        isSucceed = false;
                        isLoadMore= true;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
