package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.util.Logger;

/**
 * Tracks the chosen subject within the list currently shown.
 */
final class GradeSubjectItemClickListener implements AdapterView.OnItemClickListener {
    final GradeSubjectActivity activity;

    GradeSubjectItemClickListener(GradeSubjectActivity gradeSubjectActivity) {
        activity = gradeSubjectActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        activity.subjectAdapter.setSelectedPosition(i);
        // Invalidating forces the grid to redraw, so the highlight moves.
        activity.subjectAdapter.notifyDataSetInvalidated();
        // i indexes the items of the adapter currently displayed.
        activity.subjectId = activity.subjectAdapter.subjects.get(i).subjectId;
        Logger.e("", "getSubjectValue is " + activity.subjectId);
    }
}
