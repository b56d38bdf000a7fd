/*
 * Receives the answer to the GIF check started by ViewUtils.previewImage and opens the matching
 * viewer for the URL: the GIF viewer when the result is true, the still-image viewer otherwise.
 */
package com.calsazo.util;

import android.app.Activity;
import android.content.Intent;

import com.calsazo.tutor.ShowGifActivity;
import com.calsazo.tutor.ShowImageActivity;
import com.calsazo.tutor.request.ApiListener;

final class ImageOpenListener implements ApiListener {
    final Activity activity;
    final String url;

    ImageOpenListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onSuccess(final Object result) {
        // result must be a non-null Boolean.
        if ((Boolean) result) {
            Intent intent = new Intent(activity, ShowGifActivity.class);
            // Both viewers receive the same two extras: the image URL under bitmap_url, and
            // zhaopian set to "0".
            intent.putExtra("bitmap_url", url);
            intent.putExtra("zhaopian","0");
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, ShowImageActivity.class);
            intent.putExtra("bitmap_url", url);
            intent.putExtra("zhaopian", "0");
            activity.startActivity(intent);
        }
    }

    /**
     * On failure no viewer is opened, so a failed check leaves the user where they are.
     */
    @Override
    public final void onFailure(final Object reason) {
    }
};
