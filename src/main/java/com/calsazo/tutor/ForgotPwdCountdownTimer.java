/*
 * Drives ForgotPwdActivity_v4's send-code button for 60 seconds with one-second ticks. Each tick
 * shows the seconds left, with a resend suffix, in the counting colour. On finish the button is
 * re-enabled with its original label and the ready colour.
 */
package com.calsazo.tutor;

import android.os.CountDownTimer;

final class ForgotPwdCountdownTimer extends CountDownTimer {
    final ForgotPwdActivity_v4 activity;

    ForgotPwdCountdownTimer(ForgotPwdActivity_v4 forgotPwdActivity_v4) {
        super(60000L, 1000L);
        activity = forgotPwdActivity_v4;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        // Zero marks the code as expired for ForgotPwdResetResponseListener.
        activity.countdownSeconds = 0;
        activity.sendCodeButton.setText("发送验证码");
        activity.sendCodeButton.setEnabled(true);
        activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.code_button_ready_forgot));
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // millisUntilFinished is the milliseconds left, floored to seconds. For example, 42500 shows 42.
        activity.sendCodeButton.setText((millisUntilFinished / 1000) + "秒后重发");
        activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.code_button_counting));
    }
}
