// Stand-in for the WeChat SDK (IWXAPIEventHandler): the callbacks for requests and responses coming from WeChat; with no WeChat app none arrive.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
