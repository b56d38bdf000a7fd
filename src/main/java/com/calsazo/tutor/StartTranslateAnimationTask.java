/*
 * Starts the scan line's translate animation and makes the scan preview layout and hint text
 * visible.
 */
package com.calsazo.tutor;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class StartTranslateAnimationTask implements Runnable {
  private final QRCodeActivity activity;
  private final TranslateAnimation animation;

  StartTranslateAnimationTask(QRCodeActivity activity, TranslateAnimation animation) {
    this.activity = activity;
    this.animation = animation;
  }

  public final void run() {
    // If the layout, the line view or the animation is null, nothing changes.
    if (activity.scanPreviewLayout != null && activity.scanLineView != null && animation != null) {
      activity.scanPreviewLayout.setVisibility(View.VISIBLE);
      activity.scanLineView.startAnimation(animation);
      activity.hintText.setVisibility(View.VISIBLE);
    }
  }
}
