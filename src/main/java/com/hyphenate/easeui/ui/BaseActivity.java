/*
 * Base activity that keeps a single static SharedPreferencesUtil, rebuilt from the current
 * activity on each resume. returnLogin clears the stored login and account-switch values through
 * that shared object.
 */
package com.hyphenate.easeui.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.hyphenate.easeui.utils.SharedPreferencesUtil;
import com.hyphenate.chatuidemo.utils.Static;

@SuppressLint("Registered")
public class BaseActivity extends EaseBaseActivity {
    public static SharedPreferencesUtil preferencesUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    protected void onResume() {
        // This is set before super.onResume, so the static field always follows the most recently
        // resumed activity. returnLogin needs at least one resume to have happened first.
        preferencesUtil = new SharedPreferencesUtil(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Clears the login flag in both preferences and Static, empties the cookie, account, name and
     * password, and sets the switch and task-refresh values to "0".
     */
    public void returnLogin() {
        preferencesUtil.setIsLog(false);
        Static.isLog = false;
        preferencesUtil.setCookie("");
        preferencesUtil.setswitchAccount("");
        preferencesUtil.setswitchswitchname("");
        preferencesUtil.setifswitch("0");
        preferencesUtil.setTaskrefresh("0");
        preferencesUtil.setloginaccount("");
        preferencesUtil.setpassword("");
    }
}
