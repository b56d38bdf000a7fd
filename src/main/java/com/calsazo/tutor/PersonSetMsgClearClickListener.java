/*
 * Click handler that clears the chosen grade name and dismisses its dialog. The grade index is
 * left unchanged.
 */
package com.calsazo.tutor;

import android.app.AlertDialog;
import android.view.View;

final class PersonSetMsgClearClickListener implements View.OnClickListener  {
  final PersonSetMsgActivity activity;
  final AlertDialog dialog;
  
  PersonSetMsgClearClickListener(PersonSetMsgActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View v) {
    activity.gradeName = null;
    dialog.dismiss();
  }
}
