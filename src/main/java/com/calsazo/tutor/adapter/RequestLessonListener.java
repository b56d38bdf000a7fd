/*
 * Confirm-dialog listener for a lesson request. Confirming sends the owning adapter's subjectId
 * and gradeId together with this item's teacherId, and hands the reply to a RequestLessonCallback
 * that reaches the item and the owner through this object. Cancel does nothing.
 */
package com.calsazo.tutor.adapter;

import com.calsazo.tutor.model.TeacherItem;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.widget.ConfirmDialogListener;

final class RequestLessonListener implements ConfirmDialogListener {
    final TeacherItem item;
    final TeacherListAdapter owner;

    RequestLessonListener(TeacherListAdapter teacherListAdapter, TeacherItem teacherItem) {
        this.owner = teacherListAdapter;
        this.item = teacherItem;
    }

    @Override
    public final void onConfirm() {
        TeacherRequest teacherRequest = new TeacherRequest(owner.context);
        teacherRequest.setListener(new RequestLessonCallback(this));
        teacherRequest.requestLesson(owner.subjectId, owner.gradeId, item.teacherId);
    }

    @Override
    public final void onCancel() {
    }
}
