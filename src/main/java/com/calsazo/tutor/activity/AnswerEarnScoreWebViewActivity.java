package com.calsazo.tutor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.R;

/**
 * A web page of the answer-to-earn-points section: the "url" extra in a WebView, under the
 * "title" extra. Back steps through the page history before it closes the screen.
 */
public class AnswerEarnScoreWebViewActivity extends BaseFragmentActivity {

	WebView appView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ops_detail);
		appView = (WebView) findViewById(R.id.web);
		appView.getSettings().setJavaScriptEnabled(true);
		appView.setWebViewClient(new WebViewClient());
		mLeftBtn.setOnClickListener(new ViewBackClickListener(this));
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			mTitleTv.setText(title);
		}
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			appView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (appView.canGoBack()) {
			appView.goBack();
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		appView.destroy();
		super.onDestroy();
	}
}
