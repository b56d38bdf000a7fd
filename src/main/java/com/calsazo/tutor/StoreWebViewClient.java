package com.calsazo.tutor;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the store fragment's links inside its own WebView.
 */
final class StoreWebViewClient extends WebViewClient {
	final StoreFragment fragment;

	StoreWebViewClient(StoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
