/*
 * Sends an available presence with the stored status at priority 24 on attach, but only if the
 * connection saved by onConnected is authenticated. The constructor registers a PresenceCallback
 * with the roster tracker and gets the shared settings. onConnected must run before attach for
 * anything to be sent, because attach ignores its own argument and uses the saved connection.
 */
package com.calsazo.tutor.xmpp;

import android.content.Context;

import com.calsazo.tutor.util.Logger;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

/**
 * A component that sends an available presence with the current status once
 * attached to an authenticated connection.
 */
public class PresenceSender extends ConnectionComponent {

  private static final String TAG = PresenceSender.class.getName();
  private final RosterTracker rosterManager;
  private final XmppSettings settings;
  private XMPPConnection connection;
  private String status;
  private String lastSentStatus = null;

  protected PresenceSender(RosterTracker rosterManager, Context context) {
    this.rosterManager = rosterManager;
    rosterManager.addListener(new PresenceCallback(this));
    this.settings = XmppSettings.getInstance(context);
  }

  @Override
  public final void onConnected(XMPPConnection connection) {
    this.connection = connection;
  }

  @Override
  public final void attach(XMPPConnection connection) {
    if (this.connection != null
        && this.connection.isAuthenticated()) {
      Presence presence = new Presence(Presence.Type.available);
      presence.setStatus(status);
      presence.setPriority(24);
      try {
        this.connection.sendPacket(presence);
      } catch (SmackException.NotConnectedException e) {
        Logger.error(TAG, "sendStatus" + e);
      }
      // The status is recorded even when sending failed with NotConnectedException, because the
      // catch only logs and then carries on.
      lastSentStatus = status;
    }
  }

  @Override
  public final void detach(XMPPConnection connection) {
  }
}
