package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;

import com.hyphenate.chatuidemo.R;
import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * 聊天页面: a conversation with one user or one group, shown and written in an
 * EaseChatFragment. Extras: userId (the other user's chat user name, or the group id), chatType
 * (int, 2 for a group), userName and userName2 (the person's player name and the name the user
 * gave them), readcircle ("qun" or "readcircle" for a group), all handed to the fragment.
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // After a re-creation the fragment manager brings the fragment back itself.
        if (savedInstanceState == null) {
            EaseChatFragment chatFragment = new EaseChatFragment();
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            chatFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.chat_container, chatFragment).commit();
        }
    }
}
