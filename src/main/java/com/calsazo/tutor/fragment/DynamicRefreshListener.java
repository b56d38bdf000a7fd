package com.calsazo.tutor.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.tutor.model.DynamicItem;

final class DynamicRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TeacherDynamicListFragment fragment;

    DynamicRefreshListener(TeacherDynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // a() reloads from the start with no cursor.
        this.fragment.firstLoad = true;
        TeacherDynamicListFragment.loadDynamics(this.fragment, null);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        DynamicItem dynamicItem;
        this.fragment.firstLoad = false;
        // b() continues from the id of the last loaded item. With an empty list, nothing is
        // requested.
        if (this.fragment.adapter.getCount() == 0) {
            dynamicItem = null;
        } else {
            dynamicItem = (DynamicItem) this.fragment.adapter.getItem(this.fragment.adapter.getCount() - 1);
        }
        if (dynamicItem != null) {
            TeacherDynamicListFragment.loadDynamics(this.fragment, dynamicItem.getDynamicItemCommon().getId());
        }
    }
}
