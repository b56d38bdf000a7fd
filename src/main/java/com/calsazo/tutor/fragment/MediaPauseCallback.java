/*
 * Receives the page's reply to a media pause call and writes it to the debug log. It changes no
 * state.
 */
package com.calsazo.tutor.fragment;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.util.Logger;

final class MediaPauseCallback implements CallBackFunction {
    final AnswerFragment fragment;

    MediaPauseCallback(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCallBack(String data) {
        Logger.debug("mediaPause onCallBack", data);
    }
}
