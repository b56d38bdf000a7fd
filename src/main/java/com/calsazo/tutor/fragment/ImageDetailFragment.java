/*
 * Shows one image full size with zoom and tap handling from PhotoViewAttacher. newInstance stores
 * the URL in the arguments, onCreate reads it back, onCreateView wraps the ImageView and finds the
 * progress bar, and onActivityCreated starts the load through the shared ImageLoader with the
 * application's rgbImageOptions. Tap and load callbacks go to ImageTapListener and
 * ImageLoadListener, which both receive this fragment.
 */
package com.calsazo.tutor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.util.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {

    private String imageUrl;
    private ImageView imageView;
    ProgressBar progressBar;
    PhotoViewAttacher photoViewAttacher;
    public static ImageDetailFragment newInstance(final String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments imageUrl stays null and is still passed to the loader.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View v = inflater.inflate(R.layout.frag_image_detail, container, false);
        imageView = (ImageView) v.findViewById(R.id.image);
        photoViewAttacher = new PhotoViewAttacher(imageView);
        photoViewAttacher.setOnPhotoTapListener(new ImageTapListener(this));
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        return v;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load starts after onCreateView has run, so imageView is already set.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, EDUApplication.rgbImageOptions, new ImageLoadListener(this));
    }
}
