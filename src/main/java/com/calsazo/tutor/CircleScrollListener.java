package com.calsazo.tutor;

import android.widget.AbsListView;

import com.calsazo.tutor.event.ScrollEvent;
import com.calsazo.tutor.util.ListScrollUtils;
import de.greenrobot.event.EventBus;

final class CircleScrollListener implements AbsListView.OnScrollListener {
    final CircleFragment fragment;

    CircleScrollListener(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Every scroll callback posts the current vertical offset as a ScrollEvent through EventBus.getDefault().
        // Scroll-state changes are ignored.
        ScrollEvent scrollEvent = new ScrollEvent(ListScrollUtils.getScrollY(view));
        EventBus.getDefault().post(scrollEvent);
    }
}
