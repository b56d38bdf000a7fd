/*
 * Asks for the splash configuration when the network is up and leaves parsing and saving to
 * SplashResponseHandler.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.loopj.android.http.RequestParams;

public final class SplashApi extends BaseApi {

  public SplashApi(Context context) {
    super(context);
  }

  /** Fetches the splash config; SplashResponseHandler keeps it for the next launch. */
  public final void fetchSplash() {
    // Offline the call does nothing, so any splash data saved earlier stays unchanged.
    if (NetworkUtils.isNetworkAvailable(context)) {
      AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/ops/splash", new RequestParams(),
          new SplashResponseHandler(this));
    }
  }
}
