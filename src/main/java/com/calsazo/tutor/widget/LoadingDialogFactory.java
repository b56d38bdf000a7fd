package com.calsazo.tutor.widget;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Makes the "please wait" dialog shown while a request runs: a spinner with the given message.
 */
public final class LoadingDialogFactory {

	private LoadingDialogFactory() {
	}

	public static AlertDialog createLoadingDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
