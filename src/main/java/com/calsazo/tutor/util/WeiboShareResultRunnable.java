/*
 * Runs on the UI thread after a Weibo post, notifies the rest of the app through EventBus, and
 * shows a success toast.
 */
package com.calsazo.tutor.util;

import com.calsazo.tutor.event.PayCancelEvent;
import com.calsazo.tutor.event.PayResultEvent;
import com.calsazo.util.ViewUtils;

final class WeiboShareResultRunnable implements Runnable {
    final WeiboShareCallback weiboShareCallback;

    WeiboShareResultRunnable(WeiboShareCallback callback) {
        this.weiboShareCallback = callback;
    }

    @Override
    public void run() {
        // shareType 1 posts a PayResultEvent with one more share and 2 posts a PayCancelEvent. Every
        // type, including other values, still shows the success toast.
        switch (this.weiboShareCallback.shareManager.shareType) {
            case 1:
                // The event carries one extra share and no reply change; position and praiseState
                // are set to -1.
                PayResultEvent event = new PayResultEvent();
                event.position = -1;
                event.shareCountChange = 1;
                event.praiseState = -1;
                event.replyCountChange = 0;
                de.greenrobot.event.EventBus.getDefault().post(event);
                break;
            case 2:
                de.greenrobot.event.EventBus.getDefault().post(new PayCancelEvent());
                break;
            default:
                break;
        }

        // Uses the static activity, so it must still be set when the result arrives.
        ViewUtils.showToast(ShareManager.activity, "已成功分享到新浪微博");
    }
}
