// Stand-in for the Sina Weibo SDK (the request listener, under the name the callers use): the "done" callback; the stand-in never posts, so never calls it.
package com.weibo.sdk.android.net;

public interface g {

    /** complete */
    void a();
}
