package com.calsazo.tutor.request;

/**
 * Reply of updatePerInfo_v2_0 (status and msg), passed on as a JSONObject.
 */
final class UpdateInfoHandler extends JsonReplyHandler {
    UpdateInfoHandler(UserApi api) {
        super(api, null);
    }
}
