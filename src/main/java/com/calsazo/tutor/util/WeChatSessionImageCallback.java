/*
 * Image-loader listener for WeChat shares with categoryResId 2. The thumbnail is loaded at 100 by
 * 100, and when loading completes the message gets the image, title and description and is sent
 * through ShareManager's wxApi with the stored scene. The other callbacks are empty, so a failed
 * or cancelled load shares nothing.
 */
package com.calsazo.tutor.util;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

final class WeChatSessionImageCallback implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ShareManager shareManager;
    final WXMediaMessage message;
    final String title;
    final String description;
    final int scene;

    WeChatSessionImageCallback(ShareManager shareManager, WXMediaMessage message, String title, String description, int scene) {
        this.shareManager = shareManager;
        this.message = message;
        this.title = title;
        this.description = description;
        this.scene = scene;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The message object was built by shareWebpageToWeChat, and only its thumbnail and text
        // are added here.
        message.setThumbImage(loadedImage);
        message.title = title;
        message.description = description;
        final com.tencent.mm.sdk.modelmsg.h req = new com.tencent.mm.sdk.modelmsg.h();
        req.a = ShareManager.buildTransactionId("text");
        req.c = message;
        req.d = scene;
        // Uses the wxApi that ShareManager stored just before starting this load.
        shareManager.wxApi.a(req);
        // The check API also gets a() after the send, matching the other send paths.
        if (shareManager.wxCheckApi != null) {
            shareManager.wxCheckApi.a();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
