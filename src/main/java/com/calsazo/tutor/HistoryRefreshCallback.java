/*
 * Callback for HistoryActivity. On failure it restyles the upload button according to how many
 * problems are marked selected. On success it sets the right title button's visibility from the
 * returned count, or from remainingCount, which HistoryDeleteSelectedCallback sets after a delete.
 * A remainingCount of -1 means nothing is pending, and any pending value is consumed here and
 * reset to -1.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.view.View;

import com.calsazo.tutor.model.Problem;
import com.calsazo.tutor.request.ApiListener;

import java.util.ArrayList;

final class HistoryRefreshCallback implements ApiListener {
  final HistoryActivity activity;

  HistoryRefreshCallback(HistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFailure(Object result) {
    Context context = HistoryActivity.instance;
    int selectedCount;
    // With no static instance the count is -1, which falls through to the enabled styling below.
    if (context == null) {
      selectedCount = -1;
    } else {
      // collect the problems currently marked as selected
      ArrayList<String> selectedIds = new ArrayList<>();
      String[] projection = {"image_uuid", "is_selected"};
      String[] selectionArgs = {"1"};
      Cursor cursor = context.getContentResolver().query(Problem.Columns.URI, projection, "is_selected = ?", selectionArgs, null);
      while (cursor.moveToNext()) {
        selectedIds.add(cursor.getString(cursor.getColumnIndex("image_uuid")));
      }
      cursor.close();
      selectedCount = selectedIds.size();
    }

    // Only an exact zero greys the button; for example, two selected rows give 2 and the red
    // enabled look.
    if (selectedCount == 0) {
      this.activity.uploadButton.setTextColor(this.activity.getResources().getColor(R.color.upload_text_disabled));
      this.activity.uploadButton.setBackgroundResource(R.drawable.btn_gray_disabled);
    } else {
      ColorStateList colorStateList = this.activity.getResources().getColorStateList(R.color.button_text_enabled);
      this.activity.uploadButton.setTextColor(colorStateList);
      this.activity.uploadButton.setBackgroundResource(R.drawable.btn_red_enabled);
    }
  }

  @Override
  public final void onSuccess(Object result) {
    Integer count = (Integer) result;
    // No count is pending from a delete, so the returned count decides: 0 or less hides the
    // button, while 5, for example, shows it.
    if (this.activity.remainingCount == -1) {
      if (count.intValue() <= 0) {
        this.activity.mRightBtn.setVisibility(View.GONE);
      } else {
        this.activity.mRightBtn.setVisibility(View.VISIBLE);
      }
    } else if (this.activity.remainingCount == 0) {
      this.activity.mRightBtn.setVisibility(View.GONE);
      this.activity.remainingCount = -1;
    } else {
      this.activity.mRightBtn.setVisibility(View.VISIBLE);
      this.activity.mRightBtn.setBackgroundResource(R.drawable.history_manage_btn);
      this.activity.remainingCount = -1;
    }
  }
}
