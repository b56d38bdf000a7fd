package com.calsazo.tutor;

import com.calsazo.tutor.prefs.UserPrefs;

/**
 * Refreshes the wallet list after a page loads.
 */
final class FragmentRefreshTask implements Runnable {
  private final AudioWalletRecordFragment fragment;
  private final int position;

  FragmentRefreshTask(AudioWalletRecordFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  public final void run() {
    // Only the first page updates and stores the balance.
    if (fragment.pageNo == 1) {
      // With no parent fragment, the balance is neither shown nor stored.
      if (fragment.parentFragment != null) {
        fragment.parentFragment.setBalance(position);
        UserPrefs.setBalance(fragment.self.getActivity(), position);
      }
    }
    fragment.walletAdapter.notifyDataSetChanged();
    fragment.pullListView.onRefreshComplete();
    fragment.expandableList.expandGroup(0);
  }
}
