/*
 * Adapts an ApiListener reply to a ResultCallback. Success and failure are forwarded without their
 * result or error objects, and a null callback turns both into no-ops.
 */
package com.calsazo.tutor.adapter;

import com.calsazo.tutor.ResultCallback;
import com.calsazo.tutor.request.ApiListener;

final class PurchaseCallbackAdapter implements ApiListener {
	final TeacherListAdapter owner;
	final ResultCallback callback;
	
	PurchaseCallbackAdapter(final TeacherListAdapter owner, final ResultCallback callback) {
		super();
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public final void onSuccess(final Object result) {
		if(callback != null) {
			callback.onSuccess();
		}
	}

	@Override
	public final void onFailure(final Object error) {
		if(callback != null) {
			callback.onFailure();
		}
	}
}
