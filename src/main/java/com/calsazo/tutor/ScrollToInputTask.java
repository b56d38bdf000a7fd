/*
 * Scrolls an unscrolled view by minus the image's scroll height when that height is positive, and
 * otherwise logs why it did not. It records any non-zero height as scrollRange, which
 * ScrollAnimatorListener adds when scrolling the image.
 */
package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.util.Logger;

final class ScrollToInputTask implements Runnable {
  private final QuestionDetailActivity activity;
  private final View view;
  private final String message;

  ScrollToInputTask(QuestionDetailActivity activity, View view, String message) {
    this.activity = activity;
    this.view = view;
    this.message = message;
  }

  public final void run() {
    int scrollHeight = activity.imageView.getScrollHeight();
    if (view == null || view.getScrollY() != 0 || scrollHeight <= 0) {
      Logger.debug(activity.TAG, message + " is null or scrollY is not 0 and height : " + scrollHeight);
    } else {
      // Example: a scroll height of 120 leaves the view at scrollY -120.
      int dy = -scrollHeight;
      view.scrollBy(0, dy);
    }
    // A zero height keeps the earlier scrollRange, while a negative height is still stored.
    if (scrollHeight != 0) {
      activity.scrollRange = scrollHeight;
    }
  }
}
