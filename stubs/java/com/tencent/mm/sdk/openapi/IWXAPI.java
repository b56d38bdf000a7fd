// Stand-in for the WeChat SDK (IWXAPI): no WeChat app is there, so it reports the app as not installed and sends nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean sendReq(BaseReq req);

    /** Whether the WeChat app is installed (the name the callers use). */
    boolean b();
}
