// Stand-in for the Sina Weibo SDK (the statuses API, under the name the callers use): posts nothing and never reports a post as done.
package com.weibo.sdk.android.a;

import com.weibo.sdk.android.net.g;

public class a_2 {

    public a_2(com.weibo.sdk.android.a_2 token) {
    }

    /** Post a status. */
    public void a(String status, g listener) {
    }
}
