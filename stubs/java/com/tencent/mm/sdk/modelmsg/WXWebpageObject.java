// Stand-in for the WeChat SDK (WXWebpageObject): the web page a message would share; nothing is sent.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

    public String webpageUrl;
}
