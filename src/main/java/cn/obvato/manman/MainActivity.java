package cn.obvato.manman;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;

import com.hyphenate.chatuidemo.ui.ContactListTXLFragment;
import com.hyphenate.chatuidemo.ui.MessageListNoticeFragment;

/**
 * The main screen that login, the launcher and the language screen open (they may pass the extra
 * typeid, which changes nothing here). Its tab bar opens the five main pages, each an Activity of
 * its own above this one, and shows the two chat pages, which are fragments, in its content area.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private static final int[] PAGE_TABS = {R.id.main_tab_home, R.id.main_tab_task, R.id.main_tab_app,
            R.id.main_tab_find, R.id.main_tab_me};
    private static final Class<?>[] PAGES = {MainPage_Activity.class, MainTask_Activity.class,
            MainApplication_Activity.class, MainFind_Activity.class, MainPeopleInfo_Activity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : PAGE_TABS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.main_tab_contacts).setOnClickListener(this);
        findViewById(R.id.main_tab_notice).setOnClickListener(this);
        if (savedInstanceState == null) {
            show(new MessageListNoticeFragment());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_tab_contacts) {
            show(new ContactListTXLFragment());
        } else if (v.getId() == R.id.main_tab_notice) {
            show(new MessageListNoticeFragment());
        } else {
            for (int i = 0; i < PAGE_TABS.length; i++) {
                if (v.getId() == PAGE_TABS[i]) {
                    ScreenManager.getScreenManager().StartPage(this, new Intent(this, PAGES[i]), true);
                }
            }
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
    }
}
