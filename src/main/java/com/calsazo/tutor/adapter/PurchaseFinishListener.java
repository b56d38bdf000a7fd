/*
 * On a completed purchase, sets the owning adapter's activity result to
 * MoreMediasActivity.requestCode, shows a toast and finishes that activity. setResult runs before
 * finish so the result is delivered, and owner.context must be an Activity.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;

import com.calsazo.tutor.MoreMediasActivity;
import com.calsazo.util.ViewUtils;

final class PurchaseFinishListener implements PurchaseCallback {
    final TeacherListAdapter owner;

    PurchaseFinishListener(TeacherListAdapter teacherListAdapter) {
        this.owner = teacherListAdapter;
    }

    @Override
    public final void onPurchased() {
        ((Activity) owner.context).setResult(MoreMediasActivity.requestCode);
        ViewUtils.showToast(owner.context, "购买成功");
        ((Activity) owner.context).finish();
    }
}
