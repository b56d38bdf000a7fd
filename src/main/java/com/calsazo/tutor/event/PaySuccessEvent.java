package com.calsazo.tutor.event;

/**
 * Posted after a membership was paid, so the member page reloads.
 */
public class PaySuccessEvent {
}
