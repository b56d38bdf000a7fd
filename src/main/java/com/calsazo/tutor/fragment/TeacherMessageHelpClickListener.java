/*
 * Starts FAQActivity from the message fragment's activity field on any click. The clicked view is
 * not inspected.
 */
package com.calsazo.tutor.fragment;

import android.view.View;

import com.calsazo.tutor.activity.FAQActivity;

final class TeacherMessageHelpClickListener implements View.OnClickListener {
	final TeacherMessageFragment fragment;

	TeacherMessageHelpClickListener(TeacherMessageFragment teacherMessageFragment) {
		fragment = teacherMessageFragment;
	}

	@Override
	public final void onClick(View view) {
		FAQActivity.start(fragment.activity);
	}
}
