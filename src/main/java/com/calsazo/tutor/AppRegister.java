/*
 * Each time the broadcast arrives, a new IWXAPI is created and registers this app with the WeChat
 * open API.
 */
package com.calsazo.tutor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        // 将该app注册到微信
    	msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
