/*
 * Click handler that previews the image at url when the adapter's context is an Activity; it
 * checks the context before LoginUtil.isFastDoubleClick, so with a non-Activity context the
 * double-click check is never called.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.util.ViewUtils;

final class UrlOpenListener implements View.OnClickListener {
    final TopicPostAdapter adapter;
    final String url;

    UrlOpenListener(TopicPostAdapter topicPostAdapter, String url) {
        adapter = topicPostAdapter;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.context instanceof Activity) {
            Activity activity = (Activity) adapter.context;
            if (!LoginUtil.isFastDoubleClick()) {
                ViewUtils.previewImage(activity, url);
            }
        }
    }
}
