/*
 * Closes the DeleteConfirmDialog it was given when the cancel button is tapped, without calling
 * the dialog's callback.
 */
package com.calsazo.tutor.widget;

import android.view.View;

final class DeleteDialogCancelClickListener implements View.OnClickListener {
  
  private final DeleteConfirmDialog dialog;

  DeleteDialogCancelClickListener(DeleteConfirmDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
  }

}
