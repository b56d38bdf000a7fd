/*
 * Subject tap stores the position in the activity's selectedPosition, which the category listener
 * later checks against the new list, and redraws the highlight.
 */
package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;

final class SendHelpItemClickListener implements AdapterView.OnItemClickListener {

	final SendHelpActivity activity;

	SendHelpItemClickListener(SendHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		this.activity.selectedPosition = position;
		this.activity.subjectAdapter.setSelectedPosition(position);
		this.activity.subjectAdapter.notifyDataSetInvalidated();
	}
}
