/*
 * Recomputes the activity's busy flag on every layout pass from the gap between the root view's
 * height and the animation container's height.
 */
package com.calsazo.tutor;

import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CircleDetailActivity activity;
    KeyboardLayoutListener(CircleDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        int heightDiff = activity.animationContainer.getRootView().getHeight() - activity.animationContainer.getHeight();

        // Example: a root of 1920 px and a container of 1100 px give a gap of 820. With a 120 px
        // bottom bar the threshold is 220, so busy becomes true.
        if (heightDiff > (activity.bottomBar.getHeight() + 100)) {
            activity.busy = true;
        } else {
            activity.busy = false;
        }
    }
}
