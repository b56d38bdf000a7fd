/*
 * Row holder for multi-selecting teachers. The icon shows whether the teacher id is in the
 * adapter's shared selectedIds set, and its click listener toggles that membership.
 */
package com.calsazo.tutor.adapter;

import android.view.View;
import android.widget.ImageView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.TeacherItem;

public final class FavoriteViewHolder extends TeacherViewHolder {
    public ImageView favoriteIcon;

    public FavoriteViewHolder(TeacherListAdapter teacherListAdapter) {
        super(teacherListAdapter);
    }

    @Override
    public final void initViews(View view) {
        favoriteIcon = (ImageView) view.findViewById(R.id.favorite_icon);
    }

    @Override
    public final void bindData(TeacherItem teacherItem) {
        favoriteIcon.setVisibility(View.VISIBLE);
        // The tag is reset to false on every bind, even for selected rows.
        favoriteIcon.setTag(Boolean.valueOf(false));
        // Reading selectedIds on each bind keeps recycled rows in step with the current selection.
        if (teacherAdapter.selectedIds.contains(teacherItem.teacherId)) {
            favoriteIcon.setImageResource(R.drawable.ic_selected_teacher);
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_selectall_teacher);
        }
        favoriteIcon.setOnClickListener(new FavoriteClickListener(this, teacherItem));
    }
}
