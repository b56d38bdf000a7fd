/*
 * Handles the delete icon on one message row. It first checks connectivity, then asks for
 * confirmation in a dialog whose confirm listener sends the delete request for this item.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.model.TeacherMessageListItem;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.util.ViewUtils;

final class DeleteMessageClickListener implements View.OnClickListener {
    final TeacherMessageAdapter adapter;
    final TeacherMessageListItem item;

    DeleteMessageClickListener(TeacherMessageAdapter teacherMessageAdapter, TeacherMessageListItem teacherMessageListItem) {
        adapter = teacherMessageAdapter;
        item = teacherMessageListItem;
    }

    @Override
    public final void onClick(View view) {
        // With no network it only shows a toast and never builds the dialog.
        if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
            ViewUtils.showToast(adapter.context, "当前无网络，请稍候再试");
            return;
        }
        DeleteMessageConfirmListener deleteMessageConfirmListener = new DeleteMessageConfirmListener(this);
        ConfirmDialog deleteDialog = new ConfirmDialog(adapter.context, "确认删除这条留言", "取消", "删除", deleteMessageConfirmListener, (byte) 0);
        // The dialog is shown only for an activity context that is not finishing; otherwise it is
        // built but never displayed.
        if ((adapter.context instanceof Activity) && !((Activity) adapter.context).isFinishing()) {
            deleteDialog.show();
        }
    }
}
