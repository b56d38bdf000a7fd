/*
 * Purchase callback for a teacher item: on success it sets the adapter's context activity result
 * to MoreMediasActivity.requestCode, marks the item as asked and refreshes the list so rows rebind
 * with the new flag.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;

import com.calsazo.tutor.MoreMediasActivity;
import com.calsazo.tutor.model.TeacherItem;

final class AskCompleteCallback implements PurchaseCallback {
    final TeacherListAdapter teacherAdapter;
    final TeacherItem item;

    AskCompleteCallback(TeacherListAdapter teacherListAdapter, TeacherItem teacherItem) {
        teacherAdapter = teacherListAdapter;
        item = teacherItem;
    }

    @Override
    public final void onPurchased() {
        ((Activity) teacherAdapter.context).setResult(MoreMediasActivity.requestCode);
        item.hasAsk = true;
        teacherAdapter.notifyDataSetChanged();
    }
}
