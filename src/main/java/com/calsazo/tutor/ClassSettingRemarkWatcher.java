/*
 * Sets the fragment's dirty flag to true after every change to the watched text and never sets it
 * back to false. beforeTextChanged and onTextChanged are empty.
 */
package com.calsazo.tutor;

import android.text.Editable;
import android.text.TextWatcher;

final class ClassSettingRemarkWatcher implements TextWatcher {
    final ClassSettingFragment fragment;

    ClassSettingRemarkWatcher(ClassSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This also fires on programmatic setText, not only on typing.
        fragment.dirty = true;
    }
}
