package com.calsazo.tutor.fragment;

import android.view.MotionEvent;
import android.view.View;

final class TeacherMessageTouchListener implements View.OnTouchListener {
	final TeacherMessageFragment fragment;

	TeacherMessageTouchListener(TeacherMessageFragment teacherMessageFragment) {
		fragment = teacherMessageFragment;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int i = event.getAction();
		// Action 2 is ACTION_MOVE. Returning true consumes moves, so the view's own drag handling
		// does not run, while other actions pass through.
		if (i == 2) {
			return true;
		}
		return false;
	}
}
