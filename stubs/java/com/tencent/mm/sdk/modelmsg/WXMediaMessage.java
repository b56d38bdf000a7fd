// Stand-in for the WeChat SDK (WXMediaMessage): holds a message to share; the stand-in clients never send it.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {

    public Object mediaObject;

    public String title;

    public String description;

    /** The thumbnail would only travel with a sent message, and none is sent, so it is not kept. */
    public void setThumbImage(Bitmap thumb) {
    }
}
