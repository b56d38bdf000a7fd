/*
 * Confirms the grade, subject and answer-state filter picked on GradeSubjectActivity. It compares
 * the picks with the values already in the activity's preferences and records whether they
 * changed. It then stores the new picks and the adapters' selected positions, and finishes the
 * activity with RESULT_OK and a "filter" extra.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calsazo.tutor.util.LoginUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

final class GradeSubjectFilterConfirmListener implements View.OnClickListener {
  final GradeSubjectActivity activity;

  GradeSubjectFilterConfirmListener(GradeSubjectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // A tap that LoginUtil.isFastDoubleClick reports as a rapid repeat does nothing, so a quick
    // second tap saves nothing and finishes nothing.
    if (!LoginUtil.isFastDoubleClick()) {
      String savedGrade = this.activity.prefs.getString("grade", "0");
      String savedSubject = this.activity.prefs.getString("subject", "0");
      String savedReplyStatus = this.activity.prefs.getString("replystatus", "0");
      // filterchange becomes "notchange" only when all three picks equal the saved ones. Missing
      // keys read as "0", so a first confirm with picks "0", "0", "0" also counts as unchanged.
      if (savedGrade.equals(this.activity.gradeId) && savedSubject.equals(this.activity.subjectId) && savedReplyStatus.equals(this.activity.answerState)) {
        this.activity.prefsEditor.putString("filterchange", "notchange");
      } else {
        this.activity.prefsEditor.putString("filterchange", "change");
      }

      // The new values go to the editor and take effect only at commit(), so the comparison above
      // always saw the previous filter. The replystatus and answerState keys get the same value.
      this.activity.prefsEditor.putString("grade", this.activity.gradeId);
      this.activity.prefsEditor.putString("subject", this.activity.subjectId);
      this.activity.prefsEditor.putString("replystatus", this.activity.answerState);
      this.activity.prefsEditor.putString("filter", "true");
      this.activity.prefsEditor.putString("answerState", this.activity.answerState);
      this.activity.prefsEditor.putInt("gradePosition2", this.activity.gradeAdapter.getSelectedPosition());
      this.activity.prefsEditor.putInt("subjectPosition2", this.activity.subjectAdapter.getSelectedPosition());
      this.activity.prefsEditor.commit();
      Intent intent = this.activity.getIntent();
      // The analytics event fires only when the activity was opened with the answer_earn_filter
      // extra, and the extra is then removed from the intent.
      if (intent != null && intent.hasExtra("answer_earn_filter")) {
        MobclickAgent.onEvent(this.activity, "Pre_Filter_Done");
        TCAgent.onEvent(this.activity, "Pre_Filter_Done");
        intent.removeExtra("answer_earn_filter");
      }

      // The caller receives "filter" = "true" whether or not the filter actually changed; the
      // change itself is recorded only in the filterchange preference.
      Intent resultIntent = new Intent();
      resultIntent.putExtra("filter", "true");
      this.activity.setResult(Activity.RESULT_OK, resultIntent);
      this.activity.finish();
    }
  }
}
