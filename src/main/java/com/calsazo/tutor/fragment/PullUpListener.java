package com.calsazo.tutor.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Reaching the end of the recommend list asks for the page at pageNo, which onSuccess advances
 * after each page that came back with rows.
 */
final class PullUpListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final LearnCircleRecommemndFragment fragment;

	PullUpListener(LearnCircleRecommemndFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLastItemVisible() {
		fragment.requestRecommendList(fragment.pageNo + "", "10", fragment.gradeId, fragment.subjectId, fragment.chapterId);
	}
}
