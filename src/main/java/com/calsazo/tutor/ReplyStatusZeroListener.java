/*
 * Click handler that stores "0" as answerState and highlights the grade tab with the selected
 * background and white text (-1). The subject tab and state layout return to normal, and the state
 * texts turn grey and red.
 */
package com.calsazo.tutor;

import android.graphics.Color;
import android.view.View;

final class ReplyStatusZeroListener implements View.OnClickListener {
  final GradeSubjectActivity activity;

  ReplyStatusZeroListener(GradeSubjectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.gradeButton.setTextColor(-1);
    this.activity.subjectButton.setTextColor(Color.rgb(119, 119, 119));
    this.activity.leftStateText.setTextColor(Color.rgb(119, 119, 119));
    this.activity.rightStateText.setTextColor(Color.rgb(248, 97, 97));
    this.activity.gradeButton.setBackgroundResource(R.drawable.tab_bg_selected);
    this.activity.subjectButton.setBackgroundResource(R.drawable.tab_bg_normal);
    this.activity.stateLayout.setBackgroundResource(R.drawable.tab_bg_normal);
    this.activity.answerState = "0";
  }
}
