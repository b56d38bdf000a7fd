/*
 * Ties a ConnectionCloseListener to each XMPP connection it is attached to, so that error closes
 * on that connection reach the connection manager.
 */
package com.calsazo.tutor.xmpp;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

public class ConnectionWatcher extends ConnectionComponent {
	static final String tag = ConnectionWatcher.class.getName();

	/**
	 * Set by attach and cleared by detach, so each detach must pair with the preceding attach on
	 * the same connection.
	 */
	private ConnectionListener connectionListener;
	final ConnectionManager pushConnection;
	
	public ConnectionWatcher(ConnectionManager pushConnection) {
		this.pushConnection = pushConnection;
	}
	
	@Override
	public final void attach(XMPPConnection connection) {
		connectionListener = new ConnectionCloseListener(this);
		connection.addConnectionListener(connectionListener);
	}
	
	@Override
	public final void detach(XMPPConnection connection) {
		connection.removeConnectionListener(connectionListener);
		connectionListener = null;
	}
}
