package com.calsazo.tutor.widget;

import android.view.View;

final class DismissClickListener3 implements View.OnClickListener {
  
  private final ConfirmDialog2 dialog;

  DismissClickListener3(ConfirmDialog2 dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
  }

}
