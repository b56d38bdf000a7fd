/*
 * Enables or disables RechargeCardPayActivity's pay button as the card input changes, and hides
 * hintView on any edit. The trimmed input is passed to com.tencent.c.q.e. A true result gives the
 * disabled state and look; otherwise the button is enabled with the red background.
 */
package com.calsazo.tutor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PayCodeWatcher implements TextWatcher {
    final RechargeCardPayActivity activity;

    PayCodeWatcher(RechargeCardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, before either branch.
        activity.hintView.setVisibility(View.GONE);
        if ( com.tencent.c.q.e(activity.cardInput.getText().toString().trim()) ) {
            // Both enabled and clickable are turned off, so the button neither looks active nor
            // accepts clicks.
            activity.payButton.setEnabled(false);
            activity.payButton.setClickable(false);
            activity.payButton.setBackgroundResource(R.drawable.btn_submit_disabled);
            activity.payButton.setTextColor(activity.getResources().getColor(R.color.submit_text_disabled));
            return;
        }
        // Reached only when the check returns false.
        activity.payButton.setEnabled(true);
        activity.payButton.setClickable(true);
        activity.payButton.setBackgroundResource(R.drawable.btn_red_enabled);
        activity.payButton.setTextColor(activity.getResources().getColorStateList(R.color.submit_text_enabled));
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
