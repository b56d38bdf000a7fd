/*
 * Receives the web page's reply to a helpSuccess call and only logs it; the held fragment is not
 * otherwise touched.
 */
package com.calsazo.tutor.fragment;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.util.Logger;

final class HelpSuccessCallBack implements CallBackFunction {
    final AnswerFragment fragment;

    HelpSuccessCallBack(AnswerFragment answerFragment) {
        this.fragment = answerFragment;
    }

    @Override
    public final void onCallBack(String data) {
        Logger.log("helpSuccess onCallBack", data);
    }
}
