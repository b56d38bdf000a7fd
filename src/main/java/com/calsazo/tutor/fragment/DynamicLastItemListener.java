package com.calsazo.tutor.fragment;

import com.calsazo.tutor.model.DynamicItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Reaching the last dynamic asks for the ones after it, keyed by the last item's id. Nothing is
 * asked once an empty page has come back (LearnCircleDynamicFragment.loading) or while the list is
 * empty.
 */
final class DynamicLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final LearnCircleDynamicFragment fragment;

	DynamicLastItemListener(LearnCircleDynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLastItemVisible() {
		if (LearnCircleDynamicFragment.loading || fragment.adapter == null || fragment.adapter.getCount() == 0) {
			return;
		}
		DynamicItem last = (DynamicItem) fragment.adapter.getItem(fragment.adapter.getCount() - 1);
		if (last == null || last.getDynamicItemCommon() == null) {
			return;
		}
		fragment.firstPage = false;
		fragment.loadData(fragment.mode, "10", last.getDynamicItemCommon().getId(), fragment.targetId, fragment.knowledgeId);
	}
}
