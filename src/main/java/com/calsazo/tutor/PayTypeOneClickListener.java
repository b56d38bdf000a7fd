/*
 * Selects payment platform 1: shows its check mark, hides platform 3's, stores 1 in the fragment
 * and refreshes the pay view. PayClickListener sends this value as the platform parameter.
 */
package com.calsazo.tutor;

import android.view.View;

final class PayTypeOneClickListener implements View.OnClickListener {
    final VipRechargePayFragment fragment;

    PayTypeOneClickListener(VipRechargePayFragment vipRechargePayFragment) {
        fragment = vipRechargePayFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.platformOneCheck.setVisibility(View.VISIBLE);
        fragment.platformThreeCheck.setVisibility(View.GONE);
        fragment.platform = 1;
        fragment.updatePayView();
    }
}
