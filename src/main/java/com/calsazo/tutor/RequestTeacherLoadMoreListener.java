/*
 * Hooks the end of the teacher list: when the last item becomes visible,
 * RequestTeacherChoiceActivity.reloadTeachers runs, so scrolling to the bottom and pulling up lead
 * to the same call.
 */
package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Makes the same activity call as the refresh listener's onPullUpToRefresh.
 */
final class RequestTeacherLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final RequestTeacherChoiceActivity activity;

    RequestTeacherLoadMoreListener(RequestTeacherChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        RequestTeacherChoiceActivity.reloadTeachers(activity);
    }
}
