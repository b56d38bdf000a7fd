/*
 * Shows an error toast on FeedbackActivity. FeedbackResponseListener posts it with runOnUiThread
 * after a non-zero status or a failed request.
 */
package com.calsazo.tutor;

import android.content.Context;

import com.calsazo.util.ViewUtils;

final class FeedbackErrorRunnable implements Runnable {
    final FeedbackResponseListener outer;

    FeedbackErrorRunnable(FeedbackResponseListener feedbackResponseListener) {
        outer = feedbackResponseListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ViewUtils.showToast((Context) outer.activity, "出现错误");
    }
}
