// Stand-in for the Vitamio player library's log helper (the library isn't available here): it
// hands each message on to android.util.Log under the same tag.
package io.vov.vitamio.utils;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
