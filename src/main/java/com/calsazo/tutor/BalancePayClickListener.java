package com.calsazo.tutor;

import android.content.Intent;
import android.view.View;

/**
 * WalletPayFragment's first payment row: platform 1 (Alipay) is chosen, its mark shows, and the
 * pay button works.
 */
final class BalancePayClickListener implements View.OnClickListener {
	final WalletPayFragment fragment;
	final Intent intent;

	BalancePayClickListener(WalletPayFragment fragment, Intent intent) {
		this.fragment = fragment;
		this.intent = intent;
	}

	@Override
	public final void onClick(View v) {
		fragment.platform = 1;
		fragment.checkedImage.setVisibility(View.VISIBLE);
		fragment.uncheckedImage.setVisibility(View.INVISIBLE);
		fragment.payButton.setClickable(true);
	}
}
