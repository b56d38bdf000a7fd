/*
 * Saves the raw splash response into UserPrefs when it describes at least one entry with a
 * non-empty URL. It shows a toast when the request fails at the network level.
 */
package com.calsazo.tutor.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calsazo.tutor.model.SplashModel;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class SplashResponseHandler extends AsyncHttpResponseHandler {

  SplashResponseHandler(SplashApi splashApi) {
    this.api = splashApi;
  }

  final SplashApi api;

  @Override
  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    String content = responseBody == null ? "" : new String(responseBody);
    try {
        // Status is checked twice: first through a JSONObject, whose exception on an empty or
        // invalid body is only printed, then through the Gson model.
        if (new JSONObject(content).getInt("status") == 0) {
            SplashModel splashModel = new Gson().fromJson(content, SplashModel.class);
            if (splashModel != null && splashModel.status == 0 && splashModel.result != null && splashModel.result.size() > 0) {
                String adUri = splashModel.result.get(0).url;
                // The whole response text is saved, not just the URL. A status 0 reply with no
                // entries or an empty first URL leaves earlier saved data in place.
                if (!TextUtils.isEmpty(adUri)) UserPrefs.saveSplashData(api.context, content);
            }
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
      Throwable error) {
    ViewUtils.showToast(api.context, "网络出现错误");
  }
}
