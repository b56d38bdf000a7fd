/*
 * Handles the reply to the login-status check. A successful HTTP reply is parsed as JSON and
 * accepted only when its status is 0 and it maps to an IsUserLoginModel with a result. In that
 * case is_login is recorded in UserPrefs and the result is handed to the UserApi's listener. An
 * HTTP failure, a non-zero status or an unparsable body all go to the listener's onFailure.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.IsUserLoginModel;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class IsLoginResponseHandler extends AsyncHttpResponseHandler {
    private final UserApi api;

    IsLoginResponseHandler(UserApi userApi) {
        this.api = userApi;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (this.api.listener != null) {
            this.api.listener.onFailure(error.toString());
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // A null body is replaced by an empty array, so new String never receives null.
            JSONObject json = new JSONObject(new String(responseBody == null ? new byte[0] : responseBody));
            int status = json.getInt("status");
            // The parsed JSON is serialised again and mapped with Gson; a mapping error yields
            // null, which counts as a failure below.
            IsUserLoginModel isUserLoginModel = UserApi.fromJsonOrNull(json.toString(), IsUserLoginModel.class);
            if (status != 0 || isUserLoginModel == null || isUserLoginModel.result == null) {
                // If the reply has no msg key, getString throws, and the catch reports the
                // exception text instead.
                this.api.listener.onFailure(json.getString("msg"));
                return;
            }
            IsUserLoginModel.IsLoginResult isLoginResult = isUserLoginModel.result;
            // The flag is stored before the listener is told, so a listener that reads UserPrefs
            // sees the new state.
            UserPrefs.setLoggedIn(this.api.context, isUserLoginModel.result.is_login);
            if (this.api.listener != null) {
                this.api.listener.onSuccess(isLoginResult);
            }
        } catch (JSONException e) {
            Logger.error("AuthAPI", e + "");
            this.api.listener.onFailure(e.toString());
        }
    }
}
