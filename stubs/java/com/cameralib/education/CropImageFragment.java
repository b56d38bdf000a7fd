// Stand-in for the camera library (CropImageFragment, the crop screen): shows the picture it was given ("image-path" argument or loadImage) with a
// confirm button, which hands the whole picture to the crop listener; there is no rectangle to drag.
package com.cameralib.education;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CropImageFragment extends Fragment {

    private CropCallback cropListener;

    private String imagePath;

    private Bitmap bitmap;

    private ImageView imageView;

    public void setCropListener(CropCallback cropListener) {
        this.cropListener = cropListener;
    }

    /** Takes the picture's path from the arguments, unless loadImage gave one. */
    public void prepare() {
        Bundle arguments = getArguments();
        if (imagePath == null && arguments != null) {
            imagePath = arguments.getString("image-path");
        }
    }

    public void loadImage(String path) {
        imagePath = path;
        bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prepare();
        if (bitmap == null && imagePath != null) {
            bitmap = BitmapFactory.decodeFile(imagePath);
        }
        FrameLayout layout = new FrameLayout(getActivity());
        layout.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(getActivity());
        imageView.setImageBitmap(bitmap);
        layout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button confirm = new Button(getActivity());
        confirm.setText("确定");
        confirm.setTextColor(Color.WHITE); // the theme's button lies see-through on the black frame
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap != null && cropListener != null) {
                    cropListener.onCropped(bitmap, imagePath, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
                }
            }
        });
        layout.addView(confirm, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return layout;
    }
}
