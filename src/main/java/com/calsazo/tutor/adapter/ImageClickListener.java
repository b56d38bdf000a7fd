package com.calsazo.tutor.adapter;

import android.content.Intent;
import android.view.View;

import com.calsazo.tutor.ShowImageActivity;
import com.calsazo.tutor.activity.AnswerDetailActivity;
import com.calsazo.tutor.util.LoginUtil;

final class ImageClickListener implements View.OnClickListener {

    final AnswerAdapter adapter;
    final String imageUrl;

    ImageClickListener(AnswerAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        // Opens the full image unless the tap repeats a recent one. The adapter's context must be an
        // AnswerDetailActivity, or the cast throws.
        if (!LoginUtil.isFastDoubleClick()) {
            AnswerDetailActivity activity = (AnswerDetailActivity) adapter.context;
            Intent in = new Intent(activity, ShowImageActivity.class);
            in.putExtra("bitmap_url", imageUrl);
            in.putExtra("zhaopian", "0");
            activity.startActivity(in);
        }
    }
}
