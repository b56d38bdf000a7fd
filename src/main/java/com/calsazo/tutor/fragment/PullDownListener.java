package com.calsazo.tutor.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the recommend list down reloads its first page with the current grade, subject and
 * chapter.
 */
final class PullDownListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final LearnCircleRecommemndFragment fragment;

	PullDownListener(LearnCircleRecommemndFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.pageNo = 1;
		fragment.requestRecommendList(fragment.pageNo + "", "10", fragment.gradeId, fragment.subjectId, fragment.chapterId);
	}
}
