/*
 * Retry callback for FindFriendActivity: it returns the location dialog to
 * LocationDialog.DEFAULT_STATE. When no dialog has been created, the retry does nothing.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.widget.LocationDialog;
import com.calsazo.tutor.widget.RetryListener;

final class FindFriendRetryListener implements RetryListener {
    final FindFriendActivity activity;

    FindFriendRetryListener(FindFriendActivity findFriendActivity) {
        activity = findFriendActivity;
    }

    @Override // com.calsazo.tutor.widget.RetryListener
    public final void onRetry() {
        if (activity.locationDialog != null) {
            activity.locationDialog.setState(LocationDialog.DEFAULT_STATE);
        }
    }
}
