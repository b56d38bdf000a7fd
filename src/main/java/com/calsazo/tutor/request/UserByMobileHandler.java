package com.calsazo.tutor.request;

/**
 * Reply of getUserByMobile_v2_0 (status 0 registered, -7 invalid mobile, else unregistered), passed on as a JSONObject.
 */
final class UserByMobileHandler extends JsonReplyHandler {
    UserByMobileHandler(UserApi api) {
        super(api, null);
    }
}
