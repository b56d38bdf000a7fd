/*
 * Collapse listener for an expandable list that keeps its record fragment but does nothing when a
 * group collapses.
 */
package com.calsazo.tutor;

import android.widget.ExpandableListView;

final class AudioWalletGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener{
  final AudioWalletRecordFragment fragment;
  
  AudioWalletGroupCollapseListener(AudioWalletRecordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onGroupCollapse(int groupPosition) {
  }
}
