package com.calsazo.tutor;

import android.widget.ListView;

/**
 * a() reloads from scratch; b() loads the fragment's current pageNo, passed as a string.
 */
final class InteractionStudyListRefreshListener implements com.handmark.pulltorefresh.library.l<ListView> {
  final InteractionStudyListFragment fragment;

  InteractionStudyListRefreshListener(InteractionStudyListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void a() {
    this.fragment.reload();
  }

  @Override
  public final void b() {
    this.fragment.loadPage("" + this.fragment.pageNo);
  }
}
