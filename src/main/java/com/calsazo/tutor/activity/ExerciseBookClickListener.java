package com.calsazo.tutor.activity;

import android.content.Intent;
import android.view.View;

import com.calsazo.tutor.ExerciseBookDetailActivity;
import com.calsazo.tutor.model.DynamicTeacherDetailMo;

final class ExerciseBookClickListener
		implements View.OnClickListener {
	final DynamicTeacherDetailActivity activity;
	final DynamicTeacherDetailMo item;

	ExerciseBookClickListener(
			DynamicTeacherDetailActivity paramDynamicTeacherDetailActivity,
			DynamicTeacherDetailMo paramDynamicTeacherDetailMo) {
		this.activity = paramDynamicTeacherDetailActivity;
		this.item = paramDynamicTeacherDetailMo;
	}

	/**
	 * Opens the exercise book detail. The item's setId is passed under the key "item_id".
	 */
	public final void onClick(View paramView) {
		Intent localIntent = new Intent(activity, ExerciseBookDetailActivity.class);
		localIntent.putExtra("item_id", item.setId);
		activity.startActivity(localIntent);
	}
}
