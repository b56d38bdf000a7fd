/*
 * Confirm-dialog listener: confirming finishes the new-post activity, and cancelling leaves it
 * open unchanged.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.widget.ConfirmDialogListener;

final class NewPostExitListener implements ConfirmDialogListener {
  final NewPostActivity activity;
  
  NewPostExitListener(NewPostActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onConfirm() {
    activity.finish();
  }

  @Override
  public final void onCancel() {
  }
}
