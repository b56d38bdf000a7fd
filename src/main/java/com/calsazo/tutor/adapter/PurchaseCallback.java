package com.calsazo.tutor.adapter;

/**
 * Told once a purchase (exercise book, audio, subscription) has gone through.
 */
public interface PurchaseCallback {
	void onPurchased();
}
