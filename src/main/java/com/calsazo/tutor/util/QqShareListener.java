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

        // Same shareType mapping as the Weibo result: 1 posts a PayResultEvent with status 0 and 2
        // posts a PayCancelEvent. Unlike Weibo, no toast is shown.
        switch (this.shareManager.shareType) {
            case 1:
                PayResultEvent event = new PayResultEvent();
                event.type = -1;
                event.category = 1;
                event.source = -1;
                event.status = 0;
                de.greenrobot.event.c.a().c(event);
                break;
            case 2:
                de.greenrobot.event.c.a().c(new PayCancelEvent());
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
