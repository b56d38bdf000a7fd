package com.calsazo.tutor.activity;

import android.view.View;

import com.calsazo.tutor.model.DynamicTeacherDetailMo;

final class VoteClickListener
		implements View.OnClickListener {
	final DynamicTeacherDetailActivity activity;
	final DynamicTeacherDetailMo item;

	VoteClickListener(
			DynamicTeacherDetailActivity activity,
			DynamicTeacherDetailMo item) {
		this.activity = activity;
		this.item = item;
	}

	/**
	 * canUpVote chooses the call: true uses upVote, false uses cancelUpVote. Both get the same
	 * count view and icon.
	 */
	public final void onClick(View v) {
		if (item.canUpVote) {
			DynamicTeacherDetailActivity.upVote(
					activity,
					item,
					activity.upVoteCountView,
					activity.upVoteIcon);
			return;
		}
		DynamicTeacherDetailActivity.cancelUpVote(
				activity,
				item,
				activity.upVoteCountView,
				activity.upVoteIcon);
	}
}
