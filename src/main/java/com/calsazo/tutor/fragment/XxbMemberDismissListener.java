/*
 * Forwards the dismissal of a PopupWindow to the fragment's onPopupDismissed, so the fragment can
 * react when that window closes.
 */
package com.calsazo.tutor.fragment;

import android.widget.PopupWindow;

final class XxbMemberDismissListener implements PopupWindow.OnDismissListener {
	final XxbMemberFragment fragment;

	XxbMemberDismissListener(XxbMemberFragment xxbMemberFragment) {
		fragment = xxbMemberFragment;
	}

	@Override
	public final void onDismiss() {
		fragment.onPopupDismissed();
	}
}
