/*
 * Chooses the exercise-set fragment from the stored VIP type and hosts it in the fragment
 * container. The title is set before setContentView.
 */
package com.calsazo.tutor;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.MySubjectBookAndMemberFragement;
import com.calsazo.tutor.fragment.MySubjectBookFragement;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.widget.FrameFragment;

public class MyExerciseActivity extends BaseFragmentActivity{
	
	FrameFragment contentFragment = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitleTv.setText("我的习题集");
		setContentView(R.layout.fragment_container_layout);
		String userType = UserPrefs.getVipType(this);
		// VIP types "2", "3" and "4", in any case, get the combined fragment. Any other value,
		// including null, gets the subject-book fragment.
		if ("2".equalsIgnoreCase(userType) ||
				"3".equalsIgnoreCase(userType) ||
				"4".equalsIgnoreCase(userType)
		) {
			contentFragment = new MySubjectBookAndMemberFragement();
		} else {
			contentFragment = new MySubjectBookFragement();
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, contentFragment).commitAllowingStateLoss();
	}
}
