package com.calsazo.tutor.xmpp;

/**
 * Roster callback belonging to a presence sender.
 */
final class PresenceCallback extends Callback {
  /**
   * Links the callback back to the sender that registered it.
   */
  final PresenceSender owner;

  PresenceCallback(PresenceSender owner) {
    this.owner = owner;
  }
}
