package com.calsazo.tutor.request;

/**
 * Reply of updatepassword_v2_0 (a RegisterModel), passed on as a JSONObject.
 */
final class ChangePasswordHandler extends JsonReplyHandler {
    ChangePasswordHandler(UserApi api) {
        super(api, null);
    }
}
