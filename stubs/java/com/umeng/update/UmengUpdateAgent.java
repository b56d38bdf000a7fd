// Stand-in for the Umeng update SDK (UmengUpdateAgent): asks no server and always reports that there is no update; nothing is downloaded or installed.
package com.umeng.update;

import android.content.Context;

import java.io.File;

public class UmengUpdateAgent {

    /** The status the listener gets: there is no newer version. */
    private static final int NO_UPDATE = 1;

    private static UmengUpdateListener listener;

    public static void update(Context context) {
        reportNoUpdate();
    }

    public static void forceUpdate(Context context) {
        reportNoUpdate();
    }

    public static void silentUpdate(Context context) {
        reportNoUpdate();
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** Nothing is ever downloaded. */
    public static File downloadedFile(Context context, UpdateResponse response) {
        return null;
    }

    public static void startInstall(Context context, File apkFile) {
    }

    private static void reportNoUpdate() {
        UmengUpdateListener current = listener;
        if (current != null) {
            current.onUpdateReturned(NO_UPDATE, null);
        }
    }
}
