/*
 * Issues the question-related HTTP requests and turns answer replies into local database records.
 * Most fetch methods check connectivity, wrap a dedicated response handler in
 * XXBHttpResponseHandler and post through AsyncHttpHelper. Those handlers read the listener and
 * context inherited from BaseApi when the reply arrives and call back into parseAnswersResponse.
 * parseAnswersResponse is the shared sink for answers from the network and from the local cache:
 * it updates the image cache, problem and upload-file tables, writes answer rows and then sets the
 * problem's audio flags. Because handlers read the listener only at reply time, a listener
 * replaced in between receives the reply.
 */
package com.calsazo.tutor.request;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.data.DataInitializer;
import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.data.UploadFilesDao;
import com.calsazo.tutor.model.Answer;
import com.calsazo.tutor.model.AnswerModel;
import com.calsazo.tutor.model.AudioBuy;
import com.calsazo.tutor.model.AudioModel;
import com.calsazo.tutor.model.ImageCache;
import com.calsazo.tutor.model.PASingleModel;
import com.calsazo.tutor.model.Problem;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.LoadingDialog;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import java.net.ConnectException;
import java.util.ArrayList;

public final class QuestionDataLoader extends BaseApi {
    public QuestionDataLoader(Context context) {
        super(context);
    }

    /**
     * Requests the answers for an image once, with an optional progress indicator;
     * AnswersResponseHandler parses the reply with caching on. When offline, the listener receives
     * a ConnectException and a toast is shown.
     */
    public final void fetchAnswers(boolean showProgress, String imageId) {
        RequestParams requestparams = new RequestParams();
        requestparams.put("image_id", imageId);
        AnswersResponseHandler answersHandler = new AnswersResponseHandler(this);
        XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, answersHandler);
        if (NetworkUtils.isNetworkAvailable(context))
            AsyncHttpHelper.post(context, showProgress, "https://webapi.tutor-app.example/api/question/answers_v2", requestparams, handler);
        else {
            listener.onFailure(new ConnectException());
            showLoadingToast();
        }
    }

    /**
     * Serves answers for an image from the local cache when present, and otherwise polls the
     * server through AnswerPollResponseHandler without a progress indicator. When offline with no
     * cache, only a toast is shown and the listener gets no callback.
     */
    public final void loadAnswers(String imageId) {
        String cached = DataInitializer.getCachedAnswers(context, imageId);
        if (TextUtils.isEmpty(cached)) {
            RequestParams requestparams = new RequestParams();
            requestparams.put("image_id", imageId);
            AnswerPollResponseHandler pollHandler = new AnswerPollResponseHandler(this);
            XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, pollHandler);
            if (NetworkUtils.isNetworkAvailable(context))
                AsyncHttpHelper.post(context, false, "https://webapi.tutor-app.example/api/question/answers_v2", requestparams, handler);
            else
                showLoadingToast();
        } else {
            // The cache holds LoginUtil-encoded text, as written by parseAnswersResponse, so it is
            // decoded first. It is parsed with saveCache false so the hit is not stored again.
            cached = LoginUtil.decode(cached);
            parseAnswersResponse(cached, listener, false);
        }
    }

    /**
     * Parses a full answers reply into a PASingleModel, stores it locally and reports to the given
     * listener. A missing result, question, image id or image path fails with "". A non-zero
     * status shows the server message as a toast and fails with "". A search type other than 200,
     * 400 or 500 also fails with "" without touching the database. The listener receives the model
     * only after every answer row is written, and the problem's audio flags are updated after that
     * callback.
     */
    protected final void parseAnswersResponse(String response, ApiListener apilistener, boolean saveCache) {
        PASingleModel model = new Gson().fromJson(response, PASingleModel.class);
        if (model == null || model.result == null || model.result.question == null || model.result.question.image_id == null || model.result.question.image_path == null) {
            apilistener.onFailure("");
        } else {
            int status = model.status;
            String msg = model.msg;
            String imageId = model.result.question.image_id;
            String imagePath = model.result.question.image_path;
            if (status == 0) {
                int searchType = model.result.question.search_type;
                ArrayList<AnswerModel> answers = model.result.answers;
                if (searchType == 200 || searchType == 500 || searchType == 400) {
                    Cursor cursor = context.getContentResolver().query(ImageCache.Columns.URI, null, "image_uuid = ?", new String[] {String.valueOf(imageId)}, null);
                    // Bit mask of the answers whose audio was requested
                    int requestAudioMask = 0;
                    // If several cache rows match the image, the loop keeps the value from the
                    // last row; with no row the mask stays 0.
                    while (cursor != null && cursor.moveToNext())
                        requestAudioMask = cursor.getInt(cursor.getColumnIndex("is_request_audio"));
                    if (cursor != null)
                        cursor.close();
                    // The new cache row stores the encoded reply, the current time, is_ask as 1 or
                    // 0, and the request-audio mask read above, so the requested bits carry over.
                    if (saveCache) {
                        int isAsk = model.result.is_ask ? 1 : 0;
                        ContentValues cacheValues = new ContentValues();
                        cacheValues.put("image_uuid", imageId);
                        cacheValues.put("cache", LoginUtil.encode(response));
                        cacheValues.put("time_stamp", Long.valueOf(System.currentTimeMillis()));
                        cacheValues.put("is_ask", Integer.valueOf(isAsk));
                        cacheValues.put("is_request_audio", Integer.valueOf(requestAudioMask));
                        context.getContentResolver().insert(ImageCache.Columns.URI, cacheValues);
                    }
                    // Both problem values are read before the upload-file status is set to 4. A
                    // problemStatus of 0 selects the first branch below.
                    int statusCode = ProblemDao.getStatusCode(context, imageId);
                    int problemStatus = ProblemDao.getStatus(context, imageId);
                    UploadFilesDao.updateStatusById(context, imageId, 4);
                    // When the stored status is 0, the problem moves to status 1, with code 200 if
                    // answers exist or the search type otherwise, and notifySound becomes true. In
                    // any other case the existing status and status code are kept and notifySound
                    // is false. The subject is shifted down by one (subject 3 gives kind 2), and
                    // -1 stands for no subject when the answer list is empty, paired with a fixed
                    // message text.
                    if (problemStatus == 0) {
                        if (model.result.answers != null && model.result.answers.size() > 0)
                            ProblemDao.updateProblem(context, imageId, imagePath, model.result.question.from, 1, 200, model.result.answers.get(0).subject - 1, true, model.result.answers.get(0).question_body, String.valueOf(model.result.question.id));
                        else
                            ProblemDao.updateProblem(context, imageId, imagePath, model.result.question.from, 1, searchType, -1, true, "\u6CA1\u6709\u627E\u5230\u7B54\u6848", String.valueOf(model.result.question.id));
                        model.notifySound = true;
                    } else {
                        if (model.result.answers != null && model.result.answers.size() > 0)
                            ProblemDao.updateProblem(context, imageId, imagePath, model.result.question.from, problemStatus, statusCode, model.result.answers.get(0).subject - 1, false, "", String.valueOf(model.result.question.id));
                        else
                            ProblemDao.updateProblem(context, imageId, imagePath, model.result.question.from, problemStatus, searchType, -1, true, "\u6CA1\u6709\u627E\u5230\u7B54\u6848", String.valueOf(model.result.question.id));
                        model.notifySound = false;
                    }
                    // Both flags accumulate across all answers and drive the problem updates made
                    // after the listener call.
                    boolean hasBoughtAudio = false;
                    boolean hasAudio = false;
                    if (answers != null) {
                        // questionIndex advances only for stored answers, so an answer with empty
                        // text and analysis takes no index; answers [empty, A, B] are stored at
                        // indexes 0 and 1.
                        int questionIndex = 0;
                        for (int i = 0; i < answers.size(); i++) {
                            AnswerModel answermodel = answers.get(i);
                            Answer answer = new Answer();
                            answer.questionAnswer = answermodel.quesiton_answer;
                            answer.quesitonAnalysis = answermodel.answer_analysis;
                            // An answer is kept when either its answer text or its analysis is
                            // non-empty.
                            if (!TextUtils.isEmpty(answer.questionAnswer) || !TextUtils.isEmpty(answer.quesitonAnalysis)) {
                                answer.questionBody = answermodel.question_body;
                                answer.questionHtml = answermodel.question_html;
                                answer.questionTags = answermodel.question_tag;
                                answer.kind = answermodel.subject - 1;
                                answer.questionId = answermodel.question_id;
                                answer.imgUuid = imageId;
                                answer.imgUrl = imagePath;
                                answer.questionIndex = questionIndex;
                                answer.updateTimestamp = System.currentTimeMillis();
                                AudioModel audio = answermodel.audio;
                                answer.audio_duration = audio.duration;
                                answer.audio_gold = audio.gold;
                                answer.audio_url = audio.url;
                                answer.audio_has_comment = audio.hasCommentAudio ? 1 : 0;
                                if (!TextUtils.isEmpty(audio.url) && !hasAudio)
                                    hasAudio = true;
                                answer.audio_id = audio.id;
                                // After one bought audio is found, the purchase lookup is skipped
                                // for the remaining answers. The lookup matches the audio id
                                // together with the user's token, and without a token nothing
                                // counts as bought.
                                if (!TextUtils.isEmpty(audio.id) && !hasBoughtAudio) {
                                    String token = UserPrefs.getToken(context);
                                    String audioId = audio.id;
                                    boolean bought;
                                    if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(audioId)) {
                                        Cursor buyCursor = context.getContentResolver().query(AudioBuy.Columns.URI, null, "audio_id = ? and token = ?", new String[] {
                                            String.valueOf(audioId), String.valueOf(token)
                                        }, null);
                                        int count = buyCursor.getCount();
                                        if (buyCursor != null)
                                            buyCursor.close();
                                        bought = count > 0;
                                    } else {
                                        bought = false;
                                    }
                                    hasBoughtAudio |= bought;
                                }
                                // Precedence is 2 for new audio, 3 for audio with an id, 1 when
                                // this index's bit is set in the request mask, and 0 otherwise.
                                // With mask 5 (binary 101) and no audio ids, indexes 0 and 2 get 1
                                // and index 1 gets 0.
                                if (audio.hasNewAudio)
                                    answer.audio_status = 2;
                                else
                                if (answermodel.audio != null && !TextUtils.isEmpty(audio.id))
                                    answer.audio_status = 3;
                                else
                                if ((1 << questionIndex & requestAudioMask) > 0)
                                    answer.audio_status = 1;
                                else
                                    answer.audio_status = 0;
                                // Escaped quotes in the HTML become plain quotes before encoding.
                                // Text fields are stored LoginUtil-encoded, while ids, URLs and
                                // numbers are stored as they are.
                                String questionHtml = answer.questionHtml.replaceAll("\\\"", "\"");
                                ContentValues answerValues = new ContentValues();
                                answerValues.put("questionAnalysis", LoginUtil.encode(answer.quesitonAnalysis));
                                // Single quotes are removed from the image id, and that stripped
                                // value is both the stored image_id and the lookup key below.
                                String imageUuid = answer.imgUuid.replaceAll("'", "");
                                answerValues.put("image_id", imageUuid);
                                answerValues.put("image_url_new", answer.imgUrl);
                                answerValues.put("question_index", Integer.valueOf(answer.questionIndex));
                                answerValues.put("kind", Integer.valueOf(answer.kind));
                                answerValues.put("questionAnswer", LoginUtil.encode(answer.questionAnswer));
                                answerValues.put("questionBody", LoginUtil.encode(answer.questionBody));
                                answerValues.put("questionHtml", LoginUtil.encode(questionHtml));
                                answerValues.put("questionId", answer.questionId);
                                answerValues.put("question_score", Double.valueOf(answer.questionScore));
                                answerValues.put("questionTags", LoginUtil.encode(answer.questionTags));
                                answerValues.put("update_timestamp", Long.valueOf(answer.updateTimestamp));
                                answerValues.put("id", answer.audio_id);
                                answerValues.put("audio_gold", Integer.valueOf(answer.audio_gold));
                                answerValues.put("audio_duration", Integer.valueOf(answer.audio_duration));
                                answerValues.put("audio_url", answer.audio_url);
                                answerValues.put("audio_status", Integer.valueOf(answer.audio_status));
                                answerValues.put("audio_has_comment", Integer.valueOf(answer.audio_has_comment));
                                String[] selectionArgs = new String[] {
                                    imageUuid, String.valueOf(answer.questionIndex)
                                };
                                // Rows are keyed by image id and question index: an existing row
                                // is updated and otherwise one is inserted, so parsing the same
                                // reply again, as from the cache, rewrites rows instead of
                                // duplicating them.
                                Cursor answerCursor = context.getContentResolver().query(Answer.Columns.URI, null, "image_id = ? and question_index = ?", selectionArgs, "update_timestamp DESC");
                                if (answerCursor.getCount() > 0)
                                    context.getContentResolver().update(Answer.Columns.URI, answerValues, "image_id = ? and question_index = ?", selectionArgs);
                                else
                                    context.getContentResolver().insert(Answer.Columns.URI, answerValues);
                                if (answerCursor != null)
                                    answerCursor.close();
                                questionIndex++;
                            }
                        }
                    }
                    // The callback comes before the problem's hasAudio flag and paid mark are
                    // written, so code reacting to it may still read the old problem values.
                    apilistener.onSuccess(model);
                    if (hasAudio) {
                        // Quotes are stripped here as well, so the problem is matched by the same
                        // id form used for the answer rows.
                        String problemUuid = imageId.replaceAll("'", "");
                        ContentValues problemValues = new ContentValues();
                        problemValues.put("hasAudio", Integer.valueOf(1));
                        context.getContentResolver().update(Problem.Columns.URI, problemValues, "image_uuid = ?", new String[] {
                            String.valueOf(problemUuid)
                        });
                    }
                    // Set when any answer's audio was found in the purchase table for the current
                    // token.
                    if (hasBoughtAudio)
                        ProblemDao.markPaid(context, imageId);
                } else {
                    apilistener.onFailure("");
                }
            } else {
                // The server message is shown to the user, while the listener only receives an
                // empty failure text.
                ViewUtils.showToast(context, msg);
                apilistener.onFailure("");
            }
        }
    }

    /**
     * Requests the media list for a question. The loading dialog is created here, shown only after
     * the request is posted and when showDialog is true, and dismissed by MediaResponseHandler.
     * When offline nothing happens: no toast and no listener callback.
     */
    public final void fetchMedias(String questionId, boolean showDialog) {
        RequestParams requestparams = new RequestParams();
        requestparams.put("question_id", questionId);
        LoadingDialog loadingDialog = new LoadingDialog(context);
        MediaResponseHandler mediaresponsehandler = new MediaResponseHandler(this, showDialog, loadingDialog);
        XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, mediaresponsehandler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, "https://webapi.tutor-app.example/api/question/mediasV2", requestparams, handler);
            if (showDialog)
                loadingDialog.show();
        }
    }

    /**
     * Sends the question chosen for an image; QuestionChooseResponseHandler reports only failures.
     * When offline, the listener, if set, gets onFailure(null).
     */
    public final void chooseQuestion(String questionId, String imageId) {
        QuestionChooseResponseHandler questionchooseresponsehandler = new QuestionChooseResponseHandler(this);
        XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, questionchooseresponsehandler);
        RequestParams requestparams = new RequestParams();
        requestparams.put("question_id", questionId);
        requestparams.put("image_id", imageId);
        if (NetworkUtils.isNetworkAvailable(context))
            AsyncHttpHelper.post(context, false, "https://webapi.tutor-app.example/api/question/questionChoose", requestparams, handler);
        else
        if (listener != null)
            listener.onFailure(null);
    }

    /**
     * Requests download URLs for a workbook id through WbDownloadResponseHandler. When offline,
     * the listener receives a fixed integer instead of a text message.
     */
    public final void fetchWorkbookUrls(String wbId) {
        WbDownloadResponseHandler wbdownloadresponsehandler = new WbDownloadResponseHandler(this);
        XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, wbdownloadresponsehandler);
        RequestParams requestparams = new RequestParams();
        requestparams.put("wbId", wbId);
        if (NetworkUtils.isNetworkAvailable(context))
            AsyncHttpHelper.post(context, false, "https://webapi.tutor-app.example/teacher/api/learnTalk/queryWbDownloadUrlsForStudent", requestparams, handler);
        else
            listener.onFailure(2131558658);
    }

    /**
     * Unlike the other requests, this one builds its own AsyncHttpClient on the standard HTTP and
     * HTTPS ports and adds the common parameters itself through AsyncHttpHelper.addCommonParams;
     * JsonResultHandler takes the reply. When offline only a toast is shown.
     */
    public final void fetchTotalGold() {
        RequestParams requestparams = new RequestParams();
        JsonResultHandler jsonresulthandler = new JsonResultHandler(this);
        XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, jsonresulthandler);
        if (NetworkUtils.isNetworkAvailable(context))
            (new AsyncHttpClient(true, 80, 443)).post(context, "https://pay.tutor-app.example/payment/api/student_total_gold", AsyncHttpHelper.addCommonParams(requestparams, true), handler);
        else
            showLoadingToast();
    }

    /**
     * Fetches the URL with a parameterless GET and gives the reply to FileDownloadHandler along
     * with the file name and directory. When offline, a toast is shown and the listener gets
     * onFailure(null).
     */
    public final void downloadFile(String url, String directory, String fileName) {
        FileDownloadHandler filedownloadhandler = new FileDownloadHandler(this, fileName, directory);
        XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, filedownloadhandler);
        if (NetworkUtils.isNetworkAvailable(context))
            AsyncHttpHelper.getWithoutParams(url, handler);
        else {
            showLoadingToast();
            listener.onFailure(null);
        }
    }

    /**
     * Posts an empty parameter set, and FollowCountResponseHandler passes back the raw JSON. When
     * offline only a toast is shown.
     */
    public final void fetchFollowCount() {
        RequestParams requestparams = new RequestParams();
        FollowCountResponseHandler followcountresponsehandler = new FollowCountResponseHandler(this);
        XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, followcountresponsehandler);
        if (NetworkUtils.isNetworkAvailable(context))
            AsyncHttpHelper.post(context, false, "https://webapi.tutor-app.example/teacher/api/follow/getTotalFollowedByUserId", requestparams, handler);
        else
            showLoadingToast();
    }

    /**
     * Posts the detail request without a connectivity check, so the attempt is always made and any
     * error arrives through QuestionDetailResponseHandler.
     */
    public final void fetchQuestionDetail(boolean showProgress, String teacherId, String questionId, String exercisesId) {
        RequestParams requestparams = new RequestParams();
        requestparams.put("teacher_id", teacherId);
        requestparams.put("question_id", questionId);
        requestparams.put("exercises_id", exercisesId);
        QuestionDetailResponseHandler detailHandler = new QuestionDetailResponseHandler(this);
        XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, detailHandler);
        AsyncHttpHelper.post(context, showProgress, "https://webapi.tutor-app.example/api/exercises/questionDetail", requestparams, handler);
    }
}
