/*
 * Formats a millisecond duration as "mm:ss", or as "kk:mm:ss" once it reaches one hour. The
 * duration is added to a cleared Calendar, and the resulting Date is printed with Android's
 * DateFormat. The two overloads differ only in the argument type.
 */
package cn.obvato.audio;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;

/**
 * 工具类
 */
public class TimeUtil
{
    public static CharSequence formatLong(long duration)
    {
        Calendar calendar = Calendar.getInstance();
        // clear() puts the calendar at midnight, so after the add its clock fields equal the
        // elapsed time.
        calendar.clear();
        calendar.add(Calendar.MILLISECOND, (int) duration);
        Date date = calendar.getTime();

        // For example, 3,725,000 ms gives h = 1, so the "kk:mm:ss" format prints "01:02:05".
        int h = (int) (duration/1000/60/60);
        String format = "mm:ss";
        if(h>0) {
            format = "kk:mm:ss";
        }

        return DateFormat.format(format,date);
    }

    public static CharSequence formatInt(int duration)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.add(Calendar.MILLISECOND, duration);
        Date date = calendar.getTime();

        int h = duration/1000/60/60;
        String format = "mm:ss";
        if(h>0) {
            format = "kk:mm:ss";
        }

        return DateFormat.format(format,date);
    }
}
