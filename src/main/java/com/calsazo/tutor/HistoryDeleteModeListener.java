/*
 * Click handler placed on the right title button while the history list is in edit mode. It
 * returns the screen to browse mode: it hides the bottom bar, shows both title buttons, clears all
 * selections through ProblemDao and greys the upload button, then rewires the right button so its
 * next tap opens the manage popup.
 */
package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.data.ProblemDao;

final class HistoryDeleteModeListener implements View.OnClickListener {
  final HistoryMenuItemClickListener parent;

  HistoryDeleteModeListener(HistoryMenuItemClickListener parent) {
    this.parent = parent;
  }

  @Override
  public final void onClick(View view) {
    this.parent.activity.bottomBar.setVisibility(View.INVISIBLE);
    this.parent.activity.historyFragment.setBrowseMode(Boolean.valueOf(true));
    this.parent.activity.mLeftBtn.setVisibility(View.VISIBLE);
    this.parent.activity.mRightBtn.setVisibility(View.VISIBLE);
    this.parent.activity.mRightBtn.setBackgroundResource(R.drawable.history_manage_btn);
    // HistoryMenuItemClickListener installs this listener, and this listener in turn installs
    // HistoryExitDeleteModeListener, so each tap swaps the right button's role.
    this.parent.activity.mRightBtn.setOnClickListener(new HistoryExitDeleteModeListener(this));
    ProblemDao.resetSelection(HistoryActivity.instance);
    this.parent.activity.uploadButton.setTextColor(this.parent.activity.getResources().getColor(R.color.upload_text_disabled));
    this.parent.activity.uploadButton.setBackgroundResource(R.drawable.btn_gray_disabled);
    if (this.parent.activity.historyFragment != null) {
      this.parent.activity.historyFragment.setEditMode(Boolean.valueOf(false));
    }
  }
}
