/*
 * Handles a tap on a teacher row in RequestTeacherChoiceActivity: the row's media id, gold and
 * text are stored on the activity, then members fetch the question directly and everyone else sees
 * a pay dialog.
 */
package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.model.QuestionMoreMediasResult.MediaModel;
import com.calsazo.tutor.util.LoginUtil;

public final class TeacherItemClickListener implements AdapterView.OnItemClickListener {
	final RequestTeacherChoiceActivity activity;

	public TeacherItemClickListener(RequestTeacherChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		// The adapter index is pos - 1, so the row at pos 1 is adapter item 0; a tapped item that
		// is not a MediaModel is ignored.
		final Object media = activity.teacherAdapter.getItem(pos - 1);
		if (media instanceof MediaModel) {
			activity.pendingText = ((MediaModel) media).id;
			activity.pageCount = ((MediaModel) media).gold;
			activity.answerText = ((MediaModel) media).media_text;

			if (LoginUtil.isMember(activity.context)) {
				RequestTeacherChoiceActivity.fetchQuestion(activity, activity.context, activity.pendingText, new TeacherPaymentCallback(this));
			} else {
				// The amount passed is gold divided by 10 with integer division, so gold 25 gives
				// 2.
				LoginUtil.showPayDialog(activity, activity.pageCount / 10, 4, new TeacherPurchaseCallback(this), activity.pendingText);
			}
		}
	}
}
