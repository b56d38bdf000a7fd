/*
 * Handles the HEAD response started by TopicApi.checkIsGif and tells the api's listener whether
 * any Content-Type header mentions gif. A failed request reports onFailure(null) instead.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class GifCheckHandler extends AsyncHttpResponseHandler {
    final TopicApi api;

    GifCheckHandler(TopicApi api) {
        this.api = api;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        boolean isGif = false;
        for (int i = 0; i < headers.length; i++) {
            if ("Content-Type".equals(headers[i].getName())) {
                String value = headers[i].getValue();
                String[] split = value.split(";");
                for (int j = 0; j < split.length; j++) {
                    // Each semicolon-separated part gets a case-sensitive substring test, so
                    // "image/gif; charset=x" gives true but "IMAGE/GIF" gives false.
                    if (split[j].contains("gif")) {
                        isGif = true;
                        break;
                    }

                }

            }

        }
        Logger.e("是否是gif", isGif ? "是" : "不是");
        api.listener.onSuccess(isGif);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        api.listener.onFailure(null);

    }
}
