/*
 * Handles the single button of DeleteConfirmDialog exactly like the two-button confirm: the
 * callback runs first, then the dialog closes.
 */
package com.calsazo.tutor.widget;

import android.view.View;

final class DeleteDialogSingleConfirmClickListener implements android.view.View.OnClickListener {

  private final DeleteConfirmDialog dialog;

  DeleteDialogSingleConfirmClickListener(DeleteConfirmDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.callback.onConfirmed();
    dialog.dismiss();
  }

}
