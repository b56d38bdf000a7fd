/*
 * Handles taps in the history manage popup. Every tap closes and forgets the popup, and a tap on
 * the first item switches the screen into edit mode: it shows the bottom bar, hides the left
 * button, and sets the right button to leave edit mode on its next tap.
 */
package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;

final class HistoryMenuItemClickListener implements AdapterView.OnItemClickListener {
  final HistoryActivity activity;

  HistoryMenuItemClickListener(HistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (this.activity.popupMenu != null) {
      this.activity.popupMenu.dismiss();
      // Nulling the field means a later tap finds no popup left to dismiss.
      this.activity.popupMenu = null;
    }

    switch (position) {
    // Only position 0 has an action; any other position just closes the popup.
    case 0:
      this.activity.historyFragment.setBrowseMode(Boolean.valueOf(false));
      this.activity.bottomBar.setVisibility(View.VISIBLE);
      this.activity.mLeftBtn.setVisibility(View.GONE);
      this.activity.mRightBtn.setBackgroundResource(R.drawable.history_delete_mode_btn);
      this.activity.mRightBtn.setOnClickListener(new HistoryDeleteModeListener(this));
      if (this.activity.historyFragment != null) {
        this.activity.historyFragment.setEditMode(Boolean.valueOf(true));
      }
    default:
    }
  }
}
