/*
 * Passes the raw response body to onSuccess as a string, using an empty string for a null body. On
 * failure it passes the Throwable itself, not its text, to onFailure.
 */
package com.calsazo.tutor.request;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class StringResultHandler extends AsyncHttpResponseHandler {
    final UserApi api;

    StringResultHandler(UserApi api) {
        super();
        this.api = api;
    }

    @Override
    public final void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
        String result = responseBody == null ? "" : new String(responseBody);
        // Both callbacks are skipped when no listener is set.
        if (api.listener != null) {
            api.listener.onSuccess(result);
        }
    }

    /**
     * Transport failures and error statuses reach the listener as a failure with the error.
     */
    @Override
    public final void onFailure(int httpStatus, Header[] headers, byte[] responseBody, Throwable error) {
        if (api.listener != null) {
            api.listener.onFailure(error);
        }
    }
}
