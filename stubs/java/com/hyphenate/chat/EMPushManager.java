// Stand-in for the chat SDK (the real one needs native code and a chat server): the push manager
// reached through EMClient.pushManager(). There is no push service behind it; setting the
// nickname shown in push notices succeeds whenever a user is logged in and a nickname is given.
package com.hyphenate.chat;

public class EMPushManager {

    EMPushManager() {
    }

    public boolean updatePushNickname(String nickname) {
        return nickname != null && EMClient.getInstance().isLoggedInBefore();
    }
}
