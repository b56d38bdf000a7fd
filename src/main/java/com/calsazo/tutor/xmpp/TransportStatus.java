package com.calsazo.tutor.xmpp;

import android.content.Context;
import android.content.Intent;

/**
 * The push connection's last reported state (kept by ConnectionManager.requestTransportStatus),
 * sent out on request as the broadcast "com.calsazo.tutor.xmpp.TRANSPORT_STATUS" with the state's
 * name under "status".
 */
public final class TransportStatus {

	public static final String ACTION = "com.calsazo.tutor.xmpp.TRANSPORT_STATUS";

	private static Context context;
	private static ConnectionState state = ConnectionState.Disconnected;

	private TransportStatus() {
	}

	static synchronized void update(Context appContext, ConnectionState current) {
		context = appContext;
		state = current;
	}

	/** Sends the last reported state; nothing before the first report. */
	public static synchronized void broadcast() {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("status", state.name());
		context.sendBroadcast(intent);
	}
}
