package com.calsazo.tutor.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.e.a.b.f.a_2;

/**
 * Passed along when teacher chat images load. Every callback body is empty, so no load event
 * changes the row.
 */
final class ChatImageLoadingListener implements a_2 {

    final InteractionMessageAdapter adapter;

    ChatImageLoadingListener(InteractionMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, com.e.a.b.a.b failReason) {
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }
}
