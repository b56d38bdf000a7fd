package com.calsazo.tutor.adapter;

import android.content.Intent;
import android.view.View;

import com.calsazo.tutor.ShowImageActivity;
import com.calsazo.tutor.activity.AnswerDetailActivity;
import com.calsazo.tutor.util.LoginUtil;

final class ImageClickListener implements View.OnClickListener {

    final AnswerAdapter holder;
    final String imageUrl;

    ImageClickListener(AnswerAdapter holder, String imageUrl) {
        this.holder = holder;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        // Opens the full image unless the tap repeats a recent one. The holder's context must be an
        // AnswerDetailActivity, or the cast throws.
        if (!LoginUtil.isFastDoubleClick()) {
            AnswerDetailActivity acticity = (AnswerDetailActivity) holder.context;
            Intent in = new Intent(acticity, ShowImageActivity.class);
            in.putExtra("bitmap_url", imageUrl);
            in.putExtra("zhaopian", "0");
            acticity.startActivity(in);
        }
    }
}
