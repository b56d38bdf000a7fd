/*
 * Click handler that opens ExerciseBookDetailActivity for the dynamic item it was built with.
 */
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
			DynamicTeacherDetailActivity activity,
			DynamicTeacherDetailMo item) {
		this.activity = activity;
		this.item = item;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, ExerciseBookDetailActivity.class);
		// The item's setId goes under the "item_id" extra, not the item's own id.
		intent.putExtra("item_id", item.setId);
		activity.startActivity(intent);
	}
}
