/*
 * Applies a grade chosen from the grade popup to RequestTeacherActivity: it closes the popup,
 * stores the item's id, restarts loading from page 1 and shows the item's name.
 */
package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.model.GradeItem;

import java.util.ArrayList;

final class GradeSelectListener implements AdapterView.OnItemClickListener {
    final RequestTeacherActivity activity;
    /**
     * Raw list whose entries are cast to GradeItem by position, so any other element type throws
     * ClassCastException on click.
     */
    final ArrayList grades;

    GradeSelectListener(RequestTeacherActivity activity, ArrayList grades) {
        this.activity = activity;
        this.grades = grades;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.gradePopup != null) {
            activity.gradePopup.dismiss();
        }
        activity.defaultSortId = ((GradeItem) grades.get(position))._id;
        // The fragment's paging is reset before page 1 is requested, and sortLabel and the label
        // change only after the load has started.
        activity.teacherFragment.resetPage();
        activity.filterApplied = true;
        activity.loadTeachers(true, 1);
        activity.sortLabel = ((GradeItem) grades.get(position)).name;
        activity.gradeText.setText(((GradeItem) grades.get(position)).name);
        if (activity.tabType == 3) {
            activity.teacherFragment.refreshList();
        }
    }
}
