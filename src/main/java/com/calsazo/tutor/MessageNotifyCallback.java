/*
 * An ApiListener for MessageNotifyActivity whose success and failure handlers are both empty, so a
 * request using it gets no response from this class.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;

final class MessageNotifyCallback implements ApiListener {
	final MessageNotifyActivity activity;

	MessageNotifyCallback(MessageNotifyActivity messageNotifyActivity) {
		this.activity = messageNotifyActivity;
	}
	
	@Override
	public final void onSuccess(Object result) {}

	@Override
	public final void onFailure(Object error) {}
}
