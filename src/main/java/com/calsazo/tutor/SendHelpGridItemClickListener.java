/*
 * Category tap on the help screen: position 0 picks primary subjects and any other position picks
 * secondary ones. The category is highlighted, and a new GradeSubjectAdapter with that list
 * replaces the grid's adapter. The current subject choice is then kept or cleared. Tapping the
 * category already selected does nothing.
 */
package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calsazo.tutor.adapter.GradeSubjectAdapter;

final class SendHelpGridItemClickListener implements AdapterView.OnItemClickListener {

	final GridView gridView;
	final SendHelpActivity activity;

	SendHelpGridItemClickListener(SendHelpActivity activity, GridView gridView) {
		this.activity = activity;
		this.gridView = gridView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (this.activity.selectedCategory != position) {
			this.activity.selectedCategory = position;
			this.activity.categoryAdapter.setSelectedPosition(position);
			this.activity.categoryAdapter.notifyDataSetInvalidated();

			// Rebuilt on every switch, so the subject highlight has to be set again below.
			this.activity.subjectAdapter = new GradeSubjectAdapter(this.activity.context);
			if (position == 0) {
				this.activity.subjectAdapter.setSubjects(this.activity.primarySubjects);
				this.gridView.setAdapter(this.activity.subjectAdapter);
				// A selection past the end of the new list is reset to -1. Otherwise it carries over
				// to the new adapter.
				if (this.activity.selectedPosition >= this.activity.primarySubjects.size()) {
					// With selectedPosition 5, a list of 4 subjects resets it to -1, while a list
					// of 8 keeps 5 and highlights it.
					this.activity.selectedPosition = -1;
				} else {
					this.activity.subjectAdapter.setSelectedPosition(this.activity.selectedPosition);
				}
			} else {
				this.activity.subjectAdapter.setSubjects(this.activity.secondarySubjects);
				this.gridView.setAdapter(this.activity.subjectAdapter);
				if (this.activity.selectedPosition >= this.activity.secondarySubjects.size()) {
					this.activity.selectedPosition = -1;
				} else {
					this.activity.subjectAdapter.setSelectedPosition(this.activity.selectedPosition);
				}
			}
		}
	}
}
