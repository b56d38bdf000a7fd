/*
 * Reacts to an XMPP connection closing on error by disconnecting the owning ConnectionWatcher's
 * connection manager and restarting PushService with the START_SERVICE action.
 */
package com.calsazo.tutor.xmpp;

import android.content.Intent;

import com.calsazo.tutor.util.Logger;

import org.jivesoftware.smack.AbstractConnectionListener;

final class ConnectionCloseListener extends AbstractConnectionListener {

	final ConnectionWatcher owner;
	
	ConnectionCloseListener(ConnectionWatcher owner){
		this.owner = owner;
	}
	
	@Override
	public final void connectionClosedOnError(Exception e) {
		Logger.warn(ConnectionWatcher.tag, "connectionClosedOnError");
		// The manager is disconnected before the restart intent is sent.
		owner.pushConnection.disconnect();
		Intent service = new Intent(owner.pushConnection.getContext(), PushService.class);
		service.setAction("com.calsazo.tutor.xmpp.START_SERVICE");
		owner.pushConnection.getContext().startService(service);
	}
	
	@Override
	public final void reconnectingIn(int seconds) {
		// All three reconnection callbacks throw, so this listener may only be used while Smack's
		// automatic reconnection is not running for the connection.
		throw new IllegalStateException("Reconnection Manager is running");
	}

	@Override
	public final void reconnectionFailed(Exception e) {
		throw new IllegalStateException("Reconnection Manager is running");
	}

	@Override
	public final void reconnectionSuccessful() { 
		throw new IllegalStateException("Reconnection Manager is running");
	}
}
