/*
 * Handles the reply to a question request. On success it reads the stored status code: 500 or 400
 * gives an empty result, and 200 or -1 loads answers unless hasNoAnswers is true. On failure it
 * sets the upload record's status to 5, then shows the no-network state for a ConnectException and
 * the empty result otherwise.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.data.UploadFilesDao;
import com.calsazo.tutor.request.ApiListener;

import java.net.ConnectException;

final class QuestionErrorCallback implements ApiListener {
  private final QuestionDetailActivity activity;
  private final String imagePath;

  QuestionErrorCallback(QuestionDetailActivity activity, String imagePath) {
    this.activity = activity;
    this.imagePath = imagePath;
  }

  @Override
  public final void onSuccess(Object result) {
    if (activity.activity == null) return;
    if (activity.activity.isFinishing()) return;
    int currentStatus = ProblemDao.getStatusCode(activity.activity, activity.imageId);
    if (currentStatus == 500 || currentStatus == 400) {
      activity.onAnswersReady(-1, new org.json.JSONArray());
    } else {
      // Example: a stored status of 300 returns here with no change to the screen, while 200 and
      // -1 fall through.
      if (currentStatus != 200) {
        if (currentStatus != -1) {
          return;
        }
      }
      if (activity.hasNoAnswers(activity.imageId)) {
        activity.onAnswersReady(-1, new org.json.JSONArray());
      } else {
        activity.loadAnswers(1);
      }
    }
  }

  @Override
  public final void onFailure(Object error) {
    UploadFilesDao.updateStatusById(activity.app, imagePath, 5);
    if (error instanceof ConnectException) {
      activity.onNoNetwork();
    } else {
      activity.onAnswersReady(-1, new org.json.JSONArray());
    }
  }
}
