/*
 * Row click handler that opens the detail screen, through TeacherListAdapter.openTeacherDetail,
 * for the teacher captured when this listener was created.
 */
package com.calsazo.tutor.adapter;

import android.view.View;

import com.calsazo.tutor.model.TeacherItem;

final class TeacherItemClickListener implements View.OnClickListener {
    final TeacherListAdapter owner;
    final TeacherItem item;

    TeacherItemClickListener(TeacherListAdapter teacherListAdapter, TeacherItem teacherItem) {
        this.owner = teacherListAdapter;
        this.item = teacherItem;
    }

    @Override
    public final void onClick(View v) {
        TeacherListAdapter.openTeacherDetail(owner, item.teacherId);
    }
}
