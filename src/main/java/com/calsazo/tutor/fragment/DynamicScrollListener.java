/*
 * Scroll listener that posts a ScrollEvent to the default EventBus on every scroll callback. The
 * event carries the list's current vertical offset from ListScrollUtils.getScrollY, so subscribers
 * can follow the scroll without holding the list.
 */
package com.calsazo.tutor.fragment;

import android.widget.AbsListView;

import com.calsazo.tutor.event.ScrollEvent;
import com.calsazo.tutor.util.ListScrollUtils;

final class DynamicScrollListener implements AbsListView.OnScrollListener {
    final android.support.v4.app.Fragment fragment;

    DynamicScrollListener(android.support.v4.app.Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Scroll state changes are ignored. Only position updates are published.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        de.greenrobot.event.EventBus.getDefault().post(new ScrollEvent(ListScrollUtils.getScrollY(view)));
    }
}
