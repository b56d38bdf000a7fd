/*
 * Screen that only sets the fragment_vip_complain layout on creation and leaves everything else to
 * BaseFragmentActivity.
 */
package com.calsazo.tutor.activity;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.R;

public class VipComplainActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_vip_complain);
	}
	
}
