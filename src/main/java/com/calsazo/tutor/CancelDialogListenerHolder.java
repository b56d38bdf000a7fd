package com.calsazo.tutor;

import com.calsazo.tutor.widget.ConfirmDialogListener;
import com.calsazo.util.ViewUtils;

/**
 * ResultActivity's price notice for a signed-out user: confirming keeps the payment pending and
 * opens the login; cancelling drops it.
 */
final class CancelDialogListenerHolder implements ConfirmDialogListener {
	final ResultActivity activity;

	CancelDialogListenerHolder(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		ResultActivity.markPayPending(activity);
		ViewUtils.startLoginWithSimpleFlag(activity, true, -1);
	}

	@Override
	public final void onCancel() {
		activity.payPending = false;
	}
}
