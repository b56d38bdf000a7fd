/*
 * ResultCallback that, on success, sets MoreMediasActivity.requestCode as the result of the
 * owner's activity, shows a toast and finishes the activity; failure does nothing. The casts need
 * owner.context to be an Activity.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;

import com.calsazo.tutor.MoreMediasActivity;
import com.calsazo.tutor.ResultCallback;
import com.calsazo.util.ViewUtils;

final class PurchaseSuccessCallback implements ResultCallback {
    final TeacherListAdapter owner;

    PurchaseSuccessCallback(TeacherListAdapter teacherListAdapter) {
        this.owner = teacherListAdapter;
    }

    @Override
    public final void onSuccess() {
        ((Activity) owner.context).setResult(MoreMediasActivity.requestCode);
        ViewUtils.showToast(owner.context, "购买成功");
        ((Activity) owner.context).finish();
    }

    @Override
    public final void onFailure() {
    }
}
