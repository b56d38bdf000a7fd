package com.calsazo.tutor;

import com.calsazo.tutor.data.DataChangeListener;

final class AllHistoryReloadListener implements DataChangeListener {
    final AllHistoryFragment fragment;

    AllHistoryReloadListener(AllHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDataChanged() {
        // A load still in flight is reported as failed to the count listener before the count is
        // refreshed.
        if (fragment.loading && fragment.countListener != null) {
            fragment.countListener.onFailure(null);
        }
        fragment.notifyCount();
        fragment.updateEmptyState();
    }
}
