package com.hyphenate.chatuidemo;

import android.app.Application;

/**
 * Base application of the chat side; the app's own application class extends it. It sets up the
 * chat helper when the process starts.
 */
public class DemoApplication extends Application {

    /**
     * Nickname of the logged-in chat user, shown in push notices. Never null: callers trim it.
     * Filled from the app's stored nickname after a chat login (DemoHelper's profile manager).
     */
    public static String currentUserNick = "";

    @Override
    public void onCreate() {
        super.onCreate();
        DemoHelper.getInstance().init(this);
    }
}
