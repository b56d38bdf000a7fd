/*
 * Runs after a purchase made through ExerciseBookBuyAction succeeds. It tells
 * ExerciseBookDetailActivity the teacher id, marks the book purchased, and broadcasts a
 * PurchaseEvent carrying purchaseId. It then opens a PublishConfirmDialog whose callback is
 * PurchaseDialogCallback.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.adapter.PurchaseCallback;
import com.calsazo.tutor.event.PurchaseEvent;
import com.calsazo.tutor.widget.PublishConfirmDialog;

import de.greenrobot.event.EventBus;

final class ExerciseBookPurchaseCallback implements PurchaseCallback {
    final ExerciseBookBuyAction outer;

    ExerciseBookPurchaseCallback(ExerciseBookBuyAction buyAction) {
        outer = buyAction;
    }

    @Override // com.calsazo.tutor.adapter.PurchaseCallback
    public final void onPurchased() {
        // Reads detail.exercises, so both must be loaded before a purchase can complete.
        ExerciseBookDetailActivity.onBookPurchased(outer.activity, outer.activity.detail.exercises.teacher_id);
        outer.activity.purchased = true;
        PurchaseEvent purchaseEvent = new PurchaseEvent();
        purchaseEvent.setId(outer.activity.purchaseId);
        // post the purchase event on the event bus
        EventBus.getDefault().post(purchaseEvent);
        PublishConfirmDialog publishConfirmDialog = new PublishConfirmDialog(outer.activity, 53, outer.activity.purchaseId, "购买成功", "保存到“讲解宝典”", new PurchaseDialogCallback(this));
        publishConfirmDialog.show();
    }
}
