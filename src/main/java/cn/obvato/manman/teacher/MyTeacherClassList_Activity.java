/*
 * Shows the classes of one scene in a list, loaded by a POST request, and lets the user open a
 * class, edit one, or pick several and delete them. Requests go out through doQuery and delete,
 * and replies come back into showResult. showResult fills totalArrayList and then either attaches
 * a new ListAdapter or refreshes the current one. One shared mode field, delOrUpdate, links the
 * header button, the popup menu and every row: it sets which icon each row shows and what a row
 * tap does. In delete mode, tapped ids collect in delString; the header button joins them into
 * delStr and asks for confirmation before delete sends them.
 */
package cn.obvato.manman.teacher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyTeacherClassBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the Qry callbacks (doQuery, showResult, showSuggestMsg, hideSuggestMsg, isSucceed)
 * and is also the click listener for every header and menu view bound in setTitle.
 */
public class MyTeacherClassList_Activity extends BaseActivity implements Qry,View.OnClickListener{

    private ListView teacher_class_list;
    private ListAdapter listAdapter;
    private ProgressBar progressBar;
    private TextView restartTextView;
    private TextView p_textView;
    private TextView restart_textView2;
    private RelativeLayout initLayout;
    private SwipeRefreshLayout refreshLayout;
    private DisplayImageOptions options;
    private Intent intent;
    private boolean isSucceed = false;
    private boolean isLoadMore = false;
    private TextView teacher_class_list_tips;
    private LinearLayout teacher_class_left;
    private ImageView teacher_class_btn1;
    private ImageView teacher_class_btn2;
    private Handler RefreshHandler;
    private String type = "";
    private  PopupWindow mPopupWindow;
    private LinearLayout class_screen_layout;
    private LinearLayout class_screen1;
    private LinearLayout class_screen2;
    private LinearLayout class_screen3;
    protected CustomizeBgDialog m_updateDlg = null;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;


    //数值初始化
    private int start = 0;
    private int end = 10;
    private int count = 10;
    /**
     * Rows the adapter reads. Cleared only when a list reply arrives while isRefresh is true;
     * otherwise new rows are added to the end.
     */
    private ArrayList<MyTeacherClassBean> totalArrayList = new ArrayList<>();
    /**
     * True means the next list reply replaces the rows and attaches a new adapter. It becomes
     * false after a non-empty reply and is set back to true only after a returned RESULT_OK or a
     * successful delete.
     */
    private boolean isRefresh = true;
    /**
     * Stays empty unless the launching intent carries "sceneId". It is formatted into both request
     * URLs and passed on to the add-class screen.
     */
    private String sceneId = "";
    private int delOrUpdate = 1; //1默认 2更新 3删除
    /**
     * Ids of the rows marked in delete mode, in the order they were tapped; cleared after the
     * server confirms a delete.
     */
    private List<String> delString = new ArrayList<>();
    /**
     * Comma-joined form of delString, rebuilt each time the header button is pressed in delete
     * mode and read by delete().
     */
    private String delStr = "";


    @Override
    public void initView() {

        // The layout must be set before setTitle looks up views, and doQuery runs last because it
        // hides teacher_class_list_tips, which setTitle binds.
        setContentView(R.layout.activity_teacher_classlist);
        customizeToast = new CustomizeToast(this);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10))// 设置成圆角图片，数值越大越圆
                .build();

        intent = getIntent();
        if (intent.hasExtra("sceneId")) {
            sceneId = intent.getStringExtra("sceneId");
        }
        setTitle();
        doQuery();
    }

    /**
     * Binds the views and sends their clicks to onClick. class_screen_layout gets a listener too,
     * so tapping its backdrop closes the menu.
     */
    private void setTitle() {
        teacher_class_btn1 = (ImageView) findViewById(R.id.teacher_class_btn1);
        teacher_class_btn1.setOnClickListener(this);
        teacher_class_btn2 = (ImageView) findViewById(R.id.teacher_class_btn2);
        teacher_class_btn2.setOnClickListener(this);
        teacher_class_left = (LinearLayout)findViewById(R.id.teacher_class_left);
        teacher_class_left.setOnClickListener(this);

        teacher_class_list_tips = (TextView)findViewById(R.id.teacher_class_list_tips);

        teacher_class_list = (ListView) findViewById(R.id.teacher_class_list);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

        class_screen_layout = (LinearLayout)findViewById(R.id.class_screen_layout);
        class_screen_layout.setOnClickListener(this);
        class_screen1 = (LinearLayout)findViewById(R.id.class_screen1);
        class_screen1.setOnClickListener(this);
        class_screen2 = (LinearLayout)findViewById(R.id.class_screen2);
        class_screen2.setOnClickListener(this);
        class_screen3 = (LinearLayout)findViewById(R.id.class_screen3);
        class_screen3.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        // The back button and the left header area do the same thing: they call goBlackPage on the
        // ScreenManager and finish this activity.
        switch (v.getId()) {

            case R.id.teacher_class_btn1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;

            case R.id.teacher_class_btn2:
                // In the default mode the header button only shows or hides the popup menu. In the
                // other two modes it acts as the submit button for that mode.
                if(delOrUpdate == 1){
                    if(class_screen_layout.getVisibility() == View.VISIBLE){
                        class_screen_layout.setVisibility(View.GONE);
                    }else{
                        class_screen_layout.setVisibility(View.VISIBLE);
                    }
                }else if(delOrUpdate == 2){ //更新->默认
                    delOrUpdate = 1;
                    teacher_class_btn2.setBackgroundResource(R.drawable.btn_more);
                    listAdapter.notifyDataSetChanged();
                }else if(delOrUpdate == 3){ //删除->默认
                    // Joins the ids with a trailing comma, e.g. ids "7" and "9" give "7,9,", which
                    // is then formatted into the delete URL.
                    delStr = "";
                    for(int i = 0 ; i<delString.size(); i++){
                        delStr = delStr + delString.get(i)+",";
                    }
                    // If nothing is marked, the screen goes back to the default mode without a
                    // dialog or a request.
                    if(delStr.equals("")){
                        delOrUpdate = 1;
                        teacher_class_btn2.setBackgroundResource(R.drawable.btn_more);
                        listAdapter.notifyDataSetChanged();
                    }else{
                        deleteDialog();
                    }


                }
                break;

            case R.id.teacher_class_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;

            case R.id.class_screen1:
                class_screen_layout.setVisibility(View.GONE);
                // Opens the add-class screen with types "1". Editing a row opens the same screen
                // with types "2" and the row's values.
                Intent intent = new Intent(this, MyTeacherAddClass_Activity.class);
                intent.putExtra("sceneId", sceneId);
                intent.putExtra("types", "1");
                ScreenManager.getScreenManager().StartPage(MyTeacherClassList_Activity.this, intent, true);
                break;

            case R.id.class_screen2: //删除
                class_screen_layout.setVisibility(View.GONE);
                deleteStart();
                break;
            case R.id.class_screen3: //编辑
                class_screen_layout.setVisibility(View.GONE);
                updateStart();
                break;

            case R.id.class_screen_layout:
                class_screen_layout.setVisibility(View.GONE);
                break;
        }
    }



    /**
     * After a refresh a new adapter is attached to the rebuilt list. For an appended page the
     * existing adapter is only told its data changed.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);

        if (isRefresh) {
            listAdapter = new ListAdapter();
            teacher_class_list.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that returns RESULT_OK makes this screen leave edit or delete mode,
        // restore the menu icon and reload the list from scratch.
        if (resultCode == RESULT_OK) {
            isRefresh = true;
            teacher_class_btn2.setBackgroundResource(R.drawable.btn_more);
            delOrUpdate = 1;
            doQuery();
        }
    }

    @Override
    public void showResult(int type, Object result) {

        // Reply to a list request. A non-null bean list means the request worked, even if the list
        // is empty.
        if (type == Static.teacherClassList) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getMyTeacherClassBean() != null) {
                    if (isRefresh) {
                        totalArrayList.clear();
                    }

                    // Rows are appended one by one. isRefresh is set to false only after
                    // setContent has used it, so the next reply appends unless something resets
                    // it.
                    if (commonality.getMyTeacherClassBean().size() != 0) {
                        int size = commonality.getMyTeacherClassBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayList.add(commonality.getMyTeacherClassBean().get(i));
                        }

                        setContent();
                        isRefresh = false;
                    } else {
                        // An empty page still calls setContent, so the adapter exists, and then
                        // dataIsEmpty shows the empty layout if there are no rows at all.
                        setContent();
                        dataIsEmpty();
                        if (isLoadMore)
                            start--;
                    }
                } else {
                    // With no bean list, code 2 with login_status "2" sends the user to log in.
                    // Any other code-2 reply shows the server's desc text as a toast.
                    if (commonality.getCode() == 2) {
                        if (commonality.getLogin_status().equals("2")) {
                            returnLogin();
                        } else
                            customizeToast.SetToastShow(commonality.getDesc());
                    } else {
                        if (isLoadMore)
                            start--;
                    }
                }
                isLoadMore = false;
            }
        }


        // Reply to a delete request. On code 1 the selection is cleared, the mode is reset and the
        // list is reloaded from the start, so the deleted rows disappear.
        if(type == Static.teacherDelClass){
            Commonality commonality = (Commonality)result;
            if(commonality!=null){
                if(commonality.getCode()==1){
                    delString.clear();
                    isRefresh = true;
                    teacher_class_btn2.setBackgroundResource(R.drawable.btn_more);
                    delOrUpdate = 1;
                    doQuery();
                    customizeToast.SetToastShow(getResources().getString(R.string.wish_delete_tips3));
                }else{
                    // A failed delete goes to login when login_status is "2" and otherwise shows
                    // the server's message. The mode and the selection are left as they are.
                    if (commonality.getLogin_status().equals("2"))
                        returnLogin();
                    else
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }else{
                // A null result is shown as the network hint toast.
                customizeToast.SetToastShow(getResources().getString(R.string.network_hint));
            }
        }


    }

    /**
     * Filled and set as the row's tag in getView, but never read back from the tag, because each
     * call makes a new one.
     */
    public class ViewHolder {
        private TextView teacher_class_name;
        private ImageView teacher_class_img;
    }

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
            // Every row reports id 0. Rows are found by their position in totalArrayList.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so the viewHolder
            // captured by the click listener always belongs to this row.
            ViewHolder viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(MyTeacherClassList_Activity.this).inflate(
                    R.layout.adapter_teacher_class_item, null);
            viewHolder.teacher_class_name = (TextView) convertView.findViewById(R.id.teacher_class_name);
            viewHolder.teacher_class_img = (ImageView) convertView.findViewById(R.id.teacher_class_img);
            convertView.setTag(viewHolder);
            viewHolder.teacher_class_name.setText(totalArrayList.get(position).getClassNum());

            // The icon depends on the mode: hidden in the default mode, an edit icon in update
            // mode, and a marked or unmarked icon in delete mode, depending on isdel.
            if(delOrUpdate == 1){
                viewHolder.teacher_class_img.setVisibility(View.INVISIBLE);
            }else if(delOrUpdate == 2){
                viewHolder.teacher_class_img.setVisibility(View.VISIBLE);
                viewHolder.teacher_class_img.setImageResource(R.drawable.icon_edit);
            }else if(delOrUpdate == 3){
                viewHolder.teacher_class_img.setVisibility(View.VISIBLE);
                if(totalArrayList.get(position).getIsdel()==0){
                    viewHolder.teacher_class_img.setImageResource(R.drawable.icon_selectedmark_default);
                }else{
                    viewHolder.teacher_class_img.setImageResource(R.drawable.task_serchselect_image);
                }
            }

            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // In the default mode a tap opens the member list for this row's scene and
                    // class ids.
                    if(delOrUpdate == 1){
                        Intent intent = new Intent(MyTeacherClassList_Activity.this, MyTeacherMemberList_Activity.class);
                        intent.putExtra("sceneId", totalArrayList.get(position).getSceneId());
                        intent.putExtra("classId", totalArrayList.get(position).getId());
                        ScreenManager.getScreenManager().StartPage(MyTeacherClassList_Activity.this, intent, true);
                    }else if(delOrUpdate == 2){

                        // In update mode the row's current name, times and three budget values are
                        // sent to the edit screen so it can show them already filled in.
                        Intent intent = new Intent(MyTeacherClassList_Activity.this, MyTeacherAddClass_Activity.class);
                        intent.putExtra("sceneId", totalArrayList.get(position).getSceneId());
                        intent.putExtra("classId",totalArrayList.get(position).getId());
                        intent.putExtra("name",totalArrayList.get(position).getClassNum());
                        intent.putExtra("startTime",totalArrayList.get(position).getOpenningTime());
                        intent.putExtra("endTime",totalArrayList.get(position).getClosedTime());
                        intent.putExtra("gold",totalArrayList.get(position).getBudgetGold());
                        intent.putExtra("diamond",totalArrayList.get(position).getBudgetDiamond());
                        intent.putExtra("crystal",totalArrayList.get(position).getBudgetCrystal());
                        intent.putExtra("types","2");
                        ScreenManager.getScreenManager().StartPage(MyTeacherClassList_Activity.this, intent, true);

                    }else if(delOrUpdate == 3){
                        // Toggles the mark. The icon is changed on this row directly, without a
                        // notify. Setting isdel as well keeps the icon right when the list is
                        // drawn again, and delString stores the id that is later sent.
                        if(totalArrayList.get(position).getIsdel()==0){
                            viewHolder.teacher_class_img.setImageResource(R.drawable.task_serchselect_image);
                            totalArrayList.get(position).setIsdel(1);
                            delString.add(totalArrayList.get(position).getId());
                        }else{
                            viewHolder.teacher_class_img.setImageResource(R.drawable.icon_selectedmark_default);
                            totalArrayList.get(position).setIsdel(0);
                            // Unmarking removes the entries in delString whose value equals this
                            // row's id.
                            for(int i = 0 ; i<delString.size(); i++){
                                if(delString.get(i).equals(totalArrayList.get(position).getId())){
                                    delString.remove(i);
                                }
                            }
                        }
                    }
                }
            });
            return convertView;
        }
    }


    @Override
    public void doQuery() {

        // Sends an empty parameter map. Only sceneId goes into the URL, and the request is tagged
        // Static.teacherClassList, the type showResult checks for.
        teacher_class_list_tips.setVisibility(View.GONE);
        HashMap<String,String> params = new HashMap<String,String>();
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(
                new HttpQry("POST", Static.teacherClassList,
                        String.format(Static.urlTeacherClassList,sceneId), params, null));
    }

    /**
     * Relies on onClick having built delStr first; the request is tagged Static.teacherDelClass
     * for showResult.
     */
    public void delete(){

        HashMap<String,String> params = new HashMap<String,String>();
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(
                new HttpQry("POST", Static.teacherDelClass,
                        String.format(Static.urlTeacherDelClass,sceneId,delStr), params, null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // Gets a new ShowProgress each time with the loading text.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, this.getResources()
                .getString(R.string.loading));
        // Showing is posted to the handler and skipped if the activity is finishing, so no dialog
        // is opened for a screen that is closing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing())
                    showProgress.showProgress(MyTeacherClassList_Activity.this);
            }
        });

    }

    @Override
    public void hideSuggestMsg() {
    }

    @Override
    public void isSucceed(boolean succeed) {
        // Shows the retry views whatever value succeed has.
        linkDead();
    }

    /**
     * Shows the retry texts and hides the spinner. It also makes sure an adapter exists, so the
     * list shows whatever rows are already held.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            teacher_class_list.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The empty layout appears only when there are no rows at all. The retry text is shown either
     * way.
     */
    private void dataIsEmpty() {
        if (!(totalArrayList.size() > 0)) {
            initLayout.setVisibility(View.VISIBLE);
        } else {
            initLayout.setVisibility(View.GONE);
        }
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Update mode and delete mode both switch the header button to the submit icon, so the next
     * tap on it ends the mode through onClick.
     */
    public void updateStart(){

        delOrUpdate = 2;
        teacher_class_btn2.setBackgroundResource(R.drawable.btn_green_submit);
        listAdapter.notifyDataSetChanged();

    }


    public void deleteStart(){

        delOrUpdate = 3;
        teacher_class_btn2.setBackgroundResource(R.drawable.btn_green_submit);
        listAdapter.notifyDataSetChanged();

    }

    /**
     * Cancel only closes the dialog, so delete mode and the marked rows stay. Confirm sends the
     * delete and then closes the dialog.
     */
    public void deleteDialog() {

        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.network_hint);
        m_updateDlg.setMessage(this.getResources().getString(R.string.mydownload_tips1));
        m_updateDlg.setLeftButton(R.string.common_cancel,
                new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        m_updateDlg.dismiss();
                    }
                });
        m_updateDlg.setRightButton(R.string.dilog_ok,
                new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        delete();
                        m_updateDlg.dismiss();
                    }
                });
        m_updateDlg.FullWithCostomizeShow();
    }
}
