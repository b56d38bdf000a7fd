package com.calsazo.tutor.xmpp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.Logger;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The push service's XMPP connection (Smack 4.0 over TCP, configured by XmppSettings). It signs in
 * with the stored JID and password, or, with none stored, with the device id as both (creating
 * that account on first use); then the components (messages, connection watch, ping, roster,
 * presence) are attached. A failed attempt is retried after a growing delay while the network is
 * up. All calls come from the push service's worker thread.
 */
public final class ConnectionManager {

	static final String TAG = ConnectionManager.class.getName();

	private static final String RESOURCE = "tutor";
	private static final long FIRST_RETRY_DELAY = 5000L;
	private static final long MAX_RETRY_DELAY = 300000L;

	private static ConnectionManager instance;

	private final PushService service;
	private final XmppSettings settings;
	private final Handler handler;
	private final List<ConnectionComponent> components = new ArrayList<ConnectionComponent>();
	private final ReconnectTask reconnectTask;

	private XMPPTCPConnection connection;
	private ConnectionState state = ConnectionState.Disconnected;
	private long retryDelay = FIRST_RETRY_DELAY;

	/** Made on the push service's worker thread, whose looper runs the retries. */
	public static synchronized ConnectionManager getInstance(PushService service) {
		if (instance == null || instance.service != service) {
			instance = new ConnectionManager(service);
		}
		return instance;
	}

	private ConnectionManager(PushService service) {
		this.service = service;
		this.settings = XmppSettings.getInstance(service);
		this.handler = new Handler();
		this.reconnectTask = new ReconnectTask(this);
		RosterTracker rosterTracker = new RosterTracker(settings);
		components.add(new ChatMessageHandler(this));
		components.add(new ConnectionWatcher(this));
		components.add(new PingFailureHandler(this));
		components.add(rosterTracker);
		components.add(new PresenceSender(rosterTracker, service));
	}

	public final Context getContext() {
		return service;
	}

	public final synchronized boolean isConnected() {
		return connection != null && connection.isConnected() && connection.isAuthenticated();
	}

	/** Connects unless already connected or connecting; without a network it waits for one. */
	public final void connect() {
		if (isConnected() || state == ConnectionState.Connecting) {
			return;
		}
		if (!isNetworkAvailable()) {
			setState(ConnectionState.WaitingForNetwork);
			return;
		}
		handler.removeCallbacks(reconnectTask);
		tryToConnect();
	}

	/** One attempt to connect and sign in; a failure schedules the next one. */
	final void tryToConnect() {
		if (isConnected()) {
			return;
		}
		if (!isNetworkAvailable()) {
			setState(ConnectionState.WaitingForNetwork);
			return;
		}
		setState(ConnectionState.Connecting);
		closeConnection();
		XMPPTCPConnection newConnection = new XMPPTCPConnection(settings.getConnectionConfiguration());
		try {
			newConnection.connect();
			login(newConnection);
		} catch (Exception e) {
			Logger.warn(TAG, "connect failed: " + e);
			try {
				newConnection.disconnect();
			} catch (SmackException.NotConnectedException ignored) {
			}
			scheduleReconnect();
			return;
		}
		synchronized (this) {
			connection = newConnection;
		}
		for (ConnectionComponent component : components) {
			component.onConnected(newConnection);
		}
		for (ConnectionComponent component : components) {
			component.attach(newConnection);
		}
		retryDelay = FIRST_RETRY_DELAY;
		setState(ConnectionState.Connected);
		Logger.debug(TAG, "connected as " + newConnection.getUser());
	}

	private void login(XMPPTCPConnection newConnection) throws XMPPException, SmackException, IOException {
		String user = XmppSettings.getJid();
		String password = XmppSettings.getPassword();
		boolean deviceAccount = TextUtils.isEmpty(user);
		if (deviceAccount) {
			user = UserPrefs.getDeviceId(service);
			password = user;
		}
		if (TextUtils.isEmpty(user)) {
			throw new SmackException("no account to sign in with");
		}
		try {
			newConnection.login(user, password, RESOURCE);
		} catch (SASLErrorException e) {
			if (!deviceAccount) {
				throw e;
			}
			// The device's account does not exist yet.
			AccountManager.getInstance(newConnection).createAccount(user, password);
			newConnection.login(user, password, RESOURCE);
		}
	}

	private void scheduleReconnect() {
		setState(ConnectionState.WaitingForRetry);
		handler.removeCallbacks(reconnectTask);
		handler.postDelayed(reconnectTask, retryDelay);
		retryDelay = Math.min(retryDelay * 2, MAX_RETRY_DELAY);
	}

	public final void disconnect() {
		handler.removeCallbacks(reconnectTask);
		setState(ConnectionState.Disconnecting);
		closeConnection();
		setState(ConnectionState.Disconnected);
	}

	private void closeConnection() {
		XMPPTCPConnection old;
		synchronized (this) {
			old = connection;
			connection = null;
		}
		if (old == null) {
			return;
		}
		for (ConnectionComponent component : components) {
			component.detach(old);
		}
		try {
			old.disconnect();
		} catch (SmackException.NotConnectedException e) {
			Logger.debug(TAG, "already disconnected");
		}
	}

	/**
	 * No network: the connection is closed and waits. A network again (or a new type of network):
	 * the connection is made afresh.
	 */
	public final void onNetworkChanged(boolean available, boolean typeChanged) {
		if (!available) {
			handler.removeCallbacks(reconnectTask);
			closeConnection();
			setState(ConnectionState.WaitingForNetwork);
			return;
		}
		if (typeChanged && connection != null) {
			closeConnection();
		}
		retryDelay = FIRST_RETRY_DELAY;
		connect();
	}

	/** Brings TransportStatus up to date with the connection. */
	public final void requestTransportStatus() {
		if (state == ConnectionState.Connected && !isConnected()) {
			state = ConnectionState.Disconnected;
		}
		TransportStatus.update(service.getApplicationContext(), state);
	}

	private void setState(ConnectionState newState) {
		state = newState;
		TransportStatus.update(service.getApplicationContext(), newState);
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
