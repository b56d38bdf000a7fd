package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.util.LoginUtil;

/**
 * Opens login on the HomeActivity instance rather than on this activity.
 */
final class HomeClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;

    HomeClickListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LoginUtil.openLogin(HomeActivity.getInstance());
    }
}
