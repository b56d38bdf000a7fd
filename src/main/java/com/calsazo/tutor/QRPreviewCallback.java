/*
 * Feeds camera preview frames to QRDecodeTask while scanning is enabled. This callback starts a
 * new decode only when no earlier one is running: a running task makes the frame be dropped, and a
 * pending one is cancelled and replaced.
 */
package com.calsazo.tutor;

import android.hardware.Camera;

final class QRPreviewCallback implements Camera.PreviewCallback {
  private final QRCodeActivity activity;

  QRPreviewCallback(QRCodeActivity activity) {
    this.activity = activity;
  }

  public final void onPreviewFrame(byte[] data, Camera camera) {
    if (!activity.scanEnabled) {
      return;
    }
    Camera.Size size = camera.getParameters().getPreviewSize();
    if (activity.scanner != null) {
      switch (activity.scanner.getStatus()) {
        case RUNNING:
          // Do nothing
          return;
        case PENDING:
          activity.scanner.cancel(false);
          break;

        // A finished task is simply replaced by a new one.
        default:
          break;
      }
    }
    activity.scanner = new QRDecodeTask(this.activity, data, size);
    activity.scanner.execute((Void) null);
  }
}
