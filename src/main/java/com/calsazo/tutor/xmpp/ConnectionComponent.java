/*
 * Base for parts plugged into the push connection. Every hook is an empty no-op, so subclasses
 * override only the callbacks they need.
 */
package com.calsazo.tutor.xmpp;

import org.jivesoftware.smack.XMPPConnection;

public class ConnectionComponent{
	public void connect (){}
	public void disconnect (){}
	public void release (){}
	public void onUserChanged (String reason) {}
	public void onReady () {}
	public void attach (XMPPConnection connection) {}
	public void detach (XMPPConnection connection) {}
	public void onConnected (XMPPConnection connection) {}
}
