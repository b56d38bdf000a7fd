/*
 * Maps the user-info response to a UserInfoModel in the network callback, then hands the model and
 * the raw text to UserInfoRunnable through UserApi.runOnUi, where storage and callbacks happen. On
 * failure the listener gets the error body text, or an empty string when there is no body.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.model.UserInfoModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class UserInfoHandler extends AsyncHttpResponseHandler {
    final UserApi api;

    UserInfoHandler(UserApi api) {
        super();
        this.api = api;
    }

    @Override
    public final void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
        String result = responseBody == null ? "" : new String(responseBody);
        UserInfoModel model = UserApi.fromJsonOrNull(result, UserInfoModel.class);
        api.runOnUi(new UserInfoRunnable(this, model, result));
    }

    @Override
    public final void onFailure(int httpStatus, Header[] headers, byte[] responseBody, Throwable error) {
        String result = responseBody == null ? "" : new String(responseBody);
        if (api.listener != null) {
            api.listener.onFailure(result);
        }
    }
}
