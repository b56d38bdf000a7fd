/*
 * Confirm-dialog listener that buys the item through the adapter's buyAudio when the user
 * confirms.
 */
package com.calsazo.tutor.adapter;

import com.calsazo.tutor.model.TeacherItem;
import com.calsazo.tutor.widget.ConfirmDialogListener;

final class TeacherSelectConfirmListener implements ConfirmDialogListener {
    final TeacherListAdapter teacherAdapter;
    final TeacherItem item;

    TeacherSelectConfirmListener(TeacherListAdapter teacherListAdapter, TeacherItem teacherItem) {
        teacherAdapter = teacherListAdapter;
        item = teacherItem;
    }

    @Override
    public final void onConfirm() {
        teacherAdapter.buyAudio(item);
    }

    /**
     * Cancelling leaves the item unbought.
     */
    @Override
    public final void onCancel() {
    }
}
