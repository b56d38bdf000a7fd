package com.calsazo.tutor;

import android.app.Activity;
import android.content.Context;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;

/**
 * Login that follows a reset. The screen returns RESULT_OK and closes whether the login
 * succeeds or fails.
 */
final class ForgotPwdLoginListener implements ApiListener {
    final ForgotPwdActivity_v4 activity;

    ForgotPwdLoginListener(ForgotPwdActivity_v4 forgotPwdActivity_v4) {
        activity = forgotPwdActivity_v4;
    }

    @Override // com.calsazo.tutor.request.ApiListener
    public final void onSuccess(Object result) {
        HomeActivity.getInstance();
        HomeActivity.refreshSession();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override // com.calsazo.tutor.request.ApiListener
    public final void onFailure(Object error) {
        // error must be a String here, or the cast throws.
        ViewUtils.showToast((Context) activity, (String) error);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
