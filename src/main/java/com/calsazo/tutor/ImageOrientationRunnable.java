/*
 * Maps a capture orientation in degrees to the activity's imageRotation code, using one table when
 * the value came from EXIF and another otherwise. It then saves the picture bytes to pictureFile
 * through saveBitmap. Angles other than 0, 90, 180 and 270 leave imageRotation at its previous
 * value. Checks on the device model override one mapping for a single model, and for another model
 * skip the first of every two callbacks using the activity's captureCount.
 */
package com.calsazo.tutor;

import android.os.Build;

import com.calsazo.tutor.util.Logger;

final class ImageOrientationRunnable
        implements Runnable {
    final CWACCameraActivity activity;
    final byte[] data;
    final boolean useExif;
    final int orientation;

    /**
     * useExif chooses the EXIF mapping. orientation is in degrees.
     */
    ImageOrientationRunnable(CWACCameraActivity cwacCameraActivity, boolean useExif, int orientation, byte[] data) {
        activity = cwacCameraActivity;
        this.useExif = useExif;
        this.orientation = orientation;
        this.data = data;
    }

    @Override
    public final void run() {
        String model = Build.MODEL;

        // get the exif data
        if (!useExif) {

            // Without EXIF the mapping is 0 to -1, 90 to 0, 180 to 1 and 270 to 2.
            if (orientation == 0) {
                activity.imageRotation = -1;
            } else if (orientation == 90) {
                activity.imageRotation = 0;
            } else if (orientation == 180) {
                activity.imageRotation = 1;
            } else if (orientation == 270) {
                activity.imageRotation = 2;
            }


            Logger.e("not use Exif", "imageOrientation : " + orientation);
        } else {
            // With EXIF the mapping is 0 to 0, 90 to -1, 180 to 2 and 270 to 1. Because the tables
            // differ, passing the wrong useExif flag changes the saved rotation.
            if (orientation == 0) {
                activity.imageRotation = 0;
            } else if (orientation == 90) {
                activity.imageRotation = -1;
                // 8720L 特殊处理
                if ("Coolpad 8720L".equals(model)) {
                    activity.imageRotation = 0;
                }
            } else if (orientation == 180) {
                activity.imageRotation = 2;
            } else if (orientation == 270) {
                activity.imageRotation = 1;
            }

            Logger.e("use Exif", "imageOrientation : " + orientation);
        }

        // GN151 每两次回调只处理第二次
        if ("GN151".equals(model)) {
            // captureCount cycles 1, 2, then 0. The first call returns without saving, and the
            // second resets the count and saves.
            activity.captureCount++;
            if (activity.captureCount == 1) {
                return;
            } else if (activity.captureCount == 2) {
                activity.captureCount = 0;
            }
        }

        activity.saveBitmap(activity.imageRotation, activity.pictureFile.getAbsolutePath(), data);

    }
}
