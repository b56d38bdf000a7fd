/*
 * When the last row becomes visible, requests another page of the subject book list unless one is
 * already loading; offline it only sets the list helper to the error state. isPageLoading is set
 * before requestPage, so repeated last-item events during a request are ignored.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.util.ListStateHelper;

/**
 * 加载更多监听器
 *
 */
final class SubjectBookLoadMoreListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener {

    private final MySubjectBookFragement owner;

    SubjectBookLoadMoreListener(MySubjectBookFragement fragment) {
        this.owner = fragment;
    }

    @Override
    public void onLastItemVisible() {
        if (!NetworkUtils.isNetworkAvailable(owner.getActivity())) {
            owner.listHelper.setState(ListStateHelper.STATE_ERROR);
        } else {
            // Same rule as the pull listener: an empty list starts again from page 1.
            if (this.owner.adapter == null || this.owner.adapter.getCount() == 0) {
                if (!this.owner.isPageLoading) {
                    this.owner.isPageLoading = true;
                    this.owner.pageNo = 1;
                    this.owner.requestPage(false, this.owner.pageNo);
                }
            } else if (!this.owner.isPageLoading) {
                this.owner.isPageLoading = true;
                // pageNo is sent as it stands, so it must already hold the page to load; this
                // listener never increments it.
                this.owner.requestPage(false, this.owner.pageNo);
            }
        }
    }
}
