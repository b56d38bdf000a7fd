/*
 * Handles a poll for a question. On success it stores the image URL, cancels the pending message
 * 6, sets progress to 95 and then branches on the stored status code as QuestionErrorCallback
 * does. A failure of "noanswer" ends with an empty result, and any other failure schedules another
 * poll for the image path.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.model.PASingleModel;
import com.calsazo.tutor.request.AccountManager;
import com.calsazo.tutor.request.ApiListener;

final class QuestionLoadCallback implements ApiListener {
  private final QuestionDetailActivity activity;
  private final String imagePath;

  QuestionLoadCallback(QuestionDetailActivity activity, String imagePath) {
    this.activity = activity;
    this.imagePath = imagePath;
  }

  @Override
  public final void onSuccess(Object result) {
    if (activity.activity == null) return;
    if (activity.activity.isFinishing()) return;
    PASingleModel data = (PASingleModel) result;
    activity.imageUrl = data.result.question.image_path;
    int currentStatus = ProblemDao.getStatusCode(activity.activity, activity.imageId);
    activity.showLoading();
    activity.progressBar.setProgress(95);
    AccountManager.getInstance();
    // Removing message 6 keeps the 30-second timeout from showing not-found after the question has
    // loaded.
    activity.handler.removeMessages(6);
    if (currentStatus == 500 || currentStatus == 400) {
      activity.onAnswersReady(-1, new org.json.JSONArray());
    } else {
      if (currentStatus != 200) {
        if (currentStatus != -1) {
          return;
        }
      }
      // With status 200 or -1, answers load from page 1 unless hasNoAnswers is true for this
      // imageId.
      if (activity.hasNoAnswers(activity.imageId)) {
        activity.onAnswersReady(-1, new org.json.JSONArray());
      } else {
        activity.loadAnswers(1);
      }
    }
  }

  @Override
  public final void onFailure(Object error) {
    // The cast needs the error to be a String or null; null and other strings schedule another
    // poll.
    if ("noanswer".equals((String) error)) {
      activity.onAnswersReady(-1, new org.json.JSONArray());
    } else {
      activity.schedulePoll(imagePath);
    }
  }
}
