package com.calsazo.tutor;

import android.content.Intent;
import android.view.View;

/**
 * WalletPayFragment's second payment row: platform 3 (WeChat) is chosen, its mark shows, and the
 * pay button works.
 */
final class ThirdPartyPayClickListener implements View.OnClickListener {
	final WalletPayFragment fragment;
	final Intent intent;

	ThirdPartyPayClickListener(WalletPayFragment fragment, Intent intent) {
		this.fragment = fragment;
		this.intent = intent;
	}

	@Override
	public final void onClick(View v) {
		fragment.platform = 3;
		fragment.checkedImage.setVisibility(View.INVISIBLE);
		fragment.uncheckedImage.setVisibility(View.VISIBLE);
		fragment.payButton.setClickable(true);
	}
}
