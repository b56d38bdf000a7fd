package com.calsazo.tutor.event;

/**
 * Asks the circle topic list to refresh.
 */
public class TopicRefreshEvent {
}
