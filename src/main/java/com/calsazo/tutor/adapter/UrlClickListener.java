/*
 * Click handler that previews the image at url, only when the adapter's context is an Activity and
 * LoginUtil does not flag the click as a fast repeat.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.util.ViewUtils;

final class UrlClickListener implements View.OnClickListener {
    final TopicPostAdapter adapter;
    final String url;

    UrlClickListener(TopicPostAdapter topicPostAdapter, String url) {
        adapter = topicPostAdapter;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        if (!LoginUtil.isFastDoubleClick() && (adapter.context instanceof Activity)) {
            ViewUtils.previewImage((Activity) adapter.context, url);
        }
    }
}
