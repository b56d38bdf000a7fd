/*
 * Handles the reply to sending a teacher request: success closes RequestTeacherChoiceActivity with
 * RESULT_OK and a "request sent" toast, and failure closes it without setting a result.
 */
package com.calsazo.tutor;

import android.app.Activity;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;

final class RequestSentCallback implements ApiListener {
    final RequestTeacherChoiceActivity activity;

    RequestSentCallback(RequestTeacherChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object object) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        ViewUtils.showToast(activity.context, "请求已发出");
    }

    @Override
    public void onFailure(final Object object) {
        // No result is set, so the caller sees RESULT_CANCELED unless a result was set earlier.
        activity.finish();
    }
}
