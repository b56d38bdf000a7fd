/*
 * A ViewAnimator that fades and slides a view. show places the view half its height down and
 * animates it up to y 0 at full opacity, and hide does the reverse.
 */
package com.calsazo.tutor.widget;

import android.annotation.SuppressLint;
import android.view.View;

final class SlideAnimator implements ViewAnimator {
  
  SlideAnimator() {
  }

  @SuppressLint("NewApi")
  @Override
  public final void show(View v) {
    // Integer division comes first, so a view 41 px tall gives 20.
    float height = v.getHeight() / 2;
    if (v.getY() != height) {
      v.setY(height);
    }
    v.animate().alpha(1.0f).y(0.0f);
  }

  @SuppressLint("NewApi")
  @Override
  public final void hide(View v) {
    float height = v.getHeight() / 2;
    if (v.getY() != 0) {
      v.setY(0);
    }
    v.animate().alpha(0.0f).y(height);
  }

}
