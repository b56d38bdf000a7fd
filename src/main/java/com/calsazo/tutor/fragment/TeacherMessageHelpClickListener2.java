/*
 * Behaves the same as TeacherMessageHelpClickListener: any click starts FAQActivity from the
 * fragment's activity field, whichever view was clicked.
 */
package com.calsazo.tutor.fragment;

import android.view.View;

import com.calsazo.tutor.activity.FAQActivity;

final class TeacherMessageHelpClickListener2 implements View.OnClickListener {
	final TeacherMessageFragment fragment;

	TeacherMessageHelpClickListener2(TeacherMessageFragment teacherMessageFragment) {
		fragment = teacherMessageFragment;
	}

	@Override
	public final void onClick(View view) {
		FAQActivity.start(fragment.activity);
	}
}
