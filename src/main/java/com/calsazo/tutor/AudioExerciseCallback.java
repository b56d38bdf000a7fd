/*
 * Receives the response for one question's audio exercises. A success payload that is an
 * AudioExerciseModel with a non-null result goes to ResultActivity.showAudioExercises, along with
 * the question id, extras and position fixed at construction. A String failure payload is shown as
 * a toast, and any other payload is ignored.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.model.AudioExerciseModel;
import com.calsazo.util.ViewUtils;

import java.util.HashMap;

final class AudioExerciseCallback implements ApiListener {
    final ResultActivity activity;
    final int questionId;
    final HashMap extras;
    final int position;

    AudioExerciseCallback(ResultActivity activity, int questionId, HashMap extras, int position) {
        this.activity = activity;
        this.questionId = questionId;
        this.extras = extras;
        this.position = position;
    }

    @Override
    public final void onSuccess(Object data) {
        if(data instanceof AudioExerciseModel){
            AudioExerciseModel exerciseModel = (AudioExerciseModel) data;
            if(exerciseModel.result != null) {
                ResultActivity.showAudioExercises(this.activity, this.questionId, exerciseModel, this.extras, this.position);
            }
        }
    }

    @Override
    public final void onFailure(Object data) {
        if(data instanceof String){
            ViewUtils.showToast(this.activity, (String) data);
        }
    }
}
