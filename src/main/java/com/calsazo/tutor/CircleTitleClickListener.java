/*
 * Opens the share dialog on a title click with shareBundle as it stands at click time, not as it
 * was when the listener was built.
 */
package com.calsazo.tutor;

import android.view.View;

final class CircleTitleClickListener implements View.OnClickListener {

    final CircleDetailActivity activity;
    CircleTitleClickListener(CircleDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showShareDialog(activity.shareBundle);
    }
}
