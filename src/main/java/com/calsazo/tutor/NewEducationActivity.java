package com.calsazo.tutor;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;

/**
 * Shows NewEducationFragment (the history tab with its failed-upload bar) alone; nothing else in
 * the app hosts it.
 */
public class NewEducationActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container_layout);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new NewEducationFragment()).commitAllowingStateLoss();
	}
}
