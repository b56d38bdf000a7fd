/*
 * Avatar click handler for audio rows. It opens the teacher detail for the item's teacher id
 * through the adapter's static helper and the holder's adapter reference.
 */
package com.calsazo.tutor.adapter;

import android.view.View;

import com.calsazo.tutor.model.TeacherItem;

final class TeacherIdClickListener implements View.OnClickListener {
    final AudioActionViewHolder holder;
    final TeacherItem item;

    TeacherIdClickListener(AudioActionViewHolder audioActionViewHolder, TeacherItem teacherItem) {
        holder = audioActionViewHolder;
        item = teacherItem;
    }

    @Override
    public final void onClick(View view) {
        TeacherListAdapter.openTeacherDetail(holder.teacherAdapter7, item.teacherId);
    }
}
