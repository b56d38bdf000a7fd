package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.model.AudioExerciseModel;
import com.calsazo.tutor.model.QuestionMoreMediasResult;
import com.calsazo.tutor.model.SimpleResp;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * 讲解相关API网络请求: the teachers' audio and whiteboard explanations of a photographed question,
 * the teachers who can be asked for one, asking them, and rating an explanation.
 */
public final class MediaRequest extends BaseApi {
    static final String HOST = "https://webapi.tutor-app.example";

    public MediaRequest(Context context) {
        super(context);
    }

    private void post(String path, RequestParams params, AsyncHttpResponseHandler handler) {
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, HOST + path, params, responseHandler);
        } else if (listener != null) {
            listener.onFailure(null);
        }
    }

    private static RequestParams questionPage(String questionId, String questionJson, int page, int size) {
        RequestParams params = new RequestParams();
        params.put("question_id", questionId);
        params.put("question", questionJson);
        params.put("pageNo", String.valueOf(page));
        params.put("count", String.valueOf(size));
        return params;
    }

    /**
     * A page of the explanations recorded for a question. Result: QuestionMoreMediasResult.
     */
    public final void load(String questionId, String questionJson, int page, int size) {
        post("/api/question/moreMedias", questionPage(questionId, questionJson, page, size),
                new ModelResponseHandler<QuestionMoreMediasResult>(this, QuestionMoreMediasResult.class));
    }

    /**
     * A page of the teachers who can explain a question. Result: QuestionMoreMediasResult.
     */
    public final void fetchTeachers(String questionId, String questionJson, int page, int size) {
        post("/api/question/teachersForQuestion", questionPage(questionId, questionJson, page, size),
                new ModelResponseHandler<QuestionMoreMediasResult>(this, QuestionMoreMediasResult.class));
    }

    /**
     * Asks the teachers for an explanation of question questionId (photo imageId). Result: SimpleResp.
     */
    public final void sendRequest(String questionId, String imageId) {
        RequestParams params = new RequestParams();
        params.put("question_id", questionId);
        params.put("image_id", imageId);
        post("/api/question/requestTeacher", params, new ModelResponseHandler<SimpleResp>(this, SimpleResp.class));
    }

    /**
     * The exercises that go with the given audios (comma list). Result: AudioExerciseModel.
     */
    public final void requestAudioExercises(String audioIds) {
        RequestParams params = new RequestParams();
        params.put("audio_ids", audioIds);
        post("/api/question/audioExercises", params,
                new ModelResponseHandler<AudioExerciseModel>(this, AudioExerciseModel.class));
    }

    /**
     * Rates an audio explanation (1 good, 2 fair, 3 bad) with a comment. Result: the server's msg.
     */
    public final void evaluateAudio(String audioId, int level, String comment) {
        RequestParams params = new RequestParams();
        params.put("audio_id", audioId);
        params.put("type", String.valueOf(level));
        params.put("comment", comment);
        post("/api/audio/evaluate", params, new MsgResponseHandler(this));
    }

    /**
     * Rates a teacher's exercise set (1 good, 2 fair, 3 bad) with a comment. Result: the server's msg.
     */
    public final void evaluateExercise(String exercisesId, String teacherId, int level, String comment) {
        RequestParams params = new RequestParams();
        params.put("exercises_id", exercisesId);
        params.put("teacher_id", teacherId);
        params.put("type", String.valueOf(level));
        params.put("comment", comment);
        post("/api/exercises/evaluate", params, new MsgResponseHandler(this));
    }
}
