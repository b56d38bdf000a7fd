/*
 * Only a JSONObject with status 0 is logged as a successful bind. Any other result, including null
 * or a non-zero status, is logged as an error by its string form, and failures log their error the
 * same way.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.tutor.util.Logger;

import org.json.JSONObject;

/**
 * Listens to the device bind started by UserApi.bindCurrentDevice and logs its outcome; nothing
 * else waits for it.
 */
final class DeviceBindCallback implements ApiListener {
    final UserApi api;
    final Context context;
    final String devId;

    DeviceBindCallback(UserApi api, Context context, String devId) {
        this.api = api;
        this.context = context;
        this.devId = devId;
    }

    @Override
    public final void onSuccess(Object result) {
        if (result instanceof JSONObject && ((JSONObject) result).optInt("status", -1) == 0) {
            // devId is used only here, to name the bound device in the log.
            Logger.d("DeviceBind", "device bound: " + devId);
        } else {
            Logger.e("DeviceBind", String.valueOf(result));
        }
    }

    @Override
    public final void onFailure(Object error) {
        Logger.e("DeviceBind", String.valueOf(error));
    }
}
