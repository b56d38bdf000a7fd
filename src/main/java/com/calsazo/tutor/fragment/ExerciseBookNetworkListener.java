package com.calsazo.tutor.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.util.ListStateHelper;

final class ExerciseBookNetworkListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final TeacherExerciseBookFragment fragment;

    ExerciseBookNetworkListener(TeacherExerciseBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLastItemVisible() {
        // Offline, only the no-network state is shown: no toast and no delayed onRefreshComplete() call.
        if (!NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
            this.fragment.listHelper.setState(ListStateHelper.STATE_ERROR);
        } else if (this.fragment.adapter == null || this.fragment.adapter.getCount() == 0) {
            // An empty list is reloaded from page 1. Otherwise pageNo is loaded on top.
            // Both are skipped while loading.
            if (!this.fragment.loading) {
                this.fragment.loading = true;
                this.fragment.pageNo = 1;
                this.fragment.loadPage(this.fragment.pageNo);
            }
        } else if (!this.fragment.loading) {
            this.fragment.loading = true;
            this.fragment.loadPage(this.fragment.pageNo);
        }
    }
}
