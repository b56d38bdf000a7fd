/*
 * Receives the result of TeacherSelectDialog's media request and writes the total into that
 * dialog's shared mediaCount field and count label. Results of another type, results arriving
 * after the dialog closed, and failures leave the dialog untouched.
 */
package com.calsazo.tutor.widget;

import android.view.View;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.QuestionMoreMediasResult;
import com.calsazo.tutor.request.ApiListener;

final class MediaCountCallback implements ApiListener {
	final TeacherSelectDialog dialog;

	MediaCountCallback(TeacherSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onSuccess(Object object) {
		if (object instanceof QuestionMoreMediasResult) {
			QuestionMoreMediasResult questionMoreMedia = (QuestionMoreMediasResult) object;
			if (questionMoreMedia.result != null) {
				if (dialog.isShowing()) {
					// mediaCount is read again by TeacherSelectDialog when the label is clicked
					// and passed on to the next screen.
					dialog.mediaCount = questionMoreMedia.result.total;
					dialog.mediaCountView.setText(dialog.context.getResources().getString(
							R.string.media_count, dialog.mediaCount));
					// A total of 0 hides the label so it cannot be tapped; a total of 3 shows it
					// with the formatted count.
					if (dialog.mediaCount > 0) {
						dialog.mediaCountView.setVisibility(View.VISIBLE);
					} else {
						dialog.mediaCountView.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	@Override
	public final void onFailure(Object reason) {
	}
}
