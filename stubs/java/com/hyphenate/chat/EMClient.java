// Stand-in for the chat SDK (the real one needs native code and a chat server): the client
// singleton. It keeps the login state in memory (no network): login with a non-empty user name
// and password succeeds at once and makes that user current; logout clears it. The managers it
// hands out keep their data in memory, per logged-in user.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    /** Error code passed to onError for an empty user name or password. */
    public static final int ERROR_INVALID_ARGUMENT = 101;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMPushManager pushManager = new EMPushManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Logs in at once and calls back on the calling thread. */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.trim().isEmpty()) {
            callback.onError(ERROR_INVALID_ARGUMENT, "user name is empty");
            return;
        }
        if (password == null || password.isEmpty()) {
            callback.onError(ERROR_INVALID_ARGUMENT, "password is empty");
            return;
        }
        currentUser = username;
        callback.onSuccess();
    }

    /** Logs out at once; the user's in-memory data stays for a later login. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The logged-in user name, or "" when nobody is logged in. */
    public String getCurrentUser() {
        String user = currentUser;
        return user == null ? "" : user;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
