package com.calsazo.tutor.event;

/**
 * Marks the shown teacher as followed.
 */
public class FollowedEvent {
}
