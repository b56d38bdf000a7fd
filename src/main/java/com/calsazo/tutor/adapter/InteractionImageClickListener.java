/*
 * Opens a full-screen image viewer for one interaction message image when it is tapped, skipping
 * taps that the shared fast-double-click check rejects.
 */
package com.calsazo.tutor.adapter;

import android.content.Intent;
import android.view.View;

import com.calsazo.tutor.ShowImageActivity;
import com.calsazo.tutor.activity.InteractionStudyDetailActivity;
import com.calsazo.tutor.util.LoginUtil;

//图片单击
final class InteractionImageClickListener implements View.OnClickListener {
    final InteractionMessageAdapter adapter;
    final String imageUrl;

    InteractionImageClickListener(InteractionMessageAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(View v) {

        // Returning early here keeps a rapid second tap from starting the viewer a second time.
        if (LoginUtil.isFastDoubleClick()) {
            return;
        }
        // The cast requires the adapter's context to be an InteractionStudyDetailActivity, or this
        // line throws ClassCastException.
        InteractionStudyDetailActivity context = (InteractionStudyDetailActivity) adapter.context;
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra("bitmap_url", imageUrl);
        intent.putExtra("zhaopian", "0");
        context.startActivity(intent);
    }
}
