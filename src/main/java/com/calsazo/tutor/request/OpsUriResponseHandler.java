/*
 * Handles the operations URI reply for a BannerLoader. A status 0 body is converted to an
 * OpsUriModel and given to the loader's listener. Any other status reports the server's msg field
 * as the failure text.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.OpsUriModel;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class OpsUriResponseHandler extends AsyncHttpResponseHandler {
  final BannerLoader bannerLoader;

  OpsUriResponseHandler(BannerLoader bannerLoader) {
    this.bannerLoader = bannerLoader;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    try {
        // A null body becomes an empty byte array. Its empty string fails JSON parsing and ends in
        // the catch below.
        JSONObject object = new JSONObject(new String(responseBody == null ? new byte[0] : responseBody));
        if (object.getInt("status") == 0) {
            // The body is parsed twice: once as a JSONObject to read status, then turned back into
            // a string and handed to Gson.
            OpsUriModel opsUriModel = new Gson().fromJson(object.toString(), OpsUriModel.class);
            bannerLoader.listener.onSuccess(opsUriModel);
        } else bannerLoader.listener.onFailure(object.getString("msg"));
    } catch (JSONException e) {
        Logger.error(BannerLoader.TAG, String.valueOf(e));
        bannerLoader.listener.onFailure(e.toString());
    }
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
      Throwable error) {
    if (bannerLoader.listener != null) {
      bannerLoader.listener.onFailure(error.toString());
    }
  }
}
