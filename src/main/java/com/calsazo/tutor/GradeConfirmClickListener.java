/*
 * Confirms the grade picked in a dialog. With a grade selected it sends the name and pendingIndex
 * to the server, shows the name at once, clears the selection and dismisses the dialog. With no
 * grade it shows a toast and keeps the dialog open, and SaveGradeCallback handles the server's
 * reply.
 */
package com.calsazo.tutor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.calsazo.tutor.request.UserApi;
import com.loopj.android.http.RequestParams;

final class GradeConfirmClickListener implements View.OnClickListener {
  private final PersonSetMsgActivity activity;
  private final AlertDialog dialog;

  GradeConfirmClickListener(PersonSetMsgActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    if (activity.gradeName != "" && activity.gradeName != null) {
      String gradeName = activity.gradeName;
      int gradeIndex = activity.pendingIndex;
      RequestParams params = new RequestParams();
      params.put("edu_grade", gradeName);
      params.put("edu_grade_id", gradeIndex);
      UserApi userApi = new UserApi(activity);
      userApi.setListener(new SaveGradeCallback(activity));
      userApi.updatePersonalInfo(params);
      // The label is set before the server replies, so it shows the new grade whatever the reply
      // is.
      activity.gradeText.setText(activity.gradeName);
      // With gradeName cleared, a second tap without a new choice shows the toast instead of
      // sending again.
      activity.gradeName = null;
      dialog.dismiss();
    } else {
      Toast.makeText(activity, "选择年级后点击确定～！", 3000).show();
    }
  }
}
