/*
 * Confirm-dialog callback for AudioWalletFragment: confirming places a phone call to a fixed
 * number through ViewUtils.callPhone from the fragment's activity, and cancelling does nothing.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.widget.ConfirmDialogListener;
import com.calsazo.util.ViewUtils;

final class AudioWalletConfirmListener implements ConfirmDialogListener {
    final AudioWalletFragment fragment;

    AudioWalletConfirmListener(AudioWalletFragment audioWalletFragment) {
        fragment = audioWalletFragment;
    }

    @Override // com.calsazo.tutor.widget.ConfirmDialogListener
    public final void onConfirm() {
        ViewUtils.callPhone(fragment.getActivity(), "4005550100");
    }

    @Override // com.calsazo.tutor.widget.ConfirmDialogListener
    public final void onCancel() {
    }
}
