/*
 * Restarts the push connection when Smack's PingManager reports a failed ping. The static block
 * sets 30 seconds as the default ping interval for PingManager instances. attach and detach
 * register and unregister this handler with the manager for a given connection.
 */
package com.calsazo.tutor.xmpp;

import com.calsazo.tutor.util.Logger;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

public class PingFailureHandler extends ConnectionComponent implements PingFailedListener {
	
	private static final String tag;
	
	static {
		PingManager.setDefaultPingInterval(30);
		tag = PingFailureHandler.class.getName();
	}
	
	private final ConnectionManager pushConnection;
	
	protected PingFailureHandler(ConnectionManager pushConnection){
		this.pushConnection = pushConnection;
	}
	
	@Override
	public final void attach(XMPPConnection connection) {
		PingManager.getInstanceFor(connection).registerPingFailedListener(this);
	}
	
	@Override
	public final void detach(XMPPConnection connection) {
		PingManager.getInstanceFor(connection).unregisterPingFailedListener(this);
	}
	
	@Override
	public void pingFailed() {
		Logger.warn(PingFailureHandler.tag, "ping failed: issuing reconnect");
		// The reconnect is a full disconnect followed by a connect on the connection manager.
		pushConnection.disconnect();
		pushConnection.connect();
	}
}
