package com.calsazo.tutor.request;

/**
 * Reply of getSaltcodeByMobile (result.salt_code), passed on as a JSONObject.
 */
final class SaltHandler extends JsonReplyHandler {
    SaltHandler(UserApi api) {
        super(api, null);
    }
}
