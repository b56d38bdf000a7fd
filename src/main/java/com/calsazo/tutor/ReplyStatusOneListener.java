/*
 * Click handler that stores "1" as answerState and restyles the tabs to match. The subject tab
 * gets the selected background and white text (-1), the grade tab and state layout go back to
 * normal, and the state texts turn grey and red.
 */
package com.calsazo.tutor;

import android.graphics.Color;
import android.view.View;

final class ReplyStatusOneListener implements View.OnClickListener {
  final GradeSubjectActivity activity;

  ReplyStatusOneListener(GradeSubjectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.leftStateText.setTextColor(Color.rgb(119, 119, 119));
    this.activity.rightStateText.setTextColor(Color.rgb(248, 97, 97));
    this.activity.gradeButton.setTextColor(Color.rgb(119, 119, 119));
    this.activity.subjectButton.setTextColor(-1);
    this.activity.subjectButton.setBackgroundResource(R.drawable.tab_bg_selected);
    this.activity.gradeButton.setBackgroundResource(R.drawable.tab_bg_normal);
    this.activity.stateLayout.setBackgroundResource(R.drawable.tab_bg_normal);
    this.activity.answerState = "1";
  }
}
