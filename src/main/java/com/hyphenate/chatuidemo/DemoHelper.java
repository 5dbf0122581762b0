package com.hyphenate.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.db.UserDao;
import com.hyphenate.chatuidemo.utils.SharedPreferencesUtil;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chat-side state of the app over EMClient: the current chat user name (kept in preferences),
 * the contact list (user name to nickname, kept in the UserDao table and joined with the chat
 * client's contacts), the current user's profile, and logout.
 */
public class DemoHelper {

    private static final String PREFS = "chat_helper";
    private static final String KEY_CURRENT_USER = "current_user";

    private static DemoHelper instance;

    private volatile Context appContext;
    private volatile Handler handler;
    private volatile String currentUserName;
    private Map<String, String> contactList;
    private final UserProfileManager userProfileManager = new UserProfileManager();

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /** Called once when the application starts. */
    public void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Results of background work (the profile fetch) are delivered on this looper. */
    public void initHandler(Looper looper) {
        handler = new Handler(looper);
    }

    public synchronized void setCurrentUserName(String username) {
        if (username != null && username.equals(getCurrentUserName())) {
            return;
        }
        currentUserName = username;
        contactList = null;
        DemoDBManager.getInstance().closeDB();
        if (appContext != null) {
            prefs().edit().putString(KEY_CURRENT_USER, username).apply();
        }
    }

    /**
     * The last chat user name set, or null. Takes no lock: the chat database manager asks for it
     * while holding its own.
     */
    public String getCurrentUserName() {
        if (currentUserName == null && appContext != null) {
            currentUserName = prefs().getString(KEY_CURRENT_USER, null);
        }
        return currentUserName;
    }

    /**
     * The contacts of the current user, user name to nickname. Read from the local table on first
     * use; contacts the chat client knows of and the table does not are added to both. The map is
     * safe to change from any thread.
     */
    public synchronized Map<String, String> getContactList() {
        if (contactList == null) {
            contactList = new ConcurrentHashMap<String, String>();
            if (appContext != null) {
                contactList.putAll(new UserDao(appContext).getContactList());
            }
        }
        if (EMClient.getInstance().isLoggedInBefore()) {
            try {
                List<String> known = EMClient.getInstance().contactManager().getAllContactsFromServer();
                for (String username : known) {
                    if (!contactList.containsKey(username)) {
                        contactList.put(username, username);
                        if (appContext != null) {
                            new UserDao(appContext).saveContact(username, username);
                        }
                    }
                }
            } catch (HyphenateException e) {
                // keep the local list
            }
        }
        return contactList;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /**
     * Logs out of the chat client; on success forgets the current user, their contacts and closes
     * their database before the callback's onSuccess.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                synchronized (DemoHelper.this) {
                    currentUserName = null;
                    contactList = null;
                    if (appContext != null) {
                        prefs().edit().remove(KEY_CURRENT_USER).apply();
                    }
                }
                DemoDBManager.getInstance().closeDB();
                DemoApplication.currentUserNick = "";
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The logged-in user's own profile. */
    public class UserProfileManager {

        /**
         * Reads the user's nickname (the app's stored nickname, else the chat user name) on a
         * worker thread, then on the handler's looper makes it DemoApplication.currentUserNick and
         * the nickname of push notices.
         */
        public void asyncGetCurrentUserInfo() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String nick = null;
                    Context context = appContext;
                    if (context != null) {
                        nick = new SharedPreferencesUtil(context).getNickname();
                    }
                    if (nick == null || nick.trim().isEmpty()) {
                        nick = EMClient.getInstance().getCurrentUser();
                    }
                    final String result = nick;
                    Runnable apply = new Runnable() {
                        @Override
                        public void run() {
                            DemoApplication.currentUserNick = result;
                            EMClient.getInstance().pushManager().updatePushNickname(result);
                        }
                    };
                    Handler h = handler;
                    if (h != null) {
                        h.post(apply);
                    } else {
                        apply.run();
                    }
                }
            }).start();
        }
    }
}
