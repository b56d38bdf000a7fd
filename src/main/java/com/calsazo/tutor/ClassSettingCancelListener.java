/*
 * Cancels the whole settings screen from a dialog button: the host activity gets RESULT_CANCELED
 * and then finishes.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.DialogInterface;

final class ClassSettingCancelListener implements DialogInterface.OnClickListener {
	final ClassSettingFragment fragment;

	ClassSettingCancelListener(ClassSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The fragment must still be attached here, since getActivity() is null otherwise.
		fragment.getActivity().setResult(Activity.RESULT_CANCELED);
		fragment.getActivity().finish();
	}
}
