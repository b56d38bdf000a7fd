/*
 * Passes an API outcome on to an optional ResultCallback and drops the reply object; with a null
 * callback both outcomes are ignored.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;

final class ChoiceResultCallback implements ApiListener {
    final RequestTeacherChoiceActivity activity;
    final ResultCallback callback;

    ChoiceResultCallback(RequestTeacherChoiceActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Object object) {
        // Null is allowed, so a caller with no follow-up step can pass it.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onFailure(final Object object) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
