/*
 * Runs the dialog's confirm callback and only then dismisses the dialog, so the callback runs
 * while it is still open.
 */
package com.calsazo.tutor.widget;

import android.view.View;

final class DeleteDialogConfirmClickListener implements android.view.View.OnClickListener {

  private final DeleteConfirmDialog dialog;

  DeleteDialogConfirmClickListener(DeleteConfirmDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.callback.onConfirmed();
    dialog.dismiss();
  }

}
