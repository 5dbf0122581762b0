/*
 * Shows the friend-request screen: a status line built from InviteMessgeDao's unread count,
 * refreshed on each resume, and a back button that leaves through ScreenManager.
 */
package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;

import cn.obvato.manager.ScreenManager;

/**
 * 新朋友: the friend requests the chat user has received, opened from the contacts page. It tells
 * how many are unread (kept by InviteMessgeDao).
 */
public class NewFriendsMsgActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_new_friends_msg);
        findViewById(R.id.new_friends_back).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is read here rather than in onCreate, so it is fresh whenever the user comes
        // back to this screen.
        int unread = new InviteMessgeDao(this).getUnreadMessagesCount();
        TextView stateView = (TextView) findViewById(R.id.new_friends_state);
        // Any count above zero fills the count string (3 becomes its argument); zero shows the
        // none text instead.
        stateView.setText(unread > 0 ? getString(R.string.new_friends_count, unread)
                : getString(R.string.new_friends_none));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.new_friends_back) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        }
    }
}
