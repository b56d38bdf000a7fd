/*
 * Runs when the captcha in VerifyCodeDialog passes during a password reset.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.widget.VerifySuccessListener;

final class ForgotPwdCaptchaDialogListener implements VerifySuccessListener {
    final ForgotPwdSubmitClickListener outer;

    ForgotPwdCaptchaDialogListener(ForgotPwdSubmitClickListener forgotPwdSubmitClickListener) {
        outer = forgotPwdSubmitClickListener;
    }

    @Override // com.calsazo.tutor.widget.VerifySuccessListener
    public final void onSuccess() {
        ForgotPwdActivity_v4.startCountdown(outer.activity);
        // The value 1 makes ForgotPwdResetResponseListener report a rejected code as wrong rather
        // than expired; ForgotPwdCountdownTimer.onFinish sets it back to 0.
        outer.activity.countdownSeconds = 1;
    }
}
