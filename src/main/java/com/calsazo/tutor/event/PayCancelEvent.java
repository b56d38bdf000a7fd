package com.calsazo.tutor.event;

/**
 * Posted when a share started from a web page finished.
 */
public class PayCancelEvent {
}
