/*
 * Sends both pull gestures on the circle list to the fragment's static loadByAction. The action
 * constant is read from the fragment each time. The pulled view argument is ignored, so the
 * listener behaves the same on any list it is attached to.
 */
package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull down refreshes (ACTION_REFRESH), a pull up loads more (ACTION_LOAD_MORE).
 */
final class CircleFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final CircleFragment fragment;

    CircleFragmentRefreshListener(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        CircleFragment.loadByAction(fragment, fragment.ACTION_REFRESH);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        CircleFragment.loadByAction(fragment, fragment.ACTION_LOAD_MORE);
    }
}
