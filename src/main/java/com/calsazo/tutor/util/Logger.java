package com.calsazo.tutor.util;

import android.util.Log;

/**
 * Static wrappers around android.util.Log, each taking a tag and a message. A null message is
 * logged as "null" instead of making Log throw.
 */
public final class Logger {

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * Debug level, like debug.
     */
    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    /**
     * Error level, for the text of a caught exception.
     */
    public static void logException(String tag, String msg) {
        error(tag, msg);
    }
}
