/*
 * Handles a tap in GradeSubjectActivity's subject grid by highlighting that subject and storing
 * its subjectId on the activity.
 */
package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.util.Logger;

final class GradeSubjectItemClickListener implements AdapterView.OnItemClickListener {
    final GradeSubjectActivity activity;

    GradeSubjectItemClickListener(GradeSubjectActivity gradeSubjectActivity) {
        activity = gradeSubjectActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.subjectAdapter.setSelectedPosition(position);
        // Invalidating makes the grid redraw, so the highlight moves to the tapped cell.
        activity.subjectAdapter.notifyDataSetInvalidated();
        // position indexes the items of the adapter currently displayed.
        activity.subjectId = activity.subjectAdapter.subjects.get(position).subjectId;
        Logger.e("", "getSubjectValue is " + activity.subjectId);
    }
}
