// Stand-in for the WeChat SDK (BaseResp): the type of a response from WeChat; with no WeChat app none is ever made.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
