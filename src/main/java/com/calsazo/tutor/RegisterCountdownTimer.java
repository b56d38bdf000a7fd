/*
 * Runs a 60-second countdown on Register_HaveMobile's get-code button, updating its label and
 * color once a second.
 */
package com.calsazo.tutor;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

final class RegisterCountdownTimer extends CountDownTimer {
    final Register_HaveMobile activity;

    RegisterCountdownTimer(Register_HaveMobile activity) {
        super(60000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Example: with 59,800 ms left the label shows 59, because integer division drops the
        // remainder.
        activity.getCodeButton.setText(millisUntilFinished / 1000L + "秒后重发");
        activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.code_button_counting));
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public final void onFinish() {
        activity.fromType = 0;
        activity.getCodeButton.setText("发送验证码");
        // Only onFinish re-enables the button and restores the ready color; onTick changes only
        // the label and color.
        activity.getCodeButton.setEnabled(true);
        activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.code_button_ready));
    }
}
