/*
 * Click handler that stores "2" as answerState and highlights the state layout: its background
 * becomes selected and both state texts turn white (-1). The grade and subject tabs go grey on the
 * normal background.
 */
package com.calsazo.tutor;

import android.graphics.Color;
import android.view.View;

final class ReplyStatusTwoListener implements View.OnClickListener {
  final GradeSubjectActivity activity;

  ReplyStatusTwoListener(GradeSubjectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.gradeButton.setTextColor(Color.rgb(119, 119, 119));
    this.activity.subjectButton.setTextColor(Color.rgb(119, 119, 119));
    this.activity.leftStateText.setTextColor(-1);
    this.activity.rightStateText.setTextColor(-1);
    this.activity.stateLayout.setBackgroundResource(R.drawable.tab_bg_selected);
    this.activity.gradeButton.setBackgroundResource(R.drawable.tab_bg_normal);
    this.activity.subjectButton.setBackgroundResource(R.drawable.tab_bg_normal);
    this.activity.answerState = "2";
  }
}
