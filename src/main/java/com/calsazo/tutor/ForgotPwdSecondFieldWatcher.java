/*
 * TextWatcher for the password field that sets ForgotPwdActivity_v4's submit button from both
 * inputs on every change. Both inputs must reach 6 characters before the button is made clickable
 * with enabled colours. The password length is tested first and the verify code second.
 */
package com.calsazo.tutor;

import android.text.Editable;
import android.text.TextWatcher;

final class ForgotPwdSecondFieldWatcher implements TextWatcher {
    final ForgotPwdActivity_v4 activity;

    ForgotPwdSecondFieldWatcher(ForgotPwdActivity_v4 forgotPwdActivity_v4) {
        activity = forgotPwdActivity_v4;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // A password shorter than 6 characters changes nothing, leaving the button in its last
        // state.
        if (activity.passwordEdit.getText().length() >= 6) {
            if (activity.verifyCodeEdit.getText().length() >= 6) {
                activity.submitButton.setClickable(true);
                activity.submitButton.setTextColor(activity.getResources().getColorStateList(R.color.submit_text_enabled));
                activity.submitButton.setBackgroundResource(R.drawable.btn_submit_enabled);
                return;
            }
            // A long enough password with a short code turns the button back to unclickable with
            // the disabled look.
            activity.submitButton.setClickable(false);
            activity.submitButton.setTextColor(activity.getResources().getColorStateList(R.color.submit_text_disabled_state));
            activity.submitButton.setBackgroundResource(R.drawable.btn_submit_disabled);
        }
    }
}
