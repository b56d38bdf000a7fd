package com.calsazo.tutor.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.DynamicTeacherDetailMo;
import com.calsazo.tutor.request.ApiListener;

final class UpVoteCallback implements ApiListener
{
	final DynamicTeacherDetailActivity activity;
	final DynamicTeacherDetailMo item;
	final TextView countView;
	final ImageView iconView;

	UpVoteCallback(DynamicTeacherDetailActivity paramDynamicTeacherDetailActivity, DynamicTeacherDetailMo paramDynamicTeacherDetailMo, TextView paramTextView, ImageView paramImageView)
	{
		this.activity = paramDynamicTeacherDetailActivity;
		this.item = paramDynamicTeacherDetailMo;
		this.countView = paramTextView;
		this.iconView = paramImageView;
	}

	/**
	 * On failure the item, count and icon stay unchanged.
	 */
	public final void onFailure(Object paramObject)
	{
	}

	/**
	 * Marks the item voted and raises the count by one. A null count counts as 0, so it becomes 1.
	 */
	public final void onSuccess(Object paramObject)
	{
		int i = 0;
		this.item.canUpVote = false;
		if (this.item.countUpVote != null)
			i = this.item.countUpVote.intValue();
		int j = i + 1;
		this.item.countUpVote = Integer.valueOf(j);
		this.countView.setText(String.valueOf(j));
		this.iconView.setImageResource(R.drawable.ic_up_voted);
	}
}
