package com.calsazo.tutor.widget;

import android.view.View;

final class ConfirmClickListener2 implements android.view.View.OnClickListener {

  private final ConfirmDialog2 dialog;

  ConfirmClickListener2(ConfirmDialog2 dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.callback.onConfirmed();
    dialog.dismiss();
  }

}
