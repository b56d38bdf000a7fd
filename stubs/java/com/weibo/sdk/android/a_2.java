// Stand-in for the Sina Weibo SDK (the access token, under the name the callers use): no Weibo sign-in can happen here, so no token makes a valid session.
package com.weibo.sdk.android;

public class a_2 {

    public a_2(String accessToken, String expiresIn) {
    }

    /** Whether the session is valid. */
    public boolean a() {
        return false;
    }
}
