package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.i;

/**
 * Makes the same activity call as the refresh listener's b().
 */
final class RequestTeacherLoadMoreListener implements i {
    final RequestTeacherChoiceActivity activity;

    RequestTeacherLoadMoreListener(RequestTeacherChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        RequestTeacherChoiceActivity.access$3500(activity);
    }
}
