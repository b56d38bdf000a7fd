/*
 * Runs each queued Intent on the given looper's thread by calling the service's onHandleIntent. It
 * stops the service only when the intent's action is the stop action.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ServiceHandler extends Handler {
    final UnStoppedIntentService service;

    public ServiceHandler(UnStoppedIntentService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        Intent intent = (Intent)msg.obj; //获取Intent对象
        service.onHandleIntent(intent);

        // action为stop时结束服务
        String action = intent.getAction();
        // stopSelf receives arg1 as the start id, so the stop takes effect only if no newer start
        // request has arrived since.
        if ("com.calsazo.tutor.UnStoppedIntentService.action.stop".equals(action))
                service.stopSelf(msg.arg1);
    }
}
