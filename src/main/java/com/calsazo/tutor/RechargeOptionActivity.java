/*
 * Offers two recharge methods as clickable rows, each handled by its own listener object, and
 * relays the outcome back to its caller. A result for request code 10000 that has data and a code
 * of 1001, 20000 or 20001 is passed on unchanged, and this screen then finishes. Any other result
 * leaves the screen open.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.calsazo.base.BaseFragmentActivity;

public class RechargeOptionActivity extends BaseFragmentActivity {
	private RelativeLayout option1Layout;
	private RelativeLayout option2Layout;

	double defaultAmount = 800;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_option);

		option1Layout = (RelativeLayout) findViewById(R.id.recharge_option_layout1);
		option2Layout = (RelativeLayout) findViewById(R.id.recharge_option_layout2);

		option1Layout.setOnClickListener(new RechargeCardOpenListener(this));
		option2Layout.setOnClickListener(new WalletDialogClickListener(this));
	}

	@Override
	public int titleRes() {
		return R.string.recharge_method;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 is the code RechargeCardActivity returns after a successful card recharge.
		if (requestCode == 10000 && data != null &&
				(resultCode == 1001 || resultCode == 20000
						|| resultCode == 20001) ) {
			setResult(resultCode, data);
			finish();
		}
	}

}
