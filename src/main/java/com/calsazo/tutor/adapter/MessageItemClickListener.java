/*
 * Row click handler for message lists. It opens the message screen for the item's teacher, message
 * id and floor, with the adapter's activity as parent.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.tutor.TeacherMessageActivity;
import com.calsazo.tutor.model.TeacherMessageListItem;

final class MessageItemClickListener implements View.OnClickListener {
    final TeacherMessageAdapter adapter;
    final TeacherMessageListItem item;

    MessageItemClickListener(TeacherMessageAdapter teacherMessageAdapter, TeacherMessageListItem teacherMessageListItem) {
        adapter = teacherMessageAdapter;
        item = teacherMessageListItem;
    }

    @Override
    public final void onClick(View view) {
        // A context that is not an Activity makes the click do nothing.
        if (adapter.context instanceof Activity) {
            TeacherMessageActivity.startWithParent((Activity) adapter.context, item.teacherId, item.id, item.floor);
        }
    }
}
