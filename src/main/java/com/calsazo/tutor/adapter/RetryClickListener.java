package com.calsazo.tutor.adapter;

import android.view.View;

import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.util.ViewUtils;

/**
 * position is passed unchanged to adapter.retry together with key.
 */
final class RetryClickListener implements View.OnClickListener {
    final TopicPostAdapter adapter;
    final String key;
    final int position;

    RetryClickListener(TopicPostAdapter topicPostAdapter, String str, int i) {
        adapter = topicPostAdapter;
        key = str;
        position = i;
    }

    @Override
    public final void onClick(View v) {
        // Offline shows a toast and never retries. Online but logged out opens login instead of
        // retrying.
        if (NetworkUtils.isNetworkAvailable(adapter.mContext)) {
            if (UserPrefs.isLoggedIn(adapter.mContext)) {
                adapter.retry(key, position);
            } else {
                ViewUtils.startLogin(adapter.mContext);
            }
            return;
        }
        ViewUtils.showToast(adapter.mContext, "没有网络了，检查一下吧！");
    }
}
