/*
 * Hides the fragment's messageHeader while the message list is being pulled or is refreshing. When
 * the pull resets, it shows the header again if the adapter has rows. Any other pull state leaves
 * the header as it is.
 */
package com.calsazo.tutor.fragment;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class TeacherMessageStateListener implements PullToRefreshBase.OnPullEventListener<ListView> {
	final TeacherMessageFragment fragment;

	TeacherMessageStateListener(TeacherMessageFragment teacherMessageFragment) {
		fragment = teacherMessageFragment;
	}

	@Override
	public final void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State event, PullToRefreshBase.Mode direction) {
		// PULL_TO_REFRESH, REFRESHING and RELEASE_TO_REFRESH all hide the header. The chain
		// compares the event with each of them in turn.
		PullToRefreshBase.State state = PullToRefreshBase.State.PULL_TO_REFRESH;
		if (event == state) {
			fragment.messageHeader.setVisibility(View.GONE);
		} else {
			state = PullToRefreshBase.State.REFRESHING;
			if (event == state) {
				fragment.messageHeader.setVisibility(View.GONE);
			} else {
				state = PullToRefreshBase.State.RELEASE_TO_REFRESH;
				if (event == state) {
					fragment.messageHeader.setVisibility(View.GONE);
				} else {
					state = PullToRefreshBase.State.RESET;
					// On RESET with a null or empty adapter, the header keeps its current
					// visibility, so it stays hidden after a pull.
					if (event == state && fragment.adapter != null) {
						int adapterCount = fragment.adapter.getCount();
						if (adapterCount > 0) {
							fragment.messageHeader.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	}
}
