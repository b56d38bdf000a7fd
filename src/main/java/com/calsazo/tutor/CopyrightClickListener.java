package com.calsazo.tutor;

import android.view.View;

import com.calsazo.tutor.activity.FAQActivity;

/**
 * The notice line on the about screen (CopyrightActivity): opens the help and FAQ page.
 */
final class CopyrightClickListener implements View.OnClickListener {
	final CopyrightActivity activity;

	CopyrightClickListener(CopyrightActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		FAQActivity.start(activity);
	}
}
