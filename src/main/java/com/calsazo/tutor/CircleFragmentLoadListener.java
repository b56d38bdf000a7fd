package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Loads more (ACTION_LOAD_MORE), the same as a pull up in the refresh listener.
 */
final class CircleFragmentLoadListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final CircleFragment fragment;

    CircleFragmentLoadListener(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLastItemVisible() {
        CircleFragment.loadByAction(fragment, fragment.ACTION_LOAD_MORE);
    }
}
