/*
 * Touch handler on CourseSelectPopup's root view that dismisses the popup whenever a touch lands
 * below the popup's panel.
 */
package com.calsazo.tutor.widget;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {
  final CourseSelectPopup popup;

  PopupTouchListener(CourseSelectPopup popup) {
    this.popup = popup;
  }
  
  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    int y = (int) event.getY();
    
    // dismiss when touching below the panel
    if (y > popup.panelView.getBottom()) {
      popup.dismiss();
    }
    // Returning false leaves the event unconsumed, so the scroll view still scrolls and its
    // children still get taps.
    return false;
  }
}
