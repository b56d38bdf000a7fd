/*
 * Connects an ApiListener reply for MoreMediasActivity to a ResultCallback, forwarding success and
 * failure but dropping their payload objects.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;

final class MoreMediasCallback implements ApiListener {
	final MoreMediasActivity activity;
	final ResultCallback callback;

	MoreMediasCallback(MoreMediasActivity paramMoreMediasActivity, ResultCallback paramResultCallback) {
		this.activity = paramMoreMediasActivity;
		this.callback = paramResultCallback;
	}

	@Override
	public final void onSuccess(Object paramObject) {
		// A null callback is allowed; the reply is then ignored.
		if (this.callback != null)
			this.callback.onSuccess();
	}

	@Override
	public final void onFailure(Object paramObject) {
		if (this.callback != null)
			this.callback.onFailure();
	}
}
