/*
 * Web view client that returns false for every url, so the web view loads each link itself.
 */
package com.calsazo.tutor;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OpsDetailWebViewClient extends WebViewClient {
  final OpsDetailActivity activity;
  
  OpsDetailWebViewClient(OpsDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return false;
  }
}
