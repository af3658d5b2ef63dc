/*
 * Turns the gap between now and a time into a relative label, or into a formatted date once the
 * gap reaches a day.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;

import com.wondertek.cj_yun.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimerUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * A comment time in milliseconds as the reader sees it: "Just now" under a minute (also for a
     * time ahead of the clock), minutes under an hour, hours under a day, then the date and time
     * within this year and the full date before it.
     */
    public static String friendly_time_comment(Context context, long millis) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        if (diff < MINUTE) {
            return context.getString(R.string.lib_time_just_now);
        }
        if (diff < HOUR) {
            // Example: a gap of 150000 ms gives 150000 / 60000 = 2 minutes, with the remainder
            // dropped.
            return context.getString(R.string.lib_time_minutes_ago, (int) (diff / MINUTE));
        }
        if (diff < DAY) {
            return context.getString(R.string.lib_time_hours_ago, (int) (diff / HOUR));
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        // The year check compares the calendars, not the gap, so a time a few days back that falls
        // in last year shows the full date.
        String pattern = then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd";
        // A new formatter is made on each call, using the device locale and the default time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
