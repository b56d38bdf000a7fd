package com.calsazo.tutor.event;

/**
 * Posted when the grade, subject or chapter filter changed, so the circle lists reload.
 */
public class GradeChangedEvent {
}
