// Stand-in for the Umeng analytics SDK (MobclickAgent): records nothing and sends nothing; an online
// config parameter is the setting umeng.online.<key> (a system property), else "".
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

    /** No online config is fetched: a key reads as its setting, else the empty string, never null. */
    public static String getConfigParams(Context context, String key) {
        return System.getProperty("umeng.online." + key, "");
    }
}
