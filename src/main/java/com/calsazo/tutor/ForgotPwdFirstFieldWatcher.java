/*
 * Updates ForgotPwdActivity_v4's submit button as the user types, depending on whether
 * verifyCodeEdit and passwordEdit both hold at least 6 characters. It reads both fields itself
 * instead of using the changed text. ForgotPwdSecondFieldWatcher applies the same rule with the
 * two checks in the opposite order.
 */
package com.calsazo.tutor;

import android.text.Editable;
import android.text.TextWatcher;

final class ForgotPwdFirstFieldWatcher implements TextWatcher {
    final ForgotPwdActivity_v4 activity;

    ForgotPwdFirstFieldWatcher(ForgotPwdActivity_v4 forgotPwdActivity_v4) {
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
        // When the verify code has fewer than 6 characters, nothing is changed, so the button
        // keeps the state it last had.
        if (activity.verifyCodeEdit.getText().length() >= 6) {
            if (activity.passwordEdit.getText().length() >= 6) {
                // The button is made clickable rather than enabled, so the colour state list and
                // background carry the visible difference.
                activity.submitButton.setClickable(true);
                activity.submitButton.setTextColor(activity.getResources().getColorStateList(R.color.submit_text_enabled));
                activity.submitButton.setBackgroundResource(R.drawable.btn_submit_enabled);
                return;
            }
            activity.submitButton.setClickable(false);
            activity.submitButton.setTextColor(activity.getResources().getColorStateList(R.color.submit_text_disabled_state));
            activity.submitButton.setBackgroundResource(R.drawable.btn_submit_disabled);
        }
    }
}
