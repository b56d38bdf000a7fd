/*
 * Stops QR scanning: with scanEnabled cleared the preview callback ignores frames, and the scan
 * line's animation is cleared.
 */
package com.calsazo.tutor;

final class ClearAnimationTask implements Runnable {
  private final QRCodeActivity activity;

  ClearAnimationTask(QRCodeActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    activity.scanEnabled = false;
    activity.scanLineView.clearAnimation();
  }
}
