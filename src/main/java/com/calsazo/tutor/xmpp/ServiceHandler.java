/*
 * Runs each message on the given Looper's thread by passing its obj, which must be an Intent, to
 * the service's onHandleIntent.
 */
package com.calsazo.tutor.xmpp;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ServiceHandler extends Handler {

	final BasePushService service;
	
	public ServiceHandler(BasePushService service, Looper looper) {
		super(looper);
		this.service = service;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		final Intent intent = (Intent) msg.obj;
		service.onHandleIntent(intent);
	}
}
