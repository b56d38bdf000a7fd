/*
 * Keeps the roster of the connection given to onConnected and registers itself as that roster's
 * listener. It also keeps a list of callbacks added through addListener, such as the one each
 * PresenceSender registers in its constructor. attach, detach and presence changes all set
 * rosterDirty to false. The entry add, delete and update notifications do nothing.
 */
package com.calsazo.tutor.xmpp;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

/**
 * Listens to the roster of the connection and keeps a list of callbacks.
 **/
public final class RosterTracker extends ConnectionComponent implements RosterListener {

  private static final String LOG_TAG = ConnectionComponent.class.getName();
	/**
	 * Callbacks are kept in the order they were added, and duplicates stay because add does not
	 * check for them.
	 */
	private final List<Callback> listeners = new LinkedList<Callback>();
	private XmppSettings settings;

	public RosterTracker(XmppSettings settings) {
		super();
        this.settings = settings;
	}

	private XMPPConnection connection;
  private Roster roster;

  @Override
	public final void onConnected(XMPPConnection connection) {
		this.connection = connection;
		// The connection must not be null, since getRoster is called on it right away and the
		// result is used on the next line.
		this.roster = connection.getRoster();
		roster.addRosterListener(this);
	}

	@Override
	public final void attach(XMPPConnection connection) {
		rosterDirty = false;
	}

	@Override
	public final void detach(XMPPConnection connection) {
		rosterDirty = false;
	}

  /**
   * True if the roster might have changed and reloading it is necessary.
   **/
  private boolean rosterDirty;

  // implementation of RosterListener
  @Override
  public final void entriesAdded(Collection<String> addresses) {
  }

  @Override
  public final void entriesDeleted(Collection<String> addresses) {
  }

  @Override
  public final void entriesUpdated(Collection<String> addresses) {
  }

  @Override
  public final void presenceChanged(Presence presence) {
    rosterDirty = false;
  }

	protected final void addListener(Callback callback) {
		listeners.add(callback);
	}

}
