package com.calsazo.tutor.fragment;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.model.AudioExerciseModel;

import java.util.HashMap;

final class AudioExerciseCallback implements ApiListener {
    final AnswerFragment fragment;
    final int album;
    final HashMap items;
    final int refreshed;

    AudioExerciseCallback(AnswerFragment answerFragment, int i, HashMap hashMap, int i2) {
        this.fragment = answerFragment;
        this.album = i;
        this.items = hashMap;
        this.refreshed = i2;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Responses of another type or with a null result are dropped silently, as are failures.
        // album, items and refreshed pass through unchanged.
        if ((obj instanceof AudioExerciseModel) && ((AudioExerciseModel) obj).result != null) {
            AnswerFragment.onAudioExercisesLoaded(this.fragment, this.album, (AudioExerciseModel) obj, this.items, this.refreshed);
        }
    }

    @Override
    public final void onFailure(Object obj) {
    }
}
