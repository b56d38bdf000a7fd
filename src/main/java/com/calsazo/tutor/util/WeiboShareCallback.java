/*
 * Weibo request listener whose a() moves to the static ShareManager activity's UI thread to report
 * the share result.
 */
package com.calsazo.tutor.util;

final class WeiboShareCallback implements com.weibo.sdk.android.net.g {
    final ShareManager shareManager;
    WeiboShareCallback(ShareManager manager) {
        this.shareManager = manager;
    }
    @Override
    public void a() {
        ShareManager.activity.runOnUiThread(new WeiboShareResultRunnable(this));
    }
}
