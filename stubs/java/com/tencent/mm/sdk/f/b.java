// Stand-in for the WeChat SDK (the event handler, under the name the callers use): requests and responses from WeChat; with no WeChat app none arrive.
package com.tencent.mm.sdk.f;

public interface b {

    void onReq(com.tencent.mm.sdk.d.a_2 req);

    void onResp(com.tencent.mm.sdk.d.b resp);
}
