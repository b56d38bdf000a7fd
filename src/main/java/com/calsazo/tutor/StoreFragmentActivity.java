package com.calsazo.tutor;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;

/**
 * Shows StoreFragment (its web page) alone; nothing else in the app hosts it.
 */
public class StoreFragmentActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container_layout);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new StoreFragment()).commitAllowingStateLoss();
	}
}
