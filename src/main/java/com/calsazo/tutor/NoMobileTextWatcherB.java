package com.calsazo.tutor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Second field watcher; it behaves the same as NoMobileTextWatcher.
 */
final class NoMobileTextWatcherB implements TextWatcher {
    final Register_NoMobile activity;

    NoMobileTextWatcherB(Register_NoMobile activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same updateSubmitState as the other two watchers, so the check never depends on which field
        // changed.
        activity.updateSubmitState();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
