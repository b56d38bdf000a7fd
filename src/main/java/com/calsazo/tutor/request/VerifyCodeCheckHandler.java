/*
 * Checks a verification-code reply. The body maps to a BaseModel: status 0 sends the model to
 * onSuccess, another status sends it to onFailure, and a body that does not map sends the raw
 * text. A failed request sends the error body text, or an empty string when there is none.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.model.BaseModel;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class VerifyCodeCheckHandler extends AsyncHttpResponseHandler {
    final UserApi api;

    VerifyCodeCheckHandler(UserApi api) {
        super();
        this.api = api;
    }

    @Override
    public final void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
        String result = responseBody == null ? "" : new String(responseBody);
        BaseModel model = UserApi.fromJsonOrNull(result, BaseModel.class);

        Logger.e("checkValidVerifyCode onSuccess", result);

        // Returning here keeps the status check below from touching a null model.
        if (model == null) {
            api.listener.onFailure(result);
            return;
        }

        if (model.status == 0) {
            api.listener.onSuccess(model);
        } else {
            api.listener.onFailure(model);
        }
    }

    @Override
    public final void onFailure(int httpStatus, Header[] headers, byte[] responseBody, Throwable error) {
        String result = responseBody == null ? "" : new String(responseBody);
        if (api.listener != null) {
            api.listener.onFailure(result);
        }
    }
}
