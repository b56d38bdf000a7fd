/*
 * Opens ShowImageActivity for the owning SubjectDetailAdapter's image when the image view is
 * tapped.
 */
package com.calsazo.tutor.adapter;

import android.content.Intent;
import android.view.View;

import com.calsazo.tutor.ShowImageActivity;
import com.calsazo.tutor.activity.SubjectDetailActivity;
import com.calsazo.tutor.util.LoginUtil;

final class SubjectDetailImageClickListener implements View.OnClickListener {
    final SubjectDetailAdapter owner;

    SubjectDetailImageClickListener(SubjectDetailAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Taps are ignored while LoginUtil.isFastDoubleClick() returns true, so quick repeats do not
        // open several viewers.
        if(!LoginUtil.isFastDoubleClick()) {
            // owner.activity must be a SubjectDetailActivity or the cast throws. imageUrl is read
            // at click time, so the viewer gets the adapter's current value rather than the one it
            // had when the listener was created.
            SubjectDetailActivity subjectDetailActivity = (SubjectDetailActivity) owner.activity;
            Intent intent = new Intent(subjectDetailActivity, ShowImageActivity.class);
            intent.putExtra("bitmap_url", owner.imageUrl);
            intent.putExtra("zhaopian", "0");
            subjectDetailActivity.startActivity(intent);
        }
    }
}
