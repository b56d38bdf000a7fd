/*
 * Hides the soft keyboard as soon as a finger starts dragging the conversation list. Scroll
 * positions and the other scroll states are ignored.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * Starting to drag the conversation puts the keyboard away.
 */
final class StudyDetailScrollListener implements AbsListView.OnScrollListener {
	final InteractionStudyDetailFragment fragment;

	StudyDetailScrollListener(InteractionStudyDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fling and idle states are skipped, so only the start of a drag hides the keyboard.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				// The list's window token names the window whose input is closed, and flag 0 adds
				// no extra hide conditions.
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
