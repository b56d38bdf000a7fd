/*
 * Asks the server for the circle settings of one entry type and, through Gson, turns a status-0
 * reply's result object into a Source. The request is sent only when a network is up. Otherwise it
 * ends in onFailure(null), as a transport failure or an unreadable reply also does. The anonymous
 * handler reads the outer listener field when the reply arrives, so the listener present then is
 * the one told.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.Source;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The learning circle's settings for a kind of entry (3: the circle screen): result.source tells
 * where the circle's posts come from. Result: a Source.
 */
public final class CircleConfigRequest extends BaseApi {
    public CircleConfigRequest(Context context) {
        super(context);
    }

    public final void load(int type) {
        RequestParams params = new RequestParams();
        // The type is sent as text; for example, load(3) sends type=3.
        params.put("type", String.valueOf(type));
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/circle/config", params,
                    new XXBHttpResponseHandler(context, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            if (listener == null) {
                                return;
                            }
                            try {
                                // An absent body becomes an empty string, which org.json rejects,
                                // leading to onFailure(null).
                                JSONObject json = new JSONObject(responseBody == null ? "" : new String(responseBody));
                                JSONObject result = json.optJSONObject("result");
                                // Both a zero status and a result object are required. Status 0
                                // without a result falls to onFailure with the msg, which
                                // optString gives as an empty string when it is absent.
                                if (json.optInt("status", -1) == 0 && result != null) {
                                    listener.onSuccess(new Gson().fromJson(result.toString(), Source.class));
                                } else {
                                    listener.onFailure(json.optString("msg"));
                                }
                            } catch (JSONException e) {
                                listener.onFailure(null);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            if (listener != null) {
                                listener.onFailure(null);
                            }
                        }
                    }));
        } else if (listener != null) {
            listener.onFailure(null);
        }
    }
}
