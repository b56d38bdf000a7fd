/*
 * Runs after an exercise set is bought. It marks payment pending and posts a PurchaseEvent
 * carrying exercisesId on the default EventBus. It then offers a success dialog whose confirm
 * button opens the user's exercise books.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.adapter.PurchaseCallback;
import com.calsazo.tutor.event.PurchaseEvent;
import com.calsazo.tutor.widget.ConfirmDialog;

import de.greenrobot.event.EventBus;

final class PurchaseSuccessCallback implements PurchaseCallback {

	final ResultActivity activity;

	PurchaseSuccessCallback(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPurchased() {
		ResultActivity.markPayPending(this.activity);
		PurchaseEvent purchaseEvent = new PurchaseEvent();
		purchaseEvent.setId(activity.exercisesId);
		EventBus.getDefault().post(purchaseEvent);
        GoToSubjectBookListener goLisener = new GoToSubjectBookListener(this);
        ConfirmDialog confirmDialog = new ConfirmDialog(this.activity.activeActivity, "我知道了", "查看我的习题集", "购买成功", goLisener);
        // The dialog is always built but shown only while the active activity exists and is not
        // finishing.
        if ((this.activity.activeActivity != null) && (!this.activity.activeActivity.isFinishing())) {
            confirmDialog.show();
        }
	}
}
