package com.calsazo.tutor.fragment;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.model.AudioExerciseModel;

import java.util.HashMap;

final class AudioExerciseCallback implements ApiListener {
    final AnswerFragment fragment;
    final int audioCount;
    final HashMap infoMap;
    final int position;

    AudioExerciseCallback(AnswerFragment answerFragment, int audioCount, HashMap infoMap, int position) {
        this.fragment = answerFragment;
        this.audioCount = audioCount;
        this.infoMap = infoMap;
        this.position = position;
    }

    @Override
    public final void onSuccess(Object result) {
        // Responses of another type or with a null result are dropped silently, as are failures.
        // audioCount, infoMap and position pass through unchanged.
        if ((result instanceof AudioExerciseModel) && ((AudioExerciseModel) result).result != null) {
            AnswerFragment.onAudioExercisesLoaded(this.fragment, this.audioCount, (AudioExerciseModel) result, this.infoMap, this.position);
        }
    }

    @Override
    public final void onFailure(Object reason) {
    }
}
