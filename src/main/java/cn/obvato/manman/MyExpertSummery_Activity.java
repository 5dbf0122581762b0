/*
 * Lets the user view and edit three expert profile texts, which are a summary, a self-evaluation
 * and a field, and then submit them. initView builds the title bar and binds the fields. It then
 * calls doQuery, whose GET reply arrives in showResult, fills the three EditTexts and stores the
 * returned record id in infoId. The submit button runs sendFeedback, which checks that all three
 * fields are filled and POSTs them. That POST's reply also comes back through showResult and
 * closes the screen on success. Both replies share the same error handling: a code other than 1
 * either returns to login when login_status is "2" or toasts the server's desc.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.util.HashMap;
import java.util.Map;

public class MyExpertSummery_Activity extends BaseActivity implements Qry, View.OnClickListener {
    private LinearLayout back_image_left;
    private Intent intent;
    public ImageView item1;
    public ImageView item_imageView;
    private ShowProgress showProgress;
    private CustomizeToast customizeToast;
    private EditText my_expert_summary;
    private EditText my_expert_evaluation;
    private EditText my_expert_belong;
    private LinearLayout liner_goodstype;
    private LinearLayout menu_image_right;
    /**
     * Id from the loaded expert record. It stays empty until a GET reply with code 1 and a
     * non-null bean arrives, and sendFeedback only adds an "id" entry once it is non-empty.
     */
    private String infoId = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_expert);
        CookieSyncManager.createInstance(context);
        intent = getIntent();
        setTitle();
        // setTitle binds the EditTexts first, so the query must come after it; showResult writes
        // into those fields when the reply arrives.
        doQuery();
    }

    /**
     * Besides the title bar, this creates the toast helper and binds the three EditTexts that
     * sendFeedback and showResult use, so it has to run before either of them.
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.my_myexpert_title));
        item2.setVisibility(View.VISIBLE);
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

        my_expert_summary = (EditText)findViewById(R.id.my_expert_summary);
        my_expert_evaluation = (EditText)findViewById(R.id.my_expert_evaluation);
        my_expert_belong = (EditText)findViewById(R.id.my_expert_belong);



    }

    @Override
    public void onClick(View v) {
        // The back area and item1 both leave the screen the same way; only item_imageView submits.
        switch (v.getId()) {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item_imageView:
                sendFeedback();
                break;
        }
    }
    /**
     * Validates the edited texts and posts them to urlUpdateExpertInfo, tagged with
     * Static.updateExpertInfo so that showResult handles the reply in its update branch.
     */
    private void sendFeedback() {
        // The soft keyboard is hidden before validation, whatever the outcome.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        // Any one empty field blocks the request and shows a hint instead. Whitespace-only text
        // counts as filled, because the check is an exact comparison with the empty string.
        if (my_expert_summary.getText().toString().equals("") || my_expert_evaluation.getText().toString().equals("") || my_expert_belong.getText().toString().equals("")) {
            customizeToast.SetToastShow(getResources().getString(R.string.myexpert_tips4));
        } else {
            Map<String, String> map = new HashMap<>();
            // While infoId is empty, no "id" key is sent. Once a record has been loaded, the key
            // carries the value of preferencesUtil.getUid(), not infoId itself.
            if(!infoId.equals("")){
                map.put("id",preferencesUtil.getUid());
            }
            map.put("summary", my_expert_summary.getText().toString());
            map.put("selfEvaluation", my_expert_evaluation.getText().toString());
            map.put("belongField", my_expert_belong.getText().toString());
            // The type Static.updateExpertInfo given to HttpQry is the value showResult compares
            // against to pick the update branch.
            new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry[]{new HttpQry("POST", Static.updateExpertInfo, Static.urlUpdateExpertInfo, map, null)});
        }
    }

    @Override
    public void showResult(int type, Object data) {
        // Load reply: a null payload is ignored. With code 1 but no expert bean, the fields and
        // infoId stay empty.
        if (type == Static.getExpertInfo) {
            Commonality commonality = (Commonality) data;
            if (commonality != null) {
                if (1 == commonality.getCode()) {
                    if(commonality.getMyExpertInfoBean()!=null) {
                        infoId = commonality.getMyExpertInfoBean().getId();
                        my_expert_summary.setText(commonality.getMyExpertInfoBean().getSummary());
                        my_expert_evaluation.setText(commonality.getMyExpertInfoBean().getSelfEvaluation());
                        my_expert_belong.setText(commonality.getMyExpertInfoBean().getBelongField());
                    }
                } else {
                    // For any non-1 code, login_status "2" leads to returnLogin; otherwise the
                    // server's desc text is toasted.
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        if (type == Static.updateExpertInfo) {
            Commonality commonality = (Commonality) data;
            if (commonality != null) {
                // On a successful update the toast is shown and the screen closes at once, going
                // back through ScreenManager.
                if (1 == commonality.getCode()) {
                    customizeToast.SetToastShow(getResources().getString(R.string.reward_wancheng_tips3));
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
    public void doQuery() {
        Map<String, String> map = new HashMap<>();
        // The parameter map is empty, so the GET carries nothing beyond urlGetExpertInfo. Its type
        // Static.getExpertInfo routes the reply to the first branch of showResult.
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry[]{new HttpQry("GET", Static.getExpertInfo, Static.urlGetExpertInfo, map, null)});
    }

    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        // A fresh ShowProgress is fetched on every call. Showing it is posted to the handler and
        // skipped if the activity is already finishing.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (!MyExpertSummery_Activity.this.isFinishing()) {
                    showProgress.showProgress(MyExpertSummery_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean succeed) {

    }
}
