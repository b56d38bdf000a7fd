/*
 * Passes the camera library's ready notification straight to the activity's onCameraReady.
 */
package com.calsazo.tutor;

import com.cameralib.education.CameraStateListener;

final class CameraReadyCallback implements CameraStateListener {
    final CWACCameraActivity activity;

    CameraReadyCallback(CWACCameraActivity cwacCameraActivity) {
        activity = cwacCameraActivity;
    }

    @Override
    public final void onReady() {
        activity.onCameraReady();
    }
}
