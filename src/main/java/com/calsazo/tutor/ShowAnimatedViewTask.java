/*
 * Shows the QR result layout and plays album_icon_anim on the album icon; HideViewTask hides the
 * layout again.
 */
package com.calsazo.tutor;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ShowAnimatedViewTask implements Runnable {
  private final QRCodeActivity activity;

  ShowAnimatedViewTask(QRCodeActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    activity.resultLayout.setVisibility(View.VISIBLE);
    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.album_icon_anim);
    activity.albumIcon.startAnimation(animation);
  }
}
