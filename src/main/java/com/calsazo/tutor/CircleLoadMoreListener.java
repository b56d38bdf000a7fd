package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.i;

/**
 * a() loads pageLast, the same as b() in the refresh listener.
 */
final class CircleLoadMoreListener implements i {
    final CircleDetailActivity activity;

    CircleLoadMoreListener(CircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.loadPage(activity.pageLast);
    }
}
