package com.calsazo.tutor.fragment;

import android.widget.PopupWindow;

import com.calsazo.tutor.R;

/**
 * When the sort popup closes, the sort tab goes back from the pressed blue to its normal grey.
 */
final class ExerciseDismissListener implements PopupWindow.OnDismissListener {
	final ExerciseBookFragment fragment;

	ExerciseDismissListener(ExerciseBookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismiss() {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.sortText.setTextColor(fragment.getResources().getColor(R.color.bt_text_color));
		fragment.sortArrow.setBackgroundResource(R.drawable.bd_gray_arrow_icon);
	}
}
