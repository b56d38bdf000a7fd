/*
 * Shows a WebView inside a FrameFragment, routes its navigation through StoreWebViewClient, and
 * loads a fixed start address when the view is created; loadData and onResumeView do nothing.
 */
package com.calsazo.tutor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.calsazo.tutor.widget.FrameFragment;

public class StoreFragment extends FrameFragment {

    private View rootView;

    @Override
    protected final View createContentView(LayoutInflater inflater, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_store, null);
        WebView webview = (WebView) rootView.findViewById(R.id.webview);
        // The client is set before loadUrl so it also sees the first page load.
        webview.setWebViewClient(new StoreWebViewClient(StoreFragment.this));
        webview.loadUrl("http://www.baidu.com");
        return rootView;
    }

    @Override
    protected final void loadData() {
    }

    @Override
    public final void onResumeView() {
    }
}
