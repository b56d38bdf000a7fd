package com.calsazo.tutor.request;

/**
 * Reply of coordinatesUpdate, passed on as a JSONObject when a listener is set.
 */
final class LocationHandler extends JsonReplyHandler {
    LocationHandler(UserApi api) {
        super(api, null);
    }
}
