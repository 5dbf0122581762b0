/*
 * Shows a teacher a server-loaded list of reward and penalty items for one member, lets the
 * teacher pick one item and a score from -5 to 5, and posts that choice back to the server.
 * initView reads the scene, class and member ids from the launching intent, binds the views and
 * calls doQuery, whose response comes back through showResult under the request id
 * Static.teacherGetTasks. Tapping a row stores its task id and shows the score panel, tapping a
 * score tile stores the credit, and the submit icon calls addCredit. The fields taskId and credit
 * are shared by the adapter, the click handler and addCredit, and an empty string means nothing is
 * chosen yet. A successful submit clears both, hides the panel, reloads the list and marks the
 * result as OK for the launching screen.
 */
package cn.obvato.manman.teacher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import cn.obvato.mvc.model.MyTeacherTaskBean;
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

/**
 * @Description: 教师 - 奖惩项目列表
 */
public class MyTeacherAddCredit_Activity extends BaseActivity implements Qry, View.OnClickListener{

    //UI
    /** 列表类 */
    private ListView public_listview;
    /** 标题*/
    private LinearLayout liner_goodstype;
    /** 返回按钮*/
    private LinearLayout back_image_left;
    /** 搜索按钮*/
    private LinearLayout search_image_left;
    /** 菜单按钮*/
    private LinearLayout menu_image_right;
    /** 标题文字*/
    private TextView p_textView;
    /** 标题文字*/
    private TextView restart_textView2;
    /** 重新连接按钮*/
    private TextView restartTextView;
    /** 初始化界面*/
    private RelativeLayout initLayout;
    /** 进度条*/
    private ProgressBar progressBar;
    /** 刷新控件*/
    private SwipeRefreshLayout refreshLayout;
    private Handler RefreshHandler;

    /** 小组调分 布局*/
    private LinearLayout myteacher_dialogPanel;
    /** 10级调分*/
    private LinearLayout credit_level_1,credit_level_2,credit_level_3,credit_level_4,credit_level_5;
    /** 10级调分*/
    private LinearLayout credit_level__1,credit_level__2,credit_level__3,credit_level__4,credit_level__5;
    /** 关闭按钮 */
    private ImageView myteacher_dialog_close;

    private ImageView item_imageView2;//右上角的完成

    //参数
    /** 总列表集合*/
    private ArrayList<MyTeacherTaskBean> totalArrayList = new ArrayList<MyTeacherTaskBean>();
    /**
     * Assigned only at declaration.
     */
    private String type = "";
    private Commonality commonality;
    /** 进度条*/
    private ShowProgress showProgress;
    /** 自定义样式toast*/
    private CustomizeToast customizeToast;//自定义toast
    /** logo*/
    private DisplayImageOptions options;
    /** 自定义Dialog*/
    protected CustomizeBgDialog m_updateDlg = null;
    /** 成员具体操作弹窗*/
    private MyTeacherAddCre_Dialog exchangeDialog = null;
    /** 数据刷新*/
    private ListAdapter listAdapter;

    /**
     * Launching intent; its extras supply the ids that both server requests send.
     */
    private Intent intent;//界面跳转
    private String groupId;//小组Id
    private String groupName;//小组名称
    private String playerId; //成员id
    private String classId;//班级Id
    /**
     * Set only when the intent carries the extra, so any id not passed stays null.
     */
    private String sceneId;//场景Id
    /** 调分*/
    private String credit = "";
    /** 项目Id*/
    private String taskId = "";


    @Override
    public void initView() {
        // The layout must be set before setTitle, because every findViewById there reads from it.
        setContentView(R.layout.activity_teacher_topiclist);
        customizeToast = new CustomizeToast(this);
        // Built and kept in a field, but nothing in this class passes these image options to a
        // loader.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).build();

        intent = getIntent();
        if (intent.hasExtra("sceneId")){
            sceneId=intent.getStringExtra("sceneId");
        }
        if (intent.hasExtra("classId")){
            classId=intent.getStringExtra("classId");
        }
        if (intent.hasExtra("playerId")){
            playerId=intent.getStringExtra("playerId");
        }
        if (intent.hasExtra("groupId")){
            groupId=intent.getStringExtra("groupId");
        }

        // Views are bound before the first query so that showResult, linkDead and dataIsEmpty have
        // their fields ready when a response arrives.
        setTitle();  // 标题初始化
        doQuery();
    }

    /**
     * 标题初始化
     */
    private void setTitle() {
        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);

        // This id comes from the easeui R class rather than the app's own, and onClick matches the
        // same constant to run addCredit.
        item_imageView2 = (ImageView) findViewById(com.hyphenate.easeui.R.id.item_imageView2);
        item_imageView2.setVisibility(View.VISIBLE);
        item_imageView2.setBackgroundResource(R.drawable.btn_submit);
        item_imageView2.setOnClickListener(this);

        //标题
        TextView item2=(TextView)findViewById(R.id.item2);
        item2.setVisibility(View.VISIBLE);
        item2.setText(getResources().getString(R.string.myteacher_membermenu_tips1));

        //返回
        back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        //标题文字
        liner_goodstype = (LinearLayout)findViewById(R.id.liner_goodstype) ;
        search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
        //导航按钮
        menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progress);//进度条dailog
        p_textView = (TextView) findViewById(R.id.p_textView);//进度条dailog
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);//重新连接的文字大布局
        restartTextView = (TextView)findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        public_listview = (ListView) findViewById(R.id.public_listview);

        //dialog
        myteacher_dialogPanel = (LinearLayout) findViewById(R.id.myteacher_dialogPanel);
        // The ten tiles are the score panel: credit_level_N stands for +N and credit_level__N for
        // -N, with N from 1 to 5.
        credit_level_1 = (LinearLayout) findViewById(R.id.credit_level_1);
        credit_level_2 = (LinearLayout) findViewById(R.id.credit_level_2);
        credit_level_3 = (LinearLayout) findViewById(R.id.credit_level_3);
        credit_level_4 = (LinearLayout) findViewById(R.id.credit_level_4);
        credit_level_5 = (LinearLayout) findViewById(R.id.credit_level_5);
        credit_level__1 = (LinearLayout) findViewById(R.id.credit_level__1);
        credit_level__2 = (LinearLayout) findViewById(R.id.credit_level__2);
        credit_level__3 = (LinearLayout) findViewById(R.id.credit_level__3);
        credit_level__4 = (LinearLayout) findViewById(R.id.credit_level__4);
        credit_level__5 = (LinearLayout) findViewById(R.id.credit_level__5);
        myteacher_dialog_close = (ImageView) findViewById(R.id.myteacher_dialog_close);

        // All tiles share this activity's onClick, which maps each view id to its score string.
        credit_level_1.setOnClickListener(this);
        credit_level_2.setOnClickListener(this);
        credit_level_3.setOnClickListener(this);
        credit_level_4.setOnClickListener(this);
        credit_level_5.setOnClickListener(this);
        credit_level__1.setOnClickListener(this);
        credit_level__2.setOnClickListener(this);
        credit_level__3.setOnClickListener(this);
        credit_level__4.setOnClickListener(this);
        credit_level__5.setOnClickListener(this);
        myteacher_dialog_close.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left://返回
            case R.id.item1://返回
                // Both the back layout and item1 leave the same way: the screen manager is told
                // first, then the activity finishes.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case com.hyphenate.easeui.R.id.item_imageView2:
                addCredit();
                break;
            // Each tile case follows one pattern: chooseCredit clears all highlights, then only
            // the tapped tile is highlighted and its score is stored, so exactly one tile appears
            // selected. For example, tapping credit_level__3 leaves credit as "-3".
            case R.id.credit_level_1:
                chooseCredit();
                credit_level_1.setBackgroundResource(R.drawable.score_selected);
                credit = "1";
                break;
            case R.id.credit_level_2:
                chooseCredit();
                credit_level_2.setBackgroundResource(R.drawable.score_selected);
                credit = "2";
                break;
            case R.id.credit_level_3:
                chooseCredit();
                credit_level_3.setBackgroundResource(R.drawable.score_selected);
                credit = "3";
                break;
            case R.id.credit_level_4:
                chooseCredit();
                credit_level_4.setBackgroundResource(R.drawable.score_selected);
                credit = "4";
                break;
            case R.id.credit_level_5:
                chooseCredit();
                credit_level_5.setBackgroundResource(R.drawable.score_selected);
                credit = "5";
                break;
            case R.id.credit_level__1:
                chooseCredit();
                credit_level__1.setBackgroundResource(R.drawable.score_selected);
                credit = "-1";
                break;
            case R.id.credit_level__2:
                chooseCredit();
                credit_level__2.setBackgroundResource(R.drawable.score_selected);
                credit = "-2";
                break;
            case R.id.credit_level__3:
                chooseCredit();
                credit_level__3.setBackgroundResource(R.drawable.score_selected);
                credit = "-3";
                break;
            case R.id.credit_level__4:
                chooseCredit();
                credit_level__4.setBackgroundResource(R.drawable.score_selected);
                credit = "-4";
                break;
            case R.id.credit_level__5:
                chooseCredit();
                credit_level__5.setBackgroundResource(R.drawable.score_selected);
                credit = "-5";
                break;
            // Closing the panel drops both choices; notifyDataSetChanged redraws the rows so the
            // previously selected one loses its highlight color.
            case R.id.myteacher_dialog_close:
                chooseCredit();
                taskId = "";
                credit = "";
                // Depends on listAdapter having been created by setContent or linkDead.
                listAdapter.notifyDataSetChanged();
                myteacher_dialogPanel.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
    }

    //重置分数选择
    private void chooseCredit(){
        credit_level_1.setBackgroundResource(R.drawable.score_default);
        credit_level_2.setBackgroundResource(R.drawable.score_default);
        credit_level_3.setBackgroundResource(R.drawable.score_default);
        credit_level_4.setBackgroundResource(R.drawable.score_default);
        credit_level_5.setBackgroundResource(R.drawable.score_default);
        credit_level__1.setBackgroundResource(R.drawable.score_default);
        credit_level__2.setBackgroundResource(R.drawable.score_default);
        credit_level__3.setBackgroundResource(R.drawable.score_default);
        credit_level__4.setBackgroundResource(R.drawable.score_default);
        credit_level__5.setBackgroundResource(R.drawable.score_default);
    }

    /**
     * get data when activity is back
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so a RESULT_OK from any request code reloads the list.
        switch (resultCode) {// resultCode为回传的标记
            case RESULT_OK:
                doQuery();
                break;
            default:
                break;
        }
    }

    @Override
    public void showResult(int requestId, Object ob) {
        // Task list response. When the list is present it replaces totalArrayList; a list with
        // zero items goes to dataIsEmpty. When the list is missing, only code 2 is handled, and
        // any other code leaves the screen unchanged.
        if(requestId == Static.teacherGetTasks){
            Commonality commonality = (Commonality) ob;
            if(commonality != null){
                if(commonality.getMyTeacherTaskBean() != null){
                    // Clearing before copying means a reload replaces the rows instead of
                    // appending to them.
                    totalArrayList.clear();
                    if(commonality.getMyTeacherTaskBean().size()!=0){
                        int size = commonality.getMyTeacherTaskBean().size();
                        for(int i=0;i<size;i++){
                            totalArrayList.add(commonality.getMyTeacherTaskBean().get(i));
                        }
                        // setContent builds a new adapter, so the rows are redrawn from the
                        // freshly copied list.
                        setContent();  //适配
                    }else{
                        dataIsEmpty();
                    }
                }else if(commonality.getCode() == 2){//code=2判断session
                    // Within code 2, login_status "2" means no session and sends the user to log
                    // in; any other status shows the server's description.
                    if(commonality.getLogin_status().equals("2")){//无SESSION
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        // Submit response: code 1 means success; otherwise login_status "2" sends the user to log
        // in, and anything else shows the server's message.
        if(requestId == Static.teacherAddCredit){
            Commonality commonality = (Commonality) ob;
            if(commonality != null){
                if(commonality.getCode() == 1){
                    customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addcredit_tip4));
                    // The selection is cleared before the reload so that the refreshed rows are
                    // drawn without a highlight and the next submit needs a fresh choice.
                    chooseCredit();
                    taskId = "";
                    credit = "";
                    myteacher_dialogPanel.setVisibility(View.INVISIBLE);
                    doQuery();//刷新一下

                    Intent intent=new Intent();
                    // Marks the result as RESULT_OK for whichever screen started this one.
                    setResult(RESULT_OK, intent);
                }else if(commonality.getLogin_status().equals("2")){//无SESSION
                    returnLogin();
                }else{
                    customizeToast.SetToastShow(commonality.getDesc());
                }

            }
        }
    }

    /** 发布调分*/
    public void addCredit(){

        // Both checks must pass before anything is sent: first a row must be chosen, then a score
        // tile; each failure shows its own hint and returns.
        if(taskId.equals("")){
            customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addcredit_tip2));
            return ;
        }
        if(credit.equals("")){
            customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addcredit_tip3));
            return ;
        }
        // The form carries the scene, class and member ids from the intent, the constant type "2",
        // the chosen task id, and the signed score as text, for example "-3".
        Map<String, String> addList = new HashMap<String, String>();
        addList.put("sceneId", sceneId);
        addList.put("classId", classId);// 班级
        addList.put("type", "2");
        addList.put("memberPlayerId", playerId);
        addList.put("taskId", taskId);
        addList.put("credit", credit);
        // The request id Static.teacherAddCredit is how showResult tells this response apart from
        // the list response.
        new LLAsyPostImageTask("1", true, MyTeacherAddCredit_Activity.this, MyTeacherAddCredit_Activity.this, false, true)
                .execute(new HttpQry("POST", Static.teacherAddCredit , Static.urlTeacherAddCredit, addList, (File[]) null));
    }

    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        // A fresh progress object is fetched on each call, and showing it is posted through
        // handler instead of being done inline.
        showProgress = ShowProgress.getInstance(MyTeacherAddCredit_Activity.this, getResources().getString(R.string.loading));//获取提示框代表对象,显示进度条
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Skips showing the progress dialog if the activity is already closing.
                if (!isFinishing()) {
                    showProgress.showProgress(MyTeacherAddCredit_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        // The flag is not read; every call shows the reconnect views.
        linkDead();
    }
    /**
     * Shows the reconnect prompt, hides the loading indicator, and then creates the adapter if
     * none exists yet or else refreshes the existing one, so the list stays bound either way.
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

    //Adapter 奖惩项目列表
    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return totalArrayList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return totalArrayList.get(arg0);
        }
        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup grounp) {
            MyTeacherAddCredit_Activity.ViewHolder holder = null;
            // Rows are inflated once and their child views cached in a ViewHolder in the view tag;
            // recycled rows reuse the holder instead of looking the children up again.
            if (view == null) {
                holder = new MyTeacherAddCredit_Activity.ViewHolder();
                view = LayoutInflater.from(MyTeacherAddCredit_Activity.this).inflate(R.layout.adapter_myteacher_grouplist, null);
                holder.teacher_grouplist_name = (TextView) view.findViewById(R.id.teacher_grouplist_name);
                holder.teacher_grouplist_credit = (TextView) view.findViewById(R.id.teacher_grouplist_credit);
                holder.teacher_grouplist_img = (ImageView) view.findViewById(R.id.teacher_grouplist_img);
                holder.teacher_grouplist_layout = (LinearLayout) view.findViewById(R.id.teacher_grouplist_layout);
                view.setTag(holder);
            } else {
                holder = (MyTeacherAddCredit_Activity.ViewHolder) view.getTag();
            }
            holder.teacher_grouplist_name.setText(totalArrayList.get(position).getTaskName());
            // The image is hidden and the score shown on every bind, because a recycled row may
            // come from anywhere.
            holder.teacher_grouplist_img.setVisibility(View.GONE);
            holder.teacher_grouplist_credit.setVisibility(View.VISIBLE);
            // The item's score is displayed followed by the unit 分.
            holder.teacher_grouplist_credit.setText(totalArrayList.get(position).getCredit()+"分");
            // The row whose task id equals the selected taskId gets color myteacher1 and every
            // other row gets myteacher2. The else branch is needed because a recycled view keeps
            // the color it had before.
            if(taskId.equals(totalArrayList.get(position).getTaskId())){
                holder.teacher_grouplist_layout.setBackgroundResource(R.color.myteacher1);
            }else {
                holder.teacher_grouplist_layout.setBackgroundResource(R.color.myteacher2);
            }

            // The listener is set on every bind so that it holds this row's position; a recycled
            // view would otherwise act for an old position.
            view.setOnClickListener(new View.OnClickListener() {//列表条目
                public void onClick(View v) {
                    // Stores the task id, redraws so that only this row is highlighted, then opens
                    // the score panel. Any credit chosen earlier is kept.
                    taskId = totalArrayList.get(position).getTaskId();
                    listAdapter.notifyDataSetChanged();
                    myteacher_dialogPanel.setVisibility(View.VISIBLE);
                }
            });
            return view;
        }

    }

    /**
     * Holds the child views of one row, cached in the row's tag by getView.
     */
    public class ViewHolder{
        private TextView teacher_grouplist_name;//项目名称
        private TextView teacher_grouplist_credit;//项目分数
        private ImageView teacher_grouplist_img;//成员头像
        private LinearLayout teacher_grouplist_layout;//背景颜色
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /** 加载数据*/
    @Override
    public void doQuery() {
        /*------------------------------ 🕤任务发布列表🕤 ------------------------------*/
        String url = String.format(Static.urlTeacherGetTasks, sceneId, classId, playerId);
        Map<String, String> map = new HashMap<String, String>();
        // Uses the same task arguments as addCredit, but with the list request id, so showResult
        // can route the response.
        new LLAsyPostImageTask("1", true, MyTeacherAddCredit_Activity.this, MyTeacherAddCredit_Activity.this, false, true)
                .execute(new HttpQry("POST", Static.teacherGetTasks , url, map, (File[]) null));
    }

    /** 初始话列表*/
    private void setContent() {
        // Hides the loading views and binds a new adapter over the freshly filled list.
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        listAdapter = new ListAdapter();
        public_listview.setAdapter(listAdapter);
    }

    /** 内容为空时*/
    private void dataIsEmpty() {
        // The initial layout stays visible only when there are no rows; with rows already shown it
        // is hidden.
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);//界面消失
        } else {
            initLayout.setVisibility(View.VISIBLE);//界面显示
        }
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }


    /**
     * @Description: 打开调分弹窗
     */
    public void openDialog(){
        // Builds the bottom score dialog. Every one of its eleven buttons, the close button and
        // the five positive and five negative scores, only dismisses it; none of them sets credit.
        exchangeDialog = new MyTeacherAddCre_Dialog(MyTeacherAddCredit_Activity.this);
        exchangeDialog.setCloseButton(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton1(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton2(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton3(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton4(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton5(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton_1(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton_2(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton_3(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton_4(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton_5(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                exchangeDialog.dismiss();
            }
        });


        // The window is placed at the bottom, full width and only as tall as its content, with its
        // own animation; it is set up before the dialog's show call.
        Window window = exchangeDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.shop_dialog_animation);//添加动画效果
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        exchangeDialog.ShopExchangeDialogShow();
    }

}
