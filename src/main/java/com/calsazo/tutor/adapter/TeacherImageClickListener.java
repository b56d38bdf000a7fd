package com.calsazo.tutor.adapter;

import android.content.Intent;
import android.view.View;

import com.calsazo.tutor.ShowImageActivity;
import com.calsazo.tutor.activity.InteractionStudyDetailActivity;
import com.calsazo.tutor.util.LoginUtil;

/**
 * Opens a teacher's chat image in ShowImageActivity when clicked, passing the image URL under
 * bitmap_url and the string "0" under zhaopian.
 */
final class TeacherImageClickListener implements View.OnClickListener {

    final String imageUrl;
    final InteractionMessageAdapter adapter;

    /**
     * Built for each bound row in InteractionMessageAdapter.getView, so each listener carries the
     * URL of the message it was attached to; the adapter's context must be an
     * InteractionStudyDetailActivity or the click throws ClassCastException.
     */
    TeacherImageClickListener(InteractionMessageAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are dropped while LoginUtil.isFastDoubleClick returns true.
        if (!LoginUtil.isFastDoubleClick()) {
            // 老师图片点击
            InteractionStudyDetailActivity activity = (InteractionStudyDetailActivity) adapter.context;
            // 大图显示
            Intent intent = new Intent(activity, ShowImageActivity.class);
            intent.putExtra("bitmap_url", imageUrl);
            intent.putExtra("zhaopian", "0");
            activity.startActivity(intent);
        }
    }
}
