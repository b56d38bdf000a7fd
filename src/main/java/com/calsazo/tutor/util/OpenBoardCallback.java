package com.calsazo.tutor.util;

import android.app.Activity;

import com.calsazo.tutor.model.WBDownLoadModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.widget.LoadingDialog;
import com.calsazo.util.ViewUtils;

/**
 * Receives a board's file list and opens the board (playing, downloading first or opening the
 * stored copy); a failure closes the loading dialog with a toast.
 */
final class OpenBoardCallback implements ApiListener {
    final Activity activity;
    final LoadingDialog dialog;

    OpenBoardCallback(Activity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(Object result) {
        WBDownLoadModel model = (WBDownLoadModel) result;
        WhiteBoardLauncher.openDownloads(activity, model.result, dialog);
    }

    @Override
    public final void onFailure(Object error) {
        LoadingDialog.dismissSafely(dialog);
        ViewUtils.showToast(activity, "获取数据失败");
    }
}
