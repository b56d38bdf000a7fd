/*
 * Wraps the default shared preferences in static getters and setters for the account, the push
 * server address and the last active network, and builds a Smack ConnectionConfiguration from the
 * stored server values. getInstance creates the single instance under a lock. Its constructor
 * fills the static prefs field and turns on dnsjava verbose options, so getInstance must run
 * before any static accessor, or they would use a null prefs. getConnectionConfiguration caches
 * its result, so server settings changed after the first call never reach it.
 */
package com.calsazo.tutor.xmpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.xbill.DNS.Options;

/**
 * Stores the XMPP settings in the preferences and builds the connection
 * configuration from them.
 */
public final class XmppSettings {

  public static synchronized XmppSettings getInstance(Context context) {
    if (instance == null) {
      instance = new XmppSettings(context);
    }
    return instance;
  }

  private XmppSettings(Context context) {
    XmppSettings.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    initVerboseFlags();
  }

  /**
   * JID and password.
   */
  public static String getJid() {
    // Returns an empty string when no JID has been stored.
    return XmppSettings.prefs.getString(JID, "");
  }

  public static void setJid(String jid) {
    // commit writes synchronously and returns whether it succeeded; that result is ignored here.
    XmppSettings.prefs.edit().putString(JID, jid).commit();
  }

  public static String getPassword() {
    return XmppSettings.prefs.getString(PASSWORD, "");
  }

  public static void setPassword(String password) {
    XmppSettings.prefs.edit().putString(PASSWORD, password).commit();
  }

  /* The most recent active network.
   */
  public static void setLastActiveNetwork(String networkType) {
    XmppSettings.prefs.edit().putString(LAST_ACTIVE_NETWORK, networkType).commit();
  }

  public static String getLastActiveNetwork() {
    return XmppSettings.prefs.getString(LAST_ACTIVE_NETWORK, "");
  }


  public final ConnectionConfiguration getConnectionConfiguration() {
    if (this.config != null) {
      return this.config;
    }
    String host = XmppSettings.getPushServerHost();
    // The port falls back to 5222 and the service to the default domain when they are unset.
    int port = XmppSettings.prefs.getInt(PUSH_SERVER_PORT, PUSH_SERVER_PORT_DEFAULT);
    String service = prefs.getString(PUSH_SERVER_SERVICE, PUSH_SERVER_SERVICE_DEFAULT);
    this.config = new ConnectionConfiguration(host, port, service);

    // Sockets come from the shared factory, so they get its keep-alive, timeout and Nagle
    // settings.
    this.config.setSocketFactory(KeepAliveSocketFactory.getInstance());
    this.config.setCompressionEnabled(true);
    this.config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
    // Smack's own automatic reconnection is turned off.
    this.config.setReconnectionAllowed(false);

    // No initial presence is sent at login; PresenceSender sends one with its status after attach.
    this.config.setSendPresence(false);

    this.config.setDebuggerEnabled(false);

    this.config.setLegacySessionDisabled(false);

    return this.config;
  }

  public static String getPushServerHost() {
    return XmppSettings.prefs.getString(PUSH_SERVER_HOST, PUSH_SERVER_HOST_DEFAULT);
  }

  public static void setPushServerHost(String host) {
    XmppSettings.prefs.edit().putString(PUSH_SERVER_HOST, host).commit();
  }

  /**
   * Stored with putInt to match the getInt read in getConnectionConfiguration; storing it as
   * another type would make that read throw ClassCastException.
   */
  public static void setPushServerPort(int port) {
    XmppSettings.prefs.edit().putInt(PUSH_SERVER_PORT, port).commit();
  }

  public static void setPushServerService(String service) {
    XmppSettings.prefs.edit().putString(PUSH_SERVER_SERVICE, service).commit();
  }


  private static void initVerboseFlags() {
    String[] flags = new String[] { "verbose",
        "verbosemsg",
        "verbosecache",
    };
    for (int i = 0; i < flags.length; i++) {
      // Options.set with only a name turns that dnsjava option on, here enabling verbose DNS
      // logging.
      Options.set(flags[i]);
    }
  }

  /**
   * This field is static, so every accessor shares it, and it stays null until the first
   * getInstance call.
   */
  private static SharedPreferences prefs;
  private static XmppSettings instance;

  private ConnectionConfiguration config;
  public static final String PUSH_SERVER_HOST_DEFAULT = "push.tutor.example";
  public static final int PUSH_SERVER_PORT_DEFAULT = 5222;
  public static final String PUSH_SERVER_SERVICE_DEFAULT = "push.tutor.example";

  public static final String PUSH_SERVER_HOST = "com.calsazo.tutor.xmpp.PUSH_SERVER_HOST";
  public static final String PUSH_SERVER_PORT = "com.calsazo.tutor.xmpp.PUSH_SERVER_PORT";
  public static final String PUSH_SERVER_SERVICE = "com.calsazo.tutor.xmpp.PUSH_SERVER_SERVICE";

  private static final String JID = "JID";
  private static final String PASSWORD = "PASSWORD";

  private static final String LAST_ACTIVE_NETWORK = "com.calsazo.tutor.xmpp.LAST_ACTIVE_NETWORK";


}
