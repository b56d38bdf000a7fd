package com.calsazo.tutor;

import android.view.View;

/**
 * The follow button: batch-follows the chosen teachers through teacherFragment, which must
 * already be set.
 */
final class RecommendRefreshListener implements View.OnClickListener {
    final RecommendTeacherActivity activity;

    RecommendRefreshListener(RecommendTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.teacherFragment.refreshTeacherList();
    }
}
