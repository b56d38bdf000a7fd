/*
 * Preset button for 1000: clears the custom amount field, selects this option, stores "1000" and
 * refreshes the pay view.
 */
package com.calsazo.tutor;

import android.view.View;

final class Amount1000ClickListener implements View.OnClickListener {
    final VipRechargePayFragment fragment;

    Amount1000ClickListener(VipRechargePayFragment vipRechargePayFragment) {
        fragment = vipRechargePayFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.amountEdit.setText("");
        fragment.selectAmount1000();
        // Assigned after the field is cleared, so a watcher that copies the field's text into
        // amount, as AmountTextWatcher does, cannot leave it empty.
        fragment.amount = "1000";
        fragment.updatePayView();
    }
}
