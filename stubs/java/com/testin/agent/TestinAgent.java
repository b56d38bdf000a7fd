// Stand-in for the Testin crash-report SDK (TestinAgent): catches nothing, records nothing and sends nothing.
package com.testin.agent;

import android.content.Context;

public class TestinAgent {

    public static void init(Context context, String appKey, String channel) {
    }

    public static void setLocalDebug(boolean localDebug) {
    }
}
