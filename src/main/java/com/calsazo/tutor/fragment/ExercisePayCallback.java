package com.calsazo.tutor.fragment;

import com.calsazo.tutor.adapter.PurchaseCallback;

/**
 * After the exercise book with this id is bought from the pay dialog, the answer page is told it
 * is paid.
 */
final class ExercisePayCallback implements PurchaseCallback {
	final AnswerFragment fragment;
	final String id;

	ExercisePayCallback(AnswerFragment fragment, String id) {
		this.fragment = fragment;
		this.id = id;
	}

	@Override
	public final void onPurchased() {
		AnswerFragment.onPaid(fragment, 3, id);
	}
}
