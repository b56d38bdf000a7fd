/*
 * Runs on the UI thread after feedback is accepted: it clears the input, shows a thank-you toast
 * and closes FeedbackActivity.
 */
package com.calsazo.tutor;

import android.content.Context;

import com.calsazo.util.ViewUtils;

final class FeedbackSuccessRunnable implements Runnable {
    final FeedbackResponseListener outer;

    FeedbackSuccessRunnable(FeedbackResponseListener feedbackResponseListener) {
        outer = feedbackResponseListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        outer.activity.contentInput.setText("");
        ViewUtils.showToast((Context) outer.activity, "谢谢反馈");
        outer.activity.finish();
    }
}
