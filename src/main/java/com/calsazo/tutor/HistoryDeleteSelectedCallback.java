/*
 * Result handler for the request that deletes the selected history problems. On success it removes
 * every row with is_selected = 1 from the Problem content provider, leaves edit mode, and recounts
 * the rows to decide whether the manage button stays. On failure it only shows the left title
 * button again.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.calsazo.tutor.model.Problem;
import com.calsazo.tutor.request.ApiListener;

final class HistoryDeleteSelectedCallback implements ApiListener {
  final HistoryActivity activity;

  HistoryDeleteSelectedCallback(HistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFailure(Object result) {
    this.activity.mLeftBtn.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onSuccess(Object result) {
    Context context = HistoryActivity.instance;
    // The delete goes through the static HistoryActivity.instance; when it is null, no rows are
    // removed, yet the screen below still leaves edit mode.
    if (context != null) {
      String[] selectionArgs = new String[]{"1"};
      context.getContentResolver().delete(Problem.Columns.URI, "is_selected = ?", selectionArgs);
    }

    this.activity.historyFragment.setBrowseMode(Boolean.valueOf(true));
    this.activity.bottomBar.setVisibility(View.GONE);
    this.activity.mLeftBtn.setVisibility(View.VISIBLE);
    // Counts the remaining problems; a null cursor gives -1. HistoryRefreshCallback later treats a
    // positive remainingCount as pending and resets it to -1.
    Cursor cursor = this.activity.getContentResolver().query(Problem.Columns.URI, null, null, null, null);
    int count;
    if (cursor != null) {
      count = cursor.getCount();
      cursor.close();
    } else {
      count = -1;
    }

    this.activity.remainingCount = count;
    if (this.activity.historyFragment != null) {
      this.activity.historyFragment.setEditMode(Boolean.valueOf(false));
    }

    // A count of 0, or the -1 from a null cursor, hides the manage button; for example, 3
    // remaining rows show it with the manage background.
    if (this.activity.remainingCount <= 0) {
      this.activity.mRightBtn.setVisibility(View.GONE);
    } else {
      this.activity.mRightBtn.setVisibility(View.VISIBLE);
      this.activity.mRightBtn.setBackgroundResource(R.drawable.history_manage_btn);
    }
  }
}
