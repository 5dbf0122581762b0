// Stand-in for the chat SDK (the real one needs native code and a chat server): its date helper.
// getTimestampString formats a message time for a list row: "HH:mm" today, "昨天 HH:mm"
// ("Yesterday HH:mm" outside Chinese locales) yesterday, "MM-dd HH:mm" earlier this year and
// "yyyy-MM-dd HH:mm" before that.
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getTimestampString(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        if (sameDay(now, then)) {
            return time;
        }
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(yesterday, then)) {
            boolean chinese = "zh".equals(Locale.getDefault().getLanguage());
            return (chinese ? "昨天 " : "Yesterday ") + time;
        }
        String pattern = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
