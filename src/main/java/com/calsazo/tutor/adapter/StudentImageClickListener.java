package com.calsazo.tutor.adapter;

import android.content.Intent;
import android.view.View;

import com.calsazo.tutor.ShowImageActivity;
import com.calsazo.tutor.activity.InteractionStudyDetailActivity;
import com.calsazo.tutor.util.LoginUtil;

/**
 * Opens a chat image full screen, passing its URL as bitmap_url. The context must be an
 * InteractionStudyDetailActivity, and clicks are dropped while LoginUtil.isFastDoubleClick returns
 * true.
 */
final class StudentImageClickListener implements View.OnClickListener {

    final String imageUrl;
    final InteractionMessageAdapter adapter;

    StudentImageClickListener(InteractionMessageAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(View view) {
        if (!LoginUtil.isFastDoubleClick()) {
            InteractionStudyDetailActivity activity = (InteractionStudyDetailActivity) adapter.context;
            // 大图显示
            Intent intent = new Intent(activity, ShowImageActivity.class);
            intent.putExtra("bitmap_url", imageUrl);
            intent.putExtra("zhaopian", "0");
            activity.startActivity(intent);
        }
    }
}
