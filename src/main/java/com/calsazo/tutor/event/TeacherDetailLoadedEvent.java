package com.calsazo.tutor.event;

/**
 * Posted after the teacher detail has loaded.
 */
public class TeacherDetailLoadedEvent {
}
