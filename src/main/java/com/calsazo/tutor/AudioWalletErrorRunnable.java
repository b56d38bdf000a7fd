package com.calsazo.tutor;

import com.calsazo.tutor.util.ListStateHelper;

/**
 * Shows the wallet list's network-error state. loadPage posts it to the main thread, since the
 * pull-to-refresh task calls loadPage from its background thread.
 */
final class AudioWalletErrorRunnable implements Runnable {
    final AudioWalletRecordFragment fragment;

    AudioWalletErrorRunnable(AudioWalletRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.pullHelper.setState(ListStateHelper.STATE_ERROR);
    }
}
