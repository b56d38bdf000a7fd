/*
 * Pauses scanning and clears the scan line animation. It then shows the cancel layout and mask and
 * sends clicks on both to the activity; HideControlsTask reverses this.
 */
package com.calsazo.tutor;

import android.view.View;

final class ShowControlsTask implements Runnable {
  private final QRCodeActivity activity;

  ShowControlsTask(QRCodeActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    activity.scanEnabled = false;
    activity.scanLineView.clearAnimation();
    activity.cancelLayout.setVisibility(View.VISIBLE);
    activity.maskView.setVisibility(View.VISIBLE);
    activity.maskView.setOnClickListener(this.activity);
    activity.cancelLayout.setOnClickListener(this.activity);
  }
}
