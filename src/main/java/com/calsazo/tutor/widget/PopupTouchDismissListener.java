/*
 * Dismisses a DurationPickerPopup when a touch on its content view lands above the top edge of the
 * popup container.
 */
package com.calsazo.tutor.widget;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchDismissListener implements View.OnTouchListener {

	final DurationPickerPopup popupWindow;

	PopupTouchDismissListener(DurationPickerPopup popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean consumed = false;
		int top = (int) event.getY();
		// For a container whose top is at 400 px, a touch at y 300 dismisses the popup and
		// consumes the event, while a touch at y 500 returns false and passes the event on.
		if (top < popupWindow.popupContainer.getTop()) {
			popupWindow.dismiss();
			consumed = true;
		}
		return consumed;
	}
}
