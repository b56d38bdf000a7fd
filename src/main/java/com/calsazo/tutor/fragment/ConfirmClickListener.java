/*
 * Implements the confirm callback of the dialog by handing the fragment's friendId to its
 * removeFriend method.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.widget.DialogCallback;

/**
 * FriendDetailNewFragment's "解除好友" confirmation: confirming removes the friend shown.
 */
final class ConfirmClickListener implements DialogCallback {
	final FriendDetailNewFragment fragment;

	ConfirmClickListener(FriendDetailNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onConfirmed() {
		// friendId is read at the moment of confirming, not when the listener was built.
		fragment.removeFriend(fragment.friendId);
	}
}
