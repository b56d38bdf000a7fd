/*
 * Connects the pull-to-refresh list of InteractionStudyListFragment to the fragment's loading
 * methods, one for each pull direction.
 */
package com.calsazo.tutor;

import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * onPullDownToRefresh reloads from scratch; onPullUpToRefresh loads the fragment's current pageNo, passed as a string.
 */
final class InteractionStudyListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
  final InteractionStudyListFragment fragment;

  InteractionStudyListRefreshListener(InteractionStudyListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    this.fragment.reload();
  }

  @Override
  public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Nothing here changes pageNo, so which page loads next depends on how the fragment updates
    // that field.
    this.fragment.loadPage("" + this.fragment.pageNo);
  }
}
