package com.calsazo.tutor;

import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.model.PASingleModel;
import com.calsazo.tutor.request.AccountManager;
import com.calsazo.tutor.request.ApiListener;

/**
 * Handles the loaded question; what comes next depends on the stored status code.
 */
final class QuestionLoadCallback implements ApiListener {
  private final QuestionDetailActivity activity;
  private final String imagePath;

  QuestionLoadCallback(QuestionDetailActivity activity, String imagePath) {
    this.activity = activity;
    this.imagePath = imagePath;
  }

  @Override
  public final void onSuccess(Object obj) {
    // The reply may arrive after the screen is gone; then nothing is touched.
    if (activity.activity == null) return;
    if (activity.activity.isFinishing()) return;
    PASingleModel data = (PASingleModel) obj;
    activity.imageUrl = data.result.question.image_path;
    int currentStatus = ProblemDao.getStatusCode(activity.activity, activity.imageId);
    QuestionDetailActivity.access$4800(activity);
    activity.progressBar.setProgress(95);
    EDUApplication app1 = activity.app;
    AccountManager.getInstance();
    // Cancels the delayed message 6 that a successful upload schedules 30 seconds ahead.
    activity.handler.removeMessages(6);
    // 500 and 400 take the same path; any status other than these, 200 and -1 does nothing more.
    if (currentStatus == 500 || currentStatus == 400) {
      QuestionDetailActivity.access$5100(activity);
    } else {
      if (currentStatus != 200) {
        if (currentStatus != -1) {
          return;
        }
      }
      if (QuestionDetailActivity.access$3600(activity, activity.imageId)) {
        QuestionDetailActivity.access$5100(activity);
      } else {
        QuestionDetailActivity.access$5200(activity);
      }
    }
  }

  @Override
  public final void onFailure(Object obj) {
    // Only the exact string "noanswer" takes this path; anything else reloads via imagePath.
    if ("noanswer".equals((String) obj)) {
      QuestionDetailActivity.access$5100(activity);
    } else {
      QuestionDetailActivity.access$3800(activity, imagePath);
    }
  }
}
