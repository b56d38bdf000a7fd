/*
 * Relays payment results to the fragment. A pending result goes to payCallback.scheduleRetry with
 * the same context, message and status. Success shows a toast and calls the fragment's refresh.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;

import com.calsazo.tutor.PayResultListener;
import com.calsazo.util.ViewUtils;

/**
 * 支付成功回调
 *
 */
final class XxbMemberPayCallback implements PayResultListener {
	final XxbMemberFragment fragment;

	XxbMemberPayCallback(XxbMemberFragment xxbMemberFragment) {
		fragment = xxbMemberFragment;
	}

	@Override
	public final void onPayPending(Context context, String message, int status) {
		fragment.payCallback.scheduleRetry(context, message, status);
	}

	@Override
	public final void onPaySuccess(Context context) {
		ViewUtils.showToast(context, "支付成功");
		fragment.refresh();
	}
}
