package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hyphenate.chatuidemo.R;
import com.hyphenate.easeui.ui.EaseChatFragment;

import cn.obvato.manager.ScreenManager;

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

    /** The gift recipient picker answers 1011 with the chosen member, who is then given a gift. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1011 && data != null && !TextUtils.isEmpty(data.getStringExtra("selectId"))) {
            Intent intent = new Intent(this, ZSGiftList_Activity.class);
            intent.putExtra("playerid", data.getStringExtra("selectId"));
            ScreenManager.getScreenManager().StartPage(this, intent, true);
        }
    }
}
