package com.calsazo.tutor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Third field watcher; it behaves the same as NoMobileTextWatcher.
 */
final class NoMobileTextWatcherC implements TextWatcher {
    final Register_NoMobile activity;

    NoMobileTextWatcherC(Register_NoMobile activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shares updateSubmitState with watchers A and B so all fields are checked together.
        activity.updateSubmitState();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
