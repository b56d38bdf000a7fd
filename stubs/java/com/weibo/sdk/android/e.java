// Stand-in for the Sina Weibo SDK (the Weibo app info, under the name the callers use): holds the app key and secret; nothing is sent anywhere.
package com.weibo.sdk.android;

public class e {

    private e() {
    }

    public static e a(String appKey, String appSecret) {
        return new e();
    }
}
