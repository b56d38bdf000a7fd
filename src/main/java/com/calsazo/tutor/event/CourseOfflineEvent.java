package com.calsazo.tutor.event;

/**
 * Posted when the user confirms an offline course request.
 */
public class CourseOfflineEvent {
}
