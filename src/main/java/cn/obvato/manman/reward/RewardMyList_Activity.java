/*
 * Shows a paged list of reward tasks for one list kind, chosen by the launching intent, and lets
 * the user change a task's status, praise or unpraise it, and open the task or a player's page.
 * initView reads the kind, binds the views through initContent and asks for the first page. Every
 * request goes out through LLAsyPostImageTask and comes back into showResult, which branches on
 * the route id. Pull-to-refresh and scroll-to-end post delayed messages to MHandler, which sends a
 * new list request only while the isSucceed gate is open and sets the start/end window first.
 * totalArrayList is the only data source for ListAdapter, and posiotionid carries a row index from
 * a praise click to its response.
 */
package cn.obvato.manman.reward;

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

/**
 * The activity is its own Qry callback, its own click listener and the list's Callback. Network
 * replies, button taps and paging events all land on this one instance and share its fields.
 */
public class RewardMyList_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {

    private CustomerListView mListView;
    private TextView p_textView, restartTextView, restart_textView2;
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;
    private ListAdapter listAdapter;
    private RelativeLayout initLayout;
    private LinearLayout rewardmylist_layout, rewardmylist_back;
    private ShowProgress showProgress;
    private CustomizeToast customizeToast;
    private Intent intent;
    private TextView rewardmylist_title;
    private String type = "";
    private Handler RefreshHandler;
    /**
     * start and end form the row window formatted into the list URL, and count is the page size
     * added on load-more. getType picks the list kind and defaults to 4 when the intent gives
     * none. For example, with 10 rows loaded, a load-more sends start 10 and end 20.
     */
    private int start = 0, end = 10, count = 10,getType=4;
    /**
     * Set by whichever status dialog the user confirmed. showResult reads it to pick the success
     * toast for the status-change reply. -1 belongs to the cancel dialog, and 1 to 6 belong to the
     * other dialogs.
     */
    private int updateType=-1;
    /**
     * isRefresh tells showResult to clear the list before appending and tells setContent to bind a
     * new adapter. isSucceed gates MHandler. isLoadMore makes an empty page keep the current rows
     * on screen.
     */
    private boolean isRefresh = true, isSucceed = false, isLoadMore = false;
    /**
     * Holds every row fetched so far. A refresh clears it and a load-more appends to it, and
     * ListAdapter reads it directly on each getView.
     */
    private ArrayList<RewardListItemBean> totalArrayList = new ArrayList<RewardListItemBean>();
    private DisplayImageOptions options;  // 配置图片加载及显示选项
    /**
     * Row index recorded by a praise click. The praise and unpraise replies use it to update that
     * row, so it must still point at the same row when the reply arrives.
     */
    public int posiotionid = -1;
    /**
     * Shared by all seven status dialogs. Each dialog method replaces it, and the button listeners
     * dismiss whichever dialog it holds at click time.
     */
    protected CustomizeBgDialog m_updateDlg = null;

    /**
     * Runs the setup in order: handler and image options first, then the list kind from the
     * intent, then the views, then the first request.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_reward_mylist);
        RefreshHandler = new MHandler(this);
        // Every avatar uses these options. Images are cached in memory and on disk, decoded as
        // RGB_565, shown with 10-pixel rounded corners, and replaced by photo_default while
        // loading, when the URI is empty or when loading fails.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();

        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        // The extra must be a decimal string. Integer.parseInt throws NumberFormatException on a
        // non-numeric value, and on null when the extra was stored as another type.
        if (intent.hasExtra("type")) {
            getType = Integer.parseInt(intent.getStringExtra("type"));
        }
        if (intent.hasExtra("search")) {
            getType = Integer.parseInt(intent.getStringExtra("type"));
        }

        // initContent must come before getList, because getList changes the visibility of views
        // that initContent looks up.
        initContent();
        getList(getType);
    }

    /**
     * Looks up the views, wires the back button, retry text, list callback and swipe listener, and
     * sets the title from getType. Kinds 4, 5, 6 and 7 each get their own title string, and any
     * other value keeps the layout's title.
     */
    public void initContent() {
        rewardmylist_layout = (LinearLayout) findViewById(R.id.rewardmylist_layout);
        rewardmylist_back = (LinearLayout) findViewById(R.id.rewardmylist_back);
        rewardmylist_back.setOnClickListener(this);
        rewardmylist_title=(TextView)findViewById(R.id.rewardmylist_title);
        if(getType==4){
            rewardmylist_title.setText(getResources().getString(R.string.reward_main_mytitle2));
        }else if(getType==5){
            rewardmylist_title.setText(getResources().getString(R.string.reward_main_mytitle3));
        }else if(getType==6){
            rewardmylist_title.setText(getResources().getString(R.string.reward_main_mytitle4));
        }else if(getType==7){
            rewardmylist_title.setText(getResources().getString(R.string.reward_main_mytitle1));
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
        refreshLayout.setColorSchemeResources(R.color.loading_color1,
                R.color.loading_color1,
                R.color.loading_color2,
                R.color.loading_color3);
        // A pull goes through downData, so it too waits 500 ms and passes the MHandler gate rather
        // than requesting at once.
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        downData();
                    }
                });

    }

    /**
     * Back returns through ScreenManager before finishing. The retry text reloads the first page
     * for the current list kind.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rewardmylist_back) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        } else if (view.getId() == R.id.restart_textView) {
            getList(getType);
        }

    }

    /**
     * Only a result carrying data and result code 100 reloads the first page. A null Intent
     * returns early even when the code is 100.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;

        if (resultCode == 100) {
            getList(getType);
        }
    }

    /**
     * Resets the window to rows 0–10 and marks the next reply as a refresh, then shows the loading
     * overlay with the retry texts hidden before sending. It leaves isSucceed unchanged.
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

    // 招募列表
    public void getRewardList(int type) {
        // Sends an empty searchCondition. The filtering comes from the URL, formatted with start,
        // end and the list kind. For example, the first page of kind 5 formats 0, 10, 5. The reply
        // returns under route Static.rewardTaskList.
        Map<String, String> map = new HashMap<>();
        map.put("searchCondition", "");
        new LLAsyPostImageTask("1", Boolean.valueOf(true), this, this, false, true)
                .execute(
                        new HttpQry[]{
                                new HttpQry("POST", Static.rewardTaskList, String.format(Static.urlRewardTaskList, start, end, type), map, null)
                        });
    }

    // 状态回传
    public void updateRewardStatus(int id, int status) {
        // Posts the new status code for one task id. The reply arrives under
        // Static.rewardTaskUpdateStatus, where updateType chooses the toast and the list reloads
        // from row 0.
        Map<String, String> map = new HashMap<>();
        map.put("status", status + "");
        new LLAsyPostImageTask("1", Boolean.valueOf(true), this, this, true, true)
                .execute(
                        new HttpQry[]{
                                new HttpQry("POST", Static.rewardTaskUpdateStatus, String.format(Static.urlRewardTaskUpdateStatus, id),
                                        map, null)
                        });
    }

    // 点赞
    public void sendPraise(String sourceId) {
        // Posts the fixed sourceType and type values with the task id as sourceId. The reply comes
        // back under Static.sendComment, where the row at posiotionid has its count raised.
        Map<String, String> map = new HashMap<>();
        map.put("sourceType", "4");
        map.put("sourceId", sourceId);
        map.put("type", "1");
        new LLAsyPostImageTask("6", Boolean.valueOf(true), this, this, true, true)
                .execute(
                        new HttpQry[]{
                                new HttpQry("POST", Static.sendComment, Static.urlSendComment, map, null)
                        });
    }

    // 取消点赞
    public void removePraise(String id) {
        // The id must parse as an int, or Integer.parseInt throws before anything is sent. It is
        // formatted into the URL with 4, and the form map is sent empty.
        HashMap<String, String> map = new HashMap();
        new LLAsyPostImageTask("1", Boolean.valueOf(true), this, this, true, true)
                .execute(
                        new HttpQry[]{
                                new HttpQry("POST", Static.removePraise, String.format(Static.urlRemovePraise, Integer.parseInt(id), 4), map, null)
                        });
    }

    /**
     * Called when a request fails. It shows the retry state and stops the refresh spinner and
     * footer whatever flag is passed. It also reopens the isSucceed gate used by MHandler.
     */
    @Override
    public void isSucceed(boolean isSucceed) {
        this.isSucceed = true;
        linkDead();//异常处理
        onLoad();//获取数据失败后释放控件
    }

    /**
     * Used when a page comes back empty. During a load-more the overlay stays hidden so the rows
     * already shown remain, while after a refresh the overlay shows and the retry text is offered.
     */
    private void dataIsEmpty() {
        if (!isLoadMore) {
            initLayout.setVisibility(View.VISIBLE);//没有数据
        }
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Binds an adapter even when the very first request fails, so later notifyDataSetChanged calls
     * and MHandler's listAdapter.getCount have an adapter to use. The overlay then shows only when
     * there are no rows at all.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {//不是第一次请求数据
            listAdapter.notifyDataSetChanged();
        }
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each route is checked with its own if, so one reply runs exactly one block. For every route
     * except loginByToken, a null result is ignored without any UI change.
     */
    @Override
    public void showResult(int routeId, Object result) {
        // 任务列表
        if (routeId == Static.rewardTaskList) {
            // Reopens the MHandler gate as soon as any list reply arrives, whatever its code, so
            // the next pull or scroll can send again.
            isSucceed = true;
            Commonality object = (Commonality) result;
            if (object != null) {
                if (object.getCode() == 1) {
                    if (object.getRewardListItemBean() != null) {
                        // A refresh replaces the rows and a load-more appends to them. The clear
                        // happens only once the reply holds a list, so a failed reply leaves the
                        // old rows in place.
                        if (isRefresh) {
                            totalArrayList.clear();
                        }
                        if (object.getRewardListItemBean().size() != 0) {
                            int size = object.getRewardListItemBean().size();
                            for (int i = 0; i < size; i++) {
                                totalArrayList.add(object.getRewardListItemBean().get(i));
                            }
                            // setContent reads isRefresh before it is cleared on the next line. A
                            // refresh therefore binds a new adapter, and a later page only
                            // notifies the existing one.
                            setContent();
                            isRefresh = false;
                        } else {
                            // 说明已经是最后一页了
                            if (listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                            // An empty page leaves totalArrayList as it was after the optional
                            // clear. dataIsEmpty then decides, through isLoadMore, whether the
                            // overlay covers the list.
                            dataIsEmpty();
                            if (isLoadMore) {
                                start = start - 1;
                            }
                        }
                    } else if ("-1".equals(object.getCode())) {
                        // 游客(未登录)
                        Intent intent = new Intent(this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(this, intent, false);
                        customizeToast.SetToastShow("请您先登录！");
                    } else {
                        // 有问题
                        if (isLoadMore) {
                            start = start - 1;
                        }
                        linkDead();
                    }
                    // Cleared on every code-1 reply, so the next empty page after a refresh is
                    // treated as a refresh.
                    isLoadMore = false;
                } else if (object.getCode() == -1) {
                    // 游客(未登录)
                    Intent intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, intent, false);
                    customizeToast.SetToastShow("请您先登录！");
                } else {
                    // For other codes, a login_status of "2" hands off to returnLogin, and
                    // anything else shows the server's desc as a toast. getLogin_status must not
                    // be null here, or equals throws.
                    if (object.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(object.getDesc());
                    }
                }
            }
        }

        // 状态回传
        if (routeId == Static.rewardTaskUpdateStatus) {
            Commonality object = (Commonality) result;
            if (object != null) {
                if (object.getCode() == 1) {
                    // The toast follows updateType, the value stored by the dialog that sent this
                    // request. If no dialog set it, the default -1 picks the cancel text.
                    if (updateType==-1){
                        customizeToast.SetToastShow(getResources().getString(R.string.reward_cancel_tips3));
                    }else if (updateType==1){

                        customizeToast.SetToastShow(getResources().getString(R.string.reward_wancheng_tips4));
                    }else if (updateType==2){

                        customizeToast.SetToastShow(getResources().getString(R.string.reward_fangqi_tips3));
                    }else if (updateType==3){

                        customizeToast.SetToastShow(getResources().getString(R.string.reward_tongguo_tips3));
                    }else if (updateType==4){

                        customizeToast.SetToastShow(getResources().getString(R.string.reward_butongguo_tips3));
                    }else if (updateType==5){

                        customizeToast.SetToastShow(getResources().getString(R.string.reward_chenggong_tips3));
                    }else if (updateType==6){

                        customizeToast.SetToastShow(getResources().getString(R.string.reward_shibai_tips3));
                    }
                    // After any status change the list reloads from row 0 as a refresh, so the
                    // changed row shows the server's new state. Kinds that filter by status may
                    // then drop the row.
                    isRefresh = true;
                    start = 0;
                    end = 10;
                    getRewardList(getType);
                } else {
                    if (object.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(object.getDesc());
                    }
                }
            }
        }
        //赞
        if (routeId == Static.sendComment) {
            Commonality object = (Commonality) result;
            if (object != null) {
                if (object.getCode() == 1) {
                    // The praise count is kept as a string, so it is parsed, raised by one and
                    // written back; for example "3" becomes "4", and hasPraise becomes "1". The
                    // count must parse as an int, and posiotionid must still be a valid index.
                    int praisenum = Integer.parseInt(totalArrayList.get(posiotionid).getPariseCount()) + 1;
                    totalArrayList.get(posiotionid).setPariseCount(praisenum + "");
                    totalArrayList.get(posiotionid).setHasPraise("1");
                    listAdapter.notifyDataSetChanged();
                } else {
                    if (object.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(object.getDesc());
                    }
                }
            }
        }
        //取消赞
        if (routeId == Static.removePraise) {
            Commonality object = (Commonality) result;
            if (object != null) {
                if (object.getCode() == 1) {
                    // Same as the praise reply but lowers the count, for example "4" becomes "3",
                    // and sets hasPraise to "0" so the next click on this row sends a praise
                    // again.
                    int praisenum = Integer.parseInt(totalArrayList.get(posiotionid).getPariseCount()) - 1;
                    totalArrayList.get(posiotionid).setPariseCount(praisenum + "");
                    totalArrayList.get(posiotionid).setHasPraise("0");
                    listAdapter.notifyDataSetChanged();
                } else {
                    if (object.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(object.getDesc());
                    }
                }
            }
        }
        // 保持登录状态
        if (routeId == Static.loginByToken) {
            // Unlike the other routes, a null result here is treated like a failed code and sends
            // the user to returnLogin with a toast. A code-1 reply records the logged-in state
            // both in preferencesUtil and in Static.isLog.
            Commonality object = (Commonality) result;
            if (object != null) {
                if (object.getCode() == 1) {
                    preferencesUtil.setIsLog(true);
                    Static.isLog = true;
                } else {
                    // 登入失效
                    returnLogin();
                    customizeToast.SetToastShow("登录失效！");
                }
            } else {
                // 登入失效
                returnLogin();
                customizeToast.SetToastShow("登录失效！");
            }
        }


    }

    /**
     * Hides the spinner and overlay and shows the rows. A fresh adapter is bound on refresh, which
     * also resets the scroll position, while further pages only notify.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        //添加内容
        if (isRefresh) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One bag serves both row layouts. The rewarditem_mybtn and rewarditem_btntext fields are
     * filled only for the non-7 layout, and rewarditem_iwant_text and rewarditem_success only for
     * kind 7; the rest stay null in the other layout.
     */
    public class ViewHolder {
        private TextView rewarditem_username, rewarditem_title, rewarditem_publishdate, rewarditem_remark,
                rewarditem_gold_num, rewarditem_crystal_num, rewarditem_diamond_num,
                rewarditem_commentnum, rewarditem_praisenum,
                rewarditem_recieveName, rewarditem_recieveDate, rewarditem_iwant_text,rewarditem_btntext1,rewarditem_btntext2;
        private LinearLayout rewarditem_iwant_btn, rewarditem_recievePanel, rewarditem_gold,
                rewarditem_crystal, rewarditem_diamond, rewarditem_praise_btn,rewarditem_mybtn1,rewarditem_mybtn2;
        private ImageView rewarditem_photoimg, rewarditem_recieveimg, rewarditem_praise_icon;
        private RelativeLayout rewarditem_success;
    }

    // 列配置器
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

        /**
         * A new row is inflated on every call and convertView is ignored. Each visibility and
         * background set below therefore starts from the layout's defaults, and no branch needs to
         * reset what another row set.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view=null;
            // 初始化控件
            // 类型7使用通用列表布局
            if(getType==7){
                ViewHolder holder = new ViewHolder();
                view = LayoutInflater.from(RewardMyList_Activity.this).inflate(R.layout.adapter_reward_listitem, null);
                holder.rewarditem_username = (TextView) view.findViewById(R.id.rewarditem_username);
                holder.rewarditem_title = (TextView) view.findViewById(R.id.rewarditem_title);
                holder.rewarditem_publishdate = (TextView) view.findViewById(R.id.rewarditem_publishdate);
                holder.rewarditem_remark = (TextView) view.findViewById(R.id.rewarditem_remark);
                holder.rewarditem_gold_num = (TextView) view.findViewById(R.id.rewarditem_gold_num);
                holder.rewarditem_crystal_num = (TextView) view.findViewById(R.id.rewarditem_crystal_num);
                holder.rewarditem_diamond_num = (TextView) view.findViewById(R.id.rewarditem_diamond_num);
                holder.rewarditem_commentnum = (TextView) view.findViewById(R.id.rewarditem_commentnum);
                holder.rewarditem_praisenum = (TextView) view.findViewById(R.id.rewarditem_praisenum);
                holder.rewarditem_recieveName = (TextView) view.findViewById(R.id.rewarditem_recieveName);
                holder.rewarditem_recieveDate = (TextView) view.findViewById(R.id.rewarditem_recieveDate);
                holder.rewarditem_iwant_text=(TextView)view.findViewById(R.id.rewarditem_iwant_text);
                holder.rewarditem_photoimg = (ImageView) view.findViewById(R.id.rewarditem_photoimg);
                holder.rewarditem_recieveimg = (ImageView) view.findViewById(R.id.rewarditem_recieveimg);
                holder.rewarditem_praise_icon = (ImageView) view.findViewById(R.id.rewarditem_praise_icon);
                holder.rewarditem_gold = (LinearLayout) view.findViewById(R.id.rewarditem_gold);
                holder.rewarditem_crystal = (LinearLayout) view.findViewById(R.id.rewarditem_crystal);
                holder.rewarditem_diamond = (LinearLayout) view.findViewById(R.id.rewarditem_diamond);
                holder.rewarditem_praise_btn = (LinearLayout) view.findViewById(R.id.rewarditem_praise_btn);
                holder.rewarditem_iwant_btn = (LinearLayout) view.findViewById(R.id.rewarditem_iwant_btn);
                holder.rewarditem_recievePanel = (LinearLayout) view.findViewById(R.id.rewarditem_recievePanel);
                holder.rewarditem_success = (RelativeLayout) view.findViewById(R.id.rewarditem_success);
                view.setTag(holder);


            /* -------------- 数据加载 --------------- */
                //任务发布者昵称
                if (totalArrayList.get(position).getPublishNickName() != null && !totalArrayList.get(position).getPublishNickName().equals("")) {
                    holder.rewarditem_username.setText(totalArrayList.get(position).getPublishNickName());
                } else {
                    holder.rewarditem_username.setText(getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getPublishPlayerId());
                }
                //任务标题
                holder.rewarditem_title.setText(totalArrayList.get(position).getName());
                //任务时间
                holder.rewarditem_publishdate.setText(totalArrayList.get(position).getPublishDate().substring(0,10));
                //任务描述
                holder.rewarditem_remark.setText(totalArrayList.get(position).getRemark());
                //任务评论数
                holder.rewarditem_commentnum.setText(totalArrayList.get(position).getCommentCount());
                //任务点赞数
                holder.rewarditem_praisenum.setText(totalArrayList.get(position).getPariseCount());
                //赏金num
                for (int k = 0; k < totalArrayList.get(position).getRewardList().size(); k++) {
                    if (totalArrayList.get(position).getRewardList().get(k).getAmountType().equals("1")) {
                        if (Integer.parseInt(totalArrayList.get(position).getRewardList().get(k).getAmount()) > 0) {
                            holder.rewarditem_gold.setVisibility(View.VISIBLE);
                            holder.rewarditem_gold_num.setText("x " + totalArrayList.get(position).getRewardList().get(k).getAmount());
                        }
                    } else if (totalArrayList.get(position).getRewardList().get(k).getAmountType().equals("3")) {
                        if (Integer.parseInt(totalArrayList.get(position).getRewardList().get(k).getAmount()) > 0) {
                            holder.rewarditem_crystal.setVisibility(View.VISIBLE);
                            holder.rewarditem_crystal_num.setText("x " + totalArrayList.get(position).getRewardList().get(k).getAmount());
                        }
                    } else if (totalArrayList.get(position).getRewardList().get(k).getAmountType().equals("2")) {
                        if (Integer.parseInt(totalArrayList.get(position).getRewardList().get(k).getAmount()) > 0) {
                            holder.rewarditem_diamond.setVisibility(View.VISIBLE);
                            holder.rewarditem_diamond_num.setText("x " + totalArrayList.get(position).getRewardList().get(k).getAmount());
                        }
                    }

                }
                // 是否点赞
                if (totalArrayList.get(position).getHasPraise() != null && totalArrayList.get(position).getHasPraise().equals("1")) {
                    holder.rewarditem_praise_icon.setBackgroundResource(R.drawable.btn_like);
                } else {
                    holder.rewarditem_praise_icon.setBackgroundResource(R.drawable.btn_like_preeesd);
                }
                // 任务状态
                // 可取消
                if (totalArrayList.get(position).getStatus().equals("2")||totalArrayList.get(position).getStatus().equals("5")) {
                    holder.rewarditem_iwant_btn.setBackgroundResource(R.drawable.bg_rewarditem_yellow);
                    holder.rewarditem_iwant_text.setVisibility(View.VISIBLE);
                    holder.rewarditem_iwant_text.setText(getResources().getString(R.string.common_cancel));
                    holder.rewarditem_recieveimg.setVisibility(View.GONE);
                    holder.rewarditem_recievePanel.setVisibility(View.GONE);
                    holder.rewarditem_iwant_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelDialog(Integer.parseInt(totalArrayList.get(position).getId()));
                        }
                    });
                }
                // 已被招募
                else if (totalArrayList.get(position).getStatus().equals("3")) {

                    holder.rewarditem_iwant_btn.setBackgroundResource(R.drawable.bg_rewarditem_yellow);
                    if (totalArrayList.get(position).getRecieveNickName() != null && !totalArrayList.get(position).getRecieveNickName().equals("")) {
                        holder.rewarditem_recieveName.setText("猎人：" + totalArrayList.get(position).getRecieveNickName());
                    } else {
                        holder.rewarditem_recieveName.setText("猎人：" + getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getRecievePlayerId());
                    }
                    holder.rewarditem_recieveDate.setText(totalArrayList.get(position).getRecieveDate().substring(0,10));
                    holder.rewarditem_iwant_text.setVisibility(View.GONE);
                    holder.rewarditem_recieveimg.setVisibility(View.VISIBLE);
                    holder.rewarditem_recievePanel.setVisibility(View.VISIBLE);
                }
                // 任务成功
                else if (totalArrayList.get(position).getStatus().equals("6")||totalArrayList.get(position).getStatus().equals("8")) {
                    holder.rewarditem_iwant_btn.setBackgroundResource(R.drawable.bg_rewarditem_green);
                    if (totalArrayList.get(position).getRecieveNickName() != null && !totalArrayList.get(position).getRecieveNickName().equals("")) {
                        holder.rewarditem_recieveName.setText("猎人：" + totalArrayList.get(position).getRecieveNickName());
                    } else {
                        holder.rewarditem_recieveName.setText("猎人：" + getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getRecievePlayerId());
                    }
                    holder.rewarditem_recieveDate.setText(totalArrayList.get(position).getRecieveDate().substring(0,10));
                    holder.rewarditem_iwant_text.setVisibility(View.GONE);
                    holder.rewarditem_recieveimg.setVisibility(View.VISIBLE);
                    holder.rewarditem_recievePanel.setVisibility(View.VISIBLE);
                    holder.rewarditem_success.setBackgroundResource(R.drawable.reward_successful);
                    holder.rewarditem_success.setVisibility(View.VISIBLE);
                }
                // 任务失败
                else if (totalArrayList.get(position).getStatus().equals("9")) {
                    holder.rewarditem_iwant_btn.setBackgroundResource(R.drawable.bg_rewarditem_green);
                    if (totalArrayList.get(position).getRecieveNickName() != null && !totalArrayList.get(position).getRecieveNickName().equals("")) {
                        holder.rewarditem_recieveName.setText("猎人：" + totalArrayList.get(position).getRecieveNickName());
                    } else {
                        holder.rewarditem_recieveName.setText("猎人：" + getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getRecievePlayerId());
                    }
                    holder.rewarditem_recieveDate.setText(totalArrayList.get(position).getRecieveDate().substring(0,10));
                    holder.rewarditem_iwant_text.setVisibility(View.GONE);
                    holder.rewarditem_recieveimg.setVisibility(View.VISIBLE);
                    holder.rewarditem_recievePanel.setVisibility(View.VISIBLE);
                    holder.rewarditem_success.setBackgroundResource(R.drawable.reward_failed);
                    holder.rewarditem_success.setVisibility(View.VISIBLE);
                }
                // 获取头像
                mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getPublishPlayerId()), holder.rewarditem_photoimg, options);
                mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getRecievePlayerId()), holder.rewarditem_recieveimg, options);
                // 点击头像查看个人主页
                holder.rewarditem_photoimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (preferencesUtil.getIsLog()) {
                            Intent intent = new Intent(RewardMyList_Activity.this, ExportiPeopleActivity.class);
                            intent.putExtra("id", totalArrayList.get(position).getId());
                            intent.putExtra("name", totalArrayList.get(position).getPublishNickName());
                            intent.putExtra("playerid", totalArrayList.get(position).getPublishPlayerId());
                            ScreenManager.getScreenManager().StartPage(RewardMyList_Activity.this, intent, true);
                        } else {
                            Intent intent = new Intent(RewardMyList_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(RewardMyList_Activity.this, intent, true);
                        }
                    }
                });
                holder.rewarditem_recieveimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (preferencesUtil.getIsLog()) {
                            Intent intent = new Intent(RewardMyList_Activity.this, ExportiPeopleActivity.class);
                            intent.putExtra("id", totalArrayList.get(position).getId());
                            intent.putExtra("name", totalArrayList.get(position).getRecieveNickName());
                            intent.putExtra("playerid", totalArrayList.get(position).getRecievePlayerId());
                            ScreenManager.getScreenManager().StartPage(RewardMyList_Activity.this, intent, true);
                        } else {
                            Intent intent = new Intent(RewardMyList_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(RewardMyList_Activity.this, intent, true);
                        }
                    }
                });


                //点赞按钮
                holder.rewarditem_praise_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        posiotionid = position;
                        if (totalArrayList.get(position).getHasPraise().equals("1")) {
                            removePraise(totalArrayList.get(position).getId());
                        } else {
                            sendPraise(totalArrayList.get(position).getId());
                        }
                    }
                });



            }else{
                // 其他类型使用“我的”列表布局
                ViewHolder holder = new ViewHolder();
                view = LayoutInflater.from(RewardMyList_Activity.this).inflate(R.layout.adapter_reward_mylistitem, null);
                holder.rewarditem_username = (TextView) view.findViewById(R.id.rewarditem_username);
                holder.rewarditem_title = (TextView) view.findViewById(R.id.rewarditem_title);
                holder.rewarditem_publishdate = (TextView) view.findViewById(R.id.rewarditem_publishdate);
                holder.rewarditem_remark = (TextView) view.findViewById(R.id.rewarditem_remark);
                holder.rewarditem_gold_num = (TextView) view.findViewById(R.id.rewarditem_gold_num);
                holder.rewarditem_crystal_num = (TextView) view.findViewById(R.id.rewarditem_crystal_num);
                holder.rewarditem_diamond_num = (TextView) view.findViewById(R.id.rewarditem_diamond_num);
                holder.rewarditem_commentnum = (TextView) view.findViewById(R.id.rewarditem_commentnum);
                holder.rewarditem_praisenum = (TextView) view.findViewById(R.id.rewarditem_praisenum);
                holder.rewarditem_recieveName = (TextView) view.findViewById(R.id.rewarditem_recieveName);
                holder.rewarditem_recieveDate = (TextView) view.findViewById(R.id.rewarditem_recieveDate);
                holder.rewarditem_photoimg = (ImageView) view.findViewById(R.id.rewarditem_photoimg);
                holder.rewarditem_recieveimg = (ImageView) view.findViewById(R.id.rewarditem_recieveimg);
                holder.rewarditem_praise_icon = (ImageView) view.findViewById(R.id.rewarditem_praise_icon);
                holder.rewarditem_gold = (LinearLayout) view.findViewById(R.id.rewarditem_gold);
                holder.rewarditem_crystal = (LinearLayout) view.findViewById(R.id.rewarditem_crystal);
                holder.rewarditem_diamond = (LinearLayout) view.findViewById(R.id.rewarditem_diamond);
                holder.rewarditem_praise_btn = (LinearLayout) view.findViewById(R.id.rewarditem_praise_btn);
                holder.rewarditem_iwant_btn = (LinearLayout) view.findViewById(R.id.rewarditem_iwant_btn);
                holder.rewarditem_recievePanel = (LinearLayout) view.findViewById(R.id.rewarditem_recievePanel);
                holder.rewarditem_mybtn1=(LinearLayout)view.findViewById(R.id.rewarditem_mybtn1);
                holder.rewarditem_mybtn2=(LinearLayout)view.findViewById(R.id.rewarditem_mybtn2);
                holder.rewarditem_btntext1=(TextView)view.findViewById(R.id.rewarditem_btntext1);
                holder.rewarditem_btntext2=(TextView)view.findViewById(R.id.rewarditem_btntext2);
                view.setTag(holder);
                /* -------------- 数据加载 --------------- */
                //任务发布者昵称
                if (totalArrayList.get(position).getPublishNickName() != null && !totalArrayList.get(position).getPublishNickName().equals("")) {
                    holder.rewarditem_username.setText(totalArrayList.get(position).getPublishNickName());
                } else {
                    holder.rewarditem_username.setText(getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getPublishPlayerId());
                }
                //任务标题
                holder.rewarditem_title.setText(totalArrayList.get(position).getName());
                //任务时间
                holder.rewarditem_publishdate.setText(totalArrayList.get(position).getPublishDate().substring(0,10));
                //任务描述
                holder.rewarditem_remark.setText(totalArrayList.get(position).getRemark());
                //任务评论数
                holder.rewarditem_commentnum.setText(totalArrayList.get(position).getCommentCount());
                //任务点赞数
                holder.rewarditem_praisenum.setText(totalArrayList.get(position).getPariseCount());
                //赏金num
                for (int k = 0; k < totalArrayList.get(position).getRewardList().size(); k++) {
                    if (totalArrayList.get(position).getRewardList().get(k).getAmountType().equals("1")) {
                        if (Integer.parseInt(totalArrayList.get(position).getRewardList().get(k).getAmount()) > 0) {
                            holder.rewarditem_gold.setVisibility(View.VISIBLE);
                            holder.rewarditem_gold_num.setText("x " + totalArrayList.get(position).getRewardList().get(k).getAmount());
                        }
                    } else if (totalArrayList.get(position).getRewardList().get(k).getAmountType().equals("3")) {
                        if (Integer.parseInt(totalArrayList.get(position).getRewardList().get(k).getAmount()) > 0) {
                            holder.rewarditem_crystal.setVisibility(View.VISIBLE);
                            holder.rewarditem_crystal_num.setText("x " + totalArrayList.get(position).getRewardList().get(k).getAmount());
                        }
                    } else if (totalArrayList.get(position).getRewardList().get(k).getAmountType().equals("2")) {
                        if (Integer.parseInt(totalArrayList.get(position).getRewardList().get(k).getAmount()) > 0) {
                            holder.rewarditem_diamond.setVisibility(View.VISIBLE);
                            holder.rewarditem_diamond_num.setText("x " + totalArrayList.get(position).getRewardList().get(k).getAmount());
                        }
                    }
                }
                // 是否点赞
                if (totalArrayList.get(position).getHasPraise() != null && totalArrayList.get(position).getHasPraise().equals("1")) {
                    holder.rewarditem_praise_icon.setBackgroundResource(R.drawable.btn_like);
                } else {
                    holder.rewarditem_praise_icon.setBackgroundResource(R.drawable.btn_like_preeesd);
                }
                // 按列表类型设置操作按钮
                if(getType==4){
                    holder.rewarditem_mybtn1.setBackgroundResource(R.drawable.green_bg_click);
                    holder.rewarditem_mybtn2.setBackgroundResource(R.drawable.red_bg_click);
                    holder.rewarditem_btntext1.setText(getResources().getString(R.string.reward_myitem_btntext1));
                    holder.rewarditem_btntext2.setText(getResources().getString(R.string.reward_myitem_btntext2));
                }
                else if(getType==5){
                    holder.rewarditem_mybtn1.setBackgroundResource(R.drawable.green_bg_click);
                    holder.rewarditem_mybtn2.setBackgroundResource(R.drawable.yellow_bg_click);
                    holder.rewarditem_btntext1.setText(getResources().getString(R.string.reward_myitem_btntext3));
                    holder.rewarditem_btntext2.setText(getResources().getString(R.string.reward_myitem_btntext4));
                }
                else if(getType==6){
                    holder.rewarditem_mybtn1.setVisibility(View.GONE);
                    holder.rewarditem_mybtn2.setVisibility(View.GONE);
                }


                // 获取发布者头像
                mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getPublishPlayerId()), holder.rewarditem_photoimg, options);
                // 获取猎人头像
                mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getRecievePlayerId()), holder.rewarditem_recieveimg, options);
                if (totalArrayList.get(position).getRecieveNickName() != null && !totalArrayList.get(position).getRecieveNickName().equals("")) {
                    holder.rewarditem_recieveName.setText("猎人：" + totalArrayList.get(position).getRecieveNickName());
                } else {
                    holder.rewarditem_recieveName.setText("猎人：" + getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getRecievePlayerId());
                }
                holder.rewarditem_recieveDate.setText(totalArrayList.get(position).getRecieveDate().substring(0,10));


                //点赞按钮
                holder.rewarditem_praise_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        posiotionid = position;
                        if (totalArrayList.get(position).getHasPraise().equals("1")) {
                            removePraise(totalArrayList.get(position).getId());
                        } else {
                            sendPraise(totalArrayList.get(position).getId());
                        }
                    }
                });
                // The first button confirms forward for the current kind: kind 4 opens
                // wanchengDialog (status 4), kind 5 tongguoDialog (status 6) and kind 6
                // chenggongDialog (status 8).
                holder.rewarditem_mybtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(getType==4){
                            wanchengDialog(Integer.parseInt(totalArrayList.get(position).getId()));
                        }else if(getType==5){
                            tongguoDialog(Integer.parseInt(totalArrayList.get(position).getId()));
                        }else if(getType==6){
                            chenggongDialog(Integer.parseInt(totalArrayList.get(position).getId()));
                        }
                    }
                });
                // The second button opens the other dialog for the kind: kind 4 fangqiDialog
                // (status 5), kind 5 butongguoDialog (status 7) and kind 6 shibaiDialog (status
                // 9).
                holder.rewarditem_mybtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(getType==4){
                            fangqiDialog(Integer.parseInt(totalArrayList.get(position).getId()));
                        }else if(getType==5){
                            butongguoDialog(Integer.parseInt(totalArrayList.get(position).getId()));
                        }else if(getType==6){
                            shibaiDialog(Integer.parseInt(totalArrayList.get(position).getId()));
                        }
                    }
                });
            }
            // Both layouts open the detail page on a row tap, passing the task fields, the
            // publisher name with the same fallback, and the list kind as a string. The reward
            // list is cast to Serializable, so its runtime type must be serializable or the cast
            // throws.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RewardMyList_Activity.this, RewardContent_Activity.class);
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
                    intent.putExtra("rewardList",(Serializable) totalArrayList.get(position).getRewardList());
                    intent.putExtra("getType", getType + "");
                    ScreenManager.getScreenManager().StartPage(RewardMyList_Activity.this, intent, true);
                }
            });
            return view;
        }
    }

    // dialog
    public void cancelDialog(final int id) {
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.reward_cancel_tips1);
        m_updateDlg.setMessage(getResources().getString(R.string.reward_cancel_tips2));
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg.dismiss();
                updateType=-1;
                updateRewardStatus(id, 10);
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }
    /**
     * Stores updateType 1 and sends status 4 for the chosen task.
     */
    public void wanchengDialog(final int id) {
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.reward_wancheng_tips1);
        m_updateDlg.setMessage(getResources().getString(R.string.reward_wancheng_tips2));
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg.dismiss();
                updateType=1;
                updateRewardStatus(id, 4);
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }
    /**
     * Stores updateType 2 and sends status 5.
     */
    public void fangqiDialog(final int id) {
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.reward_fangqi_tips1);
        m_updateDlg.setMessage(getResources().getString(R.string.reward_fangqi_tips2));
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg.dismiss();
                updateType=2;
                updateRewardStatus(id, 5);
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }
    /**
     * Stores updateType 3 and sends status 6.
     */
    public void tongguoDialog(final int id) {
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.reward_tongguo_tips1);
        m_updateDlg.setMessage(getResources().getString(R.string.reward_tongguo_tips2));
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg.dismiss();
                updateType=3;
                updateRewardStatus(id, 6);
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }
    /**
     * Stores updateType 4 and sends status 7.
     */
    public void butongguoDialog(final int id) {
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.reward_butongguo_tips1);
        m_updateDlg.setMessage(getResources().getString(R.string.reward_butongguo_tips2));
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg.dismiss();
                updateType=4;
                updateRewardStatus(id, 7);
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }
    /**
     * Stores updateType 5 and sends status 8.
     */
    public void chenggongDialog(final int id) {
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.reward_chenggong_tips1);
        m_updateDlg.setMessage(getResources().getString(R.string.reward_chenggong_tips2));
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg.dismiss();
                updateType=5;
                updateRewardStatus(id, 8);
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }
    /**
     * Stores updateType 6 and sends status 9.
     */
    public void shibaiDialog(final int id) {
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.reward_shibai_tips1);
        m_updateDlg.setMessage(getResources().getString(R.string.reward_shibai_tips2));
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg.dismiss();
                updateType=6;
                updateRewardStatus(id, 9);
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void doQuery() {

    }

    /**
     * Takes the progress instance from ShowProgress.getInstance and posts the show to the
     * inherited handler, not to RefreshHandler. The isFinishing check stops the show from running
     * once the activity is closing.
     */
    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(RewardMyList_Activity.this);
                }
            }
        });
    }

    /**
     * Stops the swipe spinner and hides the list footer. Both have to be released after a failure,
     * or the pull indicator and footer stay on screen.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    /**
     * Pull-to-refresh becomes message 0 after 500 ms. Pulls that arrive while the gate is closed
     * are dropped by MHandler.
     */
    @Override
    public void downData() {
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Reaching the end of the list becomes message 1 after 500 ms, with the same gating as
     * downData.
     */
    @Override
    public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Holds the activity weakly and returns when it has been collected. The message handling reads
     * and writes the enclosing activity's paging fields.
     */
    class MHandler extends Handler {
        // 弱引用：解决内存泄漏
        final WeakReference<RewardMyList_Activity> activityWeakReference;

        MHandler(RewardMyList_Activity activity) {
            activityWeakReference = new WeakReference<RewardMyList_Activity>(
                    activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RewardMyList_Activity activity = activityWeakReference.get();
            if (activity == null)
                return;
            switch (msg.what) {
                case 0:
                    // isSucceed is set when a list response arrives or a request fails, and cleared when a request
                    // goes out. Pulls or scrolls made while a list request is pending are
                    // therefore dropped rather than queued.
                    if (isSucceed) {
                        isRefresh = true;
                        start = 0;
                        end = 10;
                        getRewardList(getType);
                        isSucceed = false;
                    }
                    break;
                // Load-more continues from the rows already shown. With 20 rows the window becomes
                // start 20 and end 30. listAdapter must already exist; setContent or linkDead
                // binds it after the first reply or failure.
                case 1:
                    if (isSucceed) {
                        isRefresh = false;
                        start = listAdapter.getCount();
                        end = start + count;
                        getRewardList(getType);
                        isSucceed = false;
                        isLoadMore = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
