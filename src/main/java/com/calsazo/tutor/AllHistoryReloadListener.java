package com.calsazo.tutor;

import com.calsazo.tutor.data.DataChangeListener;

final class AllHistoryReloadListener implements DataChangeListener {
    final AllHistoryFragment fragment;

    AllHistoryReloadListener(AllHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDataChanged() {
        // In manage mode a change (a row selected or cleared) has the count listener restyle the delete
        // button from the selection before the count is refreshed.
        if (fragment.editMode && fragment.countListener != null) {
            fragment.countListener.onFailure(null);
        }
        fragment.notifyCount();
        fragment.updateEmptyState();
    }
}
