// Stand-in for the camera library (its camera): there is no camera, so what the "camera" sees is the image file named by the system property
// tutor.camera.image (or the environment variable TUTOR_CAMERA_IMAGE); with neither set, or no such file, it sees nothing.
package com.cameralib.education;

import java.io.File;

final class CameraImage {

    private CameraImage() {
    }

    /** The image file in front of the camera, or null. */
    static File file() {
        String path = System.getProperty("tutor.camera.image");
        if (path == null || path.isEmpty()) {
            path = System.getenv("TUTOR_CAMERA_IMAGE");
        }
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        return file.isFile() ? file : null;
    }
}
