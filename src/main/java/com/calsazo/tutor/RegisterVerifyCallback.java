package com.calsazo.tutor;

/**
 * After verification succeeds, it calls the activity accessor and then marks fromType as 1.
 */
final class RegisterVerifyCallback implements com.calsazo.tutor.widget.VerifySuccessListener {
    final Register_HaveMobile activity;

    RegisterVerifyCallback(Register_HaveMobile activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.startCountDown();
        // Set after the countdown starts; RegisterCountdownTimer.onFinish sets it back to 0.
        activity.fromType = 1;
    }
}
