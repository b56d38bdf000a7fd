/*
 * On click, hands the item to buyAudio through the holder's adapter reference; this listener
 * itself makes no teacher-count check before calling it.
 */
package com.calsazo.tutor.adapter;

import android.view.View;

import com.calsazo.tutor.model.TeacherItem;

/**
 * Buys the item's recorded answer directly, without going through setAudioClickListener.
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
        holder.teacherAdapter7.buyAudio(item);
    }
}
