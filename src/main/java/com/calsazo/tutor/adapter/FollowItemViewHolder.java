package com.calsazo.tutor.adapter;

import android.view.View;

import com.calsazo.tutor.model.TeacherItem;

/**
 * Adds nothing to FollowViewHolder; both methods only delegate to it.
 */
public final class FollowItemViewHolder extends FollowViewHolder {
    final TeacherListAdapter teacherAdapter4;

    public FollowItemViewHolder(TeacherListAdapter teacherListAdapter) {
        super(teacherListAdapter);
        teacherAdapter4 = teacherListAdapter;
    }

    @Override
    public final void initViews(View view) {
        super.initViews(view);
    }

    @Override
    public final void bindData(TeacherItem teacherItem) {
        super.bindData(teacherItem);
    }
}
