package com.calsazo.tutor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Makes any edit to this field re-run the same activity check.
 */
final class NoMobileTextWatcher implements TextWatcher {
    final Register_NoMobile activity;

    NoMobileTextWatcher(Register_NoMobile activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // All three NoMobile watchers call updateSubmitState, so an edit in any field re-runs the
        // form check.
        activity.updateSubmitState();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
