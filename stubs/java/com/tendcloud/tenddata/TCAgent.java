// Stand-in for the TalkingData analytics SDK (TCAgent): records nothing and sends nothing.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

public class TCAgent {

    public static boolean LOG_ON = false;

    public static void init(Context context, String appId, String channel) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
