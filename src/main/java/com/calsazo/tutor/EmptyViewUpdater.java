/*
 * Shows or hides the detail screen's empty view based only on the comment adapter's row count,
 * without looking at any loaded model. Screens flagged isImageSingle get a toast instead.
 */
package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.util.LoginUtil;

final class EmptyViewUpdater implements Runnable {
    final CircleDetailActivity activity;

    EmptyViewUpdater(CircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.commentAdapter.getCount() <= 0) {
            if (!activity.isImageSingle) {
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                LoginUtil.showToast(activity, "还没人追过来");
            }
        } else {
            activity.emptyView.setVisibility(View.GONE);
        }
    }
}
