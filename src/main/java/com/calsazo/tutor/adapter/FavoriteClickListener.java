package com.calsazo.tutor.adapter;

import android.view.View;

import com.calsazo.tutor.R;
import com.calsazo.tutor.event.ClearSelectionEvent;
import com.calsazo.tutor.model.TeacherItem;

import de.greenrobot.event.EventBus;

/**
 * Adds the teacher's id to the shared selection set, or removes it if already present.
 */
final class FavoriteClickListener implements View.OnClickListener {
    final FavoriteViewHolder holder;
    final TeacherItem item;

    FavoriteClickListener(FavoriteViewHolder favoriteViewHolder, TeacherItem teacherItem) {
        holder = favoriteViewHolder;
        item = teacherItem;
    }

    @Override
    public final void onClick(View view) {
        if (holder.teacherAdapter.selectedIds.contains(item.teacherId)) {
            holder.favoriteIcon.setTag(Boolean.valueOf(false));
            holder.favoriteIcon.setImageResource(R.drawable.ic_selectall_teacher);
            holder.teacherAdapter.selectedIds.remove(item.teacherId);
            // The event is posted only when the last id is removed, with cleared set to true.
            if (holder.teacherAdapter.selectedIds.isEmpty()) {
                ClearSelectionEvent clearSelectionEvent = new ClearSelectionEvent();
                clearSelectionEvent.cleared = true;
                EventBus.getDefault().post(clearSelectionEvent);
                return;
            }
            return;
        }
        holder.favoriteIcon.setImageResource(R.drawable.ic_selected_teacher);
        // The empty check must run before add. Only the first selection into an empty set posts
        // the event, with cleared false.
        if (holder.teacherAdapter.selectedIds.isEmpty()) {
            ClearSelectionEvent event = new ClearSelectionEvent();
            event.cleared = false;
            EventBus.getDefault().post(event);
        }
        holder.teacherAdapter.selectedIds.add(item.teacherId);
    }
}
