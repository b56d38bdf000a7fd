/*
 * Builds its screen in code: a black frame holding a hidden picture layer and a centred progress
 * bar. The picture is requested from ImageLoader using the "url" extra. A click on the frame or on
 * the shown picture finishes the activity. CWSeeImageLoadListener swaps the two views once the
 * bitmap arrives.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows one courseware picture (the "url" extra) full screen: a progress circle until
 * CWSeeImageLoadListener puts the loaded picture in place; a tap closes the screen.
 */
public class CWSeeImageActivity extends Activity implements View.OnClickListener {

	/** The picture's frame; hidden until the picture is loaded. */
	static final class ImageLayout extends FrameLayout {
		final ImageView imageView;

		ImageLayout(Context context) {
			super(context);
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Both views are read and switched by CWSeeImageLoadListener, so they must be set before the
	 * load is started at the end of onCreate.
	 */
	ImageLayout imageLayout;
	View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		imageLayout = new ImageLayout(this);
		imageLayout.setVisibility(View.GONE);
		imageLayout.setOnClickListener(this);
		root.addView(imageLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		loadingView = new ProgressBar(this);
		root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// Lets a tap close the screen while the picture is still loading, since imageLayout is
		// hidden and cannot take the click then.
		root.setOnClickListener(this);
		setContentView(root);

		String url = getIntent().getStringExtra("url");
		// With an empty or missing url nothing is loaded, and the progress bar keeps spinning
		// until the user taps.
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.getInstance().loadImage(url, new CWSeeImageLoadListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
