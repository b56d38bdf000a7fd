/*
 * Decides whether the lesson description gets an expand control. A description longer than three
 * lines is cut to three with a trailing ellipsis, and the expand label and down icon are shown;
 * otherwise both are hidden.
 */
package com.calsazo.tutor;

import android.text.TextUtils;
import android.view.View;

final class LessonDetailExpandRunnable implements Runnable {
	final LessonDetailActivity activity;

	LessonDetailExpandRunnable(LessonDetailActivity lessonDetailActivity) {
		this.activity = lessonDetailActivity;
	}

	@Override
	public final void run() {
		// A description of exactly 3 lines takes the else branch and hides the control. Both
		// branches act only when expandView's text is non-null.
		if ((activity.descView.getLineCount() > 3)
				&& (this.activity.expandView.getText() != null)) {

			this.activity.descView.setMaxLines(3);
			this.activity.descView.setEllipsize(TextUtils.TruncateAt.END);
			this.activity.expandView.setText("全文");
			activity.expandIcon.setBackgroundResource(R.drawable.lecs_btn_down);
			this.activity.expandView.setVisibility(View.VISIBLE);
			activity.expandIcon.setVisibility(View.VISIBLE);
		} else if (this.activity.expandView.getText() != null) {
			this.activity.expandView.setVisibility(View.GONE);
			activity.expandIcon.setVisibility(View.GONE);
		}
	}

}
