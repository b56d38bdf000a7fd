// Stand-in for the Umeng analytics SDK (MobclickAgent): records nothing and sends nothing; online config has no values, so every parameter reads as "".
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void reportError(Context context, String error) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    /** No online config is ever fetched: every key reads as the empty string, never null. */
    public static String getConfigParams(Context context, String key) {
        return "";
    }
}
