/*
 * Success handler for an up-vote on a dynamic item: it blocks further up-votes, raises the cached
 * count by one and updates the count view and the up-voted icon.
 */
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

	UpVoteCallback(DynamicTeacherDetailActivity activity, DynamicTeacherDetailMo item, TextView countView, ImageView iconView)
	{
		this.activity = activity;
		this.item = item;
		this.countView = countView;
		this.iconView = iconView;
	}

	/**
	 * A failure changes nothing.
	 */
	public final void onFailure(Object reason)
	{
	}

	public final void onSuccess(Object result)
	{
		// A null count counts as 0, so the first vote shows 1; with canUpVote false, the next
		// click goes to cancelUpVote.
		int count = 0;
		this.item.canUpVote = false;
		if (this.item.countUpVote != null)
			count = this.item.countUpVote.intValue();
		int newCount = count + 1;
		this.item.countUpVote = Integer.valueOf(newCount);
		this.countView.setText(String.valueOf(newCount));
		this.iconView.setImageResource(R.drawable.ic_up_voted);
	}
}
