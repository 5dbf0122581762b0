package com.hyphenate.chatuidemo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.hyphenate.chatuidemo.utils.SharedPreferencesUtil;
import com.hyphenate.chatuidemo.utils.Static;

import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.LoginActivity;

/**
 * Base of the chat screens (groups, reading circles, members, gifts, remark, chat). It notes the
 * screen width for the dialogs on first use, and returnLogin ends an expired session.
 */
@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialogs size themselves from the screen width kept in Static (the chat side's for
        // the chat screens, the app's for its shared dialogs); a chat screen opened first fills it.
        if (Static.windos_With_ == 0 || cn.obvato.util.Static.windos_With_ == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (Static.windos_With_ == 0) {
                Static.windos_With_ = dm.widthPixels;
                Static.windos_Height_ = dm.heightPixels;
            }
            if (cn.obvato.util.Static.windos_With_ == 0) {
                cn.obvato.util.Static.windos_With_ = dm.widthPixels;
                cn.obvato.util.Static.windos_Height_ = dm.heightPixels;
            }
        }
    }

    /**
     * The session has expired (a reply with login_status "2"): clears the stored login state and
     * credentials and opens the login page on top of this one.
     */
    public void returnLogin() {
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(this);
        preferencesUtil.setIsLog(false);
        Static.isLog = false;
        cn.obvato.util.Static.isLog = false;
        preferencesUtil.setCookie("");
        preferencesUtil.setswitchAccount("");
        preferencesUtil.setswitchswitchname("");
        preferencesUtil.setifswitch("0");
        preferencesUtil.setTaskrefresh("0");
        preferencesUtil.setloginaccount("");
        preferencesUtil.setpassword("");
        Intent intent = new Intent(this, LoginActivity.class);
        ScreenManager.getScreenManager().StartPage(this, intent, true);
    }
}
