/*
 * Resumes scanning: it lets frames through again, hides the cancel layout and mask and restarts
 * the scan line animation, undoing ShowControlsTask.
 */
package com.calsazo.tutor;

import android.view.View;

final class HideControlsTask implements Runnable {
  private final QRCodeActivity activity;

  HideControlsTask(QRCodeActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    activity.scanEnabled = true;
    activity.cancelLayout.setVisibility(View.GONE);
    activity.maskView.setVisibility(View.GONE);
    activity.startScanLineAnimation();
  }
}
