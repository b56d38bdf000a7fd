package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.l;

/**
 * a() loads pageFirst and b() loads pageLast.
 */
final class CircleRefreshListener implements l {
    final CircleDetailActivity activity;

    CircleRefreshListener(CircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.loadPage(activity.pageFirst);
    }

    @Override
    public final void b() {
        activity.loadPage(activity.pageLast);
    }
}
