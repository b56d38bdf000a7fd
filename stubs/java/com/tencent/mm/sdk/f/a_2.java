// Stand-in for the WeChat SDK (the API client, under the name the callers use): no WeChat app is there, so it reports the app as not installed and sends nothing.
package com.tencent.mm.sdk.f;

import com.tencent.mm.sdk.modelmsg.h;

public interface a_2 {

    /** Registers the app id. */
    boolean a(String appId);

    /** Whether the WeChat app is installed. */
    boolean b();

    /** The API level the installed WeChat supports. */
    int c();

    /** Sends a request to WeChat. */
    boolean a(h req);

    /** Lets go of WeChat. */
    void a();
}
