/*
 * Shows the FAQ page by loading a fixed URL into a BridgeWebView when the activity is created.
 */
package com.calsazo.tutor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.R;

public class FAQActivity extends BaseFragmentActivity {
    private final String tag = "JsBridgeActivity";
    private BridgeWebView webView;
    private String faqUrl = "http://www.tutorapp.example/app/v_3.2_faq.html";
    private String currentUrl;

    @Override
    public String title() {
        return "FAQ";
    }

    /**
     * context must be an Activity; any other Context fails the cast.
     */
    public static void start(Context context) {
        Activity srcActivity = (Activity)context;
        Intent intent = new Intent(srcActivity, FAQActivity.class);
        srcActivity.startActivity(intent);
    }

    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_faq);

        webView = (BridgeWebView) findViewById(R.id.web_view);

        currentUrl = faqUrl;

        // The page loads on each onCreate; currentUrl records the URL last loaded.
        webView.loadUrl(currentUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
