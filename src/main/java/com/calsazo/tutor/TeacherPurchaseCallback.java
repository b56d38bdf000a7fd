/*
 * After a purchase from the pay dialog, closes RequestTeacherChoiceActivity with its requestCode
 * as the result, as TeacherPaymentCallback does, but shows a purchase-success toast first.
 */
package com.calsazo.tutor;

import android.content.Context;

import com.calsazo.tutor.adapter.PurchaseCallback;
import com.calsazo.util.ViewUtils;

final class TeacherPurchaseCallback implements PurchaseCallback {
    final TeacherItemClickListener parent;

    TeacherPurchaseCallback(TeacherItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPurchased() {
        parent.activity.setResult(RequestTeacherChoiceActivity.requestCode);
        ViewUtils.showToast((Context) parent.activity, "购买成功");
        parent.activity.finish();
    }
}
