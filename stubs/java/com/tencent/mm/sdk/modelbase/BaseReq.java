// Stand-in for the WeChat SDK (BaseReq): the type of a request to WeChat; the stand-in client sends none.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
