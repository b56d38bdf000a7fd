/*
 * Bridge handler that opens the audio evaluation screen. It first needs a network connection and
 * shows a toast when there is none. It then needs a logged-in user and sends anyone else to login.
 * Only after both checks is the clip id read from the page's JSON.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.EvaluateAudioActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class EvaluateAudioHandler implements BridgeHandler {
    final AnswerFragment fragment;

    EvaluateAudioHandler(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
        if (!NetworkUtils.isNetworkAvailable(fragment.application)) {
            ViewUtils.showToast((Context) fragment.activity, fragment.getResources().getString(R.string.net_work_not_ok));
        } else if (!UserPrefs.isLoggedIn(fragment.application)) {
            ViewUtils.startLoginWithSimpleFlag(fragment.activity, true, -1);
        } else {
            try {
                String audioId = new JSONObject(data).getString("id");
                Intent intent = new Intent(fragment.activity, EvaluateAudioActivity.class);
                intent.putExtra("audio_id", audioId);
                intent.putExtra("image_id", fragment.activity.imageId);
                // Started from the fragment with request code 60, so the result comes back to the
                // fragment. Malformed JSON or a missing id only prints a stack trace, and the
                // page's callback is never called.
                fragment.startActivityForResult(intent, 60);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
