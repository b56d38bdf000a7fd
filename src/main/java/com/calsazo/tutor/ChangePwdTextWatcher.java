/*
 * Keeps ChangePwdActivity's confirm button in step with both password fields. It is either
 * disabled, with grey text and the notenable background, or enabled, with white text and
 * button_selector2.
 */
package com.calsazo.tutor;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class ChangePwdTextWatcher implements TextWatcher {
    final ChangePwdActivity activity;

    ChangePwdTextWatcher(ChangePwdActivity changePwdActivity) {
        activity = changePwdActivity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Reads both fields, so the result does not depend on which one changed. Confirm is enabled
     * only when both have at least 6 characters after trimming; " 12345 " trims to 5 and stays
     * disabled.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        final String oldPassword = activity.oldPasswordEdit.getText().toString();
        final String newPassword = activity.newPasswordEdit.getText().toString();
        // Length is measured after trim, matching the trimmed values onClick sends. An empty field
        // fails the isEmpty test before any trim runs.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || oldPassword.trim().length() < 6 || newPassword.trim().length() < 6) {
            // Grey is set as a single colour, replacing the white colour state list that the
            // enabled branch installs.
            activity.confirmButton.setTextColor(Color.rgb(143, 143, 143));
            activity.confirmButton.setEnabled(false);
            activity.confirmButton.setBackgroundResource(R.drawable.notenable_background);
        } else {
            activity.confirmButton.setEnabled(true);
            activity.confirmButton.setTextColor(activity.getResources().getColorStateList(R.color.white));
            activity.confirmButton.setBackgroundResource(R.drawable.button_selector2);
        }
    }
}
