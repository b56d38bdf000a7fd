/*
 * Marks the tapped row in the dialog's adapter, redraws the list and reports the grade's numeric
 * id, name and position to the dialog's listener when one is set.
 */
package com.calsazo.tutor.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.model.GradeItem;

/**
 * A tapped grade in GradeDialog becomes the marked one and is passed to the listener.
 */
final class GradeItemClickListener implements AdapterView.OnItemClickListener {
	final GradeDialog dialog;

	GradeItemClickListener(GradeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.gradeAdapter.setSelectedPosition(position);
		dialog.gradeAdapter.notifyDataSetChanged();
		GradeItem grade = dialog.grades.get(position);
		if (dialog.selectListener != null) {
			dialog.selectListener.onGradeChanged(gradeId(grade), grade.name, position);
		}
	}

	private static int gradeId(GradeItem grade) {
		// _id wins when non-empty, else id is used; e.g. _id "" and id "7" give 7, while a
		// non-numeric, empty or null value gives -1.
		String value = TextUtils.isEmpty(grade._id) ? grade.id : grade._id;
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
