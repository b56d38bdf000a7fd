// Stand-in for the Umeng analytics SDK (AnalyticsConfig): the channel is accepted and nothing is recorded or sent.
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void setChannel(String channel) {
    }
}
