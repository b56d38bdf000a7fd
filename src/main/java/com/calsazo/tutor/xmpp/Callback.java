/*
 * Empty base type for the callbacks that RosterTracker.addListener stores.
 */
package com.calsazo.tutor.xmpp;

public class Callback {
}
