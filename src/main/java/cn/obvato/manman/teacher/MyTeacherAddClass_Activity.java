/*
 * Runs a form for creating or editing a class within a scene and sends it to the server. initView
 * reads the scene id and the "types" extra, seeds the date fields with today, then calls setTitle,
 * which binds the views and, when types is "2", fills them from the launching intent. Tapping a
 * date field records which one in datetype and opens a picker whose listener formats the choice
 * and keeps the start strictly before the end. The submit image calls addClass, which validates
 * the form, builds the parameter map and starts an upload task; the reply arrives in showResult,
 * which finishes with RESULT_OK on success.
 */
package cn.obvato.manman.teacher;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 班级新增修改页
 */
public class MyTeacherAddClass_Activity extends BaseActivity implements Qry, View.OnClickListener {

    private ShowProgress showProgress;
    /**
     * 返回按钮
     */
    private LinearLayout back_image_left;
    /** ************** 标题栏 ************** */
    public ImageView item1, item_imageView;
    /**
     * Created in setTitle, so every toast path (date checks, form checks, server replies) needs
     * setTitle to have run first.
     */
    private CustomizeToast customizeToast;
    private LinearLayout menu_image_right;
    private LinearLayout liner_goodstype;
    /**
     * Kept so setTitle can read the edit-mode extras after initView has stored the intent.
     */
    private Intent intent;
    private EditText teacher_addclass_name;
    private EditText teacher_addclass_gold;
    private EditText teacher_addclass_diamond;
    private EditText teacher_addclass_crystal;
    /**
     * Both date fields show the reward_addedit_tps3 text until a date is chosen; the picker
     * listener and addClass compare against that text to tell an unset field from a yyyy-MM-dd
     * value.
     */
    private TextView teacher_addclass_enddate;
    private TextView teacher_addclass_startdate;
    // 用于展示到界面上的年月日
    private int mYear, mMonth, mDay;
    // 1表示添加班级,2表示修改班级
    private String types;
    /**
     * Only assigned in edit mode, and only used to build the update URL.
     */
    private String classId;
    // 场景id
    private String sceneId;

    @Override
    public void doQuery() {

    }

    @Override
    public void initView() {
        // 键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_teacher_addclass);
        CookieSyncManager.createInstance(context);
        intent = getIntent();
        // 获取场景id
        if (intent.hasExtra("sceneId")) {
            sceneId = intent.getStringExtra("sceneId");
        }
        // 获取传递过来的是修改还是添加
        if (intent.hasExtra("types")) {
            types = intent.getStringExtra("types");
        }
        // Today's date seeds the picker's first opening; each later pick overwrites these fields,
        // so the picker reopens at the last chosen day.
        Calendar calendar;
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Must come after the reads above, because setTitle branches on types.
        setTitle();
    }

    /**
     * 添加头标题栏
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        TextView title = (TextView) findViewById(R.id.item2);
        title.setText(getResources().getString(R.string.myteacher_class_choose1));
        title.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.green_btn_sumbit);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        menu_image_right.setVisibility(View.VISIBLE);
        teacher_addclass_name = (EditText) findViewById(R.id.teacher_addclass_name);
        teacher_addclass_gold = (EditText) findViewById(R.id.teacher_addclass_gold);
        teacher_addclass_diamond = (EditText) findViewById(R.id.teacher_addclass_diamond);
        teacher_addclass_crystal = (EditText) findViewById(R.id.teacher_addclass_crystal);
        teacher_addclass_startdate = (TextView) findViewById(R.id.teacher_addclass_startdate);
        teacher_addclass_enddate = (TextView) findViewById(R.id.teacher_addclass_enddate);
        teacher_addclass_startdate.setOnClickListener(this);
        teacher_addclass_enddate.setOnClickListener(this);
        // 判断一下是修改还是添加,types为2表示修改,需要填入默认值
        if (types.equals("2")) {
            // 班级名
            teacher_addclass_name.setText(intent.getStringExtra("name"));
            // 开始结束时间
            teacher_addclass_startdate.setText(intent.getStringExtra("startTime").substring(0, 10));
            // As with the start date, only the first ten characters, the date part, are kept,
            // which leaves the field in the yyyy-MM-dd form that onDateSet turns into an integer
            // by stripping dashes.
            teacher_addclass_enddate.setText(intent.getStringExtra("endTime").substring(0, 10));
            // 金币钻石水晶
            teacher_addclass_gold.setText(intent.getStringExtra("gold"));
            teacher_addclass_diamond.setText(intent.getStringExtra("diamond"));
            teacher_addclass_crystal.setText(intent.getStringExtra("crystal"));
            // 此处需要传入classId
            classId = intent.getStringExtra("classId");
        }
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1:
            // Both the title-bar image item1 and the back layout leave the page: the screen
            // manager steps back, then the activity finishes.
            case R.id.back_image_left:// 返回键
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.teacher_addclass_startdate:// 开始时间
                // datetype tells the shared listener which field the picked date belongs to, so it
                // must be set before the dialog is shown.
                datetype = 1;
                new DatePickerDialog(this, 3, onDateSetListener, mYear, mMonth, mDay).show();
                break;
            case R.id.teacher_addclass_enddate:// 结束时间
                datetype = 2;
                new DatePickerDialog(this, 3, onDateSetListener, mYear, mMonth, mDay).show();
                break;
            case R.id.item_imageView://添加班级
                addClass();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * datetype defaults to 1 (start) and is overwritten on every date tap.
     */
    private int type = 2, datetype = 1;

    /**
     * OnDateSetListener生成日期询问对话框后，
     * 每次用户点击设置按钮时调用，这里实现响应按钮的操作
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Builds a yyyy-MM-dd string from the picked values, then accepts it only if the start
        // date stays strictly earlier than the end date.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Stored before the check, so even a rejected pick becomes the picker's next starting
            // date.
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            StringBuffer date = new StringBuffer();

            // DatePicker months are zero-based, hence mMonth + 1, and a month or day below 10 gets
            // a leading zero. For example, month index 2 and day 5 give "-03-05", so every result
            // has the fixed width that the integer comparison needs.
            if (mMonth + 1 < 10) {
                if (mDay < 10) {
                    date.append(mYear).append("-").append("0").append(mMonth + 1).append("-").append("0").append(mDay).append("");
                } else {
                    date.append(mYear).append("-").append("0").append(mMonth + 1).append("-").append(mDay).append("");
                }
            } else {
                if (mDay < 10) {
                    date.append(mYear).append("-").append(mMonth + 1).append("-").append("0").append(mDay).append("");
                } else {
                    date.append(mYear).append("-").append(mMonth + 1).append("-").append(mDay).append("");
                }
            }
            // 按日期类型校验开始与结束的先后
            if (datetype == 1) {
                // 如果开始日期不早于结束日期
                if (!teacher_addclass_enddate.getText().toString().equals(getResources().getString(R.string.reward_addedit_tps3)) && Integer.parseInt(teacher_addclass_enddate.getText().toString().replace("-", ""))
                        <= Integer.parseInt(date.toString().replace("-", ""))) {
                    // Reached when an end date is already set and, with dashes removed, its
                    // yyyyMMdd integer is less than or equal to the new start. Equal days are
                    // rejected too, and the start field keeps its old text.
                    customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addclass_tips11));
                } else {
                    teacher_addclass_startdate.setText(date);
                }
            } else if (datetype == 2) {
                // Mirror check for the end date: the pick is rejected if a start is set and falls
                // on or after the picked day.
                if (!teacher_addclass_startdate.getText().toString().equals(getResources().getString(R.string.reward_addedit_tps3)) && Integer.parseInt(teacher_addclass_startdate.getText().toString().replace("-", ""))
                        >= Integer.parseInt(date.toString().replace("-", ""))) {
                    customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addclass_tips7));
                } else {
                    teacher_addclass_enddate.setText(date);
                }
            }
        }
    };


    /**
     * 添加班级
     */
    private void addClass() {
        // The keyboard is hidden before any check, so it closes whether or not the submit goes
        // through.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        // Checks run in the order name, start date, end date; the first failure shows its toast
        // and returns without sending anything. A name made only of spaces counts as empty, but
        // the untrimmed text is what gets sent.
        if (teacher_addclass_name.getText().toString().trim().length() <= 0) {
            customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addclass_tips1));
            return;
        }
        if (teacher_addclass_startdate.getText().toString().equals(getResources().getString(R.string.reward_addedit_tps3))) {
            customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addclass_tips8));
            return;
        }
        if (teacher_addclass_enddate.getText().toString().equals(getResources().getString(R.string.reward_addedit_tps3))) {
            customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addclass_tips9));
            return;
        }


        Map list = new HashMap();
        list.put("classNum", teacher_addclass_name.getText().toString());
        // The start is sent as the beginning of its day and the end as the last second of its day,
        // so the class covers both chosen days completely.
        list.put("openningTime", teacher_addclass_startdate.getText().toString() + " 00:00:00");
        list.put("closedTime", teacher_addclass_enddate.getText().toString() + " 23:59:59");
        // An empty budget field is sent as "0"; any other text is sent as typed, with no number
        // check here.
        if (teacher_addclass_gold.getText().toString().equals("")) {
            list.put("budgetGold", "0");
        } else {
            list.put("budgetGold", teacher_addclass_gold.getText().toString());
        }
        if (teacher_addclass_diamond.getText().toString().equals("")) {
            list.put("budgetDiamond", "0");
        } else {
            list.put("budgetDiamond", teacher_addclass_diamond.getText().toString());
        }
        if (teacher_addclass_crystal.getText().toString().equals("")) {
            list.put("budgetCrystal", "0");
        } else {
            list.put("budgetCrystal", teacher_addclass_crystal.getText().toString());
        }
        // Only types "1" creates a class under sceneId; any other value updates the class
        // identified by sceneId and classId. Both requests report back through showResult with the
        // matching Static id.
        if (types.equals("1")) {
            new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST",
                    Static.teacherAddClass,
                    String.format(Static.urlTeacherAddClass, sceneId), list, (File[]) null));
        } else {
            new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST",
                    Static.teacherUpdateClass,
                    String.format(Static.urlTeacherUpdateClass, sceneId, classId), list, (File[]) null));
        }
    }

    /**
     * Handles add and update replies the same way except for the success message, and ignores a
     * null reply. Code 1 shows success, sets RESULT_OK for the caller and closes the page;
     * otherwise login_status "2" sends the user to login, and any other failure shows the server's
     * desc.
     */
    @Override
    public void showResult(int id, Object obj) {
        if (id == Static.teacherAddClass) {
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(R.string.wish_addwishok));
                    setResult(RESULT_OK, new Intent());
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        if (id == Static.teacherUpdateClass) {
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addclass_tips10));
                    setResult(RESULT_OK, new Intent());
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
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
    public void isSucceed(boolean falg) {

    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Replaces any earlier progress reference with a fresh instance, then posts the show call
     * through handler, so it runs from that handler's message queue instead of inside this call.
     */
    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources()
                .getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                showProgress.showProgress(MyTeacherAddClass_Activity.this);
            }

        });
    }
}
