/*
 * Runs QuestionDetailActivity's deferred steps, chosen by the message's what. Code 3 searches
 * answers with the string in obj, 5 uploads the image, 6 shows the not-found state and 7 opens the
 * history screen; other values are ignored.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class QuestionDetailHandler extends Handler {
  private final QuestionDetailActivity activity;

  QuestionDetailHandler(QuestionDetailActivity questionDetailActivity) {
    this.activity = questionDetailActivity;
  }

  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 3:
        activity.searchAnswers((String)msg.obj);
        break;
      case 5:
        // The bitmap is decoded from imagePath only when none is held yet, so a repeated upload
        // reuses it.
        if (activity.bitmap == null) {
          activity.bitmap = BitmapFactory.decodeFile(activity.imagePath);
        }
        activity.showLoading();
        activity.progressBar.setProgress(10);
        activity.uploadImage(activity.bitmap, activity.imagePath, activity.uuid);
        break;
      // ImageUploadResponseHandler sends this 30 seconds after a successful upload and
      // QuestionLoadCallback removes it, so it fires when the question has not loaded in that
      // time.
      case 6:
        activity.showNotFound();
        activity.loadImage();
        activity.rightButton.setVisibility(View.VISIBLE);
        activity.leftButton.setVisibility(View.GONE);
        break;
      case 7:
        Intent intent = new Intent(activity, HistoryActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP an existing history screen is reused.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        break;
    }
  }
}
