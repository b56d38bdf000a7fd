/*
 * When the request succeeds, fires the 'requestTeacherSuccess' event on the page's document
 * through ResultActivity.sendJavascript; a failure leaves the page untouched.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;

final class JsTriggerCallback implements ApiListener {
    final ResultActivity activity;

    JsTriggerCallback(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object object) {
        activity.sendJavascript("$(document).trigger('requestTeacherSuccess');");
    }

    @Override
    public void onFailure(final Object object) {
    }
}
