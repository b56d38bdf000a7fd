/*
 * Follow row holder that adds nothing to its parent: both overrides only delegate, so it looks up
 * and binds just the follow button and container.
 */
package com.calsazo.tutor.adapter;

import android.view.View;

import com.calsazo.tutor.model.TeacherItem;

public final class FollowItemViewHolder extends FollowViewHolder {

    public FollowItemViewHolder(TeacherListAdapter teacherListAdapter) {
        super(teacherListAdapter);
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
