package com.calsazo.tutor;

import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.d.a.a_2;
import com.d.a.b;

/**
 * Keeps the image and its parent layout so the image can be detached afterwards. a() is left
 * empty.
 */
final class AnimationRemoveListener implements b {
    final CircleDetailActivity activity;

    public AnimationRemoveListener(CircleDetailActivity activity, ImageView imageView, RelativeLayout rl) {
        this.activity = activity;
        this.imageView = imageView;
        relativeLayout = rl;
    }

    private ImageView imageView;
    private RelativeLayout relativeLayout;

    @Override
    public final void a(a_2 arg0) {
    }

    // removes the floating praise image once its animation has ended
    @Override
    public final void b(a_2 arg0) {
        Log.e("zt", "onAnimationEnd");
        relativeLayout.removeView(imageView);
    }

}
