package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.model.AudioExerciseModel;
import com.calsazo.tutor.model.ExercisesListModel;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * The exercises that go with a photographed question: those of its teacher audios, and the
 * teachers' exercise sets about it.
 */
public final class AudioExerciseLoader extends BaseApi {
    public AudioExerciseLoader(Context context) {
        super(context);
    }

    private void post(String path, RequestParams params, AsyncHttpResponseHandler handler) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, "https://webapi.tutor-app.example" + path, params,
                    new XXBHttpResponseHandler(context, handler));
        } else if (listener != null) {
            listener.onFailure(null);
        }
    }

    /**
     * The exercises of the question's teacher audios, by audio. Result: AudioExerciseModel.
     */
    public final void loadExercises(String questionId) {
        RequestParams params = new RequestParams();
        params.put("question_id", questionId);
        post("/api/question/audioExercisesByQuestion", params,
                new ModelResponseHandler<AudioExerciseModel>(this, AudioExerciseModel.class));
    }

    /**
     * The teachers' exercise sets about the question. Result: ExercisesListModel.
     */
    public final void loadExercise(String questionId) {
        RequestParams params = new RequestParams();
        params.put("question_id", questionId);
        post("/api/exercises/byQuestion", params, new ModelResponseHandler<ExercisesListModel>(this, ExercisesListModel.class));
    }
}
