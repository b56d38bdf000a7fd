/*
 * Bridge handler for JavaScript log messages: it parses the payload as JSON, logs its name and log
 * fields at error level, and then answers the page.
 */
package com.calsazo.tutor.fragment;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.calsazo.tutor.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class JsLogHandler implements BridgeHandler {

  final AnswerFragment fragment;

  JsLogHandler(AnswerFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override public final void handler(String data, CallBackFunction function) {
    try {
      JSONObject object = new JSONObject(data);
      Logger.e("JSBridge", "name : " + object.getString("name") + ", log : " + object.getString("log"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Also reached after a JSONException, so the page still gets a reply that echoes the raw data
    // when parsing failed.
    function.onCallBack("log response data from Java " + data);
  }
}
