/*
 * Receives the page's reply to a cancelFullScreenBoard bridge call and does nothing but write that
 * reply to the error log through Logger.e.
 */
package com.calsazo.tutor;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.util.Logger;

/** 取消全屏回调 */
final class CancelFullScreenBoardCallback implements CallBackFunction {
    final JsBridgeActivity activity;

    CancelFullScreenBoardCallback(JsBridgeActivity jsBridgeActivity) {
        this.activity = jsBridgeActivity;
    }

    @Override
    public final void onCallBack(String data) {
        Logger.e("cancelFullScreenBoard onCallBack", data);
    }
}
