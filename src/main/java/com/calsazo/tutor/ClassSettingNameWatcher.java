/*
 * Flags the settings fragment as dirty after any edit of the watched text. The other two callbacks
 * do nothing, and the flag is only ever set to true here.
 */
package com.calsazo.tutor;

import android.text.Editable;
import android.text.TextWatcher;

final class ClassSettingNameWatcher implements TextWatcher {
    final ClassSettingFragment fragment;

    ClassSettingNameWatcher(ClassSettingFragment fragment) {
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
        // setText called from code also fires this, so values filled in after the watcher is added
        // count as a change.
        fragment.dirty = true;
    }
}
