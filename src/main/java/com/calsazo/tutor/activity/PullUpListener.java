package com.calsazo.tutor.activity;

import com.calsazo.tutor.model.DynamicItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Reaching the last item of the teacher's feed loads the items after it, keyed by its id. An
 * empty list asks for nothing.
 */
final class PullUpListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final DynamicTeacherListActivity activity;

	PullUpListener(DynamicTeacherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLastItemVisible() {
		if (activity.adapter == null || activity.adapter.getCount() == 0) {
			return;
		}
		DynamicItem last = (DynamicItem) activity.adapter.getItem(activity.adapter.getCount() - 1);
		if (last != null && last.getDynamicItemCommon() != null) {
			activity.isFirstPage = false;
			activity.loadPage(last.getDynamicItemCommon().getId());
		}
	}
}
