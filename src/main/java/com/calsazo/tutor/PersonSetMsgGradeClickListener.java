/*
 * Grade list click handler. It records the tapped grade's name and index in the activity, marks
 * that row selected in the grade adapter, and invalidates the adapter so rows redraw. The list
 * must hold GradeItem objects.
 */
package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.model.GradeItem;

import java.util.ArrayList;

final class PersonSetMsgGradeClickListener implements AdapterView.OnItemClickListener  {
  final PersonSetMsgActivity activity;
  final ArrayList grades;
  
  PersonSetMsgGradeClickListener (PersonSetMsgActivity activity, ArrayList grades) {
    this.activity = activity;
    this.grades = grades;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.gradeName = ((GradeItem) grades.get(position)).name;
    activity.gradeAdapter.setSelectedPosition(position);
    activity.gradeIndex = position;
    activity.gradeAdapter.notifyDataSetInvalidated();
  }
}
