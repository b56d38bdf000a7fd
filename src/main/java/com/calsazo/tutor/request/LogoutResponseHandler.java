package com.calsazo.tutor.request;

import com.calsazo.tutor.widget.LoadingDialog;

/**
 * Reply of api/user/logout (status, and result.token: the guest token to use from now), passed on as a JSONObject.
 */
final class LogoutResponseHandler extends JsonReplyHandler {
    LogoutResponseHandler(UserApi api, LoadingDialog dialog) {
        super(api, dialog);
    }
}
