package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.util.Logger;

/**
 * Scrolls the view up by the image's scroll height once, and records that height.
 */
final class ScrollToInputTask implements Runnable {
  private final QuestionDetailActivity activity;
  private final View view;
  private final String message;

  ScrollToInputTask(QuestionDetailActivity qdActivity, View v, String s) {
    activity = qdActivity;
    view = v;
    message = s;
  }

  public final void run() {
    int h = activity.imageView.getScrollHeight();
    // Scrolls only when the view is still at the top and the height is positive.
    if (view == null || view.getScrollY() != 0 || h <= 0) {
      Logger.debug(activity.TAG, message + " is null or scrollY is not 0 and height : " + h);
    } else {
      int dy = -h;
      view.scrollBy(0, dy);
    }
    // Any non-zero height is kept, even if no scroll happened.
    if (h != 0) {
      activity.scrollRange = h;
    }
  }
}
