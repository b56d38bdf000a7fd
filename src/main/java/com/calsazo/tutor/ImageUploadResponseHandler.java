/*
 * Handles the server reply to uploading a question image. A JSON body with a non-empty image_id
 * marks the local upload record as uploaded with that id and the current time. It also sets
 * progress to 50, schedules message 6 after 30 seconds and starts polling for answers. A missing
 * id, bad JSON or a transport failure marks the record failed instead.
 */
package com.calsazo.tutor;

import android.os.Message;
import android.text.TextUtils;

import com.calsazo.tutor.data.UploadFilesDao;
import com.calsazo.tutor.util.Logger;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ImageUploadResponseHandler extends AsyncHttpResponseHandler {
  private final QuestionDetailActivity activity;
  private final String uploadPath;

  ImageUploadResponseHandler(QuestionDetailActivity activity, String uploadPath) {
    this.activity = activity;
    this.uploadPath = uploadPath;
  }

  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    // A null body becomes an empty string, which fails JSON parsing and is then treated as a
    // failed upload.
    String result = responseBody == null ? "" : new String(responseBody);
    try {
      JSONObject json = new JSONObject(result);
      String imageId = "";
      if (json.has("image_id")) {
        // 得到上传后所保存的uuid
        imageId = json.getString("image_id");
      }
      // The server's msg, when present, replaces this default toast text.
      String msg = "上传题目出错,请重拍";
      if (json.has("msg")) {
        msg = json.getString("msg");
      }
      if (!TextUtils.isEmpty(imageId)) {
        Logger.e("UploadService uploadImage", "上传答案成功进行 imageId:" + imageId);

        // Polling still starts when activity.activity is null; only the record update, progress
        // and timeout are skipped.
        if (activity.activity != null) {
          // 更新为已上传,存储uuid
          long uploadTime = System.currentTimeMillis();
          UploadFilesDao.markUploaded(activity.activity, uploadPath, imageId, uploadTime);
          if (!TextUtils.isEmpty(imageId)) {
            activity.progressBar.setProgress(50);

            activity.isUploading = true;
            Message timeoutMsg = Message.obtain();
            timeoutMsg.what = 6;
            // If the question has not loaded within 30 seconds, QuestionDetailHandler handles
            // message 6 by showing the not-found state; QuestionLoadCallback removes it on
            // success.
            activity.handler.sendMessageDelayed(timeoutMsg, 30000L);
          }
        }
        activity.startPolling(imageId);
      } else {
        // 上传失败提示用户
        ViewUtils.showToast(activity.activity, msg);
        UploadFilesDao.markFailed(activity, uploadPath);
      }
    } catch (JSONException e) {
      ViewUtils.showToast(activity.activity, "解析格式出现问题");
      UploadFilesDao.markFailed(activity, uploadPath);
    }
  }

  /**
   * A transport failure marks the upload failed, for the history's re-upload; the screen keeps
   * its current state.
   */
  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    UploadFilesDao.markFailed(activity, uploadPath);
  }
}
