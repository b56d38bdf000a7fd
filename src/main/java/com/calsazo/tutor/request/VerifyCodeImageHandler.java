/*
 * Turns a verification-image reply into a VerifyCodeImageModel holding the decoded bitmap and the
 * ciphered code that UserApi.extractCipheredCode takes from the headers. Only HTTP 200 counts as
 * success. Other statuses and request failures call onFailure with null, and a missing listener
 * throws a NullPointerException in both callbacks.
 */
package com.calsazo.tutor.request;

import android.graphics.BitmapFactory;

import com.calsazo.tutor.model.VerifyCodeImageModel;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class VerifyCodeImageHandler extends AsyncHttpResponseHandler {
    final UserApi api;

    VerifyCodeImageHandler(UserApi api) {
        super();
        this.api = api;
    }

    @Override
    public final void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
        Logger.e("genVerifyCode", "statusCode : " + httpStatus + " resoponse : " + new String(responseBody));
        if (api.listener == null) {
            throw new NullPointerException("genVerifyCodeImage apiListener null");
        } else {
            if (200 == httpStatus) {
                VerifyCodeImageModel model = new VerifyCodeImageModel();
                // decodeByteArray returns null when the bytes do not decode as an image, so
                // model.image can be null on the success path.
                model.image = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
                model.ciphered_code = UserApi.extractCipheredCode(headers);
                api.listener.onSuccess(model);
            } else {
                api.listener.onFailure(null);
            }
        }
    }

    @Override
    public final void onFailure(int httpStatus, Header[] headers, byte[] responseBody, Throwable error) {
        if (api.listener == null) {
            throw new NullPointerException("genVerifyCodeImage apiListener null");
        } else {
            api.listener.onFailure(null);
        }
    }
}
