/*
 * Bridge handler that opens AudioOwnedExerciseBookActivity with the questionId of the answer
 * stored for the activity's imageId at fragment.index.
 */
package com.calsazo.tutor.fragment;

import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.AudioOwnedExerciseBookActivity;
import com.calsazo.tutor.data.ImageRecordStore;
import com.calsazo.tutor.util.LoginUtil;

final class RelatedExercisesHandler implements BridgeHandler {
    final AnswerFragment fragment;

    RelatedExercisesHandler(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
        if (!LoginUtil.isFastDoubleClick()) {
            Intent intent = new Intent(fragment.activity, AudioOwnedExerciseBookActivity.class);
            intent.putExtra("questionId", ImageRecordStore.getAnswer(fragment.application, fragment.activity.imageId, fragment.index).questionId);
            fragment.startActivity(intent);
        }
        // The reply is sent even when a fast double click suppressed the screen, so the page gets
        // an answer either way.
        function.onCallBack("showRelateExercises response data from Java " + data);
    }
}
