package com.calsazo.tutor.widget;

import com.calsazo.tutor.model.BindModel;
import com.calsazo.tutor.request.ApiListener;

/**
 * Result of InputView's image upload: the stored image's url becomes submitText and is sent
 * through the send listener; a failure lets the user submit again.
 */
final class UploadCallback implements ApiListener {
	final InputView inputView;

	UploadCallback(InputView inputView) {
		this.inputView = inputView;
	}

	@Override
	public final void onSuccess(Object result) {
		if (result instanceof BindModel && inputView.sendListener != null) {
			inputView.submitText = ((BindModel) result).result.url;
			inputView.sendListener.onSend();
		} else {
			inputView.sending = false;
		}
	}

	@Override
	public final void onFailure(Object error) {
		inputView.sending = false;
	}
}
