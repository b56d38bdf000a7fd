/*
 * Dialog button handler whose onClick is empty, so pressing the button runs no code of this class.
 */
package com.calsazo.tutor;

import android.content.DialogInterface;

final class ClassSettingNoOpListener implements DialogInterface.OnClickListener {

	final ClassSettingFragment fragment;

    ClassSettingNoOpListener(ClassSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
