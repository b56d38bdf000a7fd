/*
 * Handles a successful purchase for a teacher item the same way as the non-finishing callback: it
 * sets the activity result, flags the item as asked and refreshes the list. It can then also close
 * the activity.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;

import com.calsazo.tutor.MoreMediasActivity;
import com.calsazo.tutor.model.TeacherItem;

final class AskCompleteFinishCallback implements PurchaseCallback {
    final TeacherListAdapter teacherAdapter;
    final TeacherItem item;
    final boolean finishOnSuccess;

    AskCompleteFinishCallback(TeacherListAdapter teacherListAdapter, TeacherItem teacherItem, boolean z) {
        teacherAdapter = teacherListAdapter;
        item = teacherItem;
        finishOnSuccess = z;
    }

    @Override
    public final void onPurchased() {
        ((Activity) teacherAdapter.context).setResult(MoreMediasActivity.requestCode);
        item.hasAsk = true;
        teacherAdapter.notifyDataSetChanged();
        // Finishing comes last, so the result code is already set when the activity closes.
        if (finishOnSuccess) {
            ((Activity) teacherAdapter.context).finish();
        }
    }
}
