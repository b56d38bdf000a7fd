package com.calsazo.tutor.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the knowledge-point list up loads its next page, one request at a time.
 */
final class RefreshHost implements PullToRefreshBase.OnRefreshListener<ListView> {
	final SelectKnowledgePointActivity owner;

	RefreshHost(SelectKnowledgePointActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (owner.loading) {
			// A page is already on its way; close this pull once the current frame is drawn.
			refreshView.post(new ViewRefreshRunnable(this));
			return;
		}
		owner.loading = true;
		owner.loadKnowledge(owner.gradeId, owner.subjectId, owner.page);
	}
}
