// Stand-in for the push service SDK (the real one needs native code and a push server): it only
// records each call (readable through getRecordedCalls) and does nothing else. The constants are
// the broadcast actions and extras the push receiver (cn.obvato.paush.MyReceiver) reads.
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final List<String> calls = new ArrayList<String>();

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        record("setDebugMode(" + debug + ")");
    }

    public static void init(Context context) {
        record("init");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        record("setAlias(" + sequence + "," + alias + ")");
    }

    public static void deleteAlias(Context context, int sequence) {
        record("deleteAlias(" + sequence + ")");
    }

    /** Recorded with the tags sorted, e.g. "setTags(1,[jpush])". */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        record("setTags(" + sequence + "," + (tags == null ? null : new TreeSet<String>(tags)) + ")");
    }

    public static void onResume(Context context) {
        record("onResume(" + context.getClass().getSimpleName() + ")");
    }

    public static void onPause(Context context) {
        record("onPause(" + context.getClass().getSimpleName() + ")");
    }

    /** A copy of the calls recorded so far, oldest first, e.g. "setAlias(1,13800000000)". */
    public static List<String> getRecordedCalls() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }

    public static void clearRecordedCalls() {
        synchronized (calls) {
            calls.clear();
        }
    }

    private static void record(String call) {
        synchronized (calls) {
            calls.add(call);
        }
    }
}
