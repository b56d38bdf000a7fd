/*
 * Shows a campaign page in a WebView, with the URL from the "imageUrl" extra and the title-bar
 * text from the "title" extra. JavaScript and built-in zoom are enabled. onDestroy removes the
 * container's views and destroys the WebView, reporting any error to MobclickAgent before calling
 * super.onDestroy.
 */
package com.calsazo.tutor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class OpsDetailActivity extends BaseFragmentActivity {
	private LinearLayout container;
	private WebView webView;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ops_detail);
		
		container = (LinearLayout)findViewById(R.id.ll_web_webview);
		webView = (WebView)findViewById(R.id.web);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		String url = getIntent().getStringExtra("imageUrl");
		String title = getIntent().getStringExtra("title");
		
		mTitleTv.setText(title);
		
		webView.setWebViewClient(new OpsDetailWebViewClient(OpsDetailActivity.this));
		// With a missing or empty URL nothing is loaded and the page stays blank.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onDestroy() {
		// Any Throwable is caught and reported, so super.onDestroy still runs.
		try {
			if (container != null) {
				// The views are removed from the container before the WebView is destroyed.
				container.removeAllViews();
			}
			if (webView != null) {
				webView.destroy();
			}
		} catch (Throwable e) {
			MobclickAgent.reportError(this, "ops detail destroy error");
		}
		super.onDestroy();

	}

}
