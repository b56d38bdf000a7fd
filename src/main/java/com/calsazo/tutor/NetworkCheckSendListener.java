/*
 * Click handler that, when the network is available, sends message 5 to QuestionDetailActivity's
 * handler instead of acting directly. When offline, it shows a toast asking the user to check
 * network settings.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.calsazo.check.NetworkUtils;
import com.calsazo.util.ViewUtils;

final class NetworkCheckSendListener implements View.OnClickListener {
    final QuestionDetailActivity activity;

    NetworkCheckSendListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if ( ! NetworkUtils.isNetworkAvailable(activity.activity) ) {
            ViewUtils.showToast((Context) activity.activity, "网络未连接，请检查网络设置");
        } else {
            // Message.obtain takes a Message from the shared pool; the handler reads what to
            // decide how to respond.
            Message msg = Message.obtain();
            msg.what = 5;
            activity.handler.sendMessage(msg);
        }
    }
}
