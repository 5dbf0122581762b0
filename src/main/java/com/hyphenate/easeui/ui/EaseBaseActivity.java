package com.hyphenate.easeui.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the com.hyphenate.easeui screens: a title-bar back action (back) and hiding the soft
 * keyboard. It notes the screen width for the dialogs on first use.
 */
@SuppressLint("Registered")
public class EaseBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialogs size themselves from the app's Static screen width; an ease screen opened
        // first fills it.
        if (cn.obvato.util.Static.windos_With_ == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            cn.obvato.util.Static.windos_With_ = dm.widthPixels;
            cn.obvato.util.Static.windos_Height_ = dm.heightPixels;
        }
    }

    /** The title bar's back button (android:onClick="back"): closes the screen. */
    public void back(View view) {
        finish();
    }

    /** Hides the soft keyboard if a view of this screen has it. */
    protected void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
