/*
 * Screen for changing the account password, with a title bar and three password fields for the
 * old, new and confirmed password. Each field removes spaces as they are typed, and the
 * confirmation field swallows the Enter key press. Tapping item_imageView checks the input
 * locally; if every check passes, it posts the old and new passwords to Static.urlupdatePassword
 * through LLAsyPostImageTask. The reply arrives in showResult, which on success clears the stored
 * login state and closes the screen. showSuggestMsg shows a loading dialog during the request, and
 * onDestroy dismisses it.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class ChangePassword_Activity extends BaseActivity implements Qry,View.OnClickListener{
    private LinearLayout back_image_left,liner_goodstype,menu_image_right;
    public ImageView item1,item_imageView;
    private EditText changepassword_old,changepassword_new,changepassword_nextnew;
    private Intent intent;
    private ShowProgress showProgress;
    private CustomizeToast customizeToast;
    @Override
    public void initView() {
        // setContentView must come first, because setTitle and setContent look up views from this
        // layout.
        setContentView(R.layout.activity_changepassword);
        CookieSyncManager.createInstance(context);
        intent = getIntent();
        setTitle();
        setContent();
    }

    private void setTitle(){
        // The toast helper is created here, before any click listener is attached, so
        // changepassword and showResult always find it set.
        customizeToast=new CustomizeToast(this);
        TextView title_top = (TextView)findViewById(R.id.item2);
        title_top.setText(getResources().getString(R.string.changepassword_title));
        title_top.setVisibility(View.VISIBLE);

        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        // item1 and back_image_left both close the screen, and item_imageView submits the form;
        // onClick sorts them by view id.
        item1.setOnClickListener(this);
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.useredit_bg_click);
        back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype=(LinearLayout)findViewById(R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
        menu_image_right.setVisibility(View.VISIBLE);

        LinearLayout layout=(LinearLayout)findViewById(com.hyphenate.easeui.R.id.liner_changdu);
        // The title bar layout is sized and the status bar is adjusted only after the content view
        // exists, since both need liner_changdu.
        Static.setTitleBarHeight_(this,layout);
        StatusBarUtil.initAfterSetContentView(this,findViewById(com.hyphenate.easeui.R.id.liner_changdu));
    }
    private void setContent(){
        changepassword_old = (EditText) findViewById(R.id.changepassword_old);
        changepassword_new = (EditText) findViewById(R.id.changepassword_new);
        changepassword_nextnew = (EditText) findViewById(R.id.changepassword_nextnew);
        changepassword_old.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Removes every space by splitting on " " and joining the pieces. Example: typing
                // a space after "ab" gives "ab ", which splits to ["ab"] and becomes "ab", with
                // the cursor at i = 2. setText fires this watcher again, but the new text has no
                // space, so it stops after one extra call. The text before i already has no
                // spaces, so noSpaces is at least i long and the selection stays in range.
                if(s.toString().contains(" ")){
                    String[] str = s.toString().split(" ");
                    String noSpaces = "";
                    for (int j = 0; j < str.length; j++) {
                        noSpaces += str[j];
                    }
                    changepassword_old.setText(noSpaces);
                    changepassword_old.setSelection(i);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        changepassword_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Same space removal and cursor placement as for the old-password field.
                if(s.toString().contains(" ")){
                    String[] str = s.toString().split(" ");
                    String noSpaces = "";
                    for (int j = 0; j < str.length; j++) {
                        noSpaces += str[j];
                    }
                    changepassword_new.setText(noSpaces);
                    changepassword_new.setSelection(i);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        changepassword_nextnew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Same space removal and cursor placement as for the old-password field.
                if(s.toString().contains(" ")){
                    String[] str = s.toString().split(" ");
                    String noSpaces = "";
                    for (int j = 0; j < str.length; j++) {
                        noSpaces += str[j];
                    }
                    changepassword_nextnew.setText(noSpaces);
                    changepassword_nextnew.setSelection(i);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        changepassword_nextnew.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true on the Enter press consumes it before the EditText's default
                // handling. The Enter release and all other keys fall through with false.
                if(KeyEvent.KEYCODE_ENTER == keyCode
                        && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    return true;
                }
                return false;
            }
        });
    }
    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the window is destroyed, so it does not outlive
        // the activity.
        if(showProgress!=null)
            showProgress.dismissProgress(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both close buttons call goBlackPage and then finish regardless of its result, unlike
            // the base onKeyDown, which checks the return value.
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item_imageView:
                changepassword();
                break;

        }
    }


    private void changepassword(){

        // The keyboard is hidden first, so the result toasts are not covered.
        InputMethodManager imm = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        String confirmPassword = changepassword_nextnew.getText().toString().trim();
        System.out.print(""+confirmPassword);

        // Checks run in a fixed order and stop at the first failure: a mismatched confirmation
        // shows tips4, a new password shorter than 6 characters shows tips1 (e.g. "abc12"), a new
        // password equal to the old one shows tips2, and a failed Static.checkPassword shows
        // tips3. Only input that passes all four checks reaches the request.
        if(!changepassword_nextnew.getText().toString().trim().equals(changepassword_new.getText().toString().trim())){
            customizeToast.SetToastShow(getResources().getString(R.string.changepassword_tips4));
            return;
        }
        else if(changepassword_new.getText().toString().trim().length()<6||changepassword_nextnew.getText().toString().trim().length()<6){
            customizeToast.SetToastShow(getResources().getString(R.string.changepassword_tips1));
            return;
        }
        else if(changepassword_old.getText().toString().trim().equals(changepassword_new.getText().toString().trim())){
            customizeToast.SetToastShow(getResources().getString(R.string.changepassword_tips2));
            return;
        }
        else{
            if(!Static.checkPassword(changepassword_new.getText().toString().trim())){
                customizeToast.SetToastShow(getResources().getString(R.string.changepassword_tips3));
                return;
            }
            // The request is tagged with Static.updatePassword, which showResult uses to recognise
            // the reply.
            Map<String, String> listParams = new HashMap<String, String>();
            listParams.put("oldpassword",changepassword_old.getText().toString());
            listParams.put("newpassword",changepassword_new.getText().toString());
            LLAsyPostImageTask asyPostTas = new LLAsyPostImageTask("1",true,this,this,true,true);
            asyPostTas.execute(new HttpQry("POST", Static.updatePassword, Static.urlupdatePassword, listParams, null));

        }

    }
    /**
     * Returns the MD5 digest of the UTF-8 bytes as 32 upper-case hex characters. Bytes below 0x10
     * get a leading zero so that every byte has two digits, for example 0x0A becomes "0a" and then
     * "0A". Any exception, including the NullPointerException from a null argument, prints "error"
     * and returns null.
     */
    public static String md5sum(String v) {
        try {
        /* Create MD5 Hash */
            MessageDigest digest;

            digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(v.getBytes("UTF-8"));
            byte messageDigest[] = digest.digest();
        /* Create Hex String */
            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < messageDigest.length; i++)
            {
                if (Integer.toHexString(0xFF & messageDigest[i]).length() == 1)
                {
                    hexString.append("0");
                    hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
                }
                else
                {
                    hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
                }
            }
            return hexString.toString().toUpperCase();
        }catch (Exception e){
            System.out.println("error");
            return null;
        }
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showResult(int id, Object o) {
        // On code 1 the password changed: a success toast is shown, the logged-in flag is cleared
        // both in preferences and in Static.isLog, the stored nickname is emptied, and the screen
        // closes. Otherwise, login status "2" calls returnLogin, and any other reply shows the
        // server's desc text.
        if(id ==  Static.updatePassword) {
            Commonality commonality = (Commonality) o;
            if (commonality != null){
                //判断是否过期
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(R.string.changepassword_tips5));
                    preferencesUtil.setIsLog(false);
                    Static.isLog = false;
                    preferencesUtil.setNickname("");

                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                } else {
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());

                    }
                }
            }
        }
    }

    @Override
    public void isSucceed(boolean succeed) {

    }

    @Override
    public void showSuggestMsg() {
        if(showProgress!=null)
            showProgress=null;
        // A new dialog instance is fetched on every call. Showing it is posted to the shared
        // handler so that it runs on the main thread after the current message. The isFinishing
        // check skips closing activities, and the empty catch drops any exception from showing the
        // dialog.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                        try {
                            if (!isFinishing()) {
                                showProgress.showProgress(ChangePassword_Activity.this);
                            }
                        } catch (Exception e) {
                        }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }


}
