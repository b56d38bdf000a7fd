package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;

/**
 * Reply to AllHistoryFragment's history page request: the pull-to-refresh ends; the rows come in
 * through the provider and the loader, so only the empty state and the count are brought up to
 * date here. A failure message is shown when there is one.
 */
final class HistoryRequestListener implements ApiListener {
	final AllHistoryFragment fragment;

	HistoryRequestListener(AllHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(Object data) {
		finish();
	}

	@Override
	public final void onFailure(Object data) {
		finish();
		if (data instanceof String && fragment.getActivity() != null) {
			ViewUtils.showToast(fragment.getActivity(), (String) data);
		}
	}

	private void finish() {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.listView.onRefreshComplete();
		if (fragment.adapter != null) {
			fragment.updateEmptyState();
			fragment.notifyCount();
		}
	}
}
