package com.calsazo.tutor;

import com.handmark.pulltorefresh.library.l;

/**
 * a() loads with refreshType and b() with loadMoreType; both are static on the fragment.
 */
final class AllHistoryRefreshListener implements l {
    final AllHistoryFragment fragment;

    AllHistoryRefreshListener(AllHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.loadAction(AllHistoryFragment.refreshType);
    }

    @Override
    public final void b() {
        fragment.loadAction(AllHistoryFragment.loadMoreType);
    }
}
