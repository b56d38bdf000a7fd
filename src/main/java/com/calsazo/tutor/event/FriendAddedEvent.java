package com.calsazo.tutor.event;

/**
 * Posted after a friend was added or a friend request finished, so the friend list reloads.
 */
public class FriendAddedEvent {
}
