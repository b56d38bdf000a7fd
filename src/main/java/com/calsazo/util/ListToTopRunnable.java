package com.calsazo.util;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Moves a pull-to-refresh list back to its first row; posted to the view so it runs after layout.
 */
final class ListToTopRunnable implements Runnable {
    final PullToRefreshListView list;

    ListToTopRunnable(PullToRefreshListView list) {
        this.list = list;
    }

    @Override
    public final void run() {
        list.getRefreshableView().setSelection(0);
    }
}
