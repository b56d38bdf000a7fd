package com.calsazo.tutor.xmpp;

/**
 * Lifecycle states of the XMPP connection; the two waiting states differ in what must happen
 * before the next attempt.
 */
public enum ConnectionState {
  /**
   * A connection has been established.
   **/
  Connected,

  /**
   * We are currently trying to connect and log in.
   **/
  Connecting,

  /**
   * A disconnection request is in progress.
   **/
  Disconnecting,

  /**
   * Not connected.
   **/
  Disconnected,

  /**
   * No network present.
   **/
  WaitingForNetwork,

  /**
   * A connection attempt failed; waiting before trying again.
   **/
  WaitingForRetry,
}
