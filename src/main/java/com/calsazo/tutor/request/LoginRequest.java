package com.calsazo.tutor.request;

import android.content.Context;

/**
 * Finishes signing in with the token just stored (after a password reset): loads and keeps the
 * user's profile. Result: the UserInfoModel, or the reply text on failure.
 */
public final class LoginRequest extends BaseApi {
    public LoginRequest(Context context) {
        super(context);
    }

    public final void execute() {
        UserApi api = new UserApi(context);
        api.setListener(listener);
        api.fetchPersonalInfo();
    }
}
