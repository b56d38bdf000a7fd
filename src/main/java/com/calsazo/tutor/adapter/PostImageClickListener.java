/*
 * Starts opening a post's picture. Each tap, with fast repeats excluded, builds a new TopicApi,
 * gives it an ImageOpenCallback for the same URL and asks whether the image is a GIF. The viewer
 * that opens depends on that answer.
 */
package com.calsazo.tutor.adapter;

import android.view.View;

import com.calsazo.tutor.request.TopicApi;
import com.calsazo.tutor.util.LoginUtil;

final class PostImageClickListener implements View.OnClickListener {

    final PostListAdapter adapter;
    final String postPicUrl;

    PostImageClickListener(PostListAdapter postListAdapter, String postPicUrl) {
        this.adapter = postListAdapter;
        this.postPicUrl = postPicUrl;
    }

    @Override
    public final void onClick(View v) {
        if(!LoginUtil.isFastDoubleClick()) {
            TopicApi topicApi = new TopicApi(adapter.context);
            topicApi.setListener(new ImageOpenCallback(adapter, postPicUrl));
            topicApi.checkIsGif(postPicUrl);
        }
    }
}
