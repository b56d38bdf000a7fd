/*
 * Hosts a MySubjectBookFragement in the common container under the my-subject-book title.
 */
package com.calsazo.tutor;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.MySubjectBookFragement;

public class MySubjectBookActivity extends BaseFragmentActivity {

	private MySubjectBookFragement subjectBookFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_layout);

		subjectBookFragment = new MySubjectBookFragement();
		getSupportFragmentManager().beginTransaction().replace(R.id.container, subjectBookFragment).commitAllowingStateLoss();
	}

	@Override
	public int titleRes() {
		return R.string.title_my_subject_book;
	}
}
