/*
 * Lists the groups of a class and lets the user move a player into a different group. initView
 * reads the scene, class, player and current group ids from the launching Intent and calls
 * doQuery, whose POST answer comes back through showResult and fills totalArrayList for the
 * ListAdapter. Tapping a row stores it as the pending choice in groupId, groupName and positionid.
 * The submit button then calls update, which checks that choice and posts the move. On success the
 * new group id and name are handed back to the caller with RESULT_OK.
 */
package cn.obvato.manman.teacher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyTeacherGroupListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyTeacherGroupList_Activity extends BaseActivity implements Qry, View.OnClickListener {

    private ProgressBar progressBar;
    private LinearLayout back_image_left;
    private LinearLayout menu_image_right;
    private RelativeLayout initLayout;
    private LinearLayout liner_goodstype;
    private TextView p_textView;
    private TextView restartTextView;
    private TextView restart_textView2;
    private ListView public_listview;
    private CustomizeToast customizeToast;
    private LinearLayout search_image_left;

    /**
     * Backing list for ListAdapter; it is refilled in place on each group-list answer, so the
     * adapter always reads the latest rows.
     */
    private ArrayList<MyTeacherGroupListBean> totalArrayList = new ArrayList<MyTeacherGroupListBean>();
    private Commonality commonality;
    private ListAdapter listAdapter;
    private ImageView item_imageView2;
    private Intent intent;
    private String sceneId;
    private String classId;
    private String playerId;
    /**
     * Group the player was in on entry, taken from the "groupId" extra; update and the adapter
     * compare against it.
     */
    private String oldgroupId;
    private String groupName;
    private Handler RefreshHandler;
    private SwipeRefreshLayout refreshLayout;
    private String type = "";
    private DisplayImageOptions options;
    protected CustomizeBgDialog m_updateDlg = null;
    /**
     * Group picked by tapping a row; stays "" until a row that passes the click check is tapped,
     * which update treats as no choice.
     */
    private String groupId = "";
    /**
     * Index of the tapped row, or -1 while nothing has been tapped; getView uses -1 to decide
     * whether to mark the current group or the tapped one.
     */
    public int positionid = -1;
    private ShowProgress showProgress;

    @Override
    public void initView() {
        setContentView(R.layout.activity_teacher_topiclist);
        customizeToast = new CustomizeToast(this);
        // Image options are built once here; no shown code passes them to an image loader.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher).build();
        intent = getIntent();
        if (intent.hasExtra("sceneId")) {
            sceneId = intent.getStringExtra("sceneId");
        }
        if (intent.hasExtra("classId")) {
            classId = intent.getStringExtra("classId");
        }
        if (intent.hasExtra("playerId")) {
            playerId = intent.getStringExtra("playerId");
        }
        if (intent.hasExtra("groupId")) {
            oldgroupId = intent.getStringExtra("groupId");
        }

        setTitle();
        doQuery();
    }

    private void setTitle() {
        /** 标题 **/
        ImageView item1 = (ImageView) this.findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        item_imageView2 = (ImageView) this.findViewById(com.hyphenate.easeui.R.id.item_imageView2);
        // The submit button starts hidden and becomes visible only once showResult receives a
        // non-empty group list.
        item_imageView2.setVisibility(View.INVISIBLE);
        item_imageView2.setBackgroundResource(R.drawable.btn_submit);
        item_imageView2.setOnClickListener(this);
        TextView item2 = (TextView) this.findViewById(R.id.item2);
        item2.setVisibility(View.VISIBLE);
        item2.setText(getResources().getString(R.string.myteacher_membermenu_tips2));
        back_image_left = (LinearLayout) this.findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        public_listview = (ListView) findViewById(R.id.public_listview);
    }

    @Override
    public void onClick(View v) {
        // The back area and item1 share one branch, so both leave the screen the same way:
        // ScreenManager first, then finish.
        switch (v.getId()) {
            //返回
            case R.id.back_image_left:
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case com.hyphenate.easeui.R.id.item_imageView2:
                update();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen returning RESULT_OK causes the group list to be fetched again.
        if (resultCode == RESULT_OK) {
            doQuery();
        }
    }

    @Override
    public void showResult(int method, Object objects) {
        // Group-list answer: a non-null bean list replaces the rows. A null list with code 2 goes
        // to returnLogin when login_status is "2", or else shows the server's desc text.
        if (method == Static.teacherGetGroupList) {
            Commonality commonality = (Commonality) objects;
            if (commonality != null) {
                if (commonality.getMyTeacherGroupListBean() != null) {
                    // Clearing before the copy keeps a repeated query, such as the one after
                    // onActivityResult, from doubling the rows.
                    totalArrayList.clear();
                    if (commonality.getMyTeacherGroupListBean().size() != 0) {
                        item_imageView2.setVisibility(View.VISIBLE);
                        int length = commonality.getMyTeacherGroupListBean().size();
                        for (int i = 0; i < length; i++) {
                            totalArrayList.add(commonality.getMyTeacherGroupListBean().get(i));
                        }
                        // setContent installs a fresh adapter but leaves positionid as it was. A
                        // tap made before the reload therefore still marks the same index.
                        setContent();
                    } else {
                        dataIsEmpty();
                    }
                } else {
                    if (commonality.getCode() == 2) {
                        if (commonality.getLogin_status().equals("2")) {
                            returnLogin();
                        } else {
                            customizeToast.SetToastShow(commonality.getDesc());
                        }
                    }
                }
            }
        }
        // Move answer: code 1 means the move succeeded. A null answer is routed to
        // isSucceed(false), which shows the retry views.
        if (method == Static.teacherTurnGroup) {
            Commonality commonality = (Commonality) objects;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(this.getResources().getString(R.string.myteacher_membermenu_tips5));
                    Intent intent = new Intent();
                    // Hands the chosen group back to the caller so it can show the new group
                    // without fetching it again.
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupName", groupName);
                    setResult(RESULT_OK, intent);
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            } else {
                isSucceed(false);
            }
        }
    }

    /**
     * Validates the pending choice in a fixed order before posting the move. For example,
     * oldgroupId "5" with groupId "" gives tips12. oldgroupId "" with groupId "" gives tips13.
     * groupId "5" with oldgroupId "5" gives tips12 again. Only a non-empty groupId that differs
     * from oldgroupId reaches the request.
     */
    public void update() {
        if (groupId.equals("") && !oldgroupId.equals("")) {
            customizeToast.SetToastShow(this.getResources().getString(
                    R.string.myteacher_addclass_tips12));
            return;
        }
        if (groupId.equals("")) {
            customizeToast.SetToastShow(this.getResources().getString(
                    R.string.myteacher_addclass_tips13));
            return;
        }
        if (groupId.equals(oldgroupId)) {
            customizeToast.SetToastShow(this.getResources().getString(
                    R.string.myteacher_addclass_tips12));
            return;
        }
        // The body carries the scene and class. The player and target group are formatted into the
        // URL, and the answer arrives in showResult under Static.teacherTurnGroup.
        Map<String, String> map = new HashMap<String, String>();
        map.put("sceneId", sceneId);
        map.put("classId", classId);
        LLAsyPostImageTask imageTask = new LLAsyPostImageTask("1", true, this, this, false, true);
        imageTask.execute(new HttpQry("POST", Static.teacherTurnGroup, String.format(
                Static.urlTeacherTurnGroup, playerId, groupId), map, (File[]) null));

    }

    @Override
    public void doQuery() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sceneId", sceneId);
        map.put("classId", classId);
        LLAsyPostImageTask imageTask = new LLAsyPostImageTask("1", true, this, this, false, true);
        imageTask.execute(new HttpQry("POST", Static.teacherGetGroupList,
                Static.urlTeacherGetGroupList, map, (File[]) null));

    }

    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        // A new adapter is created on each successful load instead of notifying an existing one.
        listAdapter = new ListAdapter();
        public_listview.setAdapter(listAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        if (showProgress != null)
            showProgress = null;
        // Replaces the previous ShowProgress reference with the instance from getInstance, then
        // shows it from a posted Runnable.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Skips showing the progress dialog when the activity is already finishing, since
                // the posted Runnable can run after finish.
                if (!MyTeacherGroupList_Activity.this.isFinishing())
                    showProgress.showProgress(MyTeacherGroupList_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean succeed) {
        linkDead();
    }

    /**
     * Shown after a failed request: it reveals the restart texts and hides the progress views. It
     * then redraws whatever rows are already held, creating the adapter if no load had succeeded
     * yet.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            public_listview.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    private void dataIsEmpty() {
        // The empty-state layout is shown only when no rows are held. The restart text is made
        // visible either way.
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Adapter over totalArrayList that draws each group's name and its selection mark, and turns
     * row taps into the pending choice.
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
            // Every row reports id 0; rows are told apart only by position.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view = convertView;
            // Rows are inflated once and their views cached in a ViewHolder tag, so recycled rows
            // only rebind text and images.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(MyTeacherGroupList_Activity.this).inflate(
                        R.layout.adapter_myteacher_grouplist, null);
                holder.teacher_grouplist_name = (TextView) view
                        .findViewById(R.id.teacher_grouplist_name);//名字
                holder.teacher_grouplist_tips = (TextView) view
                        .findViewById(R.id.teacher_grouplist_tips);//描述
                holder.teacher_grouplist_img = (ImageView) view
                        .findViewById(R.id.teacher_grouplist_img);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.teacher_grouplist_name.setText(totalArrayList.get(position).getName());
            // The tips text is reset to visible on each bind, because a recycled row may have
            // hidden it for the current group.
            holder.teacher_grouplist_tips.setVisibility(View.VISIBLE);
            // Before any tap (positionid -1), the player's current group carries the selected mark
            // and has its tips hidden. After a tap, only the tapped position is marked, whatever
            // oldgroupId is.
            if (positionid != -1) {
                if (positionid == position) {
                    holder.teacher_grouplist_img.setImageResource(R.drawable.icon_selectedmark);
                } else {
                    holder.teacher_grouplist_img.setImageResource(R.drawable.icon_selectedmark_default);
                }
            } else {
                if (oldgroupId.equals(totalArrayList.get(position).getId())) {
                    holder.teacher_grouplist_tips.setVisibility(View.GONE);
                    holder.teacher_grouplist_img.setVisibility(View.VISIBLE);
                    holder.teacher_grouplist_img.setImageResource(R.drawable.icon_selectedmark);
                } else {
                    holder.teacher_grouplist_img.setVisibility(View.VISIBLE);
                    holder.teacher_grouplist_img.setImageResource(R.drawable.icon_selectedmark_default);
                }
            }
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A group can be picked only if it is not full, or if it is the current group
                    if (!totalArrayList.get(position).getMaxMembers().equals(totalArrayList.get(position).getMemberCount())
                            || oldgroupId.equals(totalArrayList.get(position).getId())) {
                        groupId = totalArrayList.get(position).getId();
                        groupName = totalArrayList.get(position).getName();
                        positionid = position;
                        // Redraws every row so that the earlier mark is cleared and the tapped row
                        // is marked.
                        listAdapter.notifyDataSetChanged();
                    }
                }
            });
            return view;
        }
    }

    /**
     * Caches one row's name, tips and mark views so getView does not look them up again for
     * recycled rows.
     */
    public class ViewHolder {
        private TextView teacher_grouplist_name;
        private TextView teacher_grouplist_tips;
        private ImageView teacher_grouplist_img;
    }
}
