package com.calsazo.tutor.request;

import android.content.Context;

public final class SplashApi extends BaseApi {

  public SplashApi(Context context) {
    super(context);
  }
}
