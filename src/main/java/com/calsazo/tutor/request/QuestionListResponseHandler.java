/*
 * Saves one page of the question list into the local Problem content provider and then tells the
 * listener. For each result with an image id it builds a Problem, works out its read status from
 * UnReadModel rows and the reason text, and updates or inserts the row keyed by image uuid. It
 * then matches pending upload ids against the page, marks matched uploads as recognized, flags
 * their rows for animation and posts an AnswerEvent on the default EventBus. Last, every question
 * in the page is marked recognized in the upload table.
 */
package com.calsazo.tutor.request;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.data.UploadFilesDao;
import com.calsazo.tutor.event.AnswerEvent;
import com.calsazo.tutor.model.PAModel;
import com.calsazo.tutor.model.PASingleModel;
import com.calsazo.tutor.model.Problem;
import com.calsazo.tutor.model.QuestionModel;
import com.calsazo.tutor.model.QuestionResult;
import com.calsazo.tutor.model.UnReadModel;
import com.calsazo.tutor.model.UploadFiles;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

import de.greenrobot.event.EventBus;

final class QuestionListResponseHandler extends AsyncHttpResponseHandler {
  final QuestionApi api;
  /**
   * True for a refresh request. In that case all stored problems are deleted before this page is
   * written.
   */
  final boolean refresh;

  QuestionListResponseHandler(QuestionApi api, boolean refresh) {
    this.api = api;
    this.refresh = refresh;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

    String content = responseBody == null ? "" : new String(responseBody);
    Logger.info("Paapi getQuetionList onSuccess", content);
    // With no listener the reply is dropped and nothing is written to the database.
    if (api.listener != null) {
      Gson gson = new Gson();
      try {
        PAModel model = gson.fromJson(content, PAModel.class);
        // Only status 0 with a non-null result list touches the database. Anything else reports
        // model.msg, or null when the body was empty.
        if (model != null && model.status == 0 && model.result != null) {
          if (refresh) {
            // The clear runs before any row is written, so a refresh replaces the local list
            // instead of merging it with older pages.
            ProblemDao.deleteAll(api.context);
          }
          for (int i = 0; i < model.result.size(); i++) {
            Problem problem = new Problem();
            QuestionResult result = model.result.get(i);
            // Results with no question or no image id are skipped and never stored.
            if (result != null && result.question != null && result.question.image_id != null) {
              QuestionModel question = result.question;
              problem.timeStamp = question.create_time;
              problem.img_url = question.image_path;
              problem.imgUuid = question.image_id;
              // Booleans are stored as 1 or 0 because they go into integer columns.
              problem.hasAudio = question.hasAudio ? 1 : 0;
              problem.isPay = question.isPay ? 1 : 0;
              problem.audioType = result.question.audioType;
              problem.hasNewAudio = question.hasNewAudio ? 1 : 0;
              problem.isNew = question.isNew ? 1 : 0;
              // Only the first reason's detail is kept. An absent or empty list gives an empty
              // string, and that matters for the status rule below.
              if (question.reason != null && question.reason.size() > 0) {
                problem.reason = question.reason.get(0).detail;
              } else {
                problem.reason = "";
              }
              problem.newAudioQuestionId = question.newAudioQuestionId;
              String imageId = question.image_id;
              boolean hasUnRead;
              // Without a context, the question counts as having no UnReadModel rows.
              if (api.context == null) {
                hasUnRead = false;
              } else {
                String[] args = {String.valueOf(imageId)};
                Cursor cursor = api.context.getContentResolver()
                    .query(UnReadModel.Columns.URI, null, "image_id = ?", args, null);
                int count = cursor.getCount();
                if (cursor != null) {
                  cursor.close();
                }
                hasUnRead = count > 0;
              }
              // A problem is STATE_READ only when an UnReadModel row exists for its image id and
              // it has no reason. For example, one row with reason "" gives STATE_READ. One row
              // with a reason, or no row at all, gives STATE_UNREAD.
              if (hasUnRead && TextUtils.isEmpty(problem.reason)) {
                problem.status = Problem.Columns.STATE_READ;
              } else {
                problem.status = Problem.Columns.STATE_UNREAD;
              }
              if (result.answers != null && result.answers.size() > 0) {
                problem.content = result.answers.get(0).question_body;
                // subject is lowered by one before being stored as kind. With no answers, kind is
                // -1 and a fixed placeholder text is stored as content.
                problem.kind = result.answers.get(0).subject - 1;
              } else {
                problem.content = "没有找到答案";
                problem.kind = -1;
              }
              problem.id = String.valueOf(result.question.id);
              problem.statusCode = result.question.search_type;
              ContentValues values = new ContentValues();
              values.put("user_name", problem.user_name);
              values.put("image_path", problem.imgPath);
              // Single quotes are removed from the image id before it is used as the row key.
              // Pending uploads below strip their ids the same way before updating rows.
              String uuid = problem.imgUuid.replaceAll("'", "");
              values.put("image_uuid", uuid);
              values.put("image_url", problem.img_url);
              values.put("regResult", problem.regResult);
              values.put("question_from", problem.from);
              values.put("timeStamp", problem.timeStamp);
              values.put("status", problem.status);
              values.put("statusCode", problem.statusCode);
              values.put("kind", problem.kind);
              values.put("hasAudio", problem.hasAudio);
              values.put("isPay", problem.isPay);
              values.put("content", problem.content);
              values.put("hasNewAudio", problem.hasNewAudio);
              values.put("isNew", problem.isNew);
              values.put("reason", problem.reason);
              values.put("newAudioQuestionId", problem.newAudioQuestionId);
              values.put("is_selected", 0);
              values.put("audioType", problem.audioType);
              values.put("id", problem.id);
              Cursor cursor = null;
              String[] uuidArgs = {uuid};
              // Keying on image_uuid keeps one row per image across refreshes and pages. A failure
              // on one row is swallowed, so the loop goes on to the next result.
              try {
                cursor = api.context.getContentResolver()
                    .query(Problem.Columns.URI, null, "image_uuid = ?", uuidArgs, "timestamp DESC");
                // 已存在则更新，否则插入
                if (cursor.getCount() > 0) {
                  api.context.getContentResolver().update(Problem.Columns.URI, values, "image_uuid = ?", uuidArgs);
                } else {
                  api.context.getContentResolver().insert(Problem.Columns.URI, values);
                }
              } catch (Exception e) {
                // 保存失败时跳过该题
              } finally {
                if (cursor != null) {
                  cursor.close();
                }
              }
            }
          }
          // Ids of uploads that are still pending are matched against this page. This whole block
          // runs only when at least one pending id exists.
          ArrayList<String> upStatusList = UploadFilesDao.getPendingImageIds(api.context);
          if (upStatusList.size() > 0) {
            int count = model.result.size();
            for (String imgUuid : upStatusList) {
              // The page is scanned from its end and the scan stops at the first match, so each
              // pending id posts at most one event. For example, with pending [a] and page [a, b]:
              // index 1 does not match, index 0 does, so a becomes STATE_RECOGNIZED, its row gets
              // STATE_ANIMATE and one AnswerEvent is posted.
              for (int j = count - 1; j >= 0; j--) {
                if (imgUuid.equals(model.result.get(j).question.image_id)) {
                  UploadFilesDao.updateStatusById(api.context, imgUuid, UploadFiles.Columns.STATE_RECOGNIZED);
                  String uuid = imgUuid.replaceAll("'", "");
                  ContentValues values = new ContentValues();
                  values.put("status", Problem.Columns.STATE_ANIMATE);
                  String[] args = {String.valueOf(uuid)};
                  api.context.getContentResolver().update(Problem.Columns.URI, values, "image_uuid = ?", args);
                  PASingleModel paSingleModel = new PASingleModel();
                  paSingleModel.msg = model.msg;
                  paSingleModel.status = model.status;
                  paSingleModel.result = model.result.get(j);
                  // The event carries the page's msg and status plus this single result, with
                  // notifySound set for subscribers.
                  paSingleModel.notifySound = true;
                  AnswerEvent event = new AnswerEvent();
                  event.model = paSingleModel;
                  EventBus.getDefault().post(event);
                  Logger.debug("PULL ANSWER", "题目识别 响一次 imageId : " + imgUuid);
                  break;
                }
              }
            }
            // After matching, every question in the page is marked recognized in the upload table,
            // including ones that had no pending entry. This pass also runs only when some upload
            // was pending.
            for (int k = count - 1; k >= 0; k--) {
              QuestionModel questionModel = model.result.get(k).question;
              UploadFilesDao.updateStatusById(api.context, questionModel.image_id, UploadFiles.Columns.STATE_RECOGNIZED);
            }
          }
          // The listener gets the whole page model only after all database writes are done, so
          // anything reading the provider already sees the new rows.
          if (model != null && api.listener != null) {
            api.listener.onSuccess(model);
          }
        } else {
          Logger.error(QuestionApi.TAG, "get problem_answer list failed");
          if (api.listener != null) {
            api.listener.onFailure(model != null ? model.msg : null);
          }
        }
      } catch (JsonSyntaxException e) {
        // Malformed JSON is reported with the parser's exception text.
        if (api.listener != null) {
          api.listener.onFailure(e.toString());
        }
      }
    }
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    if (api.listener != null) {
      api.listener.onFailure(error.toString());
      Logger.info("Paapi getQuetionList onFailed", error.toString());
    }
  }
}
