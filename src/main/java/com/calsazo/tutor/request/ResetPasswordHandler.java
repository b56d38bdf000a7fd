package com.calsazo.tutor.request;

import com.calsazo.tutor.widget.LoadingDialog;

/**
 * Reply of setpassword_v2.0 (a RegisterModel with the new token), passed on as a JSONObject.
 */
final class ResetPasswordHandler extends JsonReplyHandler {
    ResetPasswordHandler(UserApi api, LoadingDialog dialog) {
        super(api, dialog);
    }
}
