/*
 * Receives the page's reply to a user-info-ready call and only writes it to the debug log.
 */
package com.calsazo.tutor.fragment;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.util.Logger;

final class UserInfoCallback implements CallBackFunction {
    final AnswerFragment fragment;

    UserInfoCallback(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCallBack(String data) {
        Logger.debug("userInfoReady onCallBack", data);
    }
}
