/*
 * Turns the nickname save button on or off as the field changes. While the field has text, the
 * button is clickable with white text and the active background. When the field is empty, it is
 * not clickable and gets grey text and a disabled background.
 */
package com.calsazo.tutor;

import android.text.Editable;
import android.text.TextWatcher;

final class NameTextWatcher implements TextWatcher {
    final UpdateNameAndSchoolActivity activity;

    NameTextWatcher(UpdateNameAndSchoolActivity updateNameAndSchoolActivity) {
        activity = updateNameAndSchoolActivity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The state is worked out again from the field on every edit, not from the callback
        // arguments, so it follows the text after the latest change.
        if (activity.nicknameEdit.getText().length() > 0) {
            activity.saveButton.setTextColor(activity.getResources().getColorStateList(R.color.white));
            activity.saveButton.setClickable(true);
            activity.saveButton.setBackgroundResource(R.drawable.button_selector2);
        } else if (activity.nicknameEdit.getText().length() == 0) {
            activity.saveButton.setTextColor(activity.getResources().getColorStateList(R.color.gray_light_word_unenable));
            activity.saveButton.setClickable(false);
            activity.saveButton.setBackgroundResource(R.drawable.notenable_background);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
