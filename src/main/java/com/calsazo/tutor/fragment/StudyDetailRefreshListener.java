/*
 * Routes the two pull directions of the conversation list to the fragment: down calls
 * refreshContent and up calls requestContent. The listener keeps no state of its own.
 */
package com.calsazo.tutor.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the conversation down loads older messages; pulling it up loads newer ones.
 */
final class StudyDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final InteractionStudyDetailFragment fragment;

	StudyDetailRefreshListener(InteractionStudyDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.refreshContent();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Which messages each call fetches is decided inside the fragment.
		fragment.requestContent();
	}
}
