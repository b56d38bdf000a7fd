package com.calsazo.tutor;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.ExcellentCourseWareFragment;

/**
 * Shows the excellent courseware list alone; a row leads to its purchase. Nothing else in the app
 * hosts ExcellentCourseWareFragment.
 */
public class ExcellentCourseWareActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitleTv.setText("精品课件");
		setContentView(R.layout.fragment_container_layout);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new ExcellentCourseWareFragment()).commitAllowingStateLoss();
	}
}
