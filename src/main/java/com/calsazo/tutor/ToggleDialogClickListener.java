/*
 * Toggles the ResultActivity action popup: a missing or hidden dialog is replaced by a new popup,
 * which gets 1 when hasPrevious is set and 0 otherwise, while a showing dialog is dismissed.
 */
package com.calsazo.tutor;

import android.view.View;

final class ToggleDialogClickListener implements View.OnClickListener {
    final ResultActivity activity;

    ToggleDialogClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if ((activity.dialog == null)
                || (!activity.dialog.isShowing())) {
            // Drops a stale reference to a hidden dialog before the new popup is built.
            activity.dialog = null;
            ResultActivity.showActionPopup(activity, (activity.hasPrevious ? 1 : 0));
        } else {
            activity.dialog.dismiss();
            activity.dialog = null;
        }
    }
}
