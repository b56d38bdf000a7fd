package com.calsazo.tutor.fragment;

import com.calsazo.tutor.request.ApiListener;

/**
 * Reply to the initial-data request of the teacher feed: once it is in, the feed's first page is
 * loaded. A failure is shown like any failed load of the feed.
 */
final class InitialDataListener implements ApiListener {
	final LearnCircleDynamicFragment fragment;

	InitialDataListener(LearnCircleDynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(Object data) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.firstPage = true;
		fragment.loadData(fragment.mode, "10", fragment.keyword, fragment.targetId, fragment.knowledgeId);
	}

	@Override
	public final void onFailure(Object error) {
		if (fragment.getActivity() != null) {
			fragment.onFailure(error);
		}
	}
}
