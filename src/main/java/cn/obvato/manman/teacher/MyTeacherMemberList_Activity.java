/*
 * Shows a class's members, grouped, for the sceneId and classId taken from the launch intent.
 * doQuery posts the request, optionally filtered by the name typed in the search box, and
 * showResult rebuilds totalArrayList from the reply. When no search is active, a one-member
 * manager group with id "-1" goes first. ListAdapter draws one row per group, and each row hosts a
 * ListAdapter2 that lists that group's members from the same shared list. isRefresh decides
 * whether setContent builds a new adapter or notifies the current one, and failed requests reach
 * linkDead, which shows the retry views.
 */
package cn.obvato.manman.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyTeacherGroupBean;
import cn.obvato.mvc.model.MyTeacherMemberBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 我的老师成员列表页面
 * @ClassName:MyTeacherMemberList_Activity
 */
public class MyTeacherMemberList_Activity extends BaseActivity implements Qry, OnClickListener {
    /**
     * Read from the launch intent in initView, formatted into the query URL and passed on to every
     * screen opened from here; stays null when the extra is missing, as does classId.
     */
    private String sceneId;

    private LinearLayout liner_goodstype;
    private LinearLayout back_image_left;
    private TextView p_textView, restart_textView2;
    private ProgressBar progressBar;
    private EditText teacher_memberlist_search;
    private ImageView item_imageView2;
    private RelativeLayout initLayout;

    /**
     * Shared by both adapters: ListAdapter indexes groups by row, and each ListAdapter2 indexes
     * the members of one entry. showResult clears and refills it, so adapters built on old
     * positions must be rebuilt or notified afterwards.
     */
    private ArrayList<MyTeacherGroupBean> totalArrayList = new ArrayList<MyTeacherGroupBean>();
    private ListView member_listview;

    private ShowProgress showProgress;
    private ListAdapter listAdapter;
    /**
     * Replaced by a new adapter every time a group row is drawn, so it only ever refers to the row
     * drawn most recently.
     */
    private ListAdapter2 listAdapter2;
    private Intent intent;
    private Commonality commonality;

    private TextView restartTextView;

    private String type = "";
    protected CustomizeBgDialog m_updateDlg = null;
    private Handler RefreshHandler;
    /**
     * Trimmed search text; the empty string means no filter, which controls three things: doQuery
     * sends no playerName, showResult adds the manager group, and group rows show the average
     * credit.
     */
    private String searchText = "";
    private SwipeRefreshLayout refreshLayout;
    /**
     * 1 makes setContent create and attach a new ListAdapter, and 2 makes it notify the existing
     * one. onActivityResult sets 2, and a non-empty result sets it back to 1 after setContent has
     * used it. Any other value makes setContent leave the adapter alone.
     */
    private int isRefresh = 1;

    private String classId;

    private LinearLayout search_image_left, menu_image_right;

    /**
     * Avatar options used by ListAdapter2: photo_default is shown while loading, for an empty URI
     * and on failure, and corners are rounded with radius 10.
     */
    private DisplayImageOptions options;

    private CustomizeToast customizeToast;

    @Override
    public void initView() {
        // The layout has to be set before setTitle looks up views, and setTitle has to run before
        // doQuery, because showResult and linkDead use those views.
        setContentView(R.layout.activity_teacher_memberlist);
        customizeToast = new CustomizeToast(MyTeacherMemberList_Activity.this);
        // 图片加载
        options = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)// 使用RGB_565，节省内存，不支持透明
                .showImageOnLoading(R.drawable.photo_default) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.photo_default)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.photo_default) // 设置图片加载/解码过程中错误时候显示的图片
                .displayer(new RoundedBitmapDisplayer(10)).build();
        intent = getIntent();
        if (intent.hasExtra("sceneId")) {
            sceneId = intent.getStringExtra("sceneId");
        }

        if (intent.hasExtra("classId")) {
            classId = intent.getStringExtra("classId");
        }

        setTitle();
        doQuery();
    }

    private void setTitle() {
        // item1 and back_image_left both return to the previous page through onClick.
        ImageView right1 = (ImageView) findViewById(R.id.item1);
        right1.setVisibility(View.VISIBLE);
        right1.setOnClickListener(this);

        // This id comes from a library's R class, so the onClick case for it uses the same
        // qualified name.
        item_imageView2 = (ImageView) this.findViewById(com.hyphenate.easeui.R.id.item_imageView2);
        item_imageView2.setVisibility(View.VISIBLE);
        item_imageView2.setBackgroundResource(R.drawable.btn_notice);
        item_imageView2.setOnClickListener(this);

        TextView middle1 = (TextView) findViewById(R.id.item2);
        middle1.setVisibility(View.VISIBLE);
        middle1.setText(getResources().getString(R.string.myteacher_memberlist_title));

        back_image_left = (LinearLayout) this.findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype = (LinearLayout) this.findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) this.findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) this.findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        // The search icon in the title bar is hidden; searching goes through
        // teacher_memberlist_search instead.
        search_image_left.setVisibility(View.GONE);

        progressBar = (ProgressBar) this.findViewById(R.id.progress);
        p_textView = (TextView) this.findViewById(R.id.p_textView);
        restart_textView2 = (TextView) this.findViewById(R.id.restart_textView2);
        restartTextView = (TextView) this.findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) this.findViewById(R.id.initView_layout);

        member_listview = (ListView) findViewById(R.id.member_listview);

        teacher_memberlist_search = (EditText) findViewById(R.id.teacher_memberlist_search);
        teacher_memberlist_search.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // IME_NULL is also passed when Enter is pressed, so both the search key and Enter
                // start a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    // Trimming makes input of only spaces count as no search, which brings back
                    // the manager group and credit display.
                    searchText = teacher_memberlist_search.getText().toString().trim();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // The keyboard is hidden before the query so it does not cover the
                        // reloaded list.
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    doQuery();
                    // Returning true consumes the action so the editor does not handle it further.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles the title bar buttons and the retry text; clicks on any other id fall through
        // and do nothing.
        switch (view.getId()) {
        case R.id.back_image_left:
            ScreenManager.getScreenManager().goBlackPage();
            finish();
            break;

        case R.id.item1:
            ScreenManager.getScreenManager().goBlackPage();
            finish();
            break;

        case com.hyphenate.easeui.R.id.item_imageView2:
            // Opens the topic list for the same scene and class by forwarding both ids.
            Intent intent = new Intent(MyTeacherMemberList_Activity.this, MyTeacherTopicList_Activity.class);
            intent.putExtra("sceneId", sceneId);
            intent.putExtra("classId", classId);
            ScreenManager.getScreenManager().StartPage(MyTeacherMemberList_Activity.this, intent, true);
            break;

        case R.id.restart_textView:
            // Retry hides both retry texts and shows the progress views again; linkDead reverses
            // this if the request fails again.
            restartTextView.setVisibility(View.GONE);
            restart_textView2.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            p_textView.setVisibility(View.VISIBLE);
            doQuery();
            break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isRefresh = 2;
        doQuery();
    }

    @Override
    public void showResult(int tag, Object obj) {
        // Only replies with the teacherPlayerList tag are handled, and a null reply is dropped
        // without changing any view.
        if (tag == Static.teacherPlayerList) {
            Commonality commonality = (Commonality) obj;
            if (commonality == null) {
                return;
            }
            if (commonality.getMyTeacherGroupBean() != null) {
                // The list is cleared as soon as a group list comes back, even an empty one. When
                // dataIsEmpty runs after this, the adapter has been told, the list is always empty
                // and the init layout is shown.
                totalArrayList.clear();
                // A non-empty group list is copied into totalArrayList; an empty one leaves the
                // list cleared and falls through to dataIsEmpty.
                if (commonality.getMyTeacherGroupBean().size() != 0) {
                    // 未搜索时，将管理者单独作为一组放在最前面
                    if (searchText.equals("") && commonality.getMyteacherManagerPlayerName() != null
                            && !commonality.getMyteacherManagerPlayerName().equals("")) {
                        // The manager is wrapped in a one-member group whose id "-1" is the marker
                        // both adapters test: its header is hidden, its member gets the tips3
                        // label, and tapping it opens nothing.
                        MyTeacherGroupBean managerGroup = new MyTeacherGroupBean();
                        MyTeacherMemberBean managerMember = new MyTeacherMemberBean();
                        managerMember.setPlayerName(commonality.getMyteacherManagerPlayerName());
                        managerMember.setNickName(commonality.getMyteacherManagerNickName());
                        managerMember.setPlayerId(commonality.getMyteacherManagerPlayerId());

                        List<MyTeacherMemberBean> managerMembers = new ArrayList<MyTeacherMemberBean>();
                        managerMembers.add(managerMember);

                        managerGroup.setGroupId("-1");
                        managerGroup.setMembers(managerMembers);
                        totalArrayList.add(managerGroup);
                    }
                    // Server groups are appended after the optional manager group in reply order.
                    // For example, 3 groups with no search and a manager name give 4 rows, with
                    // the manager at row 0; the same reply during a search gives 3.
                    int size = commonality.getMyTeacherGroupBean().size();
                    for (int j = 0; j < size; j++) {
                        totalArrayList.add(commonality.getMyTeacherGroupBean().get(j));
                    }

                    // setContent reads isRefresh before it is reset, so a reload after
                    // onActivityResult notifies once, and later loads create a fresh adapter.
                    setContent();
                    isRefresh = 1;
                } else {
                    listAdapter.notifyDataSetChanged();
                    dataIsEmpty();
                }
            } else {
                // With no group list, code 2 with login_status "2" sends the user to login, and
                // any other login status shows desc as a toast. Other codes change nothing on
                // screen.
                if (commonality.getCode() == 2) {

                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
    }


    /**
     * View references for one group row; ListAdapter.getView fills them right after inflating the
     * row.
     */
    public class ViewHolder {
        private TextView myteacher_group_name;
        private TextView myteacher_group_credit;
        private LinearLayout myteacher_group_layout;

        private NoScrollListView group_listview;
    }

    /**
     * View references for one member row, filled by ListAdapter2.getView.
     */
    public class ViewHolder2 {
        public TextView myteacher_member_name;
        public TextView myteacher_member_leader;
        public TextView myteacher_member_playername;
        public ImageView myteacher_member_img;
    }

    /**
     * Outer list adapter with one row per entry of totalArrayList, the manager group included.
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

        /**
         * Both branches inflate a new row, whether or not a convertView is passed, so nothing from
         * a recycled row carries over.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MyTeacherMemberList_Activity.this).inflate(R.layout.adapter_myteacher_groupitem, null);
                holder.myteacher_group_name = (TextView) convertView.findViewById(R.id.myteacher_group_name);
                holder.myteacher_group_credit = (TextView) convertView.findViewById(R.id.myteacher_group_credit);
                holder.myteacher_group_layout = (LinearLayout) convertView.findViewById(R.id.myteacher_group_layout);
                holder.group_listview = (NoScrollListView) convertView.findViewById(R.id.group_listview);
                // The manager group hides its whole header layout, so the name and credit are not
                // set for it.
                if (totalArrayList.get(position).getGroupId().equals("-1")) {// 管理者分组不显示组信息
                    holder.myteacher_group_layout.setVisibility(View.GONE);
                } else {
                    // An empty group name is replaced by the tips2 string.
                    if (totalArrayList.get(position).getGroupName().equals("")) {
                        holder.myteacher_group_name.setText(getResources().getString(R.string.myteacher_memberlist_tips2));
                    } else {
                        holder.myteacher_group_name.setText(totalArrayList.get(position).getGroupName());
                    }
                    // Without a search, the credit label is joined with the group's average
                    // credit. During a search it is made invisible, which keeps its space in the
                    // row.
                    if (searchText.equals("")) {
                        holder.myteacher_group_credit.setText(getResources().getString(R.string.myteacher_memberlist_credit) + totalArrayList.get(position).getAvgCredit());
                    } else {
                        holder.myteacher_group_credit.setVisibility(View.INVISIBLE);
                    }

                }
                // Each row gets its own member adapter bound to this row's index in
                // totalArrayList.
                listAdapter2 = new ListAdapter2(position);
                holder.group_listview.setAdapter(listAdapter2);

            } else {
                // A recycled row is logged with its group id and then rebuilt from scratch like a
                // new one.
                Log.v("++++++000===", totalArrayList.get(position).getGroupId());
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MyTeacherMemberList_Activity.this).inflate(R.layout.adapter_myteacher_groupitem, null);
                holder.myteacher_group_name = (TextView) convertView.findViewById(R.id.myteacher_group_name);
                holder.myteacher_group_credit = (TextView) convertView.findViewById(R.id.myteacher_group_credit);
                holder.myteacher_group_layout = (LinearLayout) convertView.findViewById(R.id.myteacher_group_layout);
                holder.group_listview = (NoScrollListView) convertView.findViewById(R.id.group_listview);
                if (totalArrayList.get(position).getGroupId().equals("-1")) {// 管理者分组不显示组信息
                    holder.myteacher_group_layout.setVisibility(View.GONE);
                } else {
                    if (totalArrayList.get(position).getGroupName().equals("")) {
                        holder.myteacher_group_name.setText(getResources().getString(R.string.myteacher_memberlist_tips2));
                    } else {
                        holder.myteacher_group_name.setText(totalArrayList.get(position).getGroupName());
                    }
                    if (searchText.equals("")) {
                        holder.myteacher_group_credit.setText(getResources().getString(R.string.myteacher_memberlist_credit) + totalArrayList.get(position).getAvgCredit());
                    } else {
                        holder.myteacher_group_credit.setVisibility(View.INVISIBLE);
                    }
                }
                listAdapter2 = new ListAdapter2(position);
                holder.group_listview.setAdapter(listAdapter2);
            }


            // The group row gets a click listener with an empty body, so tapping a group row does
            // nothing; member taps are handled in ListAdapter2.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }

    }

    /**
     * Lists the members of totalArrayList.get(num). num is a position, not a group id, so the
     * adapter shows whatever group sits at that index when it is asked.
     */
    class ListAdapter2 extends BaseAdapter {
        public int num = 0;

        public ListAdapter2(Integer n) {
            this.num = n;
        }

        @Override
        public int getCount() {
            // getMembers must be non-null for every group here, including the one built for the
            // manager.
            return totalArrayList.get(num).getMembers().size();
        }

        @Override
        public Object getItem(int position) {
            return totalArrayList.get(num).getMembers().get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder2 = null;
            if (convertView == null) {
                holder2 = new ViewHolder2();
                convertView = LayoutInflater.from(MyTeacherMemberList_Activity.this).inflate(R.layout.adapter_myteacher_memberitem, null);
                holder2.myteacher_member_name = (TextView) convertView.findViewById(R.id.myteacher_member_name);
                holder2.myteacher_member_leader = (TextView) convertView.findViewById(R.id.myteacher_member_leader);
                holder2.myteacher_member_img = (ImageView) convertView.findViewById(R.id.myteacher_member_img);

                // Sets the member name, then chooses the role label.
                holder2.myteacher_member_name.setText(totalArrayList.get(num).getMembers().get(position).getPlayerName());
                // Members of the manager group always get the tips3 label.
                if (totalArrayList.get(num).getGroupId().equals("-1")) {
                    holder2.myteacher_member_leader.setText(MyTeacherMemberList_Activity.this.getResources().getString(R.string.myteacher_memberlist_tips3));
                    holder2.myteacher_member_leader.setVisibility(View.VISIBLE);
                } else {

                    // A group leader flag of "1" shows the tips4 label.
                    if (totalArrayList.get(num).getMembers().get(position).getIsGroupLeader().equals("1")) {
                        holder2.myteacher_member_leader.setText(MyTeacherMemberList_Activity.this.getResources().getString(R.string.myteacher_memberlist_tips4));
                        holder2.myteacher_member_leader.setVisibility(View.VISIBLE);
                    }

                    // A class leader flag of "1" keeps tips4 when the member is also group leader
                    // and uses tips3 otherwise. For example, flags "1"/"1" give tips4, and group
                    // "0" with class "1" gives tips3. With neither flag set, the label keeps the
                    // layout's own visibility.
                    if (totalArrayList.get(num).getMembers().get(position).getIsClassLeader().equals("1")) {
                        if (totalArrayList.get(num).getMembers().get(position).getIsGroupLeader().equals("1")) {
                            holder2.myteacher_member_leader.setText(MyTeacherMemberList_Activity.this.getResources().getString(R.string.myteacher_memberlist_tips4));
                        } else {
                            holder2.myteacher_member_leader.setText(MyTeacherMemberList_Activity.this.getResources().getString(R.string.myteacher_memberlist_tips3));
                        }
                        holder2.myteacher_member_leader.setVisibility(View.VISIBLE);
                    }
                }
                // The avatar URL is built from the player id and loaded with the rounded,
                // placeholder-backed options from initView.
                mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(num).getMembers().get(position).getPlayerId()), holder2.myteacher_member_img, options);
            } else {
                holder2 = new ViewHolder2();
                convertView = LayoutInflater.from(MyTeacherMemberList_Activity.this).inflate(R.layout.adapter_myteacher_memberitem, null);
                holder2.myteacher_member_name = (TextView) convertView.findViewById(R.id.myteacher_member_name);
                holder2.myteacher_member_leader = (TextView) convertView.findViewById(R.id.myteacher_member_leader);
                holder2.myteacher_member_img = (ImageView) convertView.findViewById(R.id.myteacher_member_img);

                holder2.myteacher_member_name.setText(totalArrayList.get(num).getMembers().get(position).getPlayerName());
                if (totalArrayList.get(num).getGroupId().equals("-1")) {
                    holder2.myteacher_member_leader.setText(MyTeacherMemberList_Activity.this.getResources().getString(R.string.myteacher_memberlist_tips3));
                    holder2.myteacher_member_leader.setVisibility(View.VISIBLE);
                } else {
                    if (totalArrayList.get(num).getMembers().get(position).getIsGroupLeader().equals("1")) {
                        holder2.myteacher_member_leader.setText(MyTeacherMemberList_Activity.this.getResources().getString(R.string.myteacher_memberlist_tips4));
                        holder2.myteacher_member_leader.setVisibility(View.VISIBLE);
                    }

                    if (totalArrayList.get(num).getMembers().get(position).getIsClassLeader().equals("1")) {
                        if (totalArrayList.get(num).getMembers().get(position).getIsGroupLeader().equals("1")) {
                            holder2.myteacher_member_leader.setText(MyTeacherMemberList_Activity.this.getResources().getString(R.string.myteacher_memberlist_tips4));
                        } else {
                            holder2.myteacher_member_leader.setText(MyTeacherMemberList_Activity.this.getResources().getString(R.string.myteacher_memberlist_tips3));
                        }
                        holder2.myteacher_member_leader.setVisibility(View.VISIBLE);
                    }
                }

                mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(num).getMembers().get(position).getPlayerId()), holder2.myteacher_member_img, options);
            }
            // Tapping a member outside the manager group opens the member menu with the scene,
            // class, member and group fields. position is final so the listener reads the member
            // it was created for, looked up again at click time.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!totalArrayList.get(num).getGroupId().equals("-1")) {
                        Intent intent = new Intent(MyTeacherMemberList_Activity.this, MyTeacherMemberMenu_Activity.class);
                        intent.putExtra("sceneId", sceneId);
                        intent.putExtra("classId", classId);
                        intent.putExtra("playerName", totalArrayList.get(num).getMembers().get(position).getPlayerName());
                        intent.putExtra("playerId", totalArrayList.get(num).getMembers().get(position).getPlayerId());
                        intent.putExtra("groupId", totalArrayList.get(num).getGroupId());
                        intent.putExtra("groupName", totalArrayList.get(num).getGroupName());

                        intent.putExtra("isGroupLeader", totalArrayList.get(num).getMembers().get(position).getIsGroupLeader());
                        intent.putExtra("isClassLeader", totalArrayList.get(num).getMembers().get(position).getIsClassLeader());
                        intent.putExtra("status", totalArrayList.get(num).getMembers().get(position).getStatus());
                        ScreenManager.getScreenManager().StartPage(MyTeacherMemberList_Activity.this, intent, true);
                    }

                }
            });
            return convertView;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<String, String>();
        if (!searchText.equals("")) {
            params.put("playerName", searchText);
        }
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, MyTeacherMemberList_Activity.this, MyTeacherMemberList_Activity.this, false, true);
        task.execute(new HttpQry("POST", Static.teacherPlayerList, String.format(Static.urlTeacherPlayerList, sceneId, classId), params, (File[]) null));

    }

    /**
     * Hides the loading views before showing the list. isRefresh chooses between attaching a new
     * ListAdapter and refreshing the existing one.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if(isRefresh==1){
            listAdapter = new ListAdapter();
            member_listview.setAdapter(listAdapter);
        }else if(isRefresh==2){
            listAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(MyTeacherMemberList_Activity.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!MyTeacherMemberList_Activity.this.isFinishing()) {
                    showProgress.showProgress(MyTeacherMemberList_Activity.this);
                }
            }
        });
    }

    @Override
    public void isSucceed(boolean succeed) {
        linkDead();
    }


    /**
     * Shows the retry texts, hides the loading views and keeps whatever totalArrayList already
     * holds on screen. It creates the adapter on a first failure so the list view is never left
     * without one.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            member_listview.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Shows initLayout only when totalArrayList is empty, then shows the retry text and hides the
     * progress bar. After an empty reply the list has just been cleared, so initLayout is shown.
     */
    private void dataIsEmpty() {
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideSuggestMsg() {

    }
}
