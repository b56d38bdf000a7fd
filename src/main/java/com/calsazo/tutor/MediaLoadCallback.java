/*
 * Receives media data for one answer. If the screen is still open it stores the data in
 * mediaModels and shows the teacher selection dialog for that answer.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.model.Answer;
import com.calsazo.tutor.model.MediaV2DataModel;
import com.calsazo.tutor.request.ApiListener;

final class MediaLoadCallback implements ApiListener {
  private final QuestionDetailActivity activity;
  private final Answer answer;
  private final int index;

  MediaLoadCallback(QuestionDetailActivity activity, Answer answer) {
    this.activity = activity;
    this.answer = answer;
    this.index = activity.currentIndex;
  }

  @Override
  public final void onSuccess(Object result) {
    if (activity.activity == null) return;
    if (activity.activity.isFinishing()) return;
    // The cast expects the success result to be a MediaV2DataModel, and set needs the captured
    // slot to already exist in mediaModels.
    MediaV2DataModel mediaDataModel = (MediaV2DataModel) result;
    // Stored at the index that was current when the request was made, which is this answer's slot.
    activity.mediaModels.set(index, mediaDataModel);
    activity.showTeacherSelectDialog(mediaDataModel, answer);
  }

  @Override
  public final void onFailure(Object error) {
  }
}
