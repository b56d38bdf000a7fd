package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.util.LoginUtil;

/**
 * Returns to the HomeActivity instance rather than staying on this activity.
 */
final class HomeClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;

    HomeClickListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LoginUtil.goHome(HomeActivity.getInstance());
    }
}
