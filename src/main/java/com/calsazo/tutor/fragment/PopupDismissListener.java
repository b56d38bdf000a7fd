package com.calsazo.tutor.fragment;

import android.widget.PopupWindow;

/**
 * Drops the friend page's action popup when it closes, so the next tap on "more" builds it again.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final FriendDetailNewFragment fragment;

	PopupDismissListener(FriendDetailNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismiss() {
		fragment.popupWindow = null;
	}
}
