package com.calsazo.tutor.request;

import com.calsazo.tutor.widget.LoadingDialog;

import org.apache.http.Header;

/**
 * Reply of register_v2_0 (a RegisterModel with the new user's token), passed on as a JSONObject.
 * Registering signs the user in, so the session cookie is kept as after a login.
 */
final class RegisterResponseHandler extends JsonReplyHandler {
    RegisterResponseHandler(UserApi api, LoadingDialog dialog) {
        super(api, dialog);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (headers != null) {
            UserApi.saveLoginCookie(api, headers);
        }
        super.onSuccess(statusCode, headers, responseBody);
    }
}
