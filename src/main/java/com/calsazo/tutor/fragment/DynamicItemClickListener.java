/*
 * Opens DynamicTeacherDetailActivity for a tapped feed item, passing the item's teacher_trend_id
 * under the extra "dynamic_id".
 */
package com.calsazo.tutor.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.activity.DynamicTeacherDetailActivity;
import com.calsazo.tutor.model.DynamicItem;

final class DynamicItemClickListener implements AdapterView.OnItemClickListener {
    final TeacherDynamicListFragment fragment;

    DynamicItemClickListener(TeacherDynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored when there is no adapter or it holds no items.
        if (this.fragment.adapter != null && this.fragment.adapter.getCount() != 0) {
            // The adapter index is position - 1, so list position 1 maps to adapter item 0.
            DynamicItem dynamicItem = (DynamicItem) this.fragment.adapter.getItem(position - 1);
            // A null item opens nothing.
            if (dynamicItem != null) {
                Intent intent = new Intent(this.fragment.activity, DynamicTeacherDetailActivity.class);
                intent.putExtra("dynamic_id", dynamicItem.getDynamicItemCommon().teacher_trend_id);
                this.fragment.startActivity(intent);
            }
        }
    }
}
