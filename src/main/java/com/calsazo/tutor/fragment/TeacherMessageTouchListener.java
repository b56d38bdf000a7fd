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
		int action = event.getAction();
		// ACTION_MOVE: returning true consumes moves, so the view's own drag handling
		// does not run, while other actions pass through.
		if (action == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return false;
	}
}
