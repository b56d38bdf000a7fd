package com.calsazo.tutor.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.DynamicTeacherDetailMo;
import com.calsazo.tutor.request.ApiListener;

final class DownVoteCallback implements ApiListener
{
	final DynamicTeacherDetailActivity activity;
	final DynamicTeacherDetailMo item;
	final TextView countView;
	final ImageView iconView;

	DownVoteCallback(DynamicTeacherDetailActivity paramDynamicTeacherDetailActivity, DynamicTeacherDetailMo paramDynamicTeacherDetailMo, TextView paramTextView, ImageView paramImageView)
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
	 * Allows voting again and lowers the count by one. A null count counts as 0, so it shows -1.
	 */
	public final void onSuccess(Object paramObject)
	{
		this.item.canUpVote = true;
		int i;
		if (this.item.countUpVote != null)
			i = this.item.countUpVote.intValue();
		else
			i = 0;
		int j = i - 1;
		this.item.countUpVote = Integer.valueOf(j);
		this.countView.setText(String.valueOf(j));
		this.iconView.setImageResource(R.drawable.ic_down_voted);
	}
}
