package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.l;

/**
 * a() loads with refreshType and b() with loadMoreType.
 */
final class CircleFragmentRefreshListener implements l {
    final CircleFragment fragment;

    CircleFragmentRefreshListener(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.loadAction(fragment.refreshType);
    }

    @Override
    public final void b() {
        fragment.loadAction(fragment.loadMoreType);
    }
}
