package com.calsazo.tutor.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.tutor.model.DynamicItem;

final class DynamicRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TeacherDynamicListFragment fragment;
    /** Set instead of fragment when the list is a learning-circle feed. */
    final LearnCircleDynamicFragment circleFragment;

    DynamicRefreshListener(TeacherDynamicListFragment fragment) {
        this.fragment = fragment;
        this.circleFragment = null;
    }

    DynamicRefreshListener(LearnCircleDynamicFragment fragment) {
        this.fragment = null;
        this.circleFragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // onPullDownToRefresh reloads from the start with no cursor.
        if (circleFragment != null) {
            circleFragment.firstPage = true;
            circleFragment.loadData(circleFragment.mode, "10", circleFragment.keyword, circleFragment.targetId, circleFragment.knowledgeId);
            return;
        }
        this.fragment.firstLoad = true;
        this.fragment.loadDynamics(null);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        DynamicItem dynamicItem;
        if (circleFragment != null) {
            // The feed continues after its last item, as when the last item comes into view.
            new DynamicLastItemListener(circleFragment).onLastItemVisible();
            refreshView.onRefreshComplete();
            return;
        }
        this.fragment.firstLoad = false;
        // onPullUpToRefresh continues from the id of the last loaded item. With an empty list, nothing is
        // requested.
        if (this.fragment.adapter.getCount() == 0) {
            dynamicItem = null;
        } else {
            dynamicItem = (DynamicItem) this.fragment.adapter.getItem(this.fragment.adapter.getCount() - 1);
        }
        if (dynamicItem != null) {
            this.fragment.loadDynamics(dynamicItem.getDynamicItemCommon().getId());
        } else {
            refreshView.onRefreshComplete();
        }
    }
}
