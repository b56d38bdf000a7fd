/*
 * Click handler for the right title button once browse mode is restored. It reaches the activity
 * through two parent links and opens its manage popup.
 */
package com.calsazo.tutor;

import android.view.View;

final class HistoryExitDeleteModeListener implements View.OnClickListener {
  final HistoryDeleteModeListener parent;

  HistoryExitDeleteModeListener(HistoryDeleteModeListener parent) {
    this.parent = parent;
  }

  @Override
  public final void onClick(View view) {
    this.parent.parent.activity.showManagePopup();
  }
}
