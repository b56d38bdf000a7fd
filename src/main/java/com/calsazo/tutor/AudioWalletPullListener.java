/*
 * Handles a pull-to-refresh on the expandable list by starting a new AudioWalletLoadTask for the
 * fragment, with a byte flag of 0 and the single argument "1".
 */
package com.calsazo.tutor;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class AudioWalletPullListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {
  final AudioWalletRecordFragment fragment;

  AudioWalletPullListener(AudioWalletRecordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
    new AudioWalletLoadTask(this.fragment, (byte) 0).execute(new String[]{"1"});
  }
}
