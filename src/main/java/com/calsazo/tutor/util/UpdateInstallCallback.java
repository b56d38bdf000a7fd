/*
 * Selection handler for the update dialog. It installs the already downloaded APK when the user
 * picks choice 1, using the context held by the UpdateListener that created it; any other choice
 * does nothing.
 */
package com.calsazo.tutor.util;

import com.calsazo.tutor.widget.SelectionListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

final class UpdateInstallCallback implements SelectionListener{

    final com.calsazo.tutor.util.UpdateListener listener;
    final File apkFile;

    UpdateInstallCallback(com.calsazo.tutor.util.UpdateListener listener, File apkFile) {
        this.listener = listener;
        this.apkFile = apkFile;
    }

    @Override
    public final void onSelected(int choice) {
        if(choice == 1) {
            UmengUpdateAgent.startInstall(this.listener.context, this.apkFile);
        }
    }
}
