/*
 * Always jumps the list to position 2 on click. If busy is set, as KeyboardLayoutListener sets it,
 * the keyboard is hidden; otherwise the input is reset and then focused.
 */
package com.calsazo.tutor;

import android.view.View;

final class ScrollToTopClickListener implements View.OnClickListener {
    final CircleDetailActivity activity;

    ScrollToTopClickListener(CircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.listView.getRefreshableView().setSelection(2);
        if (activity.busy) {
            activity.hideKeyboard();
        } else {
            activity.resetInput();
            activity.focusInput();
        }
    }
}
