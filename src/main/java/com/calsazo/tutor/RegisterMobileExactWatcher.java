/*
 * Sets Register_HaveMobile's submit button as text changes. It is enabled only when codeEdit holds
 * exactly 6 characters and passwordEdit holds at least 6.
 */
package com.calsazo.tutor;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterMobileExactWatcher implements TextWatcher {
    final Register_HaveMobile activity;

    RegisterMobileExactWatcher(Register_HaveMobile activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: a 7-character code with an 8-character password fails here, though
        // RegisterMobileWatcher, which accepts 6 or more, would enable the button.
        if ( 6 == activity.codeEdit.getText().length() && activity.passwordEdit.getText().length() >= 6 ) {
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
