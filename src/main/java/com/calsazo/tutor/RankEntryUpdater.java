package com.calsazo.tutor;

import android.view.View;

/**
 * Shows on EnterCircleActivity's header whether there is something new: the rank entry's mark for
 * a new ranking, and the popup's message row count for unread messages.
 */
final class RankEntryUpdater implements Runnable {
	final EnterCircleActivity activity;
	final boolean showNewMessage;
	final boolean showNewRank;

	RankEntryUpdater(EnterCircleActivity activity, boolean showNewMessage, boolean showNewRank) {
		this.activity = activity;
		this.showNewMessage = showNewMessage;
		this.showNewRank = showNewRank;
	}

	@Override
	public final void run() {
		if (activity.rankEntryCount != null) {
			activity.rankEntryCount.setVisibility(showNewRank ? View.VISIBLE : View.GONE);
		}
		if (activity.popupMenu != null) {
			// Row 4 is "我的消息".
			activity.popupMenu.updateItemCount(4, showNewMessage ? activity.unreadCount : 0);
			activity.popupMenu.refreshList();
		}
	}
}
