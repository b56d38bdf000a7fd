/*
 * Success handler for withdrawing an up-vote on a dynamic item: it allows up-voting again, lowers
 * the cached count by one and updates the given count view and icon.
 */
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

	DownVoteCallback(DynamicTeacherDetailActivity activity, DynamicTeacherDetailMo item, TextView countView, ImageView iconView)
	{
		this.activity = activity;
		this.item = item;
		this.countView = countView;
		this.iconView = iconView;
	}

	/**
	 * A failure leaves the item and its views unchanged.
	 */
	public final void onFailure(Object reason)
	{
	}

	public final void onSuccess(Object result)
	{
		this.item.canUpVote = true;
		int count;
		// A null count is treated as 0, so a withdrawal on it gives -1.
		if (this.item.countUpVote != null)
			count = this.item.countUpVote.intValue();
		else
			count = 0;
		int newCount = count - 1;
		this.item.countUpVote = Integer.valueOf(newCount);
		this.countView.setText(String.valueOf(newCount));
		this.iconView.setImageResource(R.drawable.ic_down_voted);
	}
}
