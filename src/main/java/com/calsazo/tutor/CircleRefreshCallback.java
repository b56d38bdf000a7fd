/*
 * Answers a circle action by moving focus to the detail activity's input through focusInput.
 */
package com.calsazo.tutor;

final class CircleRefreshCallback implements CircleCallback {
    final CircleDetailActivity activity;

    CircleRefreshCallback(CircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.focusInput();
    }
}
