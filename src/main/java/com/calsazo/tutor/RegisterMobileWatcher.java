/*
 * Sets Register_HaveMobile's submit button as text changes. It is enabled when both codeEdit and
 * passwordEdit hold at least 6 characters, and disabled otherwise.
 */
package com.calsazo.tutor;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterMobileWatcher implements TextWatcher {
    final Register_HaveMobile activity;

    RegisterMobileWatcher(Register_HaveMobile activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: a 6- or 7-character code with a 6-character password passes; a 5-character code
        // fails whatever the password.
        if ( 6 <= activity.codeEdit.getText().length() && activity.passwordEdit.getText().length() >= 6 ) {
            activity.submitButton.setClickable(true);
            activity.submitButton.setTextColor(activity.getResources().getColorStateList(R.color.submit_text_enabled));
            activity.submitButton.setBackgroundResource(R.drawable.btn_submit_enabled);
            return;
        }
        // Only clickable is switched off, so the button's enabled state is left as it was while it
        // looks disabled.
        activity.submitButton.setClickable(false);
        activity.submitButton.setTextColor(activity.getResources().getColorStateList(R.color.submit_text_disabled_state));
        activity.submitButton.setBackgroundResource(R.drawable.btn_submit_disabled);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
