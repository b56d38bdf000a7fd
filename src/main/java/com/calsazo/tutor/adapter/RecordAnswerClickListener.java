package com.calsazo.tutor.adapter;

import android.view.View;

import com.calsazo.tutor.model.TeacherItem;

/**
 * Starts recording an answer for the item directly, without going through bindRecordAction.
 */
final class RecordAnswerClickListener implements View.OnClickListener {
    final AudioActionViewHolder holder;
    final TeacherItem item;

    RecordAnswerClickListener(AudioActionViewHolder audioActionViewHolder, TeacherItem teacherItem) {
        holder = audioActionViewHolder;
        item = teacherItem;
    }

    @Override
    public final void onClick(View view) {
        TeacherListAdapter.recordAnswer(holder.teacherAdapter7, item);
    }
}
