/*
 * Shows a fixed remote page describing new features in a WebView.
 */
package com.calsazo.tutor;

import android.os.Bundle;
import android.webkit.WebView;

import com.calsazo.base.BaseFragmentActivity;

public class FeaturesActivity extends BaseFragmentActivity {
  @Override
  public int titleRes() {
    return R.string.new_features_title;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feature);

    WebView webView = (WebView) findViewById(R.id.features_content);
    // No WebView settings are changed here, so the page loads with the defaults.
    webView.loadUrl("http://www.studyapp.example/app/v_3.2.html");
  }
}
