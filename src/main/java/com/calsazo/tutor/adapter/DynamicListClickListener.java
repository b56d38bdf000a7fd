/*
 * Click handler that opens the dynamic teacher list activity for the row's teacher id, using the
 * context of the holder's adapter.
 */
package com.calsazo.tutor.adapter;

import android.view.View;

import com.calsazo.tutor.activity.DynamicTeacherListActivity;
import com.calsazo.tutor.model.TeacherItem;

final class DynamicListClickListener implements View.OnClickListener {
    final DynamicListViewHolder holder;
    final TeacherItem item;

    DynamicListClickListener(DynamicListViewHolder dynamicListViewHolder, TeacherItem teacherItem) {
        holder = dynamicListViewHolder;
        item = teacherItem;
    }

    @Override
    public final void onClick(View view) {
        // The teacher id comes from the item captured at bind time.
        DynamicTeacherListActivity.start(holder.teacherAdapter.context, item.teacherId);
    }
}
