package com.calsazo.tutor.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.l;
import com.calsazo.tutor.model.DynamicItem;

final class DynamicRefreshListener implements l<ListView> {
    final TeacherDynamicListFragment fragment;

    DynamicRefreshListener(TeacherDynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        // a() reloads from the start with no cursor.
        this.fragment.firstLoad = true;
        TeacherDynamicListFragment.loadDynamics(this.fragment, null);
    }

    @Override
    public final void b() {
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
