package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.i;

/**
 * a() loads with loadMoreType, the same as b() in the refresh listener.
 */
final class CircleFragmentLoadListener implements i {
    final CircleFragment fragment;

    CircleFragmentLoadListener(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.loadAction(fragment.loadMoreType);
    }
}
