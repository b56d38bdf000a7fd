/*
 * Selects payment platform 3: shows its check mark, hides platform 1's, stores 3 in the fragment
 * and refreshes the pay view. PayClickListener sends this value as the platform parameter.
 */
package com.calsazo.tutor;

import android.view.View;

final class PayTypeThreeClickListener implements View.OnClickListener {
    final VipRechargePayFragment fragment;

    PayTypeThreeClickListener(VipRechargePayFragment vipRechargePayFragment) {
        fragment = vipRechargePayFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.platformOneCheck.setVisibility(View.GONE);
        fragment.platformThreeCheck.setVisibility(View.VISIBLE);
        fragment.platform = 3;
        fragment.updatePayView();
    }
}
