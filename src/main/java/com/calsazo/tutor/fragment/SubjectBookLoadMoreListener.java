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
        // Unlike the pull listener, offline only sets the no-network state: no toast and nothing
        // is posted.
        if (!NetworkUtils.isNetworkAvailable(owner.getActivity())) {
            owner.listHelper.setState(ListStateHelper.STATE_ERROR);
        } else {
            // Same rule as the pull listener: the loading state shows only while the list is
            // empty.
            if (this.owner.adapter == null || this.owner.adapter.getCount() == 0) {
                if (!this.owner.loading) {
                    this.owner.loading = true;
                    MySubjectBookFragement.showLoadingState(this.owner);
                    this.owner.requestPage(false, this.owner.pageNo);
                }
            } else if (!this.owner.loading) {
                this.owner.loading = true;
                this.owner.requestPage(false, this.owner.pageNo);
            }
        }
    }
}
