/*
 * Receives the page's reply to the pageDataReady call made by PageDataReadyRunnable and only logs
 * it under the pageDataReady tag.
 */
package com.calsazo.tutor.fragment;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.util.Logger;

final class PageDataCallBack implements CallBackFunction {
    final PageDataReadyRunnable runnable;

    PageDataCallBack(PageDataReadyRunnable pageDataReadyRunnable) {
        this.runnable = pageDataReadyRunnable;
    }

    @Override
    public final void onCallBack(String data) {
        Logger.log("pageDataReady onCallBack", data);
    }
}
