/*
 * Chooses wallet payment method one by recording orderNo "1" and swapping the check images. When
 * an intent was supplied and the pay result flag is set, it also writes platform 1 to the intent
 * and the fragment and enables the pay button.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;

final class WalletPayOneClickListener implements View.OnClickListener {
    final WalletPayFragment fragment;
    final Intent intent;

    WalletPayOneClickListener(WalletPayFragment walletPayFragment, Intent intent1) {
        fragment = walletPayFragment;
        intent = intent1;
    }

    @Override
    public final void onClick(View v) {
        if (intent != null) {
            if (fragment.payResultReceived) {
                intent.putExtra("platform", 1);
                fragment.platform = 1;
                fragment.payButton.setClickable(true);
                ColorStateList csl = fragment.getResources().getColorStateList(R.color.button_text_enabled);
                fragment.payButton.setTextColor(csl);
                fragment.payButton.setBackgroundResource(R.drawable.button_selector2);
            }
        }
        // orderNo is set even when the button stays disabled, so a later tap on a recharge option
        // can map it to platform 1.
        fragment.orderNo = "1";
        fragment.checkedImage.setVisibility(View.GONE);
        fragment.uncheckedImage.setVisibility(View.VISIBLE);
    }
}
