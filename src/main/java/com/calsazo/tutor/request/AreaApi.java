/*
 * Sends area lookups: fetchArea does a GET for one area code and fetchSchools posts an area code
 * and area id to the school list while showing a loading dialog. Each reply is wrapped in an
 * XXBHttpResponseHandler that holds the context and a handler given this api. With no network,
 * neither request is sent and showLoadingToast is called instead.
 */
package com.calsazo.tutor.request;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.widget.LoadingDialogFactory;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

public final class AreaApi extends BaseApi {
  public AreaApi(Context context) {
    super(context);
  }

  /**
   * An empty or null adcode does nothing: no request and no toast. The code becomes the last path
   * segment of the URL, and the params object stays empty.
   */
  public final void fetchArea(String adcode) {
    if (!TextUtils.isEmpty(adcode)) {
      String url = String.format("https://webapi.service.example/api/area/%s", adcode);
      RequestParams params = new RequestParams();
      AreaModeHandler areaModeHandler = new AreaModeHandler(this);
      final XXBHttpResponseHandler handler =
          new XXBHttpResponseHandler(context, areaModeHandler);
      if (NetworkUtils.isNetworkAvailable(context)) {
        AsyncHttpHelper.get(url, params, handler);
      } else {
        showLoadingToast();
      }
    }
  }

  public final void fetchSchools(String adcode, String areaId) {
    // The dialog is shown before the network check, so the offline branch below has to dismiss it.
    // On the network path it is handed to SchoolInfoHandler instead.
    AlertDialog dialog = LoadingDialogFactory.createLoadingDialog(context, "加载中...");
    if (dialog != null) dialog.show();

    RequestParams params = new RequestParams();
    params.put("adcode", adcode);
    params.put("area_id", areaId);
    XXBHttpResponseHandler handler =
        new XXBHttpResponseHandler(context, new SchoolInfoHandler(this, dialog));
    // The stored cookie is added as a header before the network check, so it is set even when no
    // request follows.
    AsyncHttpHelper.addCookieHeader(false, UserPrefs.getCookie(context));
    if (NetworkUtils.isNetworkAvailable(context)) {
      AsyncHttpHelper.post(null, false, "https://webapi.service.example/api/area/school/list", params, handler);
    } else {
      showLoadingToast();
      dismissDialog(dialog);
    }
  }
}
