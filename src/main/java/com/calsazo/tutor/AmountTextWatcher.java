/*
 * Keeps the custom recharge amount field and the fragment's amount in step. It shows the clear
 * icon when an edit starts and hides it once the field is empty. Text that begins with 0 is
 * blanked. The field text is copied into amount before the pay style and pay view are refreshed.
 */
package com.calsazo.tutor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class AmountTextWatcher implements TextWatcher {
    final VipRechargePayFragment fragment;

    AmountTextWatcher(VipRechargePayFragment vipRechargePayFragment) {
        fragment = vipRechargePayFragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (fragment.amountEdit.getText().length() > 0) {
            if (String.valueOf(fragment.amountEdit.getText().toString().charAt(0)).equals("0")) {
                // Input such as "05" is dropped whole rather than trimmed, because the whole field
                // is cleared.
                fragment.amountEdit.setText("");
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        fragment.clearIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (fragment.amountEdit.getText() != null && fragment.amountEdit.getText().toString().length() == 0) {
            fragment.clearIcon.setVisibility(View.INVISIBLE);
        }

        fragment.updatePayStyle();
        fragment.amount = fragment.amountEdit.getText().toString();
        // An amount that starts with 0 skips the pay view refresh. An empty string does not start
        // with "0", so clearing the field still refreshes.
        if (!fragment.amount.startsWith("0")) {
            fragment.updatePayView();
        }
    }
}
