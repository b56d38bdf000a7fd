/*
 * Starts a wallet recharge through PayLauncher.startPay, with the wallet recharge title resource
 * and PayType.WALLET, and passes null as the second argument.
 */
package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.pay.PayLauncher;
import com.calsazo.tutor.pay.PayType;

final class WalletDialogClickListener implements View.OnClickListener {
    final RechargeOptionActivity activity;

    WalletDialogClickListener(RechargeOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PayLauncher.startPay(activity, null, R.string.wallet_recharge_title, PayType.WALLET);
    }
}
