/*
 * Decides whether the detail screen counts as empty. It is empty only when the comment adapter has
 * no rows and the given model has no replies.
 */
package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.model.TopicListModel;
import com.calsazo.tutor.util.LoginUtil;

final class EmptyStateRunnable implements Runnable {
    final CircleDetailActivity activity;
    final TopicListModel model;

    EmptyStateRunnable(CircleDetailActivity activity, TopicListModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void run() {
        // model.result and its replies must be non-null. If either the adapter or the model's
        // replies hold any rows, the empty view is hidden.
        if (activity.commentAdapter.getCount() == 0 && model.result.replies.size() == 0) {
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
