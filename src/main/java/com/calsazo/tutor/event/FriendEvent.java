package com.calsazo.tutor.event;

/**
 * Posted when a friend relation changed, so the dynamic list reloads.
 */
public class FriendEvent {
}
