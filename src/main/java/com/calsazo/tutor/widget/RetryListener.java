package com.calsazo.tutor.widget;

/**
 * Told when the user asks to try again (LocationDialog's refresh button).
 */
public interface RetryListener {
	void onRetry();
}
