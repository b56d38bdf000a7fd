// Stand-in for the camera library (its camera): there is no camera, so what the "camera" sees is the image file named by the system property
// tutor.camera.image (or the environment variable TUTOR_CAMERA_IMAGE); with neither set, or no such file, it sees nothing. Several files
// separated by the path separator (':') are seen in turn, one for each picture taken; the last one stays.
package com.cameralib.education;

import java.io.File;

final class CameraImage {

    private static int taken;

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
        String[] paths = path.split(File.pathSeparator);
        File file = new File(paths[Math.min(taken, paths.length - 1)]);
        return file.isFile() ? file : null;
    }

    /** A picture was taken: the camera now sees the next file. */
    static void pictureTaken() {
        taken++;
    }
}
