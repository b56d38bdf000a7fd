/*
 * Custom result handler for a Umeng update check, set by the update_must policy. For status 0 it
 * sets the settings badge flag. When the update package is already downloaded, it shows an
 * UpdateDialog that cannot be cancelled and installs on confirm; without a downloaded file it
 * falls back to Umeng's silent update with its own popup. Other statuses are ignored.
 */
package com.calsazo.tutor.util;

import android.app.Activity;
import android.content.Context;

import com.calsazo.tutor.widget.UpdateDialog;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;

final class UpdateListener implements UmengUpdateListener{

    final Context context;

    UpdateListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onUpdateReturned(int status, UpdateResponse response) {
        switch(status) {
            case 0:
                // The badge flag is set before the file check, so it turns on whether or not the
                // dialog can be shown.
                AppConfig.showSettingBadge = true;
                File apkFile = UmengUpdateAgent.downloadedFile(context, response);
                if(apkFile != null) {
                    Logger.debug(UpdateUtils.TAG, "apk file path:" + apkFile.getAbsolutePath());
                    UpdateDialog dialog = new UpdateDialog(context, response, new UpdateInstallCallback(this, apkFile));
                    // Not cancellable, so the back key or an outside tap cannot dismiss it.
                    dialog.setCancelable(false);
                    // The dialog needs a live activity window; with a non-activity context or a
                    // finishing activity it is built but never shown.
                    if(context instanceof Activity && !((Activity)context).isFinishing()) {
                        dialog.show();
                    }
                } else {
                    // No downloaded package yet: fall back to a silent update with the default popup
                    UmengUpdateAgent.setUpdateAutoPopup(true);
                    // Clearing the listener keeps the silent update's result from re-entering this
                    // handler.
                    UmengUpdateAgent.setUpdateListener(null);
                    UmengUpdateAgent.silentUpdate(context);
                }
            default:
        }
    }
}
