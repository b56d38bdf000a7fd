package com.calsazo.tutor.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeUtils {

    /**
     * Minutes are not wrapped into hours, so 3725 seconds gives "62:05". Expects a non-negative
     * count.
     */
    public static String formatDuration(int totalSeconds) {
        StringBuilder duration = new StringBuilder();
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        duration.append(minutes).append(':');
        if(seconds < 10) {
            duration.append('0');
        }
        return duration.append(seconds).toString();
    }

    /**
     * Uses the default time zone. Parsing the parts drops leading zeros, so month text 03 prints
     * as 3.
     */
    public static String formatDate(long millis) {
        Date date = new Date(millis);
        String formatted = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        String yearText =formatted.substring(0, 4);
        String monthText = formatted.substring(5, 7);
        String dayText = formatted.substring(8, 10);
        int year = Integer.parseInt(yearText);
        int month = Integer.parseInt(monthText);
        int day = Integer.parseInt(dayText);
        return "" + year + "年" + month + "月" + day + "日";
    }

    private static SimpleDateFormat dateFormat;
    private static SimpleDateFormat detailFormat;

    /**
     * Builds the date patterns for the default time zone and locale; call again after either
     * changes. The formatters also build them on first use.
     */
    public static synchronized void init() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        detailFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    /**
     * A time relative to now. Style 1 (lists): "刚刚", "N分钟前", "N小时前" within the day, then
     * "昨天 HH:mm", "M月d日" this year, "yyyy-MM-dd" before. Style 2 (chat): "HH:mm" today,
     * "昨天 HH:mm", "M月d日 HH:mm" this year, "yyyy-MM-dd HH:mm" before. A 12-hour context
     * gets "h:mm a" clock times.
     */
    public static synchronized String format(Context context, long millis, int style) {
        if (dateFormat == null) {
            init();
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String clock = new SimpleDateFormat(context != null && !DateFormat.is24HourFormat(context)
                ? "h:mm a" : "HH:mm").format(then.getTime());
        boolean sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        // Days apart only count within one year (and from Dec 31 to Jan 1, below).
        int dayDiff = sameYear ? now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) : -1;
        if (!sameYear && now.get(Calendar.YEAR) - then.get(Calendar.YEAR) == 1
                && now.get(Calendar.DAY_OF_YEAR) == 1
                && then.get(Calendar.DAY_OF_YEAR) == then.getActualMaximum(Calendar.DAY_OF_YEAR)) {
            dayDiff = 1;
        }
        if (sameYear && dayDiff == 0) {
            if (style == 2) {
                return clock;
            }
            long minutes = (now.getTimeInMillis() - millis) / 60000L;
            if (minutes < 1) {
                return "刚刚";
            }
            if (minutes < 60) {
                return minutes + "分钟前";
            }
            return (minutes / 60) + "小时前";
        }
        if (dayDiff == 1 && then.before(now)) {
            return "昨天 " + clock;
        }
        if (sameYear) {
            String day = (then.get(Calendar.MONTH) + 1) + "月" + then.get(Calendar.DAY_OF_MONTH) + "日";
            return style == 2 ? day + " " + clock : day;
        }
        return style == 2 ? detailFormat.format(then.getTime()) : dateFormat.format(then.getTime());
    }

    /** Date and time in full, "yyyy-MM-dd HH:mm". */
    public static synchronized String formatDetailTime(long millis) {
        if (detailFormat == null) {
            init();
        }
        return detailFormat.format(new Date(millis));
    }

    /** The hour of the day (0-23) of the time. */
    public static String formatHour(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
    }
}
