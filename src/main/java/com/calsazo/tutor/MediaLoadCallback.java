package com.calsazo.tutor;

import com.calsazo.tutor.model.Answer;
import com.calsazo.tutor.model.MediaV2DataModel;
import com.calsazo.tutor.request.ApiListener;

/**
 * Stores the loaded media model and shows it for the given answer.
 */
final class MediaLoadCallback implements ApiListener {
  private final QuestionDetailActivity activity;
  private final Answer answer;

  MediaLoadCallback(QuestionDetailActivity activity, Answer answer) {
    this.activity = activity;
    this.answer = answer;
  }

  @Override
  public final void onSuccess(Object obj) {
    if (activity.activity == null) return;
    if (activity.activity.isFinishing()) return;
    MediaV2DataModel mediaDataModel = (MediaV2DataModel) obj;
    // Stored at the index current when the reply arrives, which must still be this answer's slot.
    activity.mediaModels.set(activity.currentIndex, mediaDataModel);
    activity.showTeacherSelectDialog(mediaDataModel, answer);
  }

  @Override
  public final void onFailure(Object obj) {
  }
}
