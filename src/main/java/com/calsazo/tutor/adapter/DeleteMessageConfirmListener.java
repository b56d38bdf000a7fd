/*
 * Confirmation step of message deletion: on confirm it sends a delete request for the clicked
 * item's id, with the message adapter as listener so that its onSuccess removes the row.
 */
package com.calsazo.tutor.adapter;

import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.widget.ConfirmDialogListener;

final class DeleteMessageConfirmListener implements ConfirmDialogListener {
    final DeleteMessageClickListener deleteClick;

    DeleteMessageConfirmListener(DeleteMessageClickListener deleteMessageClickListener) {
        deleteClick = deleteMessageClickListener;
    }

    @Override
    public final void onConfirm() {
        TeacherRequest teacherRequest = new TeacherRequest(deleteClick.adapter.context);
        teacherRequest.setListener(deleteClick.adapter);
        teacherRequest.deleteMessage(deleteClick.item.id);
    }

    /**
     * Cancelling sends nothing.
     */
    @Override
    public final void onCancel() {
    }
}
