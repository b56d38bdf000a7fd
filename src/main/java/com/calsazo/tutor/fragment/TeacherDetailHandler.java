/*
 * Bridge handler that reads the teacher id from the page's JSON payload and opens the teacher
 * detail screen for it.
 */
package com.calsazo.tutor.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.activity.TeacherDetailNewActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class TeacherDetailHandler implements BridgeHandler {
    final AnswerFragment fragment;

    TeacherDetailHandler(AnswerFragment answerFragment) {
        this.fragment = answerFragment;
    }

    @Override
    public final void handler(String data, CallBackFunction callback) {
        try {
            TeacherDetailNewActivity.start(this.fragment.activity, new JSONObject(data).getString("id"));
        } catch (JSONException e) {
            // Malformed JSON or a missing id key lands here, so nothing opens.
            e.printStackTrace();
        }
    }
}
