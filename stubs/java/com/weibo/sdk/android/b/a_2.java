// Stand-in for the Sina Weibo SDK (the SSO handler, under the name the callers use): no Weibo app is there, so every sign-in ends as cancelled by the user.
package com.weibo.sdk.android.b;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.e;
import com.weibo.sdk.android.g;

public class a_2 {

    public a_2(Activity activity, e appInfo) {
    }

    /** Authorize. */
    public void a(g listener) {
        listener.a();
    }

    /** The activity result of a sign-in; none was started, so there is nothing to read. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
