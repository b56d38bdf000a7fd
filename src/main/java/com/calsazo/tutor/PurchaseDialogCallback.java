/*
 * Listener passed to the PublishConfirmDialog that opens after a purchase; it holds the
 * ExerciseBookPurchaseCallback that created it and overrides no methods.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.widget.PublishListener;

final class PurchaseDialogCallback implements PublishListener {
    final ExerciseBookPurchaseCallback outer;

    PurchaseDialogCallback(ExerciseBookPurchaseCallback exerciseBookPurchaseCallback) {
        outer = exerciseBookPurchaseCallback;
    }
}
