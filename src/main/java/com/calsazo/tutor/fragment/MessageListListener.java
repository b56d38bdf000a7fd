package com.calsazo.tutor.fragment;

import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.util.ListStateHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Reaching the last message loads more, as a pull up does: only when the list has rows and the
 * network is up.
 */
final class MessageListListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final MessageListFragment fragment;

	MessageListListener(MessageListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLastItemVisible() {
		if (fragment.adapter == null || fragment.adapter.getCount() <= 0 || fragment.adapter.getCursor() == null) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			return;
		}
		fragment.listStatus.setState(ListStateHelper.STATE_LOADING);
		fragment.loadMessages(true, fragment.messageType, System.currentTimeMillis(), false);
	}
}
