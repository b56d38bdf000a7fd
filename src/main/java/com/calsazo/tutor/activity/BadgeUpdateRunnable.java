/*
 * Recomputes the badge total from the activity's answer and ask counts, shows it capped at "99" or
 * hides it at zero, and pushes each non-zero count into popup menu items 2 and 3 before refreshing
 * the list.
 */
package com.calsazo.tutor.activity;

import android.view.View;

final class BadgeUpdateRunnable implements Runnable
{
	final AnswerEarnScoresActivity activity;

	BadgeUpdateRunnable(AnswerEarnScoresActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		this.activity.totalCount = (this.activity.answerCount + this.activity.askCount);
		// A total of 150 shows "99"; a total of 7 shows "7".
		String badgeText = this.activity.totalCount > 99 ? "99" : "" + this.activity.totalCount;
		if (this.activity.totalCount > 0)
		{
			this.activity.badgeView.setVisibility(View.VISIBLE);
			this.activity.badgeView.setText(badgeText);
		}
		else
		{
			this.activity.badgeView.setVisibility(View.GONE);
			this.activity.badgeView.setText("");
		}
		// A zero count leaves that menu item as it was.
		if ((this.activity.answerCount > 0) && (this.activity.popupMenu != null))
			this.activity.popupMenu.updateItemCount(2, this.activity.answerCount);
		if ((this.activity.askCount > 0) && (this.activity.popupMenu != null))
			this.activity.popupMenu.updateItemCount(3, this.activity.askCount);
		if (this.activity.popupMenu != null)
			this.activity.popupMenu.refreshList();
	}
}
