package com.calsazo.tutor;

import com.calsazo.tutor.widget.ConfirmCallback;
import com.calsazo.util.ViewUtils;

/**
 * Confirming dials a fixed number through ViewUtils.callPhone, and cancelling does nothing.
 */
final class AudioWalletConfirmListener implements ConfirmCallback {
    final AudioWalletFragment fragment;

    AudioWalletConfirmListener(AudioWalletFragment audioWalletFragment) {
        fragment = audioWalletFragment;
    }

    @Override // com.calsazo.tutor.widget.ConfirmCallback
    public final void onConfirm() {
        ViewUtils.callPhone(fragment.getActivity(), "4000000000");
    }

    @Override // com.calsazo.tutor.widget.ConfirmCallback
    public final void onCancel() {
    }
}
