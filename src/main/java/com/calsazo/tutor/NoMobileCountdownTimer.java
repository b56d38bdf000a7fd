/*
 * Runs a 60-second countdown on Register_NoMobile's get-code button, updating its label and color
 * once a second.
 */
package com.calsazo.tutor;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

final class NoMobileCountdownTimer extends CountDownTimer {
    final Register_NoMobile activity;

    NoMobileCountdownTimer(Register_NoMobile activity) {
        super(60000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Example: with 42,300 ms left the label shows 42, because integer division drops the
        // remainder.
        activity.getCodeButton.setText("重发(" + millisUntilFinished / 1000L + ")秒");
        activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.code_button_counting));
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public final void onFinish() {
        activity.getCodeButton.setText("发送验证码");
        // Only onFinish re-enables the button and restores the ready text and color; onTick
        // changes only the label and color.
        activity.getCodeButton.setEnabled(true);
        activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.code_button_ready_forgot));
    }
}
