package com.calsazo.tutor.event;

/**
 * Asks the circle screen to refresh its topic list.
 */
public class CircleTabEvent {
}
