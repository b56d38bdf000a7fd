// Stand-in for the camera library (CameraView, the photo camera's preview): there is no camera; the preview shows the image file named by
// tutor.camera.image (see CameraImage), and taking a picture hands that file's bytes to the callback (the next picture sees the next file); with no such file it shows nothing, is never
// ready and takes no picture.
package com.cameralib.education;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class CameraView extends FrameLayout {

    private CameraStateListener stateListener;

    private boolean previewing;

    public CameraView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setCameraStateListener(CameraStateListener listener) {
        stateListener = listener;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /** Nothing to focus. */
    public void autoFocus(int x, int y, int mode) {
    }

    /** Hands the bytes of the image file to the callback, on the main thread; no picture when there is no file. */
    public void takePicture(final Camera.PictureCallback callback) {
        File file = CameraImage.file();
        if (file == null || callback == null) {
            return;
        }
        final byte[] data;
        try {
            data = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return;
        }
        CameraImage.pictureTaken();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onPictureTaken(data, null);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        File file = CameraImage.file();
        if (file == null) {
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        previewing = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null && previewing) {
                    stateListener.onReady();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        previewing = false;
        removeAllViews();
        super.onDetachedFromWindow();
    }
}
