/*
 * Confirm-dialog listener for logging out. Confirming reads the stored user id from UserPrefs and
 * passes it to the fragment's logout. Cancelling does nothing.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.widget.ConfirmDialogListener;

final class LogoutConfirmListener implements ConfirmDialogListener {
    final SettingFragment fragment;

    LogoutConfirmListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        String loginId = UserPrefs.getUserId(this.fragment.getActivity());
        this.fragment.logout(loginId);
    }

    @Override
    public final void onCancel() {
    }
}
