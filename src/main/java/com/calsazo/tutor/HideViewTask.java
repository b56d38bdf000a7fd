/*
 * Hides the QR result layout that ShowAnimatedViewTask shows.
 */
package com.calsazo.tutor;

import android.view.View;

final class HideViewTask implements Runnable {
  private final QRCodeActivity activity;

  HideViewTask(QRCodeActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    activity.resultLayout.setVisibility(View.GONE);
  }
}
