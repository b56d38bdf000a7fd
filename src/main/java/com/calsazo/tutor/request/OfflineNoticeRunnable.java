/*
 * DeferredResponseHandler runs this through UserApi.runOnUi when a request fails. It passes the
 * failure JSON's text to onFailure, then shows a toast saying the network is gone.
 */
package com.calsazo.tutor.request;

import com.calsazo.util.ViewUtils;

import org.json.JSONObject;

final class OfflineNoticeRunnable implements Runnable {
    final DeferredResponseHandler parent;
    final JSONObject json;

    OfflineNoticeRunnable(DeferredResponseHandler parent, JSONObject json) {
        this.parent = parent;
        this.json = json;
    }

    @Override
    public final void run() {
        parent.api.listener.onFailure(json.toString());
        ViewUtils.showToast(parent.api.context, "没有网络了，检查一下吧！");
    }
}
