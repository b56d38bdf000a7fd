package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.util.LoginUtil;

/**
 * The buy button of ExerciseBookDetailActivity: pays the book's price (whole yuan) for item type 3,
 * an exercise book; ExerciseBookPurchaseCallback handles the purchase.
 */
final class ExerciseBookBuyAction implements View.OnClickListener {
	final ExerciseBookDetailActivity activity;

	ExerciseBookBuyAction(ExerciseBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.purchased || activity.detail == null || activity.detail.exercises == null) {
			return;
		}
		int costInYuan = activity.detail.exercises.isFree == 1 ? 0 : activity.detail.exercises.price / 100;
		LoginUtil.showPayDialog(activity, costInYuan, 3, new ExerciseBookPurchaseCallback(this), activity.purchaseId);
	}
}
