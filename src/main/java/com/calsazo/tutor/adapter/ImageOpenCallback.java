/*
 * Opens a post picture in a full-screen viewer once a GIF check answers. PostImageClickListener
 * registers this callback on a TopicApi before calling checkIsGif, and onSuccess picks the
 * activity. Both intents carry the image URL under "bitmap_url" and the same "zhaopian" extra. A
 * failed check opens nothing.
 */
package com.calsazo.tutor.adapter;

import android.content.Intent;

import com.calsazo.tutor.ShowGifActivity;
import com.calsazo.tutor.ShowImageActivity;
import com.calsazo.tutor.request.ApiListener;

final class ImageOpenCallback implements ApiListener {
    final PostListAdapter adapter;
    final String imageUrl;

    ImageOpenCallback(PostListAdapter postListAdapter, String imageUrl) {
        this.adapter = postListAdapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onSuccess(Object data) {
        // data must be a non-null Boolean: true starts ShowGifActivity and false starts
        // ShowImageActivity, while any other type fails the cast.
        if((Boolean)data) {
            Intent intent = new Intent(adapter.context, ShowGifActivity.class);
            intent.putExtra("bitmap_url", imageUrl);
            intent.putExtra("zhaopian", "0");
            adapter.context.startActivity(intent);
        } else {
            Intent intent = new Intent(adapter.context, ShowImageActivity.class);
            intent.putExtra("bitmap_url", imageUrl);
            intent.putExtra("zhaopian", "0");
            adapter.context.startActivity(intent);
        }
    }

    @Override
    public final void onFailure(Object data) {

    }
}
