package com.calsazo.tutor.util;

import java.text.SimpleDateFormat;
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
}
