/*
 * Posts an empty parameter set to the banners endpoint when a network is up, and
 * OpsUriResponseHandler parses the reply for this loader's listener. With no network the listener
 * is told at once with onFailure(null).
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * Loads the operations banners (OpsUriModel, banners at the top level) through OpsUriResponseHandler.
 */
public final class BannerLoader extends BaseApi {
    public static final String TAG = BannerLoader.class.getName();

    public BannerLoader(Context context) {
        super(context);
    }

    public final void load() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/ops/banners", new RequestParams(),
                    new XXBHttpResponseHandler(context, new OpsUriResponseHandler(this)));
        } else if (listener != null) {
            // Called synchronously, before load returns.
            listener.onFailure(null);
        }
    }
}
