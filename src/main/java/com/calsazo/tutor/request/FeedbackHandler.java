package com.calsazo.tutor.request;

/**
 * Reply of the feedback submit (account/question_v2), passed on as a JSONObject.
 */
final class FeedbackHandler extends JsonReplyHandler {
    FeedbackHandler(UserApi api) {
        super(api, null);
    }
}
