/*
 * Sets the pay fragment's name field to a text size of 15 sp while it holds text and 13 sp when it
 * is empty. It reads the field itself rather than the callback arguments. The other two callbacks
 * do nothing.
 */
package com.calsazo.tutor;

import android.text.Editable;
import android.text.TextWatcher;

final class NameFieldTextWatcher implements TextWatcher {
    final VipRechargePayFragment fragment;

    NameFieldTextWatcher(VipRechargePayFragment vipRechargePayFragment) {
        fragment = vipRechargePayFragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (fragment.nameEdit.getText().length() > 0) {
            fragment.nameEdit.setTextSize(15f);
        } else {
            fragment.nameEdit.setTextSize(13f);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
