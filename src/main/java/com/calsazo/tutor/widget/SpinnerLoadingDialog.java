/*
 * A loading dialog that starts a rotating image animation in onCreate. It has a static helper that
 * dismisses it without letting exceptions escape. The constructor is protected, so only code in
 * this package can create one.
 */
package com.calsazo.tutor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.calsazo.tutor.R;

public final class SpinnerLoadingDialog extends Dialog {

	private Context context;


	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_loading_dialog);
		ImageView progressView = (ImageView) this.findViewById(R.id.progress);
		Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.progressrotate);
		progressView.startAnimation(operatingAnim);
		// The back key can cancel it.
		this.setCancelable(true);
	}

	public static void dismissSafely(SpinnerLoadingDialog dialog) {
		try {
			// A null dialog or a dialog without a window is skipped, and any exception thrown by
			// dismiss is caught and ignored.
			if(dialog != null && dialog.getWindow() != null) {
				dialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
		} finally {
		}
	}

	protected SpinnerLoadingDialog(Context context) {
		super(context);
		this.context = context;
	}
}
