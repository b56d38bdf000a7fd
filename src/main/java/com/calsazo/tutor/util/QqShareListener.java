package com.calsazo.tutor.util;

import com.calsazo.tutor.event.PayCancelEvent;
import com.calsazo.tutor.event.PayResultEvent;

final class QqShareListener implements com.tencent.tauth.b {
    final ShareManager shareManager;

    QqShareListener(ShareManager manager) {
        this.shareManager = manager;
    }

    @Override
    public void a(Object response) {
        new StringBuilder("success : ").append(response.toString());

        // Same shareType mapping as the Weibo result: 1 posts a PayResultEvent with one more share and 2
        // posts a PayCancelEvent. Unlike Weibo, no toast is shown.
        switch (this.shareManager.shareType) {
            case 1:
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
    }

    /**
     * The other two callbacks do nothing.
     */
    @Override
    public void a(com.tencent.tauth.d error) {
    }

    @Override
    public void a() {
    }
}
