/*
 * Preset button for 5000: clears the custom amount field, selects this option, stores "5000" and
 * refreshes the pay view.
 */
package com.calsazo.tutor;

import android.view.View;

final class Amount5000ClickListener implements View.OnClickListener {
    final VipRechargePayFragment fragment;

    Amount5000ClickListener(VipRechargePayFragment vipRechargePayFragment) {
        fragment = vipRechargePayFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.amountEdit.setText("");
        fragment.selectAmount5000();
        // Assigned after the field is cleared, so a watcher that copies the field's text into
        // amount, as AmountTextWatcher does, cannot leave it empty.
        fragment.amount = "5000";
        fragment.updatePayView();
    }
}
