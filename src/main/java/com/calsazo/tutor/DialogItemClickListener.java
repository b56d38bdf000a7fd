/*
 * Handles a tap in the question detail popup menu by dismissing and clearing the popup. The first
 * and second items then both open the confirm dialog.
 */
package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;

final class DialogItemClickListener implements AdapterView.OnItemClickListener {
  private final QuestionDetailActivity activity;

  DialogItemClickListener(QuestionDetailActivity activity) {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (activity.popup != null) {
      activity.popup.dismiss();
      activity.popup = null;
    }
    // Positions above 1 only close the popup.
    switch (position) {
      case 0:
        activity.showConfirmDialog();
        break;
      case 1:
        activity.showConfirmDialog();
        break;
    }
  }
}
