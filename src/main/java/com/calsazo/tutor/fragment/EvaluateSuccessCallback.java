/*
 * Receives the page's reply to an evaluation-success call and only writes it to the debug log
 * under a fixed tag.
 */
package com.calsazo.tutor.fragment;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.util.Logger;

final class EvaluateSuccessCallback implements CallBackFunction {
    final AnswerFragment fragment;

    EvaluateSuccessCallback(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCallBack(String data) {
        Logger.debug("evaluateSuccess onCallBack", data);
    }
}
