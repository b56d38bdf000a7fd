// Stand-in for the camera library (CameraStateListener): told when the stand-in camera is ready to take a picture.
package com.cameralib.education;

public interface CameraStateListener {

    void onReady();
}
