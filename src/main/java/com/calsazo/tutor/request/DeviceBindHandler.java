package com.calsazo.tutor.request;

/**
 * Reply of api/device/bind, passed on as a JSONObject.
 */
final class DeviceBindHandler extends JsonReplyHandler {
    DeviceBindHandler(UserApi api) {
        super(api, null);
    }
}
