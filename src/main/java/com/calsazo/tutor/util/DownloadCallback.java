package com.calsazo.tutor.util;

import android.app.Activity;

import com.calsazo.tutor.model.DownLoad;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.widget.LoadingDialog;
import com.calsazo.util.ViewUtils;

import java.util.ArrayList;

/**
 * Counts the finished downloads of one board's files (on the first entry's countFinish). When the
 * last one is written the loading dialog closes and the board opens from boardDir; the first
 * failure closes the dialog with a toast.
 */
final class DownloadCallback implements ApiListener {
    final ArrayList<DownLoad> downLoads;
    final LoadingDialog dialog;
    final Activity activity;
    final String boardDir;

    DownloadCallback(ArrayList<DownLoad> downLoads, LoadingDialog dialog, Activity activity, String boardDir) {
        this.downLoads = downLoads;
        this.dialog = dialog;
        this.activity = activity;
        this.boardDir = boardDir;
    }

    @Override
    public final void onSuccess(Object result) {
        DownLoad first = downLoads.get(0);
        int expected = 0;
        synchronized (downLoads) {
            first.countFinish++;
            // Only entries with a type and a url were downloaded.
            for (DownLoad item : downLoads) {
                if (item.fileType != null && item.fileUrl != null) {
                    expected++;
                }
            }
            if (first.countFinish != expected) {
                return;
            }
        }
        LoadingDialog.dismissSafely(dialog);
        int boardType = WhiteBoardLauncher.getBoardType(first.wbId);
        if (boardType != -1) {
            WhiteBoardLauncher.openWhiteBoard(activity, boardDir, boardType);
        } else {
            ViewUtils.showToast(activity, "白板文件不完整");
        }
    }

    @Override
    public final void onFailure(Object error) {
        synchronized (downLoads) {
            if (downLoads.get(0).countFinish < 0) {
                return;
            }
            // Marks the set failed, so later results of the same set are ignored.
            downLoads.get(0).countFinish = Integer.MIN_VALUE;
        }
        LoadingDialog.dismissSafely(dialog);
        ViewUtils.showToast(activity, "下载失败");
    }
}
