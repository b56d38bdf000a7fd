/*
 * Pull-to-refresh listener for the subject detail list that turns each pull into a loadPage call
 * for the fragment's subjectId.
 */
package com.calsazo.tutor.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * onPullDownToRefresh resets to page 1 with mode 1. onPullUpToRefresh requests currentPage with mode 2, and only when activity
 * is set.
 */
final class SubjectRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final SubjectDetailFragment fragment;

    SubjectRefreshListener(SubjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // currentPage is reset before the call, so later pull-ups continue from the first page.
        this.fragment.currentPage = 1;
        this.fragment.loadPage(1, this.fragment.currentPage, this.fragment.subjectId);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (this.fragment.activity != null) {
            // This listener does not advance currentPage itself. It passes on whatever value the
            // fragment holds.
            this.fragment.loadPage(2, this.fragment.currentPage, this.fragment.subjectId);
        }
    }
}
