/*
 * Applies each animator frame as a vertical scroll of the view to the animated value plus offset.
 * When scrollContent is set it also scrolls the image view further by scrollRange. Example: value
 * 30, offset -100 and scrollRange 200 scroll the view to -70 and the image to 130.
 */
package com.calsazo.tutor;

import android.view.View;

import com.actionbarsherlock.internal.nineoldandroids.animation.ValueAnimator;
import com.actionbarsherlock.internal.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class ScrollAnimatorListener implements AnimatorUpdateListener {
  private final QuestionDetailActivity activity;
  private final View view;
  private final int offset;

  ScrollAnimatorListener(QuestionDetailActivity activity, View view, int offset) {
    this.activity = activity;
    this.view = view;
    this.offset = offset;
  }

  public final void onAnimationUpdate(ValueAnimator animator) {
    int value = ((Integer) animator.getAnimatedValue()).intValue();
    view.scrollTo(0, value + offset);
    if (activity.scrollContent) {
      int imageScrollY = value + offset + activity.scrollRange;
      activity.imageView.scrollTo(0, imageScrollY);
    }
  }
}
