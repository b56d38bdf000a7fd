/*
 * Handles a tap in GradeSubjectActivity's grade list. It highlights the grade and builds a fresh
 * subject adapter whose list depends on the grade: shortSubjects at position 1 and allSubjects
 * elsewhere. It then selects the first subject and records gradeId and subjectId on the activity.
 */
package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.adapter.GradeSubjectAdapter;
import com.calsazo.tutor.util.Logger;

final class GradeMenuItemClickListener implements AdapterView.OnItemClickListener {
    final GradeSubjectActivity activity;

    GradeMenuItemClickListener(GradeSubjectActivity gradeSubjectActivity) {
        activity = gradeSubjectActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.gradeAdapter.setSelectedPosition(position);
        // Invalidating redraws the grade rows so the highlight moves to the new position.
        activity.gradeAdapter.notifyDataSetInvalidated();
        // A new adapter on every grade tap drops any earlier subject choice and starts again at
        // index 0.
        activity.subjectAdapter = new GradeSubjectAdapter(activity);
        if (position == 1) {
            activity.subjectAdapter.setSubjects(activity.shortSubjects);
            activity.subjectGrid.setAdapter(activity.subjectAdapter);
            activity.subjectAdapter.setSelectedPosition(0);
        } else {
            activity.subjectAdapter.setSubjects(activity.allSubjects);
            activity.subjectGrid.setAdapter(activity.subjectAdapter);
            activity.subjectAdapter.setSelectedPosition(0);
        }
        activity.gradeId = activity.gradeAdapter.grades.get(position)._id;
        // The chosen subject list must not be empty, or get(0) throws.
        activity.subjectId = activity.subjectAdapter.subjects.get(0).subjectId;
        Logger.e("", "getGradeValue is " + activity.gradeId);
    }
}
