// Stand-in for the camera library (QRCameraHost): marks the activity that hosts the QR camera; the stand-in asks nothing of it.
package com.cameralib.education;

public interface QRCameraHost {
}
