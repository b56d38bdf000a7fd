/*
 * When the verification dialog reports success, starts the countdown on the Register_NoMobile
 * screen that asked for the salt code.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.widget.VerifySuccessListener;

final class SaltCodeDialogListener implements VerifySuccessListener {
    final RegisterSaltCodeCallback parent;

    SaltCodeDialogListener(RegisterSaltCodeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.activity.startCountDown();
    }
}
