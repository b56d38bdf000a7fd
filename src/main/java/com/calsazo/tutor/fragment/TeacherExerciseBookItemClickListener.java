/*
 * Opens the detail screen for a tapped exercise book. It maps the list position to the adapter's
 * data and passes the book id to ExerciseBookDetailActivity.start with false.
 */
package com.calsazo.tutor.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.ExerciseBookDetailActivity;
import com.calsazo.tutor.model.BdExerciseBookItem;

/**
 * 练习册列表项点击监听
 */
final class TeacherExerciseBookItemClickListener implements AdapterView.OnItemClickListener {
	final TeacherExerciseBookFragment fragment;
	TeacherExerciseBookItemClickListener(TeacherExerciseBookFragment teacherExerciseBookFragment) {
		fragment = teacherExerciseBookFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is shifted down by one before it indexes the data, so position 1 opens data
		// item 0.
		int index = position - 1;
		BdExerciseBookItem item = fragment.adapter.getData().get(index);
		ExerciseBookDetailActivity.start(fragment.getActivity(), item.id, false);
	}
}
