/*
 * Retry handler for QuestionDetailActivity. With no network, it shows a toast asking the user to
 * check network settings. Otherwise it reloads the question through loadQuestion.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.view.View;

import com.calsazo.check.NetworkUtils;
import com.calsazo.util.ViewUtils;

final class NetworkCheckRefreshListener implements View.OnClickListener {
    final QuestionDetailActivity activity;

    NetworkCheckRefreshListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Checked on every click, so no reload starts while offline.
        if ( ! NetworkUtils.isNetworkAvailable(activity.activity) ) {
            ViewUtils.showToast((Context) activity.activity, "网络未连接，请检查网络设置");
        } else {
            activity.loadQuestion();
        }
    }
}
