/*
 * After every scroll of the exercise-set list, reports whether the list is at its top by posting a
 * ScrollEvent on the default EventBus for subscribers elsewhere. It also logs the same result
 * under the fragment's TAG.
 */
package com.calsazo.tutor.fragment;

import android.widget.AbsListView;

import com.calsazo.tutor.event.ScrollEvent;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.LoginUtil;

import de.greenrobot.event.EventBus;

final class ExerciseSetListScrollListener implements AbsListView.OnScrollListener {
	final TeacherExerciseSetListFragment fragment;

	ExerciseSetListScrollListener(TeacherExerciseSetListFragment teacherExerciseSetListFragment) {
		fragment = teacherExerciseSetListFragment;
	}

	/**
	 * Scroll-state changes are ignored. Only onScroll reports.
	 */
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Every scroll callback builds a ScrollEvent from LoginUtil.isAtTop and hands it to EventBus.getDefault().post,
	 * even when the value has not changed.
	 */
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean isAtTop = LoginUtil.isAtTop(view);
		ScrollEvent event = new ScrollEvent(isAtTop);
		EventBus.getDefault().post(event);
		// isAtTop is computed a second time for the log instead of reusing the value that was
		// posted.
		Logger.e(TeacherExerciseSetListFragment.TAG, LoginUtil.isAtTop(view) ? "true" : "false");
	}
}
