/*
 * Runnable that smooth-scrolls the inner ListView to the position equal to the adapter's row
 * count, but only when there is at least one row.
 */
package com.calsazo.tutor.fragment;

import android.widget.ListView;

final class TeacherMessageReplyScrollTask implements Runnable {
	final TeacherMessageFragment fragment;

	TeacherMessageReplyScrollTask(TeacherMessageFragment teacherMessageFragment) {
		fragment = teacherMessageFragment;
	}

	@Override
	public final void run() {

		int position = fragment.adapter.getCount();
		// An empty adapter gives position 0 and no scroll.
		if (position > 0) {
			ListView listView = fragment.listView.getRefreshableView();
			listView.smoothScrollToPosition(position);
		}
	}
}
