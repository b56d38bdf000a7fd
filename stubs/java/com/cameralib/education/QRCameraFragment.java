// Stand-in for the camera library (QRCameraFragment, the QR scanner's camera preview): there is no camera; while the fragment is resumed it hands the
// preview callback, twice a second, a preview frame (NV21, luminance from the image) made from the image file named by tutor.camera.image
// (see CameraImage); nothing when that is unset or no Camera object can be had.
package com.cameralib.education;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

public class QRCameraFragment extends Fragment {

    private static final long FRAME_INTERVAL_MS = 500;

    private static final int MAX_SIDE = 1280;

    private Camera.PreviewCallback previewCallback;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private Camera camera;

    private byte[] frame;

    private Bitmap picture;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (camera == null || frame == null || previewCallback == null) {
                return;
            }
            previewCallback.onPreviewFrame(frame.clone(), camera);
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    public static QRCameraFragment newInstance(Camera.PreviewCallback previewCallback) {
        QRCameraFragment fragment = new QRCameraFragment();
        fragment.previewCallback = previewCallback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(getActivity());
        preview.setBackgroundColor(Color.BLACK);
        picture = load(CameraImage.file());
        if (picture != null) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageBitmap(picture);
            preview.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (picture == null) {
            return;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        frame = nv21(picture);
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(width, height);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            camera = null;
            return;
        }
        handler.post(nextFrame);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(nextFrame);
        if (camera != null) {
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private static Bitmap load(File file) {
        if (file == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /** The picture as an NV21 preview frame: its luminance, then neutral chroma. */
    private static byte[] nv21(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int y = (299 * Color.red(p) + 587 * Color.green(p) + 114 * Color.blue(p)) / 1000;
            data[i] = (byte) y;
        }
        for (int i = pixels.length; i < data.length; i++) {
            data[i] = (byte) 128;
        }
        return data;
    }
}
