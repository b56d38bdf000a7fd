// Stand-in for the WeChat SDK (the send-message request, under the name the callers use): holds the transaction, message and scene; the stand-in client never sends it.
package com.tencent.mm.sdk.modelmsg;

public class h {

    /** transaction */
    public String a;

    /** message */
    public WXMediaMessage c;

    /** scene */
    public int d;
}
