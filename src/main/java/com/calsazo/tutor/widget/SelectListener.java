/*
 * Callbacks from CourseSelectPopup: one for each grade or subject tap, with name, grid position
 * and id, and one for the confirm button.
 */
package com.calsazo.tutor.widget;

public interface SelectListener {

  void onSubjectSelected(String subjectName, int pos, String subjectId);

  void onGradeSelected(String gradeName, int pos, String gradeId);

  void onConfirm();

}
