/*
 * Row holder for the dynamic-list entry. It reveals the count label, makes the whole item
 * container open the teacher's dynamic list, and fills the shared stats views.
 */
package com.calsazo.tutor.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.TeacherItem;

public final class DynamicListViewHolder extends TeacherViewHolder {
    public TextView countText;
    public RelativeLayout itemContainer;

    public DynamicListViewHolder(TeacherListAdapter teacherListAdapter) {
        super(teacherListAdapter);
    }

    @Override
    public final void initViews(View view) {
        countText = (TextView) view.findViewById(R.id.count_text);
        itemContainer = (RelativeLayout) view.findViewById(R.id.item_container);
        // initStatsViews must run here so that bindStats finds its views later.
        TeacherListAdapter.initStatsViews(this, view);
    }

    @Override
    public final void bindData(TeacherItem teacherItem) {
        // The count text is only made visible here; this holder never sets its text.
        countText.setVisibility(View.VISIBLE);
        itemContainer.setOnClickListener(new DynamicListClickListener(this, teacherItem));
        TeacherListAdapter.bindStats(teacherAdapter, this, teacherItem);
    }
}
