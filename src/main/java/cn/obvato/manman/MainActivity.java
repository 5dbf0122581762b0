package cn.obvato.manman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.learningcircle.PeopleLearningCircle_Activity;
import cn.obvato.manman.wish.PlayerWishList_Activity;
import cn.obvato.util.SharedPreferencesUtil;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.ui.ContactListTXLFragment;
import com.hyphenate.chatuidemo.ui.MessageListNoticeFragment;

/**
 * The main screen that login, the launcher and the language screen open (they may pass the extra
 * typeid, which changes nothing here). Its tab bar opens the five main pages, each an Activity of
 * its own above this one, and shows the two chat pages, which are fragments, in its content area.
 * Every login (password, phone code, the launcher with a stored login) opens it, so it logs the
 * chat client in as the stored chat id; while it lives it opens a contact's circle (type 1) or
 * wishes (type 2) that the contact card asks for with the broadcast com.mymax.tastucircle.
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
        registerReceiver(circleReceiver, new IntentFilter("com.mymax.tastucircle"));
        String hxac = new SharedPreferencesUtil(this).gethuanxinId();
        if (hxac != null && !hxac.equals("")) {
            login(hxac, "YOUR_HUANXIN_PASSWORD");
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(circleReceiver);
        super.onDestroy();
    }

    private final BroadcastReceiver circleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent page = null;
            if ("1".equals(intent.getStringExtra("type"))) {
                page = new Intent(MainActivity.this, PeopleLearningCircle_Activity.class);
                page.putExtra("tastucircle", "tastucircle");
            } else if ("2".equals(intent.getStringExtra("type"))) {
                page = new Intent(MainActivity.this, PlayerWishList_Activity.class);
            }
            if (page != null) {
                page.putExtra("playerid", intent.getStringExtra("playerid"));
                ScreenManager.getScreenManager().StartPage(MainActivity.this, page, true);
            }
        }
    };

    /** Logs the chat client in (as RegisterActivity and the me page do). */
    private void login(String account, String password) {
        String currentUsername = account.trim();
        String currentPassword = password.trim();
        DemoHelper.getInstance().initHandler(getMainLooper());
        DemoDBManager.getInstance().closeDB();
        DemoHelper.getInstance().setCurrentUserName(currentUsername);
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                if (!EMClient.getInstance().pushManager().updatePushNickname(DemoApplication.currentUserNick.trim())) {
                    Log.e("MainActivity", "update current user nick fail");
                }
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                Log.d("MainActivity", "login: onError: " + code);
            }
        });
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
