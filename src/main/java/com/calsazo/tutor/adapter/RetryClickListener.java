/*
 * Click handler that toggles support on a post only when the network is available and the user is
 * logged in; without login it opens the login screen, and without network it shows a toast and
 * does nothing else.
 */
package com.calsazo.tutor.adapter;

import android.view.View;

import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.util.ViewUtils;

/**
 * isSupport (the row's support state) is passed unchanged to toggleSupport together with postId.
 */
final class RetryClickListener implements View.OnClickListener {
    final TopicPostAdapter adapter;
    final String postId;
    final int isSupport;

    RetryClickListener(TopicPostAdapter topicPostAdapter, String postId, int isSupport) {
        adapter = topicPostAdapter;
        this.postId = postId;
        this.isSupport = isSupport;
    }

    @Override
    public final void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(adapter.context)) {
            if (UserPrefs.isLoggedIn(adapter.context)) {
                TopicPostAdapter.toggleSupport(adapter, postId, isSupport);
            } else {
                ViewUtils.startLogin(adapter.context);
            }
            // Returning here keeps the toast for the no-network case only.
            return;
        }
        ViewUtils.showToast(adapter.context, "没有网络了，检查一下吧！");
    }
}
