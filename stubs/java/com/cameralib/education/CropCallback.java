// Stand-in for the camera library (CropCallback): receives the picture the stand-in crop screen hands on, its file and the chosen rectangle.
package com.cameralib.education;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface CropCallback {

    void onCropped(Bitmap bitmap, String imagePath, Rect rect);
}
