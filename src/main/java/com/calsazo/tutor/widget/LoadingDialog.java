/*
 * Cancelable progress dialog whose image plays a loading animation on creation. Its show and
 * dismiss overrides do nothing when the host Activity is finishing or the window is gone, and
 * dismissSafely does the same for a possibly null dialog.
 */
package com.calsazo.tutor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.calsazo.tutor.R;

public final class LoadingDialog extends Dialog {
	private Context context;
	private String title;

	/**
	 * Uses loading_dialog_style, while the one-argument constructor uses News_dialogstyle.
	 */
	public LoadingDialog(Context context, String title) {
		super(context, R.style.loading_dialog_style);
		this.context = context;
		this.title = title;
	}

	public LoadingDialog(Context context) {
		super(context, R.style.News_dialogstyle);
		this.context = context;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_dialog_style);
		ImageView loadingImage = (ImageView) findViewById(R.id.loading_image);
		Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
		loadingImage.startAnimation(loadingAnimation);
		setCancelable(true);
	}

	/**
	 * Returns quietly on a null dialog or one without a window; an IllegalArgumentException or
	 * other Exception thrown by dismiss is swallowed.
	 */
	public static void dismissSafely(LoadingDialog dialog) {
		try {
			if (dialog != null && dialog.getWindow() != null) {
				dialog.dismiss();
			}
		} catch(IllegalArgumentException e) {
		} catch(Exception e) {
		} catch(Throwable throwable) {
			throw throwable;
		}
	}

	@Override
	public final void dismiss() {
		try {
			// Exceptions from the framework dismiss are swallowed, so calling this after the
			// window is detached does not throw them.
			if (this != null && getWindow() != null) {
				super.dismiss();
			}
		} catch(IllegalArgumentException e) {

		} catch(Exception e) {

		}
	}

	@Override
	public final void show() {
		// Shows only for an Activity context that is not finishing; with any other Context the
		// dialog never appears.
		if (context instanceof Activity) {
			if (!(((Activity) context).isFinishing())) {
				super.show();
			}
		}
	}
}
