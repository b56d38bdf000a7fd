package com.calsazo.tutor.fragment;

import android.view.View;

import com.calsazo.tutor.activity.FAQActivity;

/**
 * The FAQ line above the teacher's messages opens the FAQ page.
 */
final class TeacherMessageFaqLinkClickListener implements View.OnClickListener {
	final TeacherMessageFragment fragment;

	TeacherMessageFaqLinkClickListener(TeacherMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.getActivity() != null) {
			FAQActivity.start(fragment.getActivity());
		}
	}
}
