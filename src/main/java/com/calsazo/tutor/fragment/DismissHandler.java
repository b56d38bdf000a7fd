package com.calsazo.tutor.fragment;

import android.widget.PopupWindow;

import com.calsazo.tutor.R;

/**
 * When the sort or the grade/subject popup closes, both tabs go back to their normal look and the
 * popups are dropped, so the next tap builds and shows a fresh one.
 */
final class DismissHandler implements PopupWindow.OnDismissListener {
	final ExtendedTeacherFragment fragment;

	DismissHandler(ExtendedTeacherFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismiss() {
		fragment.sortPopup = null;
		fragment.subjectPopup = null;
		if (fragment.getActivity() == null) {
			return;
		}
		int color = fragment.getResources().getColor(R.color.bt_text_color);
		fragment.sortText.setTextColor(color);
		fragment.sortArrow.setImageResource(R.drawable.bd_gray_arrow_icon);
		fragment.subjectText.setTextColor(color);
		fragment.subjectArrow.setImageResource(R.drawable.bd_gray_arrow_icon);
	}
}
